/*
 * Holds one expense as a Gson-mapped bean whose setters let callers build or edit a record before
 * serializing it under the same keys it was read from. Id and ExpenseIn are primitive ints, so a
 * missing key and a real 0 look the same.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class ExpenseRecord {
    @SerializedName("Id") private int id;
    @SerializedName("ExpenseIn") private int expenseIn;
    /**
     * Amount is kept as text, so any sum or comparison needs parsing first.
     */
    @SerializedName("Amount") private String amount;
    @SerializedName("Date") private String date;
    @SerializedName("OtherDetails") private String otherDetails;
    @SerializedName("CustomerCode") private String customerCode;
    /**
     * Under default Gson settings an unset String field here is left out of serialized output,
     * while the int fields are always written.
     */
    @SerializedName("FileName") private String fileName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExpenseIn() {
        return expenseIn;
    }

    public void setExpenseIn(int expenseIn) {
        this.expenseIn = expenseIn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOtherDetails() {
        return otherDetails;
    }

    public void setOtherDetails(String otherDetails) {
        this.otherDetails = otherDetails;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
