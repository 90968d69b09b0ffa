/*
 * Binds a LinearLayout-rooted web page screen to WebPageBaseBinding. mapBindings fills four slots.
 * The header, ProgressBar and WebView sit in slots 1, 2 and 3 in the same order the base
 * constructor takes them, so they pass straight through. With no variables or observed fields,
 * mDirtyFlags only records a pending rebind.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalrinor.KcsCommonHeader;
import com.prayojana.R;

public class WebPageBinding extends WebPageBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.health_package_commonheader, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.wv_pages, 3);
    }

    @NonNull
    private final LinearLayout mRootView;
    private long mDirtyFlags;

    public WebPageBinding(@Nullable DataBindingComponent bindingComponent,
                          @NonNull View view) {
        // Four slots: the root at 0 and the three ids mapped above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private WebPageBinding(DataBindingComponent bindingComponent,
                           View view,
                           Object[] bindings) {
        super(bindingComponent, view, 0
                , (KcsCommonHeader) bindings[1]
                , (ProgressBar) bindings[2]
                , (WebView) bindings[3]


        );
        this.mDirtyFlags = -1L;
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock shared with hasPendingBindings and executeBindings.
            // requestRebind follows outside it, so the lock is held only for the write.
            this.mDirtyFlags = 1L;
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
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view values are set during a rebind; clearing the mask is what lets
            // hasPendingBindings report false afterwards.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
