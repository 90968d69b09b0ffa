/*
 * One service category offered by a hospital, with an int id and a category string.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class HospitalService {
    @SerializedName("Id")
    public int serviceId;
    @SerializedName("Category")
    public String category;
}
