/*
 * Maps the three views of a RelativeLayout-rooted layout into ScrollViewBinding's fields and binds
 * no data. Construction fills four slots and marks the binding dirty. executeBindings only
 * consumes that mark.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.prayojana.R;

public class ScrollViewBindingImpl extends ScrollViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 2 holds the ScrollView and slot 3 the LinearLayout. The constructor passes them in
        // the reverse order, to match the parent's parameters.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.document_commmonheader, 1);
        sViewsWithIds.put(R.id.scrollview_main, 2);
        sViewsWithIds.put(R.id.lnr_main_emergencycall, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public ScrollViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3. Slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ScrollViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A cast fails at run time if the layout gives either id a view of another type.
        super(bindingComponent, root, 0
            , (com.zalrinor.KcsCommonHeader) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so that it can be retrieved later from that view.
        setRootTag(root);
        // Sets bit 0x1 so that hasPendingBindings reports a due pass.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the instance lock. No view is updated, because nothing is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
