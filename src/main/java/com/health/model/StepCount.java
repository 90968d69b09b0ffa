/*
 * Holds one step count and its date as Gson-mapped strings with getters and setters. The count
 * stays text, so totals need parsing first.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class StepCount {
    @SerializedName("Steps")
    private String steps;

    @SerializedName("StepCountDate")
    private String stepCountDate;

    public String getSteps() { return steps; }
    public void setSteps(String steps) { this.steps = steps; }
    public String getStepCountDate() { return stepCountDate; }
    public void setStepCountDate(String d) { this.stepCountDate = d; }
}
