/*
 * One medication lookup entry pairing an id with a medication name, both strings.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class Medication {
    @SerializedName("Id")
    public String id;
    @SerializedName("MedicationName")
    public String medicationName;
}
