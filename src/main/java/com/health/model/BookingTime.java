/*
 * Exposes the Gson-mapped BookedTime string through a single read-only getter.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class BookingTime {
    @SerializedName("BookedTime")
    private String bookedTime;

    public String getBookedTime() { return bookedTime; }
}
