/*
 * Binds a layout of appointment detail views to typed view fields, with no data variables. The
 * public constructor builds an 18-slot array by looking up each id in sViewsWithIds. The private
 * constructor hands slots 1 to 17 to ProfileDetailBinding and keeps slot 0 as the root.
 * setVariable and onFieldChange return false, and executeBindings only clears the dirty flag, so
 * the class gives callers ready view references.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

public class AppointmentDetailBinding extends ProfileDetailBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * ids fill 1 to 17, and the size passed to mapBindings is the highest slot plus one, here 18.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appTvPatientName, 1);
        sViewsWithIds.put(R.id.appTvDoctorName, 2);
        sViewsWithIds.put(R.id.appTvReasonVisit, 3);
        sViewsWithIds.put(R.id.appTvAddress, 4);
        sViewsWithIds.put(R.id.appLayoutContactNo, 5);
        sViewsWithIds.put(R.id.appTvContactNo, 6);
        sViewsWithIds.put(R.id.appLayoutDateTime, 7);
        sViewsWithIds.put(R.id.appTvDate, 8);
        sViewsWithIds.put(R.id.appTvTime, 9);
        sViewsWithIds.put(R.id.view1, 10);
        sViewsWithIds.put(R.id.appLayoutReminders, 11);
        sViewsWithIds.put(R.id.appTvAlarm, 12);
        sViewsWithIds.put(R.id.appTvEdit, 13);
        sViewsWithIds.put(R.id.appTvDelete, 14);
        sViewsWithIds.put(R.id.appTvDateReminder, 15);
        sViewsWithIds.put(R.id.appTvTimeReminder, 16);
        sViewsWithIds.put(R.id.appFromBookAppointmentText, 17);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;

    public AppointmentDetailBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and stores each view whose id appears in
        // sViewsWithIds at its mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AppointmentDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalrinor.KcsTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.zalrinor.KcsTextView) bindings[4]
            , (com.zalrinor.KcsTextView) bindings[12]
            , (com.zalrinor.KcsTextView) bindings[6]
            , (com.zalrinor.KcsTextView) bindings[8]
            , (com.zalrinor.KcsTextView) bindings[15]
            , (com.zalrinor.KcsTextView) bindings[14]
            , (com.zalrinor.KcsTextView) bindings[2]
            , (com.zalrinor.KcsTextView) bindings[13]
            , (com.zalrinor.KcsTextView) bindings[1]
            , (com.zalrinor.KcsTextView) bindings[3]
            , (com.zalrinor.KcsTextView) bindings[9]
            , (com.zalrinor.KcsTextView) bindings[16]
            , (android.view.View) bindings[10]
        );
        // Slot 0 is the root LinearLayout, and its tag is cleared once mapping has read it.
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup of the binding from
        // that view returns this object.
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because no variable can set another. It keeps
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused with false, since the class declares none.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so hasPendingBindings turns false. No
        // view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
