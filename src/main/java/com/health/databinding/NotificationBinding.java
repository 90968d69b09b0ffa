/*
 * Binds a RelativeLayout-rooted notification list to NotificationBaseBinding. mapBindings gathers
 * three slots. The private constructor passes the text view from slot 2 ahead of the RecyclerView
 * from slot 1, matching the base parameter order. No variables or observed fields are bound, so
 * the dirty flag only marks that a rebind was requested.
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

import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class NotificationBinding extends NotificationBaseBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notificationRecyclerView, 1);
        // Slot 2 is cast to KcsTextView, so the view carrying this id must be of that type.
        sViewsWithIds.put(R.id.noRecordFound, 2);
    }

    @NonNull
    private final RelativeLayout mRootView;
    private long mDirtyFlags;

    public NotificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NotificationBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root, 0
                , (KcsTextView) bindings[2]
                , (RecyclerView) bindings[1]

        );
        mDirtyFlags = -1L;
        mRootView = (RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it, and only then
        // does invalidateAll request the first rebind.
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
        // Returns false for every id, since nothing here can hold a variable.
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
