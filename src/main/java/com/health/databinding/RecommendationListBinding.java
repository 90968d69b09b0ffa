/*
 * Binds a recommendation layout: a RecyclerView and a KcsTextView found by id under a root
 * RelativeLayout, passed to RecyclerTextBaseBinding with the list first. The layout has no
 * variables, so the only state is a dirty flag: the constructor and invalidateAll set it and
 * request a rebind, hasPendingBindings reports it, and executeBindings resets it.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class RecommendationListBinding extends RecyclerTextBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The list is slot 1 and the no-record text is slot 2; the constructor reads these same
        // slots.
        sViewsWithIds.put(R.id.recommendition_recyclerview, 1);
        sViewsWithIds.put(R.id.txtNorecordfound, 2);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public RecommendationListBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 covers the root in slot 0 and the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RecommendationListBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects the list first, so slot 1 precedes slot 2 here, the reverse of the
        // text-first notification bindings.
        super(bindingComponent, root, 0
                ,(RecyclerView) bindings[1]
                ,(KcsTextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag, and then setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and reset inside the same lock that invalidateAll uses, so the two cannot
            // interleave halfway.
            mDirtyFlags = 0;
        }
        // no bound variables; only the dirty flags are reset
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

}
