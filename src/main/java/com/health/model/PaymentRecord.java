/*
 * Exposes a Gson-mapped amount and date as read-only text; neither is parsed or checked.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class PaymentRecord {
    @SerializedName("Amount") private String amount;
    @SerializedName("Date") private String date;

    public String getAmount() { return amount; }
    public String getDate() { return date; }
}
