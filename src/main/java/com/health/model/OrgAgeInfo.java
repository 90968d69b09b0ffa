/*
 * Pairs the Gson-mapped orgId and Age values as public strings.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class OrgAgeInfo {
    @SerializedName("orgId") public String orgId;
    @SerializedName("Age") public String age;
}
