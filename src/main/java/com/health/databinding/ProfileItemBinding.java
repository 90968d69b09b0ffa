/*
 * Declares the views of one lab-result row (four text views and a divider) plus a nullable
 * LabResult item that a subclass renders into them. Callers supply the item through setItem, which
 * the subclass implements to store it and schedule a rebind. The item field is protected so that
 * subclass can read it each time bindings run.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.health.model.LabResult;
import com.zalrinor.KcsTextView;

public abstract class ProfileItemBinding extends ViewDataBinding {

    @Nullable
    protected LabResult item;

    @NonNull
    public final KcsTextView titleText;

    @NonNull
    public final KcsTextView subtitleText;

    @NonNull
    public final KcsTextView valueText;

    @NonNull
    public final KcsTextView suffixText;

    @NonNull
    public final View divider;


    protected ProfileItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , KcsTextView titleText
        , KcsTextView subtitleText
        , KcsTextView valueText
        , KcsTextView suffixText
        , View divider
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.suffixText = suffixText;
        this.divider = divider;
    }
    /**
     * Accepts null; what then appears in the row is decided by the subclass's executeBindings.
     */
    public abstract void setItem(@Nullable LabResult item);
}
