/*
 * Holds four Gson-mapped private strings keyed PageName, Content, Image1 and ShortDescription.
 * Each has a plain getter and setter that do no checking or formatting.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class PageContent {
    @SerializedName("PageName")
    private String pageName;
    @SerializedName("Content")
    private String content;
    @SerializedName("Image1")
    private String image1;
    @SerializedName("ShortDescription")
    private String shortDescription;

    /**
     * Leaves all four fields null until a setter or Gson fills them.
     */
    public PageContent() {
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns Image1 exactly as stored; no path or URL handling happens here.
     */
    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }
}
