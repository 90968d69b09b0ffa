/*
 * Holds one history entry as Gson maps it from JSON, with a plain getter and setter for every
 * field and no checks between them. Numeric fields use boxed Integer, so a missing key stays null
 * instead of becoming 0, and unboxing such a getter's result into an int throws
 * NullPointerException. Dates and remarks are kept as raw text with no reformatting.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class PatientHistory {
    /**
     * RowNum comes straight from JSON; nothing in this class assigns or checks it.
     */
    @SerializedName("RowNum")
    private Integer rowNum;

    @SerializedName("Id")
    private Integer id;

    @SerializedName("CustomerCode")
    private String customerCode;

    /**
     * Declared as Integer while customerCode is text, so the two identifiers need different
     * handling when compared or sent.
     */
    @SerializedName("OrganizationId")
    private Integer  organizationId;

    @SerializedName("Relation")
    private String relation;

    /**
     * Age holds only a number; AgeUnit is separate text, and nothing here combines the two.
     */
    @SerializedName("Age")
    private Integer age;

    @SerializedName("AgeUnit")
    private String ageUnit;

    /**
     * AliveStatus and CauseOfDeath are independent strings; the class does not tie one to the
     * other.
     */
    @SerializedName("AliveStatus")
    private String  aliveStatus;

    @SerializedName("MedicalCondition")
    private String medicalCondition;

    @SerializedName("CauseOfDeath")
    private String causeOfDeath;

    /**
     * Unlike LabResult and Surgery, this class returns dates exactly as received, without
     * CommonUtils.reformatDate.
     */
    @SerializedName("StartDate")
    private String startDate;

    @SerializedName("StopDate")
    private String stopDate;

    @SerializedName("Remarks")
    private String remarks;

    public Integer getRowNum() {
        return rowNum;
    }

    public void setRowNum(Integer rowNum) {
        this.rowNum = rowNum;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getAgeUnit() {
        return ageUnit;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public String getAliveStatus() {
        return aliveStatus;
    }

    public void setAliveStatus(String aliveStatus) {
        this.aliveStatus = aliveStatus;
    }

    public String getMedicalCondition() {
        return medicalCondition;
    }

    public void setMedicalCondition(String medicalCondition) {
        this.medicalCondition = medicalCondition;
    }

    public String getCauseOfDeath() {
        return causeOfDeath;
    }

    public void setCauseOfDeath(String causeOfDeath) {
        this.causeOfDeath = causeOfDeath;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
