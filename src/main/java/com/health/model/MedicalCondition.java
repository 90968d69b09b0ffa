/*
 * One medication row from GetMedicalConditionInfoByPatientIdResult: it carries drug and brand
 * names, dose, strength, frequency, intake method and status, all as strings.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class MedicalCondition {
    @SerializedName("RowNum")
    public String rowNum;
    @SerializedName("Id")
    public String id;
    @SerializedName("MedicationName")
    public String medicationName;
    @SerializedName("Dose")
    public String dose;
    @SerializedName("DoseUnit")
    public String doseUnit;
    @SerializedName("Frequency")
    public String frequency;
    @SerializedName("PageCount")
    public String pageCount;
    @SerializedName("Strength")
    public String strength;
    /**
     * strengthUnit is the one key here that starts lowercase; Gson matches case exactly, so it
     * must stay that way to bind.
     */
    @SerializedName("strengthUnit")
    public String strengthUnit;
    @SerializedName("IntakeMethod")
    public String intakeMethod;
    @SerializedName("BrandName")
    public String brandName;
    /**
     * A String flag, not a boolean, kept as sent.
     */
    @SerializedName("IsAlarmSet")
    public String isAlarmSet;
    @SerializedName("MedicalStatus")
    public String medicalStatus;
}
