/*
 * Holds two Gson-mapped strings from the JSON keys Allergy and Id.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class AllergyRecord {
    @SerializedName("Allergy") public String allergy;
    @SerializedName("Id") public String id;
}
