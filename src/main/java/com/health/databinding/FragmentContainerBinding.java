/*
 * Exposes a single LinearLayout, passed in by a subclass, as a public final field so callers reach
 * it without a view lookup.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

public abstract class FragmentContainerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout fragmentContainer;

    /**
     * Only one view follows the base arguments. The subclass supplies it from slot 1 of its mapped
     * array.
     */
    protected FragmentContainerBinding(DataBindingComponent _bindingComponent, View _root,
                                       int _localFieldCount, LinearLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }
}
