/*
 * Builds the lab order binding from an inflated view tree and tracks whether a rebind is pending.
 * The public constructor calls mapBindings with viewIdMap to collect views into a 16-slot array,
 * with slot 0 holding the root LinearLayout. The private constructor casts slots 1 to 15 into the
 * base class fields. After that, invalidateAll, hasPendingBindings and executeBindings share the
 * single dirtyFlags value under the object's lock: set it to 1 and schedule, read it, then clear
 * it. With no variables and no observed fields, a rebind touches no view.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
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

public class LabOrderBindingImpl extends LabOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.signup_commmonheader, 1);
        viewIdMap.put(R.id.laborderDateLayout, 2);
        viewIdMap.put(R.id.labOrderDateEdt, 3);
        viewIdMap.put(R.id.labOrderSelectTestLayoutV1, 4);
        viewIdMap.put(R.id.laborderSelectTestEdtV1, 5);
        viewIdMap.put(R.id.labOrderSelectTestLayout, 6);
        viewIdMap.put(R.id.laborderSelectTestEdt, 7);
        viewIdMap.put(R.id.laborderRemarkLayout, 8);
        viewIdMap.put(R.id.laborderRemarkEdt, 9);
        viewIdMap.put(R.id.spinner_header_priority, 10);
        viewIdMap.put(R.id.laborderPriority, 11);
        viewIdMap.put(R.id.AddLabOrderRecyclerView, 12);
        viewIdMap.put(R.id.labOrderAddBtn, 13);
        viewIdMap.put(R.id.labOrderCancelBtn, 14);
        viewIdMap.put(R.id.labOrderSendEmailBtn, 15);
    }
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 sets every bit, so the binding reads as pending from the moment the field is initialized.
     */
    private long dirtyFlags = -1;
    public LabOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the fifteen mapped ids plus slot 0 for the root; the size must exceed the largest
        // slot number in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
    }
    private LabOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[12]
                , (KcsButton) bindings[13]
                , (KcsButton) bindings[14]
                , (TextInputEditText) bindings[3]
                , (TextInputLayout) bindings[6]
                , (TextInputLayout) bindings[4]
                , (KcsButton) bindings[15]
                , (TextInputLayout) bindings[2]
                , (AppCompatSpinner) bindings[11]
                , (TextInputEditText) bindings[9]
                , (TextInputLayout) bindings[8]
                , (TextInputEditText) bindings[7]
                , (TextInputEditText) bindings[5]
                , (KcsCommonHeader) bindings[1]
                , (KcsTextView) bindings[10]
        );
        // Slot 0 holds the root, which must be a LinearLayout for this cast to succeed.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind; until that rebind runs,
        // hasPendingBindings() returns true.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        // Scheduling happens outside the lock and after the flag is written, so the rebind that
        // follows sees the dirty value.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused with false, leaving the value unstored.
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
        // No local fields are observed, since the constructor passes 0, so nothing here needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reset while holding the lock, so it cannot interleave with invalidateAll or
        // hasPendingBindings().
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
