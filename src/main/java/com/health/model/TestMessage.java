/*
 * Holds a Gson-mapped test date and message. getTestDate passes the raw date through
 * CommonUtils.reformatDate, while getMessage returns the text as stored.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;
import com.health.utils.CommonUtils;

/**
 * Message about a test.
 */
public class TestMessage {
    @SerializedName("TestDate") public String testDate;
    @SerializedName("Message") public String message;

    public String getTestDate() {
        return CommonUtils.reformatDate("yyyy-MM-dd", "dd/MM/yyyy", testDate);
    }
    public String getMessage() {
        return message;
    }
}
