/*
 * One test date entry, holding a patient date and a test date as strings.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class TestDate {
    @SerializedName("PatientDate")
    public String patientDate;
    @SerializedName("testDate")
    public String testDate;
}
