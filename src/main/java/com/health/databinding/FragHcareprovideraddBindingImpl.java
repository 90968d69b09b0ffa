/*
 * Wires a health-care provider form layout to a binding that holds its category spinner, four text
 * inputs and submit button as fields, and has no data variables. The public constructor has
 * mapBindings walk the view tree into a seven-slot array: slot 0 is the root and slots 1 to 6 are
 * the views whose ids sViewsWithIds lists. The private constructor casts each slot into its field.
 * The dirty flags then drive the base class's rebind cycle: invalidateAll marks work,
 * hasPendingBindings reports it and executeBindings clears it.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;
import com.zalrinor.KcsButton;

/**
 * Binds frag_hcareprovideradd: the LinearLayout root at slot 0 and six views by id.
 */
public class FragHcareprovideraddBindingImpl extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.hcprovider_spinnercategory, 1);
        sViewsWithIds.put(R.id.hcprovider_edtname, 2);
        sViewsWithIds.put(R.id.hcprovider_edtaddress, 3);
        sViewsWithIds.put(R.id.hcprovider_edtcontactno, 4);
        sViewsWithIds.put(R.id.hcprovider_edtotherdetails, 5);
        sViewsWithIds.put(R.id.hcprovider_btnsubmit, 6);
    }
    @NonNull
    public final AppCompatSpinner categorySpinner;
    @NonNull
    public final TextInputEditText nameEdit;
    @NonNull
    public final TextInputEditText addressEdit;
    @NonNull
    public final TextInputEditText contactNumberEdit;
    @NonNull
    public final TextInputEditText otherDetailsEdit;
    @NonNull
    public final KcsButton submitButton;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll call narrows it to 1 before any
     * rebind, and executeBindings sets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragHcareprovideraddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragHcareprovideraddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.categorySpinner = (AppCompatSpinner) bindings[1];
        this.nameEdit = (TextInputEditText) bindings[2];
        this.addressEdit = (TextInputEditText) bindings[3];
        this.contactNumberEdit = (TextInputEditText) bindings[4];
        this.otherDetailsEdit = (TextInputEditText) bindings[5];
        this.submitButton = (KcsButton) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag the root carried for mapBindings. setRootTag then marks root with
        // this binding so the binding can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Returns false for every id, telling the caller that no variable of that id exists in
        // this layout.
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
