/*
 * One health tip article from GetHealthTipsByTitleResult, holding a header, title and description
 * as strings.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class HealthArticle {
    @SerializedName("Header")
    public String header;
    @SerializedName("Title")
    public String title;
    @SerializedName("Description")
    public String description;
}
