/*
 * Maps ten ids of a form to slots 1 to 10 of an 11-slot array with mapBindings, and casts each
 * slot into the base class's fields. mDirtyFlags is touched only inside synchronized (this):
 * invalidateAll() sets it to 1, hasPendingBindings() tests it and executeBindings() clears it. The
 * binding takes no variables and observes no fields, so only invalidateAll() creates new work.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prayojana.R;

public class FeelingLogBindingImpl extends FeelingLogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Values are array slots. The radio buttons sit in slots 4 to 7 in the order very good, good,
     * moderate, bad.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.feelinglog_txt_msg, 1);
        sViewsWithIds.put(R.id.feelings, 2);
        sViewsWithIds.put(R.id.feelinglog_radiogroup_mood, 3);
        sViewsWithIds.put(R.id.radioVeryGood, 4);
        sViewsWithIds.put(R.id.radioGood, 5);
        sViewsWithIds.put(R.id.radioModerate, 6);
        sViewsWithIds.put(R.id.radioBad, 7);
        sViewsWithIds.put(R.id.feedback_share, 8);
        sViewsWithIds.put(R.id.feelinglog_txt_mooddetail, 9);
        sViewsWithIds.put(R.id.feelinglog_btnSubmit, 10);
    }

    /**
     * -1L sets every bit, so hasPendingBindings() is true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public FeelingLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one root slot plus ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FeelingLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 (radioBad) fills badRadio and slot 4 (radioVeryGood) fills veryGoodRadio, so the
        // argument order runs against the slot order. When editing, match each cast to its field
        // by name, not by the sequence of numbers.
        super(bindingComponent, root, 0
                , (TextView) bindings[8]
                , (Button) bindings[10]
                , (RadioGroup) bindings[3]
                , (TextInputEditText) bindings[9]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[2]
                , (RadioButton) bindings[7]
                , (RadioButton) bindings[5]
                , (RadioButton) bindings[6]
                , (RadioButton) bindings[4]
        );
        // Slot 0 is the root. It has to be a LinearLayout for this cast to succeed.
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and then the binding is attached to the root,
        // both before the first rebind request.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any prior value, including -1L, becomes 1. The rebind request follows outside the lock.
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
            // Any nonzero flag counts as pending.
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
        // Snapshot and reset under one lock, so hasPendingBindings() sees the old flags or zero,
        // never a partial
        // write.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The cleared flag keeps hasPendingBindings() false until invalidateAll() runs again.
            mDirtyFlags = 0;
        }
    }
}
