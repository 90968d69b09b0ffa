/*
 * Binds a two-slot layout. The root LinearLayout is kept privately as container2, and the
 * LinearLayout with id fragment_container goes to the parent's container field. The layout has no
 * variables, so its only state is a dirty flag: construction and invalidateAll set it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

public class FragmentContainerBinding2 extends ContainerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // This is slot 1 of the mapped array; slot 0 is kept for the root, which is why the array
        // size below is 2.
        sViewsWithIds.put(R.id.fragment_container, 1);
    }

    @NonNull
    private final LinearLayout container2;
    private long mDirtyFlags = -1L;

    public FragmentContainerBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentContainerBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                ,(LinearLayout) bindings[1]
        );
        // Slot 0 is the root view itself, a different view from the container passed to the
        // parent.
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
        setRootTag(root);
        // Called last, after the root tag is set, so the first rebind request comes only once the
        // binding is fully built.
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
