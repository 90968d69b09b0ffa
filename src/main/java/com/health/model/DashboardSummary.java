/*
 * Holds two counts read from JSON by Gson; @Expose keeps both included when Gson filters on that
 * annotation. As primitive ints, missing keys read back as 0.
 */
package com.health.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardSummary {

    @Expose
    @SerializedName("BadgeCount")
    private int badgeCount;

    @Expose
    @SerializedName("TotalPatient")
    private int totalPatient;

    public int getBadgeCount() {
        return badgeCount;
    }

    public int getTotalPatient() {
        return totalPatient;
    }


}
