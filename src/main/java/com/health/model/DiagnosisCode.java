/*
 * One diagnosis lookup entry pairing a display name with its id, both strings.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class DiagnosisCode {
    @SerializedName("DignosisName")
    public String diagnosisName;
    @SerializedName("Id")
    public String id;
}
