/*
 * Binds the insurance-form layout to typed view fields. A static table gives each of 22 view ids a
 * slot from 1 to 22. The framework's mapBindings then fills a 23-slot array from the inflated view
 * tree, with the root at slot 0. The private constructor casts each slot into the superclass
 * constructor's parameters. The layout binds no variables or observable fields, so what remains is
 * a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

public class InsuranceFormBinding extends SignupFormBinding  {

    /**
     * With no included layouts, mapBindings resolves only the ids listed in sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, and the slot numbers must match the
     * indices cast in the private constructor; for example, ins_edt_expiry_date is slot 9 and is
     * passed as the first TextInputEditText.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.editprofile_commonheader, 1);
        sViewsWithIds.put(R.id.ins_layout_company, 2);
        sViewsWithIds.put(R.id.ins_edt_insurance_company, 3);
        sViewsWithIds.put(R.id.ins_layout_name, 4);
        sViewsWithIds.put(R.id.ins_edt_plan_name, 5);
        sViewsWithIds.put(R.id.ins_layout_policy_number, 6);
        sViewsWithIds.put(R.id.ins_edt_policy_number, 7);
        sViewsWithIds.put(R.id.ins_layout_expire_date, 8);
        sViewsWithIds.put(R.id.ins_edt_expiry_date, 9);
        sViewsWithIds.put(R.id.ins_layout_premium_amount, 10);
        sViewsWithIds.put(R.id.ins_edt_premium_amount, 11);
        sViewsWithIds.put(R.id.ins_layout_frequency, 12);
        sViewsWithIds.put(R.id.ins_edt_frequency, 13);
        sViewsWithIds.put(R.id.ins_layout_nextPremium_date, 14);
        sViewsWithIds.put(R.id.ins_edt_next_premium_date, 15);
        sViewsWithIds.put(R.id.ins_layout_paybackDetails, 16);
        sViewsWithIds.put(R.id.ins_edt_payback_details, 17);
        sViewsWithIds.put(R.id.lnr_insurance_premium_reminder, 18);
        sViewsWithIds.put(R.id.ins_edt_premium_reminder, 19);
        sViewsWithIds.put(R.id.set_reminder_checkbox, 20);
        sViewsWithIds.put(R.id.ins_btn_btnSave, 21);
        sViewsWithIds.put(R.id.ins_btn_btnCancel, 22);
    }
    /**
     * Starts with all 64 bits set, so hasPendingBindings() is true even before the constructor's
     * invalidateAll() narrows the value to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public InsuranceFormBinding(@Nullable android.databinding.DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // 23 is the array size: slot 0 for the root plus slots 1 through 22 from sViewsWithIds, so
        // adding a view id means raising this count.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private InsuranceFormBinding(android.databinding.DataBindingComponent bindingComponent,
                                 View root,
                                 Object[] bindings) {
        // The 0 declares no observable local fields, which is why onFieldChange has nothing to
        // handle; the casts follow the superclass constructor's parameter order, not slot order,
        // e.g. slot 22 comes before slot 21.
        super(bindingComponent, root, 0
                , (com.zalrinor.KcsCommonHeader) bindings[1]
                , (com.zalrinor.KcsButton) bindings[22]
                , (com.zalrinor.KcsButton) bindings[21]
                , (android.support.design.widget.TextInputEditText) bindings[9]
                , (android.support.design.widget.TextInputEditText) bindings[13]
                , (android.support.design.widget.TextInputEditText) bindings[3]
                , (android.support.design.widget.TextInputEditText) bindings[15]
                , (android.support.design.widget.TextInputEditText) bindings[17]
                , (android.support.design.widget.TextInputEditText) bindings[5]
                , (android.support.design.widget.TextInputEditText) bindings[7]
                , (android.support.design.widget.TextInputEditText) bindings[11]
                , (com.zalrinor.KcsEditText) bindings[19]
                , (android.support.design.widget.TextInputLayout) bindings[2]
                , (android.support.design.widget.TextInputLayout) bindings[8]
                , (android.support.design.widget.TextInputLayout) bindings[12]
                , (android.support.design.widget.TextInputLayout) bindings[4]
                , (android.support.design.widget.TextInputLayout) bindings[14]
                , (android.support.design.widget.TextInputLayout) bindings[16]
                , (android.support.design.widget.TextInputLayout) bindings[6]
                , (android.support.design.widget.TextInputLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[18]
                , (com.zalrinor.KcsCheckBox) bindings[20]
                );
        // Slot 0 is the root LinearLayout, which has no entry in sViewsWithIds; its tag is cleared
        // before setRootTag stores this binding on the root.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which will only clear the flags.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is ever used; any nonzero value makes hasPendingBindings() report pending
            // work.
            mDirtyFlags = 0x1L;
        }
        // Asks the framework to schedule executeBindings, which clears the flag set above.
        requestRebind();
    }
    // Reports whether any dirty flags are still set.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is rejected.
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
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    // Clears the dirty flags; this layout has no bound expressions.
    @Override
    protected void executeBindings() {
        // The flags are read and reset under the same lock as invalidateAll, so a concurrent
        // invalidation is either consumed here or left set for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
