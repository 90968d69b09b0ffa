/*
 * Holds one surgery record mapped by Gson, with public fields and getter and setter pairs. Two
 * getters change what they return: the date getter reformats the stored text and the day-count
 * getter turns the int into a string, so direct field reads and getter calls can differ.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;
import com.health.utils.CommonUtils;

public class Surgery {
    @SerializedName("Id")
    public int id;

    @SerializedName("SurgeryName")
    public String surgeryName;

    @SerializedName("SurgeryDate")
    public String surgeryDate;

    @SerializedName("SurgeryTypeId")
    public String surgeryTypeId;

    @SerializedName("SurgeryType")
    public String surgeryType;

    @SerializedName("PostSurgeryComplication")
    public String postSurgeryComplication;

    /**
     * Primitive int: a missing NoOfDays key leaves 0, which getNoOfDays reports as the text 0.
     */
    @SerializedName("NoOfDays")
    public int noOfDays;

    @SerializedName("Comments")
    public String comments;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSurgeryName() {
        return surgeryName;
    }

    public void setSurgeryName(String surgeryName) {
        this.surgeryName = surgeryName;
    }

    public String getSurgeryDate() {
        // Passes the raw field to CommonUtils.reformatDate with yyyy-MM-dd and dd/MM/yyyy. A value
        // stored by setSurgeryDate therefore comes back only after that reformatting.
        return CommonUtils.reformatDate("yyyy-MM-dd", "dd/MM/yyyy", surgeryDate);

    }

    public void setSurgeryDate(String surgeryDate) {
        this.surgeryDate = surgeryDate;
    }

    public String getSurgeryTypeId() {
        return surgeryTypeId;
    }

    public void setSurgeryTypeId(String surgeryTypeId) {
        this.surgeryTypeId = surgeryTypeId;
    }

    public String getSurgeryType() {
        return surgeryType;
    }

    public void setSurgeryType(String surgeryType) {
        this.surgeryType = surgeryType;
    }

    public String getPostSurgeryComplication() {
        return postSurgeryComplication;
    }

    public void setPostSurgeryComplication(String postSurgeryComplication) {
        this.postSurgeryComplication = postSurgeryComplication;
    }

    public String getNoOfDays() {
        // String concatenation turns the int into its decimal text, so 12 comes back as the string
        // 12 while the setter still takes an int.
        return noOfDays + "";
    }

    public void setNoOfDays(int noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
