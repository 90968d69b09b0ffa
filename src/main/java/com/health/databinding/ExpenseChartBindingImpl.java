/*
 * Binds one layout that has no variables. The public constructor scans the root view once, puts
 * each id in sViewsWithIds into a slot of an array, and hands the typed views to the base class. A
 * single long, mDirtyFlags, guarded by the object's monitor, records whether a rebind is pending:
 * invalidateAll() sets it and requests a rebind, and executeBindings() clears it. setVariable()
 * and onFieldChange() always return false, so in this class only invalidateAll() marks the binding
 * dirty again after the first pass.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class ExpenseChartBindingImpl extends ExpenseChartBinding {

    /**
     * Passed to mapBindings as null, so no included-layout bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a layout view id to its index in the bindings array. Index 0 is kept for the root, so
     * the values run from 1 to 9 and the array needs 10 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lnr, 1);
        sViewsWithIds.put(R.id.spinner_chart, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.fargexpens_lnrtrend, 4);
        sViewsWithIds.put(R.id.chart_container, 5);
        sViewsWithIds.put(R.id.lnrNorecordfound, 6);
        sViewsWithIds.put(R.id.txtNorecordfound, 7);
        sViewsWithIds.put(R.id.imgNorecordfound, 8);
        sViewsWithIds.put(R.id.txtNorecordfound2, 9);
    }

    /**
     * -1L has every bit set, so hasPendingBindings() reports pending work from the start. The
     * constructor's
     * invalidateAll() then narrows it to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * The 10 given to mapBindings is the array size: one root slot plus the nine ids above. If an
     * id is added to sViewsWithIds without raising this count, the array has no slot for it.
     */
    public ExpenseChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast reads a fixed slot, for example slot 5 becomes chartContainer and slot 1 becomes
     * contentLayout, so these numbers must stay in step with sViewsWithIds. A view of another type
     * makes its cast throw ClassCastException. A null slot passes the cast unchanged. The 0 local
     * field count means no observable field is tracked.
     */
    private ExpenseChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[6]
                , (AppCompatSpinner) bindings[2]
                , (KcsTextView) bindings[7]
                , (KcsTextView) bindings[9]
                , (View) bindings[3]
        );
        // Slot 0 holds the root itself, which must be a RelativeLayout or this cast throws.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's view tag once mapping is done, before setRootTag() attaches this
        // binding to the root.
        this.rootLayout.setTag(null);

        // Attaches this binding to the root view, so code that holds only the view can get the
        // binding back.
        setRootTag(root);
        // Called last, so the pending flag and the rebind request come only after every field has
        // been assigned.
        invalidateAll();
    }

    /**
     * Sets the flag to 1 and asks the base class for a rebind. Two calls before the rebind still
     * leave the flag at 1, so they merge into one pending pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called outside the synchronized block, so the monitor is released before the base class
        // schedules work.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is handled, so every variableId gets false and the object passed in is
        // ignored.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, so both the starting -1L and the 1 set by
            // invalidateAll() return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so nothing is observed and a field change never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The read and the reset share one lock. A concurrent hasPendingBindings() then sees either
        // the old value
        // or zero, never a partly written long.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Storing zero is what makes hasPendingBindings() return false afterwards, until
            // invalidateAll() sets 1 again.
            mDirtyFlags = 0;
        }
    }
}
