/*
 * Abstract base exposing a summary row's CheckBox and TextView as public final fields. The
 * constructor stores the two views and passes the binding component, root and field count to
 * ViewDataBinding.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public abstract class SummaryCheckBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView textView;
    
    protected SummaryCheckBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CheckBox checkBox
        , TextView textView
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.checkBox = checkBox;
        this.textView = textView;
    }

}
