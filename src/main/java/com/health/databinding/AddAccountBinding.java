/*
 * Binds a LinearLayout-rooted screen that holds a single RecyclerView. The public constructor
 * collects the views with mapBindings into a two-slot array. The private constructor passes slot 1
 * up to RecyclerBaseBinding as listRecyclerView and keeps slot 0 as the root. No variables or
 * observed fields are bound, so mDirtyFlags only records whether a rebind is pending, and
 * executeBindings just resets it.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

public class AddAccountBinding extends RecyclerBaseBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the index the private constructor casts to RecyclerView; slot 0 stays
        // reserved for the root.
        sViewsWithIds.put(R.id.addaccount_recyclerview, 1);
    }

    @NonNull
    private final LinearLayout mRootView;
    private long mDirtyFlags;

    public AddAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the array length: one root slot plus the one mapped id. Adding an id to
        // sViewsWithIds means raising it.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AddAccountBinding(DataBindingComponent bindingComponent,
                              View root,
                              Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]

        );

        mDirtyFlags = -1L;
        mRootView = (LinearLayout) bindings[0];
        mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
            if (mDirtyFlags != 0L) {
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
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

    }
}
