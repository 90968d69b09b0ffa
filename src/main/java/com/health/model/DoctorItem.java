/*
 * Holds one patient row from a dashboard reply. Gson fills each field from the key in its
 * SerializedName, and every getter returns its field unchanged, so a key missing from the reply
 * leaves that field null.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

/**
 * Element of GetDashboardForDoctor and GetDashboardForHospital: one patient on the doctor's or
 * hospital's list. Date is "yyyy-MM-dd'T'HH:mm:ss".
 */
public class DoctorItem {
    @SerializedName("Name")
    public String name;
    @SerializedName("Age")
    public String age;
    @SerializedName("Gender")
    public String gender;
    @SerializedName("CustomerCode")
    public String customerCode;
    @SerializedName("Date")
    public String date;
    /**
     * The reply key MobileNo lands in the field named number.
     */
    @SerializedName("MobileNo")
    public String number;
    @SerializedName("StakeHolderType")
    public String stakeHolderType;

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }

    public String getStakeHolderType() {
        return stakeHolderType;
    }
}
