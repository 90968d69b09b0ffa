/*
 * One medical specialization from GetSpecializationList: an Integer id that stays null when absent
 * plus a name, readable by field or getter.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class Specialization {
    @SerializedName("Id")
    public Integer id;
    @SerializedName("Specialization")
    public String specialization;

    public Integer getId() {
        return id;
    }

    public String getSpecialization() {
        return specialization;
    }
}
