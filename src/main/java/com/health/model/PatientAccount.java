/*
 * Basic account fields returned by the patient lookup by mobile, email or user name: first name,
 * user name, mobile and email.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class PatientAccount {
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("userName")
    public String userName;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("email")
    public String email;
}
