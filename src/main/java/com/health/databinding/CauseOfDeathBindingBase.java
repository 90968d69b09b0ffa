/*
 * Declares public final references to the nine views of the patient-history row and the
 * PatientHistory variable, with setCauseOfDeath left abstract for the concrete binding. The
 * constructor hands root and localFieldCount to ViewDataBinding and stores each view as passed.
 * The subclass's slot choice, not the field name, fixes which view each field holds.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsTextView;

public abstract class CauseOfDeathBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout layoutCause;
    @NonNull
    public final KcsTextView tvCauseAge;
    @NonNull
    public final KcsTextView tvCauseDate;
    @NonNull
    public final KcsTextView tvCauseName;
    @NonNull
    public final KcsTextView tvCauseNote;
    @NonNull
    public final KcsTextView tvCauseType;
    @NonNull
    public final KcsTextView tvCauseExtra;
    @NonNull
    public final KcsTextView tvCauseCode;
    @NonNull
    public final View viewDivider;
    // variables
    protected com.health.model.PatientHistory mCauseOfDeath;

    /**
     * CauseOfDeathBinding passes 0 for localFieldCount, because its setCauseOfDeath registers no
     * object for observation.
     */
    protected CauseOfDeathBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout layoutCause
        , KcsTextView tvCauseAge
        , KcsTextView tvCauseDate
        , KcsTextView tvCauseName
        , KcsTextView tvCauseNote
        , KcsTextView tvCauseType
        , KcsTextView tvCauseExtra
        , KcsTextView tvCauseCode
        , View viewDivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutCause = layoutCause;
        this.tvCauseAge = tvCauseAge;
        this.tvCauseDate = tvCauseDate;
        this.tvCauseName = tvCauseName;
        this.tvCauseNote = tvCauseNote;
        this.tvCauseType = tvCauseType;
        this.tvCauseExtra = tvCauseExtra;
        this.tvCauseCode = tvCauseCode;
        this.viewDivider = viewDivider;
    }
    public abstract void setCauseOfDeath(@Nullable com.health.model.PatientHistory CauseOfDeath);
}
