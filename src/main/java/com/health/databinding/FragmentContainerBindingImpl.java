/*
 * Maps one id-bearing view to slot 1 of a two-slot array and passes it to the base class, with the
 * root in slot 0. mDirtyFlags, guarded by the object's monitor, records a pending rebind:
 * invalidateAll() sets it and executeBindings() clears it. There are no variables and no observed
 * fields, so after the first pass the binding stays clean until invalidateAll() is called again.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

public class FragmentContainerBindingImpl extends FragmentContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The single id maps to slot 1, and slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fragment_container, 1);
    }

    /**
     * Starts as -1L, with every bit set, so the binding reads as pending even before the
     * constructor's invalidateAll() replaces it with 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 is the root slot plus the one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must hold a LinearLayout, or the cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
        );
        // The root is also a LinearLayout and is kept separately from the base class's field.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Called after the tags are set, so the first rebind request sees a finished binding.
        invalidateAll();
    }

    public void invalidateAll() {
        // Writing a long is not atomic without a lock. The flag is set under the same monitor that
        // hasPendingBindings() and executeBindings() use.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are accepted, so every id gets false.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind is pending, so -1L and 1 both return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed with a local field count of 0, so the result is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Storing 0 under the lock makes hasPendingBindings() false until the next
            // invalidateAll().
            mDirtyFlags = 0;
        }
    }
}
