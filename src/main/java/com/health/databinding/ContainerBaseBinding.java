/*
 * Abstract binding base that holds one LinearLayout, which a subclass finds in its inflated layout
 * and passes up.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ContainerBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    /**
     * The first three arguments go unchanged to ViewDataBinding, and the last becomes the final
     * container field.
     */
    protected ContainerBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
