/*
 * The single tip object held by ApiResponse.newTip, with an image url, title and description as
 * strings.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class HealthTip {
    @SerializedName("imageurl")
    public String imageUrl;
    @SerializedName("Title")
    public String title;
    @SerializedName("Description")
    public String description;
}
