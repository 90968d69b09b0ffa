/*
 * Maps a family member from JSON into four public strings using lowercase keys.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class FamilyMember {
    @SerializedName("id") public String id;
    @SerializedName("relation") public String relation;
    @SerializedName("firstName") public String firstName;
    @SerializedName("mobile") public String mobile;
}
