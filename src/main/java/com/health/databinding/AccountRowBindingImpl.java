/*
 * Builds the account row binding from an inflated root. mapBindings fills a two-slot array: slot 0
 * is the root LinearLayout and slot 1 is the view with id row_account_name. The private
 * constructor hands slot 1 to the parent's accountName field, and invalidateAll schedules a
 * rebind. No variables or observable fields are bound, so setVariable and onFieldChange always
 * return false, and executeBindings only clears the dirty flags.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

public class AccountRowBindingImpl extends AccountRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        // Index 1 must stay below the count of 2 passed to mapBindings, because slot 0 is reserved
        // for the root.
        sViewsWithIds.put(R.id.row_account_name, 1);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public AccountRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AccountRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is bound to this row.
        super(bindingComponent, root, 0
            , (com.zalrinor.KcsTextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once the views are mapped; setRootTag then ties this binding to
        // root so it can be found again from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned. It replaces the all-bits-set initial flags with 0x2
        // and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This single bit keeps hasPendingBindings true until the next executeBindings
                // clears it.
                mDirtyFlags = 0x2L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole rebind here, since no expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
