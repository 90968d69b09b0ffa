/*
 * Holds one allergy row that Gson builds from the GetPatientAllergyInfoByCustomercodeResult list;
 * every value, including the row number and page count, stays a String as sent.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class Allergy {
    @SerializedName("RowNum")
    public String rowNum;
    @SerializedName("Id")
    public String id;
    @SerializedName("Severity")
    public String severity;
    @SerializedName("PageCount")
    public String pageCount;
    @SerializedName("Allergy")
    public String allergy;
    @SerializedName("AllergyStatus")
    public String allergyStatus;
}
