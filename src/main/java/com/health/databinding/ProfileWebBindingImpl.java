/*
 * Binds the three views of a layout rooted in a LinearLayout to ProfileWebBinding's fields.
 * Construction maps four slots and marks the binding dirty. With no variables declared, the
 * binding pass only clears its flag.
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

public class ProfileWebBindingImpl extends ProfileWebBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 3 holds the WebView, which the constructor passes as the parent's first argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.signup_commmonheader, 1);
        sViewsWithIds.put(R.id.web_progrssbar, 2);
        sViewsWithIds.put(R.id.profile_webview, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public ProfileWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3. The count must stay above the highest index in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProfileWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[3]
            , (com.zalrinor.KcsCommonHeader) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Cast to LinearLayout rather than the RelativeLayout roots used elsewhere. The layout's
        // root element must have this type or the cast fails.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so that it can be retrieved later from that view.
        setRootTag(root);
        // Sets bit 0x1 so that one pass is due after construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        long dirtyFlags = 0;
        // Reads and clears the flags under the instance lock. With nothing bound, the pass ends
        // here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
