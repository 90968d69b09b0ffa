/*
 * Maps the inflated vital list root into six slots: slot 0 is the root RelativeLayout and slots 1
 * to 5 are the recycler view with id vital_recyclerview plus four empty-state views. These are
 * passed to VitalListBinding in its parameter order. Nothing is data-bound, so a rebind only
 * clears the single dirty bit that invalidateAll sets.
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

public class VitalListBindingImpl extends VitalListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        sViewsWithIds.put(R.id.vital_recyclerview, 1);
        // Slots 2 to 5 use the same ids and indexes as the vaccination list's map; only slot 1's
        // id differs.
        sViewsWithIds.put(R.id.lnrNorecordfound, 2);
        sViewsWithIds.put(R.id.txtNorecordfound, 3);
        sViewsWithIds.put(R.id.imgNorecordfound, 4);
        sViewsWithIds.put(R.id.txtNorecordfound2, 5);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public VitalListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six counts the root slot and the five mapped ids; every index above must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VitalListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image comes from slot 4, the empty layout from slot 2, the two texts from slots 3
        // and 5, and the RecyclerView from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zalrinor.KcsTextView) bindings[3]
            , (com.zalrinor.KcsTextView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first pending rebind sees a fully built object
        // with bit 0x1 set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so every id returns false.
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
        // No observable fields are registered, so nothing can request a rebind through this path.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flag, which makes hasPendingBindings false; the list views are otherwise
            // left untouched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
