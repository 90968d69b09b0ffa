/*
 * Binds a nine-slot record-row layout with no data variables. Slots 1–8 are all found through the
 * id table, and slot 0 is the root LinearLayout kept privately. The private constructor hands the
 * eight views to the base in the order it expects. mDirtyFlags, guarded by the instance lock, is
 * set by invalidateAll and cleared by executeBindings, which writes nothing to the views.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class RecordRowBinding extends RecordRowBaseBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Every non-root view in this layout is found by id, which is why the constructor clears
        // no tags other than the root's.
        sViewsWithIds.put(R.id.row_relativeLayout, 1);
        sViewsWithIds.put(R.id.row_name, 2);
        sViewsWithIds.put(R.id.row_age, 3);
        sViewsWithIds.put(R.id.row_number, 4);
        sViewsWithIds.put(R.id.row_visitdate, 5);
        sViewsWithIds.put(R.id.dashboard_myHeath, 6);
        sViewsWithIds.put(R.id.dashboard_imgNext, 7);
        sViewsWithIds.put(R.id.view2, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public RecordRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RecordRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Ids reach fields through slots: rowImageView gets dashboard_imgNext, nextImageView gets
    // dashboard_myHeath, nameTextView gets row_age, ageTextView gets row_name, and the others
    // match their row_ ids, with view2 becoming dividerView.
    super(bindingComponent, root, 0
        , (ImageView) bindings[7]
        , (ImageView) bindings[6]
        , (KcsTextView) bindings[3]
        , (KcsTextView) bindings[2]
        , (KcsTextView) bindings[4]
        , (RelativeLayout) bindings[1]
        , (KcsTextView) bindings[5]
        , (View) bindings[8]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // No variable id is recognised, so every call reports false.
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
        // Clearing the flags is all this pass does; afterwards hasPendingBindings returns false
        // until the next invalidateAll.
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
