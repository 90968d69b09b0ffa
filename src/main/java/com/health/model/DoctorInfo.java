/*
 * One doctor in a specialization listing from GetDoctorBySpecializationId, with public fields and
 * matching getters.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class DoctorInfo {
    @SerializedName("Id")
    public Integer doctorId;
    @SerializedName("DoctorName")
    public String doctorName;

    /**
     * Kept as the String the server sends; nothing here turns it into a boolean.
     */
    @SerializedName("ShowEprofile")
    public String showEprofile;

    public Integer getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getShowEprofile() {
        return showEprofile;
    }
}
