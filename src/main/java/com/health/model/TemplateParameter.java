/*
 * One parameter result line of a test template, giving its name, result, ids, hospital image path,
 * ordering sequence and display value as strings.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class TemplateParameter {
    @SerializedName("parameterName")
    public String parameterName;
    @SerializedName("result")
    public String result;
    @SerializedName("templateId")
    public String templateId;
    @SerializedName("parameterId")
    public String parameterId;
    @SerializedName("templateName")
    public String templateName;
    @SerializedName("hospitalImgPath")
    public String hospitalImgPath;
    /**
     * Held as a String, so any numeric ordering needs parsing first, since as text 10 sorts before
     * 9.
     */
    @SerializedName("sequence")
    public String sequence;
    @SerializedName("Displayvalue")
    public String displayValue;
}
