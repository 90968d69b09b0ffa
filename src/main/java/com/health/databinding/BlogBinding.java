/*
 * Binds a LinearLayout-rooted page holding an ImageView and a WebView to BlogBaseBinding.
 * mapBindings fills a three-slot array. The private constructor passes the WebView from slot 2
 * before the ImageView from slot 1, because the base constructor takes them in that order. With no
 * variables or observed fields, the dirty flag only marks a pending rebind.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prayojana.R;

public class BlogBinding extends BlogBaseBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indices the private constructor casts, so changing one here
        // means changing its cast too.
        sViewsWithIds.put(R.id.web_progrssbar, 1);
        sViewsWithIds.put(R.id.blog_webview, 2);
    }

    @NonNull
    private final LinearLayout mRootView;
    private long mDirtyFlags;

    public BlogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BlogBinding(DataBindingComponent bindingComponent, View root,
                        Object[] bindings) {
        super(bindingComponent, root, 0
                , (WebView) bindings[2]
                , (ImageView) bindings[1]
        );

        mDirtyFlags = -1L;
        mRootView = (LinearLayout) bindings[0];
        mRootView.setTag(null);
        setRootTag(root);
        // Runs last, after the root tag is set, so the first rebind request is made on a fully
        // built binding.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Resetting to 0 makes hasPendingBindings return false until invalidateAll runs again.
            mDirtyFlags = 0L;
        }

    }
}
