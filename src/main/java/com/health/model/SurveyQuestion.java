/*
 * Maps one survey question from JSON. Id, Sequence and IsNumeric are boxed Integers, so missing
 * keys leave them null.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

/**
 * This class is associated with JSON, do not change response anywhere here.
 */
public class SurveyQuestion {

    @SerializedName("Id") public Integer id;
    @SerializedName("Question") public String question;
    @SerializedName("ControlType") public String controlType;
    /**
     * Sequence and IsNumeric have no getters, so callers read these public fields directly.
     */
    @SerializedName("Sequence") public Integer sequence;
    @SerializedName("DropDownInfo") public String dropDownInfo;
    @SerializedName("IsNumeric") public Integer isNumeric;


    public Integer getId() {
        return id;
    }
    public String getQuestion() { return question;}
    public String getControlType() { return controlType;}
    public String getDropDownInfo() {return dropDownInfo;}
}
