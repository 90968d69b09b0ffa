/*
 * Builds the slot grid binding from an inflated tree and tracks whether a rebind is pending.
 * mapBindings places the root LinearLayout in slot 0 and the five ids of viewIdMap in slots 1 to 5
 * of a six-slot array. The private constructor casts those slots into the base fields.
 * invalidateAll sets dirtyFlags and schedules a rebind, hasPendingBindings reports it, and
 * executeBindings resets it, each under the object's lock. No data is bound.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;
import com.prayojana.R;

/**
 * Inflater Layout Binding class
 */

public class SlotGridBindingImpl extends SlotGridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.lnr_slot, 1);
        viewIdMap.put(R.id.icon_back, 2);
        viewIdMap.put(R.id.textview_child_slot, 3);
        viewIdMap.put(R.id.slotGridView, 4);
        viewIdMap.put(R.id.txtNoslotfound, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1 with every bit set, so the binding is pending from creation.
     */
    private long dirtyFlags = -1;
    public SlotGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the five mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private SlotGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[1]
                , (GridView) bindings[4]
                , (KcsTextView) bindings[3]
                , (KcsTextView) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag() attaches this binding to it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id with false.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, since the constructor passes 0, so nothing is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared under the same lock that hasPendingBindings() reads under, so
        // hasPendingBindings() never sees a partly written
        // value.
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
