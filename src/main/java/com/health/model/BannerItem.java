package com.health.model;

import com.google.gson.annotations.SerializedName;

/**
 * Element of GetBannerImagesForMobileResult: a dashboard banner image and the image URLs of the
 * tips, article and blog cards.
 */
public class BannerItem {
    @SerializedName("ImageName")
    public String imageName;
    @SerializedName("TipsText")
    public String tipsText;
    @SerializedName("ArticleText")
    public String articleText;
    @SerializedName("BlogText")
    public String blogText;

    public String getImageName() {
        return imageName;
    }

    public String getTipsText() {
        return tipsText;
    }

    public String getArticleText() {
        return articleText;
    }

    public String getBlogText() {
        return blogText;
    }
}
