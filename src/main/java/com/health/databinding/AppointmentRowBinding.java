/*
 * Fills one appointment row from the Appointment in the inherited appointment field.
 * setAppointment registers the object as observed local field 0, sets bit 0x1 and asks for a
 * rebind, while invalidateAll sets bit 0x2. executeBindings copies and clears the flags. When
 * either bit is set, it reads the appointment, rewrites the date, picks the status icon by
 * comparing the status with the approved string, builds the name-and-type label and writes seven
 * views. A whole-object change notice from the observed appointment sets 0x1 again through
 * onFieldChange, so the row redraws without a new setAppointment call.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.health.utils.CommonUtils;
import com.prayojana.R;

public class AppointmentRowBinding extends AppointmentRowBindingBase  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only views without bound values are looked up by id, at slots 8 to 18. Slots 1 to 7 are the
     * bound views, found through the binding tags the layout gives them, and slot 0 is the root,
     * for 19 slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.doc_appointmentlay_next, 8);
        sViewsWithIds.put(R.id.doc_appointmentrelativelay, 9);
        sViewsWithIds.put(R.id.row_docter_appo_imgnext, 10);
        sViewsWithIds.put(R.id.date_time_linearlayout, 11);
        sViewsWithIds.put(R.id.layout_status, 12);
        sViewsWithIds.put(R.id.tv_status, 13);
        sViewsWithIds.put(R.id.iv_edit_status, 14);
        sViewsWithIds.put(R.id.view1, 15);
        sViewsWithIds.put(R.id.status, 16);
        sViewsWithIds.put(R.id.edit_appointment_imageview, 17);
        sViewsWithIds.put(R.id.delete_appointment_imageview, 18);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;

    public AppointmentRowBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AppointmentRowBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the appointment is the one observed object, kept at local
        // field 0 by setAppointment.
        super(bindingComponent, root, 1
            , (com.zalrinor.KcsTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.zalrinor.KcsTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.zalrinor.KcsTextView) bindings[17]
            , (com.zalrinor.KcsTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (com.zalrinor.KcsTextView) bindings[2]
            , (com.zalrinor.KcsTextView) bindings[3]
            , (com.zalrinor.KcsTextView) bindings[1]
            , (com.zalrinor.KcsTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (com.zalrinor.KcsTextView) bindings[4]
            , (com.zalrinor.KcsTextView) bindings[13]
            , (com.zalrinor.KcsTextView) bindings[6]
            , (android.view.View) bindings[15]
        );
        // The seven bound views in slots 1 to 7 and the root had their tags read by mapBindings,
        // and those tags are cleared here.
        this.tvStatusIcon.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.tvDoctorName.setTag(null);
        this.tvDate.setTag(null);
        this.tvReason.setTag(null);
        this.tvStatusText.setTag(null);
        this.tvSpecialty.setTag(null);
        this.tvApprovalStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, kept apart from the 0x1 bit that setAppointment
                // and onChangeAppointment set. executeBindings tests both with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 17 is the same variable id that setAppointment reports through notifyPropertyChanged,
        // and any other id gets false. A value of a type other than Appointment throws
        // ClassCastException on the cast.
        if (variableId == 17) {
            setAppointment((com.health.model.Appointment) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, by updateRegistration in setAppointment. Any
        // other index returns false, so no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeAppointment((com.health.model.Appointment) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppointment(com.health.model.Appointment Object, int fieldId) {
        // Only fieldId 0, the notice that the whole object changed, marks the row dirty. A notice
        // for a single property returns false and leaves the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setAppointment(@Nullable com.health.model.Appointment Appointment) {
        // updateRegistration drops the observer from any earlier appointment and attaches it to
        // this one, so notices from the old object stop reaching this row.
        updateRegistration(0, Appointment);
        this.appointment = Appointment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells listeners on this binding that variable 17 changed.
        // requestRebind schedules executeBindings instead of running it at once, so several sets
        // before the next pass lead to one pass.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives after the
            // copy sets fresh bits and triggers its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so the whole pass uses one appointment even if
        // setAppointment runs meanwhile.
        com.health.model.Appointment Appointment = appointment;
        java.lang.String appointmentDate = null;
        java.lang.String appointmentReasonOfVisit = null;
        java.lang.String appointmentType = null;
        java.lang.String appointmentStatus = null;
        java.lang.String appointmentTime = null;
        java.lang.String appointmentLastName = null;
        java.lang.String appointmentFirstName = null;
        Drawable statusIconDrawable = null;
        java.lang.String nameWithType = null;

        // Either bit 0x1 (appointment set or changed) or bit 0x2 (invalidate) starts the pass.
        // With a null appointment every value read below stays null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (Appointment != null) {
                appointmentDate = Appointment.getAppointmentDate();
                appointmentReasonOfVisit = Appointment.getReasonOfVisit();
                appointmentType = Appointment.getAppointmentType();
                appointmentStatus = Appointment.getStatus();
                appointmentTime = Appointment.getAppointmentTime();
                appointmentLastName = Appointment.getLastName();
                appointmentFirstName = Appointment.getFirstName();
            }

            // The date is passed to CommonUtils.reformatDate with yyyy-MM-dd as input pattern and
            // dd/MM/yyyy as output pattern, so a stored year-first date is shown day first with
            // slashes. This call runs even when the appointment is null.
            appointmentDate = CommonUtils.reformatDate("yyyy-MM-dd", "dd/MM/yyyy", appointmentDate);
            boolean statusApproved = false;
            if (appointmentStatus != null) {
                // The status is compared, ignoring case, with the approved string read through
                // tvStatusIcon's resources, so the text used follows the current configuration. A
                // null status counts as not approved.
                statusApproved = appointmentStatus.equalsIgnoreCase(tvStatusIcon.getResources().getString(R.string.approved));
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (statusApproved) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // approved appointments show the active icon
            int statusIconRes;
            if (statusApproved) {
                statusIconRes = R.drawable.approveact;
            }
            else {
                statusIconRes = R.drawable.approve;
            }
            // getDrawableFromResource resolves the chosen drawable id through tvStatusIcon, so it
            // loads with that view's context.
            statusIconDrawable = getDrawableFromResource(tvStatusIcon, statusIconRes);
            // "firstName lastName (type)", leaving out a missing part of the name
            nameWithType = (appointmentFirstName == null ? "" : appointmentFirstName + " ") + (appointmentLastName == null ? "" : appointmentLastName + " ") + "(" + appointmentType + ")";
        }
        // With first name F, no last name and type T, the label built above is "F (T)", and with
        // both names it is "F L (T)". The same mask is tested again, so views are written only in
        // a pass where these values were computed.
        if ((dirtyFlags & 0x3L) != 0) {

            // The shrunk name a(...) does not tell which side's drawable adapter it was; the status
            // icon is set on the left.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvStatusIcon, statusIconDrawable);
            // tvDoctorName shows the reason for the visit, tvDate the reformatted date and
            // tvReason the name-and-type label.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDoctorName, appointmentReasonOfVisit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, appointmentDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvReason, nameWithType);
            // The status string fills both tvStatusText and tvApprovalStatus, and tvSpecialty
            // shows the appointment time.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatusText, appointmentStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpecialty, appointmentTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvApprovalStatus, appointmentStatus);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
