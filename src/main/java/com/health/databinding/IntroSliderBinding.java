/*
 * Binds a FrameLayout-rooted screen to PagerActionBinding. mapBindings fills five slots: the root
 * plus the four ids mapped below. The private constructor passes them as LinearLayout (2),
 * KcsButton (4), KcsTextView (3), ViewPager (1) to match that base constructor. No variables or
 * observed fields are bound, so mDirtyFlags only records a pending rebind that executeBindings
 * clears.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class IntroSliderBinding extends PagerActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.SliderDots, 2);
        sViewsWithIds.put(R.id.tv_skip, 3);
        sViewsWithIds.put(R.id.btn_gotit, 4);
    }

    @NonNull
    private final FrameLayout mRootView;
    private long mDirtyFlags;

    public IntroSliderBinding(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View view) {
        // 5 is the slot count: the root plus the four ids mapped above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private IntroSliderBinding(DataBindingComponent bindingComponent,
                               View view,
                               Object[] bindings) {
        super(bindingComponent, view, 0
                , (LinearLayout) bindings[2]
                , (KcsButton) bindings[4]
                , (KcsTextView) bindings[3]
                , (ViewPager) bindings[1]



        );
        this.mDirtyFlags = -1L;
        // Slot 0 holds the root, here a FrameLayout; a root of any other type would make this cast
        // throw.
        this.mRootView = (FrameLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Any nonzero mask, including the 1 set by invalidateAll, counts as pending.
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
            // Reading and clearing under the same lock as invalidateAll means no invalidation can
            // slip in between the read and the reset.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
