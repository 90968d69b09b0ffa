/*
 * One doctor address option from GetDoctorAddressByDoctorId, readable through public fields or
 * getters.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class DoctorAddress {
    @SerializedName("Id")
    public Integer id;
    @SerializedName("OrganizationName")
    public String organizationName;
    /**
     * An int, so a reply without TimeSlot gives 0, while the Integer id stays null.
     */
    @SerializedName("TimeSlot")
    public int timeSlot;

    public Integer getId() {
        return id;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public int getTimeSlot() {
        return timeSlot;
    }
}
