/*
 * Holds registration fields as public strings that Gson writes under the listed keys. The birth
 * date key is dOB, cased differently from the doB key in UserAccount, and Gson treats those as
 * different keys.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {
    @SerializedName("userId") public String userId;
    @SerializedName("userName") public String userName;
    @SerializedName("firstName") public String firstName;
    @SerializedName("stakeHolderType") public String stakeHolderType;
    @SerializedName("orgId") public String orgId;
    @SerializedName("password") public String password;
    @SerializedName("customerCode") public String customerCode;
    @SerializedName("FileName") public String fileName;
    @SerializedName("gender") public String gender;
    @SerializedName("dOB") public String dob;
}
