/*
 * Binds a RelativeLayout-rooted appointment list to RecyclerEmptyBaseBinding. mapBindings gathers
 * four slots. The private constructor passes the RecyclerView (slot 1), the KcsImageView (slot 3)
 * and the KcsTextView (slot 2) in the base constructor's order. No variables or observed fields
 * are bound, so the dirty mask only marks a pending rebind.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrinor.KcsImageView;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class DoctorAppointmentBinding extends RecyclerEmptyBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.doctor_appointment_recycler, 1);
        sViewsWithIds.put(R.id.noRecordFound, 2);
        // The view with this id lands in slot 3 and becomes the base class's iconImage field, so
        // it must be a KcsImageView.
        sViewsWithIds.put(R.id.doctor_btn_addappo, 3);
    }

    @NonNull
    private final RelativeLayout mRootView;
    private long mDirtyFlags;

    public DoctorAppointmentBinding(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private DoctorAppointmentBinding(DataBindingComponent bindingComponent,
                                     View view,
                                     Object[] bindings) {
        // Slot 3 is passed before slot 2 because the base constructor takes the image before the
        // text.
        super(bindingComponent, view, 0
                , (RecyclerView) bindings[1]
                , (KcsImageView) bindings[3]
                , (KcsTextView) bindings[2]


        );
        this.mDirtyFlags = -1L;
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag write is locked because invalidation can come from a thread other than the one
        // where executeBindings reads and clears the same field.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
