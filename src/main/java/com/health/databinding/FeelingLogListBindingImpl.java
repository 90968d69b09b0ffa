/*
 * Resolves five id-bearing views of a layout through one mapBindings call and passes them, cast by
 * slot, to the base class. mDirtyFlags, read and written under the object's monitor, marks a
 * pending rebind. invalidateAll() sets it to 1 and executeBindings() sets it to 0. With no
 * variables and no observed fields, only invalidateAll() renews pending work.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class FeelingLogListBindingImpl extends FeelingLogListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 5, and slot 0 belongs to the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.feelinglog_recyclerview, 1);
        sViewsWithIds.put(R.id.lnrNorecordfound, 2);
        sViewsWithIds.put(R.id.txtNorecordfound, 3);
        sViewsWithIds.put(R.id.imgNorecordfound, 4);
        sViewsWithIds.put(R.id.txtNorecordfound2, 5);
    }

    /**
     * All bits set, so the binding counts as pending until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public FeelingLogListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 leaves room for the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FeelingLogListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes recyclerView, slot 4 noRecordImage, slot 2 noRecordLayout, and slots 3
        // and 5 the two text views. These numbers must follow sViewsWithIds.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[2]
                , (KcsTextView) bindings[3]
                , (KcsTextView) bindings[5]
        );
        // The root must be a RelativeLayout for this cast to work.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Attaches the binding to the root view after its tag was cleared and before the first
        // rebind request.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any earlier flag with 1 under the lock, then requests a rebind without holding it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending whenever the flag is nonzero: -1L at start, 1 after invalidateAll().
        synchronized (this) {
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
        long dirtyFlags;
        // The read and reset share the lock that hasPendingBindings() takes, so a caller never
        // sees a half-written long. Afterwards the flag is 0.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
