/*
 * Holds one Gson-mapped lab reading.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;
import com.health.utils.CommonUtils;

public class LabResult {
    @SerializedName("TestDate") public String testDate;
    @SerializedName("FieldValue") public String fieldValue;
    @SerializedName("AlertName") public String alertName;
    @SerializedName("Remarks") public String remarks;

    /**
     * Returns CommonUtils.reformatDate applied to the raw field with the patterns yyyy-MM-dd and
     * dd/MM/yyyy, so reading testDate directly and calling this getter can give different text.
     */
    public String getTestDate() { return CommonUtils.reformatDate("yyyy-MM-dd", "dd/MM/yyyy", testDate);  }
    public String getFieldValue() { return fieldValue; }
    public String getAlertName() { return alertName; }
    public String getRemarks() { return remarks; }
}
