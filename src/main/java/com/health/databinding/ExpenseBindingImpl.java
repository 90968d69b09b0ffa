/*
 * Finds the expense form's 11 views and gives them to ExpenseBinding. It also tracks whether a
 * rebind is pending. mapBindings fills an array whose slot 0 is the root, and the private
 * constructor casts each other slot. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under this object's lock.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.prayojana.R;

public class ExpenseBindingImpl extends ExpenseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to its slot. The slots run from 1 to 11, and 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.expense_scrollview, 1);
        sViewsWithIds.put(R.id.spinner_header, 2);
        sViewsWithIds.put(R.id.expense_spinnerin, 3);
        sViewsWithIds.put(R.id.expenses_layout_date, 4);
        sViewsWithIds.put(R.id.expenses_edtdate, 5);
        sViewsWithIds.put(R.id.expenses_layout_amount, 6);
        sViewsWithIds.put(R.id.expenses_edtamount, 7);
        sViewsWithIds.put(R.id.expenses_layout_notes, 8);
        sViewsWithIds.put(R.id.expenses_edtnotes, 9);
        sViewsWithIds.put(R.id.expeses_btnsave, 10);
        sViewsWithIds.put(R.id.expense_btnreset, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public ExpenseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 12 is the root plus the highest slot, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ExpenseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 11 (expense_btnreset) becomes cancelButton, and slot 10 (expeses_btnsave) becomes
        // submitButton. Every slot from 1 to 11 is used once.
        super(bindingComponent, root, 0
            , (com.zalrinor.KcsButton) bindings[11]
            , (android.widget.ScrollView) bindings[1]
            , (android.support.v7.widget.AppCompatSpinner) bindings[3]
            , (android.support.design.widget.TextInputEditText) bindings[7]
            , (android.support.design.widget.TextInputEditText) bindings[5]
            , (android.support.design.widget.TextInputEditText) bindings[9]
            , (android.support.design.widget.TextInputLayout) bindings[6]
            , (android.support.design.widget.TextInputLayout) bindings[4]
            , (android.support.design.widget.TextInputLayout) bindings[8]
            , (com.zalrinor.KcsButton) bindings[10]
            , (com.zalrinor.KcsTextView) bindings[2]
            );
        // The root is cast to LinearLayout. Its tag is replaced by this binding through
        // setRootTag.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flags into 1 and requests the first rebind.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then requests the rebind outside the lock.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No variables are declared, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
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

    /**
     * Nothing is observed, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
