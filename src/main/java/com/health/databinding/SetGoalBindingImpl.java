/*
 * Builds the goal-setting binding from an inflated tree and keeps a single pending-rebind flag.
 * mapBindings fills a 17-slot array from viewIdMap, with slot 0 holding the root view. The private
 * constructor casts all 17 slots, root included, into the base class fields, so this class keeps
 * no separate root field. invalidateAll, hasPendingBindings and executeBindings then set, read and
 * clear dirtyFlags under the object's lock. There are no variables or observed fields, so a rebind
 * changes no view.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

/**
 * Inflater Layout Binding class
 */

public class SetGoalBindingImpl extends SetGoalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Sixteen ids map to slots 1 to 16; slot 0 is left for the root, which is found without an
     * entry here.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.editprofile_commonheader, 1);
        viewIdMap.put(R.id.setgoal_lnrDate, 2);
        viewIdMap.put(R.id.addbodydimension_layout_SelectDate, 3);
        viewIdMap.put(R.id.setgoal_edtSetDate, 4);
        viewIdMap.put(R.id.setgoal_lnrwaist, 5);
        viewIdMap.put(R.id.setgoal_spinnerwaist, 6);
        viewIdMap.put(R.id.setgoal_lnrhips, 7);
        viewIdMap.put(R.id.setgoal_spinnerhips, 8);
        viewIdMap.put(R.id.setgoal_lnrheight, 9);
        viewIdMap.put(R.id.setgoal_spinnerheight, 10);
        viewIdMap.put(R.id.setgoal_lnrweight, 11);
        viewIdMap.put(R.id.setgoal_spinnerweight, 12);
        viewIdMap.put(R.id.setgoal_txtLevelConvert, 13);
        viewIdMap.put(R.id.setgoal_lnrbodymi, 14);
        viewIdMap.put(R.id.setgoal_spinnerbodymi, 15);
        viewIdMap.put(R.id.setgoal_btnsubmit, 16);
    }

    /**
     * -1 sets every bit, so the binding is pending from construction even before invalidateAll()
     * lowers the value to 1.
     */
    private long dirtyFlags = -1;
    public SetGoalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the sixteen mapped ids plus the root slot; every slot number in viewIdMap must be
        // below this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }
    private SetGoalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes to the rootContainer field, so the layout's top view must be a
        // LinearLayout or this cast throws a ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextInputLayout) bindings[3]
                , (KcsCommonHeader) bindings[1]
                , (KcsButton) bindings[16]
                , (AppCompatEditText) bindings[4]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[11]
                , (AppCompatSpinner) bindings[15]
                , (AppCompatSpinner) bindings[10]
                , (AppCompatSpinner) bindings[8]
                , (AppCompatSpinner) bindings[6]
                , (AppCompatSpinner) bindings[12]
                , (KcsTextView) bindings[13]
        );
        // Reads rootContainer, assigned by the base constructor just above, to clear the root's
        // plain tag before setRootTag() attaches this binding.
        this.rootContainer.setTag(null);

        setRootTag(root);
        // Leaves the binding marked dirty, so hasPendingBindings() returns true until
        // executeBindings() clears it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        // Scheduling runs after the lock is released, with the flag already written.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused; false means nothing was stored.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 local fields were registered, so no observed change can need handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 is the whole rebind; afterwards hasPendingBindings() reports false until
        // invalidateAll() is called again.
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
