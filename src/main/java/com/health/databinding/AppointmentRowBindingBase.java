/*
 * Declares the view references and the appointment variable used by the appointment row binding,
 * with setAppointment left abstract for the concrete binding. The constructor hands root and
 * localFieldCount to ViewDataBinding and stores each view exactly as the subclass passes it. Which
 * view a field holds therefore depends on the slot the subclass reads, not on the field's name.
 * Callers read the bound appointment through getAppointment.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;

public abstract class AppointmentRowBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final KcsTextView tvStatusIcon;
    @NonNull
    public final LinearLayout layoutDateTime;
    @NonNull
    public final KcsTextView tvDeleteAction;
    @NonNull
    public final LinearLayout layoutDoctorNext;
    @NonNull
    public final RelativeLayout layoutDoctorRelative;
    @NonNull
    public final KcsTextView tvEditAction;
    @NonNull
    public final KcsTextView tvEditStatus;
    @NonNull
    public final LinearLayout layoutStatus;
    @NonNull
    public final ImageView imgNext;
    @NonNull
    public final KcsTextView tvDoctorName;
    @NonNull
    public final KcsTextView tvDate;
    @NonNull
    public final KcsTextView tvReason;
    @NonNull
    public final KcsTextView tvStatusText;
    @NonNull
    public final LinearLayout layoutStatusBadge;
    @NonNull
    public final KcsTextView tvSpecialty;
    @NonNull
    public final KcsTextView tvStatusLabel;
    @NonNull
    public final KcsTextView tvApprovalStatus;
    @NonNull
    public final View viewDivider;
    // variables
    protected com.health.model.Appointment appointment;

    /**
     * Parameters arrive in the order the subclass passes its slots. In AppointmentRowBinding, for
     * instance, tvStatusIcon is slot 7 and tvReason is slot 1. Each field is final and is set only
     * here.
     */
    protected AppointmentRowBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , KcsTextView tvStatusIcon
        , LinearLayout layoutDateTime
        , KcsTextView tvDeleteAction
        , LinearLayout layoutDoctorNext
        , RelativeLayout layoutDoctorRelative
        , KcsTextView tvEditAction
        , KcsTextView tvEditStatus
        , LinearLayout layoutStatus
        , ImageView imgNext
        , KcsTextView tvDoctorName
        , KcsTextView tvDate
        , KcsTextView tvReason
        , KcsTextView tvStatusText
        , LinearLayout layoutStatusBadge
        , KcsTextView tvSpecialty
        , KcsTextView tvStatusLabel
        , KcsTextView tvApprovalStatus
        , View viewDivider
    ) {
        // ViewDataBinding reserves localFieldCount slots for observed objects, and the row binding
        // passes 1 for its appointment.
        super(bindingComponent, root, localFieldCount);
        this.tvStatusIcon = tvStatusIcon;
        this.layoutDateTime = layoutDateTime;
        this.tvDeleteAction = tvDeleteAction;
        this.layoutDoctorNext = layoutDoctorNext;
        this.layoutDoctorRelative = layoutDoctorRelative;
        this.tvEditAction = tvEditAction;
        this.tvEditStatus = tvEditStatus;
        this.layoutStatus = layoutStatus;
        this.imgNext = imgNext;
        this.tvDoctorName = tvDoctorName;
        this.tvDate = tvDate;
        this.tvReason = tvReason;
        this.tvStatusText = tvStatusText;
        this.layoutStatusBadge = layoutStatusBadge;
        this.tvSpecialty = tvSpecialty;
        this.tvStatusLabel = tvStatusLabel;
        this.tvApprovalStatus = tvApprovalStatus;
        this.viewDivider = viewDivider;
    }
    //getters and abstract setters
    public abstract void setAppointment(@Nullable com.health.model.Appointment appointment);
    /**
     * Returns the stored field directly, so callers get the same object the row is bound to. It is
     * null until an appointment is set.
     */
    @Nullable
    public com.health.model.Appointment getAppointment() {
        return appointment;
    }
}
