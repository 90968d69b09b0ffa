/*
 * One insurance policy row from GetDisplayInsuranceList, carrying plan, policy, premium, expiry
 * and alarm details.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class InsurancePolicy {
    /**
     * id and rowNum are ints and default to 0 when their keys are absent.
     */
    @SerializedName("Id")
    public int id;
    @SerializedName("RowNum")
    public int rowNum;
    /**
     * Every String field starts as an empty string, so an absent key gives an empty value rather
     * than null and can be shown or compared directly; a key present with null still overwrites it
     * with null.
     */
    @SerializedName("CustomerCode")
    public String customerCode = "";
    @SerializedName("InsuranceCompany")
    public String insuranceCompany = "";
    @SerializedName("InsurancePlanName")
    public String insurancePlanName = "";
    @SerializedName("InsurancePolicyNo")
    public String insurancePolicyNo = "";
    @SerializedName("PaybackDetails")
    public String paybackDetails = "";
    @SerializedName("PremiumAmount")
    public String premiumAmount = "";
    @SerializedName("Frequency")
    public String frequency = "";
    @SerializedName("ExpirationDate")
    public String expirationDate = "";
    @SerializedName("NextPremiumDate")
    public String nextPremiumDate = "";
    @SerializedName("PremiumAlarmDate")
    public String premiumAlarmDate = "";
    @SerializedName("PremiumAlarmTime")
    public String premiumAlarmTime = "";
    /**
     * A String flag, not a boolean, kept as the server sends it.
     */
    @SerializedName("IsSetAlarm")
    public String isSetAlarm = "";
    @SerializedName("FileName")
    public String fileName = "";
}
