/*
 * Holds public final references to the five article row views and the PageContent item field, with
 * setArticle left abstract for the concrete binding. The constructor passes root and
 * localFieldCount to ViewDataBinding and stores each view in the order the subclass supplies it.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrinor.KcsTextView;

public abstract class ArticleBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final KcsTextView tvTitle;
    @NonNull
    public final KcsTextView tvSubtitle;
    @NonNull
    public final ImageView imgArticle;
    @NonNull
    public final LinearLayout lnrArticle;
    @NonNull
    public final View viewDivider;
    // variables
    protected com.health.model.PageContent mItem;

    /**
     * ArticleBinding2 passes 0 for localFieldCount, since its item is not observed.
     */
    protected ArticleBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , KcsTextView tvTitle
        , KcsTextView tvSubtitle
        , ImageView imgArticle
        , LinearLayout lnrArticle
        , View viewDivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.imgArticle = imgArticle;
        this.lnrArticle = lnrArticle;
        this.viewDivider = viewDivider;
    }
    public abstract void setArticle(@Nullable com.health.model.PageContent Item);
}
