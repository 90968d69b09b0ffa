/*
 * Holds a typed reference to the one text view of an account row layout, so callers can reach it
 * without view lookups; AccountRowBindingImpl supplies that view from its mapped bindings.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.zalrinor.KcsTextView;

public abstract class AccountRowBinding extends ViewDataBinding {

    @NonNull
    public final KcsTextView accountName;


    protected AccountRowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , KcsTextView accountName
        ) {
        super(bindingComponent, root, localFieldCount);
        this.accountName = accountName;
    }
}
