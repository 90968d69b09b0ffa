/*
 * Wraps one date string from the CalculatorDate list of a server reply.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class DateEntry {
    @SerializedName("Date")
    public String date;
}
