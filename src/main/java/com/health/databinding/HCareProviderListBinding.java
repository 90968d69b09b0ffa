/*
 * Holds the provider list's RecyclerView and the emptyView LinearLayout as final fields. A
 * subclass supplies both through the protected constructor, list first, after localFieldCount for
 * the base class.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Views of the health-care provider list: the list and the block shown when it is empty.
 */
public abstract class HCareProviderListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout emptyView;

    protected HCareProviderListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , LinearLayout emptyView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
