/*
 * One vaccination record from SetVaccinationResult, with date, vaccine name and details, lot
 * number, notes and alarm settings.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class Vaccination {
    /**
     * An int, so it defaults to 0 when the key is absent.
     */
    @SerializedName("Id")
    public int id;
    @SerializedName("TestDate")
    public String testDate;
    @SerializedName("VaccinationFor")
    public String vaccinationFor;
    @SerializedName("VaccinationName")
    public String vaccinationName;
    @SerializedName("VaccinationDetails")
    public String vaccinationDetails;
    @SerializedName("VaccinationLotNumber")
    public String vaccinationLotNumber;
    @SerializedName("Notes")
    public String notes;
    /**
     * isSetAlarm is a String flag, and alarmDate and alarmTime are separate strings, so no date or
     * time type is parsed here.
     */
    @SerializedName("IsSetAlarm")
    public String isSetAlarm;
    @SerializedName("AlarmDate")
    public String alarmDate;
    @SerializedName("AlarmTime")
    public String alarmTime;
    @SerializedName("FileName")
    public String fileName;
}
