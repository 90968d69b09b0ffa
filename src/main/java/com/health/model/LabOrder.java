/*
 * One lab order entry from GetLabOrderList, pairing an int transaction id with a name string.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class LabOrder {
    @SerializedName("Ser_TranId")
    public int serTranId;
    @SerializedName("CreatedSerName")
    public String createdSerName;
}
