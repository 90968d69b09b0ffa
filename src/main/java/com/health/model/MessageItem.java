/*
 * Maps one message row from JSON. Every field is a String, including RowNum, PageCount and
 * unreadMessageCount, so counts need parsing. Key casing is mixed, and Gson matches it exactly.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class MessageItem {
    @SerializedName("RowNum") public String rowNum;
    @SerializedName("userId") public String userId;
    @SerializedName("message") public String message;
    @SerializedName("deviceId") public String deviceId;
    @SerializedName("PageCount") public String pageCount;
    @SerializedName("date") public String date;
    @SerializedName("id") public String id;
    @SerializedName("unreadMessageCount") public String unreadMessageCount;
}
