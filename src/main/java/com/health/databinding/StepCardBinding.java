/*
 * Binds a four-slot step-card layout with no data variables; slots 1–3 are found by id and slot 0
 * is the root LinearLayout. The private constructor passes the card and two text views to the
 * base. As in the other variable-free bindings here, mDirtyFlags under the instance lock is the
 * only state: invalidateAll sets it and requests a rebind, and executeBindings resets it.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class StepCardBinding extends StepCardBaseBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.row_tv_stepdate, 2);
        sViewsWithIds.put(R.id.row_tv_stepcount, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public StepCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StepCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots cross over: stepDateTextView receives slot 3, the view with id row_tv_stepcount, and
    // stepCountTextView receives slot 2, row_tv_stepdate.
    super(bindingComponent, root, 0
        , (CardView) bindings[1]
        , (KcsTextView) bindings[3]
        , (KcsTextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Sets the flags to 0x1, replacing the initial all-ones value, and requests a rebind so the
     * pending state clears on the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id; this layout declares nothing to set.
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
    protected void executeBindings() {
        // The snapshot is taken and the flags cleared under the lock; no view is updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
