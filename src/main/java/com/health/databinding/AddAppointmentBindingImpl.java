/*
 * Connects the appointment entry form's inflated layout to AddAppointmentBinding. The static table
 * maps each view id to a slot number. The public constructor has mapBindings walk the root and
 * fill a 20-slot array, and the private constructor casts each slot to its widget type and hands
 * it up. The form has no variables or observed fields, so the dirty-flag cycle only records that a
 * rebind was asked for: invalidateAll sets a bit, requestRebind schedules executeBindings, and
 * executeBindings clears the bits without touching any view.
 */
package com.health.databinding;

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
import com.prayojana.R;

public class AddAppointmentBindingImpl extends AddAppointmentBinding  {

    /**
     * No included layouts carry their own bindings, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each number is an index into the mapped array and must equal the index cast in the
        // private constructor, so renumbering one side alone breaks the casts; slot 0 has no id
        // entry and is the tagged outer view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addappo_header, 1);
        sViewsWithIds.put(R.id.addappo_doc_layoutfname, 2);
        sViewsWithIds.put(R.id.addappo_doc_edtfname, 3);
        sViewsWithIds.put(R.id.addappo_doc_layoutlname, 4);
        sViewsWithIds.put(R.id.addappo_doc_edtlname, 5);
        sViewsWithIds.put(R.id.addappo_doc_layoutmobile, 6);
        sViewsWithIds.put(R.id.addappo_doc_edtmobile, 7);
        sViewsWithIds.put(R.id.addappo_doc_layouthospital, 8);
        sViewsWithIds.put(R.id.addappo_doc_edthospital, 9);
        sViewsWithIds.put(R.id.addapp_doc_layoutdate, 10);
        sViewsWithIds.put(R.id.addappo_doc_edtdate, 11);
        sViewsWithIds.put(R.id.addappo_doc_layouttime, 12);
        sViewsWithIds.put(R.id.addappo_doc_edttime, 13);
        sViewsWithIds.put(R.id.addappo_doc_layoutresonVisit, 14);
        sViewsWithIds.put(R.id.addappo_doc_edtreasonVisit, 15);
        sViewsWithIds.put(R.id.addappo_doc_layoutadditionalInfo, 16);
        sViewsWithIds.put(R.id.addappo_doc_edtadditionalinfo, 17);
        sViewsWithIds.put(R.id.addappo_doc_spinnertype, 18);
        sViewsWithIds.put(R.id.addappo_btn_done, 19);
    }
    public AddAppointmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size: slot 0 for the outer view plus slots 1 to 19 from the id table. A
        // view added at a higher slot needs this size raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private AddAppointmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is registered for observation. Casts pick views by
        // slot number, not by order: the first view argument takes slot 10 and the last takes slot
        // 0.
        super(bindingComponent, root, 0,
                (TextInputLayout) bindings[10],
                (KcsButton) bindings[19],
                (AppCompatEditText) bindings[17],
                (AppCompatEditText) bindings[11],
                (AppCompatEditText) bindings[3],
                (AppCompatEditText) bindings[9],
                (AppCompatEditText) bindings[5],
                (AppCompatEditText) bindings[7],
                (AppCompatEditText) bindings[15],
                (AppCompatEditText) bindings[13],
                   (TextInputLayout) bindings[16],
                (TextInputLayout) bindings[2],
                (TextInputLayout) bindings[8],
                (TextInputLayout) bindings[4],
                (TextInputLayout) bindings[6],
                (TextInputLayout) bindings[14],
                (TextInputLayout) bindings[12],
                (AppCompatSpinner)bindings[18],
                (KcsCommonHeader) bindings[1],
                (LinearLayout) bindings[0]);
        // Clears the tag that marked the outer view for mapping, now that the view is held in
        // formRoot.
        this.formRoot.setTag(null);
        // Stores this binding on the root view so the library can return it later for that view.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value of mDirtyFlags is replaced
        // by 0x1 and one pass is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * The layout declares no variables, so any id is reported as unknown by returning false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * True from construction until the first executeBindings pass clears the flags.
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
     * Nothing is observed, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no bound expressions, so a pass only takes and resets the flags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset inside the same lock as the read so a request raised during this pass is kept
            // for the next one.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
