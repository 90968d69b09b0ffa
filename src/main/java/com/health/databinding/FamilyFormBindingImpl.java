/*
 * Resolves the 23 id-bearing views of a form layout, feeds them to the base class, and tracks one
 * pending-rebind flag. The public constructor calls mapBindings with sViewsWithIds to fill a
 * 24-slot array, and the private constructor casts each slot to its field type. mDirtyFlags is
 * read and written only inside synchronized (this) blocks: invalidateAll() sets it to 1,
 * hasPendingBindings() tests it and executeBindings() clears it. The binding has no variables and
 * no observed fields, so after construction only invalidateAll() dirties it.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class FamilyFormBindingImpl extends FamilyFormBinding {

    /**
     * Null, so mapBindings creates no bindings for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids get slots 1 through 23 in the order they are put. Slot 0 is the root, which has no id
     * entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bookapp_scrollview, 1);
        sViewsWithIds.put(R.id.family_layout_relation, 2);
        sViewsWithIds.put(R.id.family_edtrelation, 3);
        sViewsWithIds.put(R.id.spinner_header, 4);
        sViewsWithIds.put(R.id.family_edt_dead_alive, 5);
        sViewsWithIds.put(R.id.family_age, 6);
        sViewsWithIds.put(R.id.family_layout_age, 7);
        sViewsWithIds.put(R.id.family_edtage, 8);
        sViewsWithIds.put(R.id.family_relative, 9);
        sViewsWithIds.put(R.id.family_spinnerageunit, 10);
        sViewsWithIds.put(R.id.family_layout_condition, 11);
        sViewsWithIds.put(R.id.family_edtmcondition, 12);
        sViewsWithIds.put(R.id.family_layout_startdate, 13);
        sViewsWithIds.put(R.id.family_edtstartdate, 14);
        sViewsWithIds.put(R.id.family_layout_stopdate, 15);
        sViewsWithIds.put(R.id.family_edtstopdate, 16);
        sViewsWithIds.put(R.id.family_layout_remark, 17);
        sViewsWithIds.put(R.id.family_edtremarks, 18);
        sViewsWithIds.put(R.id.family_lnrcauseofdeath, 19);
        sViewsWithIds.put(R.id.family_layout_causedeath, 20);
        sViewsWithIds.put(R.id.family_edtcauseofdeath, 21);
        sViewsWithIds.put(R.id.family_btnSubmit, 22);
        sViewsWithIds.put(R.id.family_btnReset, 23);
    }

    /**
     * All bits set, so the binding counts as pending until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * 24 is one root slot plus 23 mapped ids. The count and the highest index in sViewsWithIds
     * must change together.
     */
    public FamilyFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * Casts go by slot, not by id. For example, slot 23 (family_btnReset) becomes resetButton and
     * slot 22 (family_btnSubmit) becomes submitButton, so renumbering an id above means changing
     * its slot here too. The 0 passed as local field count means no observable is ever registered.
     */
    private FamilyFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ScrollView) bindings[1]
                , (LinearLayout) bindings[6]
                , (KcsButton) bindings[23]
                , (KcsButton) bindings[22]
                , (AppCompatSpinner) bindings[5]
                , (TextInputEditText) bindings[8]
                , (TextInputEditText) bindings[21]
                , (TextInputEditText) bindings[12]
                , (TextInputEditText) bindings[3]
                , (TextInputEditText) bindings[18]
                , (TextInputEditText) bindings[14]
                , (TextInputEditText) bindings[16]
                , (TextInputLayout) bindings[7]
                , (TextInputLayout) bindings[20]
                , (TextInputLayout) bindings[11]
                , (TextInputLayout) bindings[2]
                , (TextInputLayout) bindings[17]
                , (TextInputLayout) bindings[13]
                , (TextInputLayout) bindings[15]
                , (LinearLayout) bindings[19]
                , (RelativeLayout) bindings[9]
                , (AppCompatSpinner) bindings[10]
                , (KcsTextView) bindings[4]
        );
        // Slot 0 is the root and must be a LinearLayout here, otherwise the cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's tag once mapping is done. setRootTag() then links this binding to the
        // root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Runs after all fields and tags are set, so any rebind it leads to sees a complete
        // binding.
        invalidateAll();
    }

    /**
     * Overwrites any earlier value with 1 under the lock, then asks for a rebind. Repeated calls
     * end in the same single pending state.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Outside the synchronized block, so the monitor is released before the base class
        // schedules the rebind.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // True for any nonzero flag: -1L before the constructor's invalidateAll(), 1 after it.
        // False only once executeBindings() has stored 0.
        synchronized (this) {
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
        // Snapshot and reset happen under one lock, so a concurrent hasPendingBindings() sees
        // either the old flags
        // or zero.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // After this, hasPendingBindings() stays false until the next invalidateAll().
            mDirtyFlags = 0;
        }
    }
}
