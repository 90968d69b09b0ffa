package com.health.model;

import com.google.gson.annotations.SerializedName;

/**
 * Element of GetDoctorScheduleForAddressDayWise: a doctor's hours at one address on one day, from
 * startTime to endTime ("hh:mm a"), cut into slots of timeSlot minutes.
 */
public class TimeSlot {
    @SerializedName("TimeSlot")
    public String timeSlot;
    @SerializedName("StartTime")
    public String startTime;
    @SerializedName("EndTime")
    public String endTime;

    public String getTimeSlot() {
        return timeSlot;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
