package com.health.model;

import com.google.gson.annotations.SerializedName;

/**
 * Element of SetSerTemplateList: one parameter of an "other" report template, with the report it
 * belongs to.
 */
public class OtherReportItem {
    @SerializedName("ReportId")
    public Integer reportId;
    @SerializedName("ReportName")
    public String reportName;
    @SerializedName("ParameterId")
    public Integer parameterId;
    @SerializedName("ParameterName")
    public String parameterName;

    public Integer getReportId() {
        return reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public Integer getParameterId() {
        return parameterId;
    }

    public String getParameterName() {
        return parameterName;
    }
}
