/*
 * Binds a surgery form layout to SurgeryBinding, which gets the six text inputs and two buttons;
 * the LinearLayout root stays in a private field here. mapBindings fills a nine-slot array: slot 0
 * is the root and slots 1 to 8 come from sViewsWithIds. No variables or observable fields exist,
 * so invalidateAll, hasPendingBindings and executeBindings just set, test and clear mDirtyFlags.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;
import com.zalrinor.KcsButton;

/**
 * Binds frag_surgery_add: the LinearLayout root at slot 0 and eight views by id.
 */
public class FragSurgeryAddBindingImpl extends SurgeryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.surgery_edtname, 1);
        sViewsWithIds.put(R.id.surgery_edtdate, 2);
        sViewsWithIds.put(R.id.surgery_edttype, 3);
        sViewsWithIds.put(R.id.surgery_edtpostcomplication, 4);
        sViewsWithIds.put(R.id.surgery_edtnoofdays, 5);
        sViewsWithIds.put(R.id.surgery_edtcomment, 6);
        sViewsWithIds.put(R.id.surgery_btnsubmit, 7);
        sViewsWithIds.put(R.id.surgery_btnreset, 8);
    }
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragSurgeryAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids listed above, the highest at slot 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragSurgeryAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in SurgeryBinding's parameter order, not slot order: reset button 8,
        // submit 7, comment 6, then date 2, name 1, number of days 5, post-complication 4 and type
        // 3. So slot 3, the surgery_edttype view, becomes editSpinnerType.
        super(bindingComponent, root, 0
            , (KcsButton) bindings[8]
            , (KcsButton) bindings[7]
            , (TextInputEditText) bindings[6]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[1]
            , (TextInputEditText) bindings[5]
            , (TextInputEditText) bindings[4]
            , (TextInputEditText) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1 so that the first scheduled executeBindings clears it.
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
