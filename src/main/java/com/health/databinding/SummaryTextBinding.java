/*
 * Binds one TestMessage into a summary row of two text views. A value given to setSummary or
 * setVariable is stored in the inherited summary field. On the next executeBindings pass, its test
 * date and message are copied into titleText and valueText. Slots 1 and 2 are found by binding tag
 * and slot 3, the divider, by id. mDirtyFlags holds bit 0x1 for a new summary and bit 0x2 for a
 * full invalidation, read and cleared together under the instance lock.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsTextView;
import com.health.model.TestMessage;
import com.prayojana.R;

public class SummaryTextBinding extends AbstractSummaryBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The divider is the only view found by id; the two text views come from tagged slots 1
        // and 2.
        sViewsWithIds.put(R.id.view1, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public SummaryTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SummaryTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (KcsTextView) bindings[2]
        , (KcsTextView) bindings[1]
        , (View) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags of the two text views once they have been resolved.
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 forces both texts to be written on the first pass even if no summary was
            // ever set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 matches the id that setSummary reports through notifyPropertyChanged; a value that
        // is not a TestMessage makes the cast throw, while null is allowed.
        if (variableId == 2) {
            setSummary((TestMessage) variable);
            return true;
        }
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
    public void setSummary(@Nullable TestMessage Summary) {
        this.summary = Summary;
        synchronized(this) {
            // OR-ing preserves a pending 0x2 bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String summaryValue = null;
        java.lang.String summaryTitle = null;
        com.health.model.TestMessage summary = this.summary;

        // Either dirty bit refreshes both views; for example, after setSummary(null) the flags are
        // 0x1, both strings stay null, and both text views are emptied.
        if ((dirtyFlags & 0x3L) != 0) {



                if (summary != null) {
                    // read Summary.testDate
                    summaryValue = summary.getTestDate();
                    // read Summary.message
                    summaryTitle = summary.getMessage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // titleText receives the test date and valueText the message; the local names follow
            // the target view, not the getter.
            TextViewBindingAdapter.setText(this.titleText, summaryValue);
            TextViewBindingAdapter.setText(this.valueText, summaryTitle);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
