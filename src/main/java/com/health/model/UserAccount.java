/*
 * Maps one account's details from JSON into public strings that callers read and write directly.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

/**
 * This class is associated with JSON Conversion of object, do not change any key or variable here.
 */

public class UserAccount {
    @SerializedName("userId") public String userId;
    @SerializedName("orgId") public String orgId;
    @SerializedName("userName") public String userName;
    @SerializedName("DoctorId") public String doctorId;
    /**
     * Typed as String like every field here, so callers parse any flag or number, including Age,
     * themselves.
     */
    @SerializedName("IsFirstTimeLogin") public String isFirstTimeLogin;
    @SerializedName("firstName") public String firstName;
    @SerializedName("lastName") public String lastName;
    @SerializedName("stakeHolderType") public String stakeHolderType;
    @SerializedName("OrganizationName") public String organizationName;
    @SerializedName("FileName") public String fileName;
    @SerializedName("customerCode") public String customerCode;
    @SerializedName("Gender") public String gender;
    /**
     * The key is doB, cased differently from dOB in PatientProfile and RegistrationRequest. Gson
     * matching is case-sensitive, so each class reads only its own spelling.
     */
    @SerializedName("doB") public String dob;
    @SerializedName("Age") public String age;
    @SerializedName("Designation") public String designation;
    @SerializedName("email") public String email;
}
