/*
 * Creates the notifications binding from an inflated tree and keeps one pending-rebind flag.
 * mapBindings fills a four-slot array, with slot 0 holding the root LinearLayout and slots 1 to 3
 * holding the ids listed in viewIdMap. The private constructor casts those slots into the base
 * fields. invalidateAll sets the flag and schedules a rebind, hasPendingBindings reports it, and
 * executeBindings clears it, each under the object's lock. No data is bound.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsCommonHeader;
import com.prayojana.R;

/**
 * Inflater Layout Binding class
 */

public class NotificationsBindingImpl extends NotificationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.notificationsHeader, 1);
        viewIdMap.put(R.id.notificationsTabLayout, 2);
        viewIdMap.put(R.id.notificationsViewPager, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;
    public NotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the three mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    private NotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (KcsCommonHeader) bindings[1]
                , (TabLayout) bindings[2]
                , (ViewPager) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag() attaches this binding to the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is set under the lock before requestRebind() is called, and that order is kept in
     * every binding
     * here.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id; false means the value was not stored.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag to 0, so the next hasPendingBindings() returns false until
        // invalidateAll() runs again.
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
