/*
 * Builds the add-vaccination form binding. mapBindings walks the inflated root into a 22-slot
 * array: slot 0 is the root LinearLayout and slots 1 to 21 are the views listed by id in
 * sViewsWithIds. The private constructor casts those slots to input layouts, edit texts, a
 * checkbox, buttons and linear layouts, in the exact order the FragVaccinationAddBinding
 * constructor takes them. Nothing is data-bound, so setVariable and onFieldChange always return
 * false, and executeBindings only clears the dirty bit that invalidateAll sets.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

public class VaccinationAddBindingImpl extends FragVaccinationAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        // Each index is a slot in the array mapBindings fills and must stay below 22. Adding a
        // view means adding an id here, raising that count and inserting its cast at the matching
        // position in the constructor's argument list.
        sViewsWithIds.put(R.id.main_linear, 1);
        sViewsWithIds.put(R.id.second_linear, 2);
        sViewsWithIds.put(R.id.editemcprofile_lnrcontactname, 3);
        sViewsWithIds.put(R.id.addvaccination_inputlayvacfor, 4);
        sViewsWithIds.put(R.id.vaccination_for_edittext, 5);
        sViewsWithIds.put(R.id.vaccination_takeon_lnr, 6);
        sViewsWithIds.put(R.id.addvaccination_inputlaytakenfor, 7);
        sViewsWithIds.put(R.id.vaccination_takeon_edittext, 8);
        sViewsWithIds.put(R.id.addvaccination_inputlayvacname, 9);
        sViewsWithIds.put(R.id.vaccination_name_edittext, 10);
        sViewsWithIds.put(R.id.addvaccination_inputlayvacdetail, 11);
        sViewsWithIds.put(R.id.vaccination_detail_edittext, 12);
        sViewsWithIds.put(R.id.addvaccination_inputlayvaclotnum, 13);
        sViewsWithIds.put(R.id.vaccination_lot_number_edittext, 14);
        sViewsWithIds.put(R.id.addvaccination_inputlayvacnote, 15);
        sViewsWithIds.put(R.id.vaccination_note_edittext, 16);
        sViewsWithIds.put(R.id.lnr_vaccination_reminder, 17);
        sViewsWithIds.put(R.id.vaccination_edt_premium_reminder, 18);
        sViewsWithIds.put(R.id.set_reminder_checkbox, 19);
        sViewsWithIds.put(R.id.vaccination_save_btn, 20);
        sViewsWithIds.put(R.id.vaccination_reset_btn, 21);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public VaccinationAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is one root slot plus the 21 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private VaccinationAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor, not slot order. For example, slot 7 (id
        // addvaccination_inputlaytakenfor) comes first and slot 6 (id vaccination_takeon_lnr)
        // comes last. A slot cast to the wrong widget type fails with ClassCastException during
        // construction.
        super(bindingComponent, root, 0
            , (android.support.design.widget.TextInputLayout) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[11]
            , (android.support.design.widget.TextInputLayout) bindings[4]
            , (android.support.design.widget.TextInputLayout) bindings[13]
            , (android.support.design.widget.TextInputLayout) bindings[9]
            , (android.support.design.widget.TextInputLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zalrinor.KcsCheckBox) bindings[19]
            , (android.support.v7.widget.AppCompatEditText) bindings[12]
            , (com.zalrinor.KcsEditText) bindings[18]
            , (android.support.v7.widget.AppCompatEditText) bindings[5]
            , (android.support.v7.widget.AppCompatEditText) bindings[14]
            , (android.support.v7.widget.AppCompatEditText) bindings[10]
            , (android.support.v7.widget.AppCompatEditText) bindings[16]
            , (com.zalrinor.KcsButton) bindings[21]
            , (com.zalrinor.KcsButton) bindings[20]
            , (android.support.v7.widget.AppCompatEditText) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag now that the views are mapped; setRootTag then ties this binding
        // to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is set; it replaces the all-bits-set initial flags with 0x1 and
        // requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used. It keeps hasPendingBindings true until the
                // scheduled executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification can mark this binding
        // dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the flags is the whole rebind; the form's views keep whatever content they
            // already hold.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
