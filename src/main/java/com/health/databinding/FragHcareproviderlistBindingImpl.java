/*
 * Binds a provider list layout to HCareProviderListBinding, handing the list view and the
 * empty-list block to the parent and keeping only the RelativeLayout root itself. mapBindings
 * fills a three-slot array, as sViewsWithIds sets: slot 0 is the root, slot 1 the RecyclerView and
 * slot 2 the LinearLayout. No variables or observable fields are bound, so a rebind just clears
 * mDirtyFlags.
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
import android.widget.RelativeLayout;

import com.prayojana.R;

/**
 * Binds frag_hcareproviderlist: the RelativeLayout root at slot 0 and two views by id.
 */
public class FragHcareproviderlistBindingImpl extends HCareProviderListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.hcareprovider_recyclerview, 1);
        sViewsWithIds.put(R.id.lnrNorecordfound, 2);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragHcareproviderlistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragHcareproviderlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields. With none registered, onFieldChange has nothing
        // to handle and returns false. The slots go to the parent in its parameter order, list
        // first.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (LinearLayout) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The lock covers only the flag write. requestRebind runs after it and has the base class
        // schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No variables are bound: a rebind only clears the dirty flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
