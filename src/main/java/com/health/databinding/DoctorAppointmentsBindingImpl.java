/*
 * Maps the header, tab and pager layout onto DoctorAppointmentsBinding. The id table assigns slots
 * 1 to 3, mapBindings fills a four-slot array with the outer LinearLayout in slot 0, and the
 * private constructor casts each slot to its type. The layout binds no data, so invalidateAll and
 * executeBindings only set and clear a dirty bit.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsCommonHeader;
import com.prayojana.R;

public class DoctorAppointmentsBindingImpl extends DoctorAppointmentsBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number is an array index cast in the private constructor; adding a view means
        // adding a slot here and raising the size of 4 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.docter_appointments_header, 1);
        sViewsWithIds.put(R.id.docter_appointments_tabs, 2);
        sViewsWithIds.put(R.id.docter_appointments_viewpager, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    public DoctorAppointmentsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DoctorAppointmentsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 because nothing is observed; the casts follow the parameter order
        // header, tabs, pager.
        super(bindingComponent, root, 0,
                (KcsCommonHeader) bindings[1],
                   (TabLayout) bindings[2],
                (ViewPager) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value of mDirtyFlags with 0x1 so hasPendingBindings is
        // true until the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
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

    /**
     * Nothing is registered for observation, so no change can dirty this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock makes hasPendingBindings return false once a
        // pass has run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
