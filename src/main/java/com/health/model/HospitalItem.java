package com.health.model;

import com.google.gson.annotations.SerializedName;

/**
 * Element of HospitalList: a hospital or clinic where a doctor sees patients, with the length of
 * its appointment slots in minutes. Shown by name in spinners.
 */
public class HospitalItem {
    @SerializedName("Id")
    public Integer id;
    @SerializedName("Name")
    public String name;
    @SerializedName("Address")
    public String address;
    @SerializedName("TimeSlot")
    public int timeSlot;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getTimeSlot() {
        return timeSlot;
    }

    @Override
    public String toString() {
        return name;
    }
}
