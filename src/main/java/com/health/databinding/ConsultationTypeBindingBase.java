/*
 * Holds the single public reference to the consultation-type text view and passes root and
 * localFieldCount to ViewDataBinding. The concrete binding supplies the view from its mapped slot.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.zalrinor.KcsTextView;

public abstract class ConsultationTypeBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final KcsTextView tvConsultationType;

    protected ConsultationTypeBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , KcsTextView tvConsultationType
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvConsultationType = tvConsultationType;
    }
}
