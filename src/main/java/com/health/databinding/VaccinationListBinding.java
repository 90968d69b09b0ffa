/*
 * Exposes the views of a vaccination list screen: a RecyclerView for the records, and an
 * empty-state group made of a LinearLayout, an image and two text views. The constructor only
 * stores each view; nothing here chooses whether the list or the empty group is shown.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrinor.KcsTextView;

public abstract class VaccinationListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final KcsTextView emptyTitle;

    @NonNull
    public final KcsTextView emptySubtitle;

    @NonNull
    public final RecyclerView recyclerView;


    /**
     * Arguments arrive in field order; VaccinationListBindingImpl fills them from mapped slots 4,
     * 2, 3, 5 and 1.
     */
    protected VaccinationListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView emptyImage
        , LinearLayout emptyLayout
        , KcsTextView emptyTitle
        , KcsTextView emptySubtitle
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyImage = emptyImage;
        this.emptyLayout = emptyLayout;
        this.emptyTitle = emptyTitle;
        this.emptySubtitle = emptySubtitle;
        this.recyclerView = recyclerView;
    }
}
