/*
 * Gives a diary row typed access to its icon and title view. No variable is bound, so nothing here
 * writes their content; HealthDiaryRowBinding supplies both views to the constructor.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.zalrinor.KcsTextView;

public abstract class AbstractHealthDiaryRowBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final KcsTextView titleText;

    protected AbstractHealthDiaryRowBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
            , ImageView icon, KcsTextView titleText) {
        super(bindingComponent, root_, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
    }

}
