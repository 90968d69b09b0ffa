/*
 * Maps one contact row from JSON through Gson. Id and Category are boxed Integers, so absent keys
 * leave them null instead of 0.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class ContactEntry {
    @SerializedName("Id") public Integer id;
    @SerializedName("Category") public Integer category;
    @SerializedName("Name") public String name;
    @SerializedName("Address") public String address;
    @SerializedName("ContactNumber") public String contactNumber;
    @SerializedName("OtherDetails") public String otherDetails;
}
