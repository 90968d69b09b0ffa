/*
 * Maps a brief patient row from JSON into public strings, with capitalized keys such as DOB. Id
 * and Age stay text, so any numeric use needs parsing.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class PatientSummary {
    @SerializedName("CustomerCode") public String customerCode;
    @SerializedName("Id") public String id;
    @SerializedName("FirstName") public String firstName;
    @SerializedName("LastName") public String lastName;
    @SerializedName("DOB") public String dob;
    @SerializedName("Age") public String age;
    @SerializedName("Gender") public String gender;
}
