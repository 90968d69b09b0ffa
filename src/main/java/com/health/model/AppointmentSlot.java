/*
 * Gson fills the private date and time fields by reflection; only getters exist, so the values
 * stay as parsed.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class AppointmentSlot {
    @SerializedName("AppointmentDate") private String appointmentDate;
    @SerializedName("AppointmentTime") private String appointmentTime;

    public String getAppointmentDate() { return appointmentDate; }
    public String getAppointmentTime() { return appointmentTime; }
}
