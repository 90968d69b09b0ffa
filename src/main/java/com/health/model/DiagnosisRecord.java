/*
 * One diagnosis row from the GetDignosisInfoByPatientIdResult list, with every value kept as a
 * String.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class DiagnosisRecord {
    @SerializedName("RowNum")
    public String rowNum;
    @SerializedName("id")
    public String recordId;
    /**
     * Gson matches the key medicalCondtion exactly, so the annotation string must keep that
     * spelling even though the field name differs.
     */
    @SerializedName("medicalCondtion")
    public String medicalCondition;
    @SerializedName("acuteChronicType")
    public String conditionType; // AC type
    @SerializedName("PageCount")
    public String pageCount;
    @SerializedName("aboutMe")
    public String aboutMe;
    @SerializedName("DignosisStatus")
    public String diagnosisStatus;
}
