/*
 * Binds a LinearLayout-rooted search screen to ArticleSearchBaseBinding. It maps four slots (root,
 * search field, list, no-record text) and passes slots 1 to 3 in the order the base constructor
 * takes them. No variables or observed fields exist, so the dirty flag only tracks a pending
 * rebind, and executeBindings resets it.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsEditText;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class ArticleBinding extends ArticleSearchBaseBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.article_edtSearch, 1);
        sViewsWithIds.put(R.id.article_recyclerview, 2);
        sViewsWithIds.put(R.id.txtNorecordfound, 3);
    }

    @NonNull
    private final LinearLayout mRootView;
    private long mDirtyFlags;

    public ArticleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ArticleBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (KcsEditText) bindings[1]
                , (RecyclerView) bindings[2]
                , (KcsTextView) bindings[3]
        );
        // The mask is non-zero from construction on; invalidateAll just below narrows it to 1 and
        // requests the first rebind.
        mDirtyFlags = -1L;
        mRootView = (LinearLayout) bindings[0];
        mRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, and returning false tells the caller the value was not
        // stored.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

    }
}
