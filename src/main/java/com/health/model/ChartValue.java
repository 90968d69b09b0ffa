/*
 * One chart point: a test date and its field value, both kept as strings.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class ChartValue {
    @SerializedName("TestDate")
    public String testDate;
    @SerializedName("FieldValue")
    public String fieldValue;
}
