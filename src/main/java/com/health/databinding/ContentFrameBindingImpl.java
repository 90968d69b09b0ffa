/*
 * Maps the header-and-frame layout onto ContentFrameBinding. The id table puts the header in slot
 * 1 and the frame in slot 2, mapBindings fills a three-slot array with the outer LinearLayout in
 * slot 0, and the private constructor casts and stores each one. With no variables or observed
 * fields, its rebind cycle only sets and clears a dirty bit.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalrinor.KcsCommonHeader;
import com.prayojana.R;

public class ContentFrameBindingImpl extends ContentFrameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the cast indices in the private constructor, and the highest
        // plus one, 3, is the size passed to mapBindings.
        sViewsWithIds.put(R.id.docter_appointments_header, 1);
        sViewsWithIds.put(R.id.content_frame, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    public ContentFrameBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContentFrameBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: nothing is observed.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[2],
                   (KcsCommonHeader) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that marked the outer view for mapping, now that it is held in
        // rootLayout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules one pass that changes no
        // view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * No variable id is known, so every call returns false.
     */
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
