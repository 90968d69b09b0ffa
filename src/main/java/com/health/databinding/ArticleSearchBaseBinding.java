/*
 * Holds the search field, result list and no-record text of an article search screen as public
 * final fields. A subclass sets them once through the protected constructor, after ViewDataBinding
 * receives the root and observed-field count.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrinor.KcsEditText;
import com.zalrinor.KcsTextView;

public abstract class ArticleSearchBaseBinding extends ViewDataBinding {

    @NonNull
    public final KcsEditText searchEdit;
    @NonNull
    public final KcsTextView noRecordText;
    @NonNull
    public final RecyclerView articleRecyclerView;

    /**
     * Parameters arrive as search field, list, then text, unlike the field declaration order, so
     * callers must follow this order.
     */
    protected ArticleSearchBaseBinding(DataBindingComponent bindingComponent,
                                      View view,
                                      int localFieldCount,
                                      KcsEditText searchEdit,
                                      RecyclerView articleRecyclerView,
                                      KcsTextView noRecordText) {
        super(bindingComponent, view, localFieldCount);
        this.searchEdit = searchEdit;
        this.articleRecyclerView = articleRecyclerView;
        this.noRecordText = noRecordText;
    }
}
