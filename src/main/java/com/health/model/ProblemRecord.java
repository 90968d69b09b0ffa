/*
 * One problem list record with an int id plus start date, end date and chronic flag as strings;
 * ApiResponse uses it for both add or update and delete replies.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class ProblemRecord {
    @SerializedName("Id")
    public int id;
    @SerializedName("ProblemList")
    public String problemList;
    @SerializedName("StartDate")
    public String startDate;
    @SerializedName("EndDate")
    public String endDate;
    @SerializedName("Chronic")
    public String chronic;
}
