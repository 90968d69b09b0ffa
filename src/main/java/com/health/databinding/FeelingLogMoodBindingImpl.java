/*
 * Maps twelve ids of a form to slots 1 to 12 of a 13-slot array through mapBindings, then casts
 * each slot into the base class's fields. mDirtyFlags, guarded by the object's monitor, records a
 * pending rebind: invalidateAll() sets it to 1 and executeBindings() sets it to 0. setVariable()
 * and onFieldChange() always return false, so only invalidateAll() renews pending work.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prayojana.R;

public class FeelingLogMoodBindingImpl extends FeelingLogMoodBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 12 follow the put order. The groups sit at 3 and 7, each followed by the buttons
     * listed after it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.feelinglog_txt_msg, 1);
        sViewsWithIds.put(R.id.feedback_feeling, 2);
        sViewsWithIds.put(R.id.feelinglog_radiogroup_mood1, 3);
        sViewsWithIds.put(R.id.radioExcellent, 4);
        sViewsWithIds.put(R.id.radioVeryGood, 5);
        sViewsWithIds.put(R.id.radioGood, 6);
        sViewsWithIds.put(R.id.feelinglog_radiogroup_mood2, 7);
        sViewsWithIds.put(R.id.radioVeryBad, 8);
        sViewsWithIds.put(R.id.radioBad, 9);
        sViewsWithIds.put(R.id.feedback_share, 10);
        sViewsWithIds.put(R.id.feelinglog_txt_mooddetail, 11);
        sViewsWithIds.put(R.id.feelinglog_btnSubmit, 12);
    }

    /**
     * All bits set, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public FeelingLogMoodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one root slot plus twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FeelingLogMoodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 fills moodGroup1 and slot 7 fills moodGroup2. Slots 4, 5 and 6 become
        // excellentRadio, veryGoodRadio and goodRadio, and slots 8 and 9 become veryBadRadio and
        // badRadio. Changing a number in sViewsWithIds means changing the matching cast here.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[10]
                , (Button) bindings[12]
                , (RadioGroup) bindings[3]
                , (RadioGroup) bindings[7]
                , (EditText) bindings[11]
                , (TextView) bindings[1]
                , (RadioButton) bindings[9]
                , (RadioButton) bindings[4]
                , (RadioButton) bindings[6]
                , (RadioButton) bindings[8]
                , (RadioButton) bindings[5]
        );
        // Slot 0 is the root and must be a LinearLayout, or this cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag() then attaches the binding to the root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Comes last, so every field is set before the flag is raised and a rebind is requested.
        invalidateAll();
    }

    /**
     * Any earlier value becomes 1. The rebind request follows, outside the lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
            // Any nonzero flag counts as pending, including the starting -1L.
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
        long dirtyFlags;
        // The read and reset share the monitor used by hasPendingBindings(), so no caller sees a
        // torn long.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // With 0 stored, hasPendingBindings() stays false until invalidateAll() runs again.
            mDirtyFlags = 0;
        }
    }
}
