/*
 * Declares two KcsTextView fields, a divider view and the TestMessage summary for a row. A
 * subclass stores the views through the constructor and must implement setSummary to keep the
 * message for its binding pass.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.health.model.TestMessage;
import com.zalrinor.KcsTextView;

public abstract class AbstractSummaryBinding extends ViewDataBinding {

    /**
     * Protected so an implementing subclass can store the value passed to setSummary.
     */
    protected TestMessage summary;
    @NonNull
    public final KcsTextView titleText;
    @NonNull
    public final KcsTextView valueText;
    @NonNull
    public final View divider;

    protected AbstractSummaryBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
            , KcsTextView titleText, KcsTextView valueText, View divider) {
        super(bindingComponent, root_, localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
        this.divider = divider;
    }

    public abstract void setSummary(@Nullable TestMessage summary);

}
