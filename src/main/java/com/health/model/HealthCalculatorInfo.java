/*
 * One health calculator record from GetHealthCalclatorInformationByDate, combining body
 * measurements, derived indices, heart rates and nutrition figures. Every value, numeric or not,
 * is a String, so callers must parse before doing arithmetic, and an absent key leaves null. Keys
 * here start lowercase, unlike most keys elsewhere in this package, and Gson matches them
 * case-sensitively.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class HealthCalculatorInfo {
    @SerializedName("targetHeartRate")
    public String targetHeartRate;
    @SerializedName("healthyWeightRange")
    public String healthyWeightRange;
    @SerializedName("gender")
    public String gender;
    @SerializedName("age")
    public String age;
    @SerializedName("ageUnit")
    public String ageUnit;
    @SerializedName("Id")
    public String id;
    @SerializedName("customerCode")
    public String customerCode;
    @SerializedName("orgId")
    public String orgId;
    @SerializedName("height")
    public String height;
    @SerializedName("weight")
    public String weight;
    @SerializedName("bodyMassIndex")
    public String bodyMassIndex;
    /**
     * The key waisttoHeightRatio differs in case from the field name; the annotation string is
     * what Gson matches.
     */
    @SerializedName("waisttoHeightRatio")
    public String waistToHeightRatio;
    @SerializedName("bodyAdiposityIndex")
    public String bodyAdiposityIndex;
    @SerializedName("neck")
    public String neck;
    @SerializedName("chest")
    public String chest;
    @SerializedName("waist")
    public String waist;
    @SerializedName("hips")
    public String hips;
    /**
     * The annotation strings here and on idealBodyWeight and protein spell the keys differently
     * from the field names; they must match the server's keys, so only the field names can be
     * changed freely.
     */
    @SerializedName("activilyStatus")
    public String activityStatus;
    @SerializedName("createdBy")
    public String createdBy;
    @SerializedName("date")
    public String date;
    @SerializedName("pageCount")
    public String pageCount;
    @SerializedName("calorie")
    public String calorie;
    @SerializedName("basicMetabolicRate")
    public String basicMetabolicRate;
    @SerializedName("idealBodyWeigth")
    public String idealBodyWeight;
    @SerializedName("leanMass")
    public String leanMass;
    @SerializedName("totalBodyWater")
    public String totalBodyWater;
    @SerializedName("carbohydrate")
    public String carbohydrate;
    @SerializedName("protien")
    public String protein;
    @SerializedName("fatIntake")
    public String fatIntake;
    @SerializedName("bodyShape")
    public String bodyShape;

    @SerializedName("maxHeartRate")
    public String maxHeartRate;
}
