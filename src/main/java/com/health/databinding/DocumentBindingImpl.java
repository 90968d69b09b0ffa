/*
 * Wires the document layout's views into the fields of DocumentBinding and binds no data. The
 * constructor maps the view tree into 27 slots, casts each slot to its field's type and marks the
 * binding dirty. executeBindings only consumes the dirty flags, because the binding has no
 * variable and no view depends on one. All view content is therefore set by the code that holds
 * the binding.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.prayojana.R;

public class DocumentBindingImpl extends DocumentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Covers slots 1 to 26. Slot 0 is left out and is read as the root in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.document_commmonheader, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.row_imageView_next, 3);
        sViewsWithIds.put(R.id.row_imageView_pre, 4);
        sViewsWithIds.put(R.id.document_scrollView, 5);
        sViewsWithIds.put(R.id.lnr_horizontal_scroll_view, 6);
        sViewsWithIds.put(R.id.row_framlayout1, 7);
        sViewsWithIds.put(R.id.row_imageView1, 8);
        sViewsWithIds.put(R.id.row_imageView1_check, 9);
        sViewsWithIds.put(R.id.row_textView1, 10);
        sViewsWithIds.put(R.id.row_framlayout2, 11);
        sViewsWithIds.put(R.id.row_imageView2, 12);
        sViewsWithIds.put(R.id.row_imageView2_check, 13);
        sViewsWithIds.put(R.id.row_textView2, 14);
        sViewsWithIds.put(R.id.row_framlayout3, 15);
        sViewsWithIds.put(R.id.row_imageView3, 16);
        sViewsWithIds.put(R.id.row_imageView3_check, 17);
        sViewsWithIds.put(R.id.row_textView3, 18);
        sViewsWithIds.put(R.id.row_framlayout4, 19);
        sViewsWithIds.put(R.id.row_imageView4, 20);
        sViewsWithIds.put(R.id.row_imageView4_check, 21);
        sViewsWithIds.put(R.id.row_textView4, 22);
        sViewsWithIds.put(R.id.row_framlayout5, 23);
        sViewsWithIds.put(R.id.row_imageView5, 24);
        sViewsWithIds.put(R.id.row_imageView5_check, 25);
        sViewsWithIds.put(R.id.row_textView5, 26);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public DocumentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots cover indices 0 through 26. The count must stay above the largest index in the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private DocumentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, which differs from slot order. Slot 2
        // (R.id.viewPager) is the last argument, and slots 3 and 4 become nextButton and
        // previousButton.
        super(bindingComponent, root, 0
            , (com.zalrinor.KcsCommonHeader) bindings[1]
            , (android.widget.HorizontalScrollView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[23]
            , (com.zalrinor.KcsImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.zalrinor.KcsImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.zalrinor.KcsImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (com.zalrinor.KcsImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (com.zalrinor.KcsImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.support.v4.view.ViewPager) bindings[2]
            );
        // Only the root's tag is cleared, because every other view is found through the id table.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so that it can be retrieved later from that view.
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the first pass runs,
        // even though that pass writes no view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No variables exist, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * True between invalidateAll and the next executeBindings. There are no child bindings to
     * check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false: with a local field count of 0, nothing is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The entire pass is the flag clearing below, because no view here depends on data.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are cleared under the same lock invalidateAll uses. A mark made during a pass
        // therefore keeps hasPendingBindings true afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
