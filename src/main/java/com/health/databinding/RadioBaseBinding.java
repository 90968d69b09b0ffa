/*
 * Abstract binding base that exposes its layout's one radio button as a public final field,
 * assigned once from the constructor argument while the rest goes to ViewDataBinding.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioButton;

public abstract class RadioBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RadioButton radioButton;
    
    protected RadioBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , RadioButton radioButton
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.radioButton = radioButton;
    }

}
