/*
 * One appointment row read from the AppointmentList key of a server reply: Gson writes the private
 * fields by reflection and the class offers only getters, so instances are read-only once parsed.
 * It extends BaseObservable for data binding, but with no setter or notify call the bound values
 * stay as parsed.
 */
package com.health.model;

import android.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.health.utils.CommonUtils;

public class Appointment extends BaseObservable {
    @Expose
    @SerializedName("Id")
    private Integer appointmentId;
    @Expose
    @SerializedName("Firstname")
    private String firstName;
    @Expose
    @SerializedName("Lastname")
    private String lastName;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("Mobile")
    private String mobile;
    @Expose
    @SerializedName("AppointmentDate")
    private String appointmentDate;
    @Expose
    @SerializedName("HospitalId")
    private Integer hospitalId;
    @Expose
    @SerializedName("HospitalName")
    private String hospitalName;
    @Expose
    @SerializedName("AppointmentTime")
    private String appointmentTime;
    @Expose
    @SerializedName("ReasonOfVisit")
    private String reasonOfVisit;
    @Expose
    @SerializedName("AppointmentType")
    private String appointmentType;
    @Expose
    @SerializedName("Status")
    private String status;

    public Integer getAppointmentId() {
        return appointmentId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Passes the stored string to CommonUtils.reformatDate with input pattern yyyy-MM-dd and
     * output pattern dd/MM/yyyy, so callers get that helper's dd/MM/yyyy rendering and the raw
     * server string has no accessor.
     */
    public String getAppointmentDate() {
        return CommonUtils.reformatDate("yyyy-MM-dd", "dd/MM/yyyy", appointmentDate);
    }

    public Integer getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getReasonOfVisit() {
        return reasonOfVisit;
    }

    public String getAppointmentType() {
        return appointmentType;
    }

    public String getStatus() {
        return status;
    }
}
