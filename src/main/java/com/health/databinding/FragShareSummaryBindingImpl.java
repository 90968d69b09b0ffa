/*
 * Binds a share-summary layout to LoginFormBaseBinding, which receives every mapped view, the root
 * included, and stores them as fields. mapBindings fills a six-slot array with the root at slot 0
 * and the five ids from sViewsWithIds. The private constructor hands the slots over in the
 * parent's parameter order: the root first, then slots 5 down to 1. No variable is accepted and
 * nothing observable is tracked, so a rebind only resets mDirtyFlags.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.prayojana.R;
import com.zalrinor.KcsButton;

/**
 * Binds frag_share_summary: the LinearLayout root at slot 0, which the parent keeps as
 * rootLayout, and five views by id.
 */
public class FragShareSummaryBindingImpl extends LoginFormBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ssummary_recyclerview, 1);
        sViewsWithIds.put(R.id.ssummary_inputlayemail, 2);
        sViewsWithIds.put(R.id.ssummary_edtemail, 3);
        sViewsWithIds.put(R.id.ssummary_chkremember, 4);
        sViewsWithIds.put(R.id.ssummary_btnsubmit, 5);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragShareSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragShareSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (KcsButton) bindings[5]
            , (CheckBox) bindings[4]
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[2]
            , (RecyclerView) bindings[1]
            );
        // rootLayout here is the parent's field, set from slot 0 during the super call, so it is
        // non-null by this line. Clearing its plain tag therefore has to stay after super.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1 and requests a rebind, so hasPendingBindings stays true until the
        // first executeBindings.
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
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No variables are bound: a rebind only clears the dirty flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
