/*
 * Finds the five id-bearing views of a layout in one mapBindings pass, with the root in slot 0,
 * and passes them to the base class. A single long, mDirtyFlags, guarded by the object's monitor,
 * records a pending rebind: invalidateAll() sets it and executeBindings() clears it. There are no
 * variables and no observed fields, so only invalidateAll() marks this binding dirty.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class FamilyHistoryBindingImpl extends FamilyHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 5. Slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.familyhistory_recyclerview, 1);
        sViewsWithIds.put(R.id.lnrNorecordfound, 2);
        sViewsWithIds.put(R.id.txtNorecordfound, 3);
        sViewsWithIds.put(R.id.imgNorecordfound, 4);
        sViewsWithIds.put(R.id.txtNorecordfound2, 5);
    }

    /**
     * -1L sets every bit, so hasPendingBindings() returns true until executeBindings() resets it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Array size 6 is the root slot plus five ids.
     */
    public FamilyHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order differs from argument order: slot 1 becomes recyclerView but slot 4 becomes
     * noRecordImage. Each slot number here must match its id in sViewsWithIds.
     */
    private FamilyHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[2]
                , (KcsTextView) bindings[3]
                , (KcsTextView) bindings[5]
        );
        // The root must be a RelativeLayout, or this cast fails.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Links this binding to the root view before the first invalidateAll().
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 even if it was -1L, then requests a rebind outside the lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
            // Nonzero means pending. It is true after construction and after invalidateAll(), and
            // false only once executeBindings() has stored 0.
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
        // Snapshot and clear under one lock, matching hasPendingBindings() and invalidateAll().
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Storing 0 makes later hasPendingBindings() calls return false.
            mDirtyFlags = 0;
        }
    }
}
