/*
 * One stored document row from GetDisplayDocumentList, combining owner, category, date and file
 * location data.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class DocumentRecord {
    /**
     * The int ids default to 0 when their keys are absent, so 0 cannot be told apart from a
     * missing id.
     */
    @SerializedName("Id")
    public int id;
    @SerializedName("CustomerId")
    public int customerId;
    @SerializedName("CustomerCode")
    public String customerCode;
    @SerializedName("CustomerName")
    public String customerName;
    @SerializedName("Category")
    public String category;
    @SerializedName("ExaminationId")
    public int examinationId;
    @SerializedName("RoundId")
    public int roundId;
    @SerializedName("CategoryId")
    public int categoryId;
    @SerializedName("DocumentDate")
    public String documentDate;
    /**
     * filePath and awsPath bind two separate keys; the class holds both without choosing between
     * them.
     */
    @SerializedName("FilePath")
    public String filePath;
    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("Description")
    public String description;
    @SerializedName("AwsPath")
    public String awsPath;
}
