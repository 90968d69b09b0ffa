/*
 * Pairs a Gson-mapped int Id with its SurgeryType text.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class SurgeryType {
    @SerializedName("Id") public int id;
    @SerializedName("SurgeryType") public String surgeryType;
}
