/*
 * Creates the question pager binding from an inflated tree and tracks whether a rebind is pending.
 * mapBindings places the root LinearLayout in slot 0 and the question_viewpager view in slot 1 of
 * a two-slot array, and the private constructor casts them. dirtyFlags is then set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings, each under the
 * object's lock. Nothing is bound to data.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

/**
 * Inflater Layout Binding class
 */

public class QuestionPagerBindingImpl extends QuestionPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.question_viewpager, 1);
    }
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Initialized to -1 with every bit set, so the binding is already pending before the
     * constructor runs invalidateAll().
     */
    private long dirtyFlags = -1;
    public QuestionPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is one mapped id plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }
    private QuestionPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ViewPager) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and then calls requestRebind(). The constructor relies on this to
     * leave the
     * binding pending.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused with false.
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
        // With 0 local fields passed to the base class, no field change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
