/*
 * Holds one RecyclerView as a public final field for subclasses such as AddAccountBinding. They
 * pass it through the protected constructor after ViewDataBinding receives the root and
 * observed-field count.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView listRecyclerView;

    protected RecyclerBaseBinding(DataBindingComponent bindingComponent,
                                  View view,
                                  int localFieldCount,
                                  RecyclerView listRecyclerView) {
        super(bindingComponent, view, localFieldCount);
        this.listRecyclerView = listRecyclerView;
    }
}
