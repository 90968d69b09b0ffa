/*
 * One test report header for the test information lists of ApiResponse, giving template, hospital,
 * doctor, date, status and image data as strings. Its parameter rows can arrive nested in
 * templateParameterValues, bound to the same key that ApiResponse uses at top level.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestInformation {
    @SerializedName("RowNum")
    public String rowNum;
    @SerializedName("templateName")
    public String templateName;
    @SerializedName("HospitalName")
    public String hospitalName;
    @SerializedName("customerCode")
    public String customerCode;
    @SerializedName("templateId")
    public String templateId;
    @SerializedName("testDate")
    public String testDate;
    @SerializedName("DocId")
    public String docId;
    @SerializedName("id")
    public String id;
    @SerializedName("doctorName")
    public String doctorName;
    /**
     * totalRecords and pageCount are strings here, unlike the int pageCount of ApiResponse, so
     * they need parsing before arithmetic.
     */
    @SerializedName("TotalRecords")
    public String totalRecords;
    @SerializedName("PendingStatus")
    public String pendingStatus;
    @SerializedName("orgId")
    public String orgId;
    @SerializedName("ImageDocument")
    public String imageDocument;
    @SerializedName("PageCount")
    public String pageCount;
    @SerializedName("HeaderImg")
    public String headerImg;
    @SerializedName("TemplateDescription")
    public String templateDescription;
    /**
     * Starts as an empty ArrayList, so a test whose reply lacks this key yields an empty list
     * rather than null.
     */
    @SerializedName("GetTemplateParameterValueByTemplateIdResult")
    public ArrayList<TemplateParameter> templateParameterValues = new ArrayList<>();
}
