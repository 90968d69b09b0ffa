/*
 * Holds the surgery list's RecyclerView and the layoutNoRecordFound LinearLayout as final fields.
 * A subclass passes them through the protected constructor with the LinearLayout first, the
 * reverse of HCareProviderListBinding, so a call copied between the two fails to compile on the
 * mismatched types.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Views of the surgery list: the list and the block shown when it is empty.
 */
public abstract class SurgeryListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutNoRecordFound;
    @NonNull
    public final RecyclerView surgeryRecyclerView;

    protected SurgeryListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout layoutNoRecordFound
        , RecyclerView surgeryRecyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutNoRecordFound = layoutNoRecordFound;
        this.surgeryRecyclerView = surgeryRecyclerView;
    }
}
