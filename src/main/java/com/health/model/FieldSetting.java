/*
 * One dated field value with a description, the row type for the health calculator and set goal
 * field lists in ApiResponse.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class FieldSetting {
    @SerializedName("Date")
    public String date;
    /**
     * The date key is capitalized while fieldValue and description start lowercase; Gson matches
     * each exactly.
     */
    @SerializedName("fieldValue")
    public String fieldValue;
    @SerializedName("description")
    public String description;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * description has a setter but no getter, so outside this class it is read through the public
     * field.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
