/*
 * Fills the appointment detail screen from one Appointment model. mapBindings locates 22 views:
 * nine value text views have no id entry, so they are found by the layout's binding tags, which
 * the constructor then clears. setAppointment stores the model, registers it in observer slot 0
 * and sets dirty bit 0x1; a change the model reports with field id 0 sets the same bit, and
 * invalidateAll sets bit 0x2. executeBindings copies and clears the bits under the lock, reads
 * each model field once and writes nine strings to their views whenever either bit was set.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.health.model.Appointment;
import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class AppointmentDetailBindingImpl extends AppointmentDetailBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 10 to 21 come from ids; slots 1 to 9 are the value views this class writes to
        // and slot 0 is the outer view, all found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.docter_appointmentsdetail_header, 10);
        sViewsWithIds.put(R.id.doc_appodetailnametitle, 11);
        sViewsWithIds.put(R.id.doc_appodetailresontitle, 12);
        sViewsWithIds.put(R.id.doc_appodetailgendertitle, 13);
        sViewsWithIds.put(R.id.doc_appodetailcontactnumtitle, 14);
        sViewsWithIds.put(R.id.doc_appodetailcontactorgtitle, 15);
        sViewsWithIds.put(R.id.doc_appodetailstatustitle, 16);
        sViewsWithIds.put(R.id.doc_appodetailtypetitle, 17);
        sViewsWithIds.put(R.id.view1, 18);
        sViewsWithIds.put(R.id.doc_appodetail_Btns, 19);
        sViewsWithIds.put(R.id.docappo_complete_btn, 20);
        sViewsWithIds.put(R.id.docappo_Noshow_btn, 21);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public AppointmentDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: 0 for the outer view, 1 to 9 for the written value views and 10 to 21 from the
        // id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AppointmentDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 gives the single observer slot that setAppointment fills through
        // updateRegistration(0, ...). Argument position and slot number must agree; for example,
        // the date view is slot 8 and the header slot 10.
        super(bindingComponent, root, 1,
                (LinearLayout) bindings[19],
                   (KcsTextView) bindings[8],
                (KcsTextView) bindings[6],
                (KcsTextView) bindings[9],
                   (KcsTextView) bindings[7],
                (KcsTextView) bindings[4],
                   (KcsTextView) bindings[14],
                (KcsTextView) bindings[15],
                (KcsTextView) bindings[3],
                (KcsTextView) bindings[13],
                (KcsTextView) bindings[1],
                (KcsTextView) bindings[11],
                (KcsTextView) bindings[5],
                (KcsTextView) bindings[2],
                (KcsTextView) bindings[12],
                   (KcsTextView) bindings[16],
                (KcsTextView) bindings[17],
                (AppCompatTextView) bindings[20],
                (AppCompatTextView) bindings[21],
            (KcsCommonHeader) bindings[10],
                (View)bindings[18]
            );
        // Each of these nine views was found by its tag rather than an id, so the tag is cleared
        // once the view is held in a field.
        this.date.setTag(null);
        this.status.setTag(null);
        this.time.setTag(null);
        this.type.setTag(null);
        this.mobile.setTag(null);
        this.gender.setTag(null);
        this.name.setTag(null);
        this.hospital.setTag(null);
        this.reason.setTag(null);
        // The outer view is kept privately here rather than through a public field.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    /**
     * Bit 0x2 forces a full pass even with no model; because executeBindings tests 0x3, the value
     * views are rewritten, with null strings if no appointment is set.
     */
    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * Only variable id 15 is handled; a value that is not an Appointment makes the cast throw
     * ClassCastException, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 15) {
            setAppointment((Appointment) variable);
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
    public void setAppointment(@Nullable Appointment Appointment) {
        // Moves observer slot 0 to the new model, so only its change notifications reach
        // onFieldChange.
        updateRegistration(0, Appointment);
        this.appointment = Appointment;
        synchronized(this) {
            // Bit 0x1 means the model changed; it is set under the lock because executeBindings
            // reads and clears the same flags.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear that variable 15 changed before the rebind is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other id is ignored with false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppointment((Appointment) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppointment(Appointment Appointment, int fieldId) {
        // Only field id 0 dirties the binding; notifications for any other field id return false
        // and leave the views unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: after construction the flags are 0x2, and a setAppointment before the first frame
     * makes them 0x3; one pass handles both and leaves 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once keeps the whole pass on one model, even if setAppointment
        // replaces it meanwhile.
        Appointment appointment = this.appointment;
        String date = null;
        String status = null;
        String time = null;
        String type = null;
        String mobile = null;
        String gender = null;
        String fullName = null;
        String hospital = null;
        String reason = null;
        // 0x3 covers both the model bit and the invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {
            String firstName = null;
            String lastName = null;
            // With a null appointment every string stays null, the name included. A missing part
            // of the name is left out; "A" and "B" give "A B".
            if (appointment != null) {
                status = appointment.getStatus();
                mobile = appointment.getMobile();
                time = appointment.getAppointmentTime();
                date = appointment.getAppointmentDate();
                firstName = appointment.getFirstName();
                reason = appointment.getReasonOfVisit();
                type = appointment.getAppointmentType();
                gender = appointment.getGender();
                lastName = appointment.getLastName();
                hospital = appointment.getHospitalName();
            }
            // the name view shows first and last name separated by a space
            fullName = firstName == null ? lastName
                    : lastName == null ? firstName : firstName + " " + lastName;
        }
        // The same mask guards the writes, so views are touched only when the strings above were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, date);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.status, status);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, time);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.type, type);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobile, mobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gender, gender);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, fullName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hospital, hospital);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.reason, reason);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;




}
