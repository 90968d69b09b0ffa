/*
 * Binds a three-slot layout: the root LinearLayout, plus a TabLayout and a ViewPager found by id
 * and handed to the parent class. The layout declares no variables, so its only state is one dirty
 * flag. Construction and invalidateAll set that flag and request a rebind, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

public class ExpensesTabsBinding extends ExpensesTabsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The value is the view's slot in the array that mapBindings returns; slot 0 belongs to
        // the root, so mapped ids start at 1.
        sViewsWithIds.put(R.id.expenses_tabs, 1);
        sViewsWithIds.put(R.id.expenses_viewpager, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ExpensesTabsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are needed: the root plus the two ids above, because the count must exceed
        // the highest mapped slot, which is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ExpensesTabsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                ,(TabLayout) bindings[1]
                ,(ViewPager) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root view's tag, and setRootTag then records this binding on that root.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // This layout has no variables, so every id is rejected with false and nothing is stored.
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
