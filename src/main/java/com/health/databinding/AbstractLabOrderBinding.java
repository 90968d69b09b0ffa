/*
 * Pairs a lab-order row's icon, title and container views with the FormEntry it shows.
 * LabOrderBinding2 passes the views in and implements setRecord. That method stores the entry in
 * record and triggers a pass that copies its value into titleText.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.health.model.FormEntry;
import com.zalrinor.KcsTextView;

public abstract class AbstractLabOrderBinding extends ViewDataBinding {

    /**
     * Null until setRecord is called; while it is null, the subclass's pass sets the title text to
     * null.
     */
    protected FormEntry record;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final KcsTextView titleText;
    @NonNull
    public final LinearLayout container;

    protected AbstractLabOrderBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
            , ImageView icon, KcsTextView titleText, LinearLayout container) {
        super(bindingComponent, root_, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.container = container;
    }

    public abstract void setRecord(@Nullable FormEntry record);

}
