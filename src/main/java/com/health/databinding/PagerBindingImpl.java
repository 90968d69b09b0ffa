/*
 * Connects the paging layout's views to PagerBinding's fields and binds no data. Construction maps
 * the tree into five slots, passes slots 1 to 4 to the parent and marks the binding dirty.
 * executeBindings only clears that mark.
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

public class PagerBindingImpl extends PagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The header, next and previous ids are the same ones the document layout registers. Slot
        // 2, the pager, uses R.id.pagerDownloadImage.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.document_commmonheader, 1);
        sViewsWithIds.put(R.id.pagerDownloadImage, 2);
        sViewsWithIds.put(R.id.row_imageView_next, 3);
        sViewsWithIds.put(R.id.row_imageView_pre, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public PagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four views with ids at 1 to 4. The count must exceed
        // the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fails at run time with ClassCastException if the view under that id has
        // another type, for example if slot 2 is not a ViewPager.
        super(bindingComponent, root, 0
            , (com.zalrinor.KcsCommonHeader) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so that it can be retrieved later from that view.
        setRootTag(root);
        // Leaves bit 0x1 set, so hasPendingBindings is true until the first pass.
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
        // No variables exist, so every id returns false.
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
        // Always false, since a local field count of 0 means no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the same lock that invalidateAll uses. Nothing else runs, because
        // no view is bound to data.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
