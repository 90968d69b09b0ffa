/*
 * Builds the appointment list binding from an inflated view tree and keeps the rebind state for
 * it. The public constructor walks the tree with mapBindings, using viewIdMap to place each
 * id-bearing view into an 11-slot array whose slot 0 is the root. The private constructor then
 * casts the slots into the base fields. dirtyFlags is the only state: invalidateAll sets it and
 * asks for a rebind, hasPendingBindings reads it, and executeBindings clears it, all under the
 * object's lock. No variables or observable fields are bound, so a rebind changes no view.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

/**
 * Inflater Layout Binding class
 */

public class AppointmentListBindingImpl extends AppointmentListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots run 1 to 10 because slot 0 is
     * kept for the root, which has no entry here.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.login_main_lnr_logo, 1);
        viewIdMap.put(R.id.docter_appointments_header, 2);
        viewIdMap.put(R.id.layout_stack_holder, 3);
        viewIdMap.put(R.id.edt_stack_holder, 4);
        viewIdMap.put(R.id.btn_stack_holder, 5);
        viewIdMap.put(R.id.recyclerview, 6);
        viewIdMap.put(R.id.stack_holder_recyclerview, 7);
        viewIdMap.put(R.id.txtNorecordfound, 8);
        viewIdMap.put(R.id.progressbar, 9);
        viewIdMap.put(R.id.lnr_norecord, 10);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Starts at -1 with every bit set, so the binding counts as pending even before
     * invalidateAll() runs in the constructor.
     */
    private long dirtyFlags = -1;
    public AppointmentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 11 is the ten mapped ids plus the root slot; a smaller size would leave
        // no room for slot 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }
    private AppointmentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (KcsButton) bindings[5]
                , (KcsCommonHeader) bindings[2]
                , (TextInputEditText) bindings[4]
                , (TextInputLayout) bindings[3]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[1]
                , (ProgressBar) bindings[9]
                , (RelativeLayout) bindings[6]
                , (RecyclerView) bindings[7]
                , (KcsTextView) bindings[8]
        );
        // The root view fills slot 0. This cast requires the layout's top view to be a
        // RelativeLayout, or it throws a ClassCastException.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag() attaches this binding to the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets dirtyFlags to 1 and schedules the first rebind, which ends in executeBindings().
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled here; returning false tells the caller the variable was not
        // set.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any dirty bit is set. After the constructor this stays true until
            // executeBindings()
            // runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields, so no observed field change can arrive that needs
        // handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending state, since there are no expressions to evaluate. Afterwards
        // hasPendingBindings() returns false until the next invalidateAll().
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
