/*
 * Holds a Gson-mapped transaction id and name, with getters and setters. @Expose keeps both fields
 * in when Gson filters on it, and the boxed id stays null when absent.
 */
package com.health.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionRecord {

    @Expose
    @SerializedName("Ser_TranId")
    private Integer serTranId;

    @Expose
    @SerializedName("CreatedSerName")
    private String createdSerName;

    public Integer getSerTranId() {
        return serTranId;
    }

    public void setSerTranId(Integer serTranId) {
        this.serTranId = serTranId;
    }

    public String getCreatedSerName() {
        return createdSerName;
    }

    public void setCreatedSerName(String createdSerName) {
        this.createdSerName = createdSerName;
    }
}
