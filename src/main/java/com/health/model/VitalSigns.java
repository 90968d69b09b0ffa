/*
 * One vital signs reading from SetMainVitalResult: blood pressure, pulse, breathing rate and body
 * temperature, all as strings apart from the int id.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class VitalSigns {
    @SerializedName("Id")
    public int id;
    @SerializedName("TestDate")
    public String testDate;
    @SerializedName("BloodPressureSystolic")
    public String systolic;
    @SerializedName("BloodPressureDiaStolic")
    public String diastolic;
    @SerializedName("PositionofBloodPressure")
    public String bloodPressurePosition;
    @SerializedName("PulseRate")
    public String pulseRate;
    @SerializedName("PulseRateLocation")
    public String pulseRateLocation;
    @SerializedName("RateofBreathing")
    public String respiratoryRate;
    /**
     * Celsius and Fahrenheit bind separate keys and nothing here converts one into the other, so
     * each holds only what its own key carried.
     */
    @SerializedName("BodyTempCel")
    public String tempCelsius;
    @SerializedName("BodyTempFer")
    public String tempFahrenheit;
}
