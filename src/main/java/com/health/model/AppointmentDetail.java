/*
 * Carries one appointment as Gson reads it from JSON, in public fields that callers read and write
 * directly. Every field except recommendation and flag is text, so IsUpcoming and IsSetAlarm also
 * arrive as strings and need parsing.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class AppointmentDetail {
    @SerializedName("IsUpcoming") public String isUpcoming;
    @SerializedName("RowNum") public String rowNum;
    @SerializedName("AppointmentId") public String appointmentId;
    @SerializedName("Name") public String name;
    @SerializedName("Address") public String address;
    @SerializedName("MobileNo") public String mobileNo;
    @SerializedName("Date") public String date;
    @SerializedName("Time") public String time;
    @SerializedName("Reason") public String reason;
    @SerializedName("IsSetAlarm") public String isSetAlarm;
    @SerializedName("AlarmDate") public String alarmDate;
    @SerializedName("AlarmTime") public String alarmTime;
    @SerializedName("DoctorNotes") public String doctorNotes;
    @SerializedName("MyNotes") public String myNotes;
    /**
     * A primitive int, so a missing Recommendation key leaves 0 rather than null.
     */
    @SerializedName("Recommendation") public int recommendation;
    @SerializedName("BookAppointmentName") public String bookAppointmentName;
    /**
     * Boxed Boolean: an absent key gives null, so any unboxing must guard it first.
     */
    @SerializedName("Flag") public Boolean flag;


}
