/*
 * Gson maps customer fields from JSON into public strings. Key matching is case-sensitive, so
 * Status must arrive capitalized while the other keys stay lower camel case.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class CustomerProfile {
    @SerializedName("custId") public String custId;
    @SerializedName("firstName") public String firstName;
    @SerializedName("lastName") public String lastName;
    @SerializedName("customerCode") public String customerCode;
    @SerializedName("email") public String email;
    @SerializedName("mobile") public String mobile;
    @SerializedName("Status") public String status;
}
