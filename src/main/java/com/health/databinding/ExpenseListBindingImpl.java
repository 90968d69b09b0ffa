/*
 * Finds the expense list screen's five views and passes them to ExpenseListBinding. mapBindings
 * places the views by id into a six-slot array, with the root at slot 0. Dirty-flag state is
 * shared under this object's lock by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.prayojana.R;

public class ExpenseListBindingImpl extends ExpenseListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.expenses_recyclerview, 1);
        sViewsWithIds.put(R.id.lnrNorecordfound, 2);
        sViewsWithIds.put(R.id.txtNorecordfound, 3);
        sViewsWithIds.put(R.id.imgNorecordfound, 4);
        sViewsWithIds.put(R.id.txtNorecordfound2, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;

    public ExpenseListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 6 is the root plus the highest slot, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ExpenseListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zalrinor.KcsTextView) bindings[3]
            , (com.zalrinor.KcsTextView) bindings[5]
            );
        // Unlike the other screens, this root is cast to RelativeLayout. A root of any other type
        // throws ClassCastException here.
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 1 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Marks the binding dirty under the lock, then requests the rebind after releasing it.
     */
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

    /**
     * True until executeBindings runs, and again after each invalidateAll.
     */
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
        // Reads and clears the flags together under the lock, so a concurrent invalidateAll is
        // never lost. No expression uses the value that was read.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
