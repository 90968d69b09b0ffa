/*
 * Binds the act_addother_report layout to the view fields of AddOtherBinding, with no data
 * variables. The static sViewsWithIds table maps each view id to a slot in the array that
 * mapBindings fills. The private constructor casts slots 1 to 9 into the superclass's fields and
 * keeps slot 0, the root LinearLayout. setVariable accepts no variables and no fields are
 * observed, so every rebind only clears the dirty flags.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prayojana.R;
import com.zalrinor.KcsButton;

/**
 * Binds act_addother_report: the LinearLayout root at slot 0 and nine views by id.
 */
public class ActAddotherReportBindingImpl extends AddOtherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the casts in the private constructor. For example,
        // addother_btnsubmit at 9 becomes the KcsButton argument, so a number changed here without
        // changing it there casts the wrong view.
        sViewsWithIds.put(R.id.addother_edtreportname, 1);
        sViewsWithIds.put(R.id.addother_edtdate, 2);
        sViewsWithIds.put(R.id.addother_imgdate, 3);
        sViewsWithIds.put(R.id.addother_inputlaytime, 4);
        sViewsWithIds.put(R.id.addother_edttime, 5);
        sViewsWithIds.put(R.id.addother_imgtime, 6);
        sViewsWithIds.put(R.id.addother_lnrparameters, 7);
        sViewsWithIds.put(R.id.addother_edtremark, 8);
        sViewsWithIds.put(R.id.addother_btnsubmit, 9);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the constructor's
     * invalidateAll narrows the flags to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActAddotherReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: the root at slot 0 plus the nine id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActAddotherReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (KcsButton) bindings[9]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[8]
            , (TextInputEditText) bindings[1]
            , (TextInputEditText) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (TextInputLayout) bindings[4]
            , (LinearLayout) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag then links the root view back to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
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
        // This layout declares no variable ids, so every setVariable call reports false.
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
        // No observable fields are registered, so a change is never reported and no rebind
        // follows.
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
