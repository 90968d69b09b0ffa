/*
 * Maps a patient profile from JSON into public strings. Key casing is mixed, such as dOB for dob
 * and the capitalized FileName, Age, UserId and EmailId, and Gson matches each key exactly.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class PatientProfile {
    @SerializedName("firstName") public String firstName;
    @SerializedName("lastName") public String lastName;
    @SerializedName("mobile") public String mobile;
    @SerializedName("postalAddress") public String postalAddress;
    @SerializedName("dOB") public String dob;
    @SerializedName("bloodGroup") public String bloodGroup;
    @SerializedName("gender") public String gender;
    @SerializedName("FileName") public String fileName;
    @SerializedName("Age") public String age;
    @SerializedName("UserId") public String userId;
    @SerializedName("EmailId") public String emailId;
}
