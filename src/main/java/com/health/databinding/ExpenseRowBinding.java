/*
 * Fills one expense row from the ExpenseRecord in the expense field, writing its amount into
 * tvExpenseDate and its other details into tvExpenseDescription. setExpense stores the record,
 * sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2. executeBindings
 * copies and clears the flags and writes both texts when either bit is set. The record is not
 * observed, so changes inside it appear only after another setExpense or invalidateAll.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

public class ExpenseRowBinding extends ExpenseRowBindingBase  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids cover the unbound views at slots 3 to 10. The two bound text views use slots 1 and 2,
     * found by their binding tags, and slot 0 is the root, eleven slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.row_expenses_in, 3);
        sViewsWithIds.put(R.id.row_expenses_date, 4);
        sViewsWithIds.put(R.id.row_InsuranceCard, 5);
        sViewsWithIds.put(R.id.upload_textview_expense, 6);
        sViewsWithIds.put(R.id.download_textview_expense, 7);
        sViewsWithIds.put(R.id.view1, 8);
        sViewsWithIds.put(R.id.row_txt_edit, 9);
        sViewsWithIds.put(R.id.row_txt_delete, 10);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;

    public ExpenseRowBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ExpenseRowBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Which view each field holds comes from the slot index: tvDownloadAction gets slot 9, the
        // row_txt_edit view, and tvExpenseIn gets slot 7, the download_textview_expense view.
        super(bindingComponent, root, 0
            , (com.zalrinor.KcsTextView) bindings[7]
            , (com.zalrinor.KcsTextView) bindings[1]
            , (com.zalrinor.KcsTextView) bindings[4]
            , (com.zalrinor.KcsTextView) bindings[3]
            , (com.zalrinor.KcsTextView) bindings[2]
            , (com.zalrinor.KcsTextView) bindings[5]
            , (com.zalrinor.KcsTextView) bindings[10]
            , (com.zalrinor.KcsTextView) bindings[9]
            , (com.zalrinor.KcsTextView) bindings[6]
            , (android.view.View) bindings[8]
        );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        // Only the two bound views and the root had tags read by mapBindings, so only their tags
        // are cleared.
        this.tvExpenseDate.setTag(null);
        this.tvExpenseDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit. setExpense uses 0x1, and executeBindings tests both
                // with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 9 is the id setExpense reports. A value of a type other than ExpenseRecord fails the
        // cast with ClassCastException.
        if (variableId == 9) {
            setExpense((com.health.model.ExpenseRecord) variable);
            return true;
        }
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
    public void setExpense(@Nullable com.health.model.ExpenseRecord Expense) {
        // The record is stored without observer registration, since localFieldCount is 0.
        this.expense = Expense;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setExpense after the copy
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String expenseAmount = null;
        com.health.model.ExpenseRecord Expense = expense;
        java.lang.String expenseOtherDetails = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // With a null record both strings stay null, and both text views receive null.
            if (Expense != null) {
                    // read expense.amount
                    java.lang.String ExpenseAmount = Expense.getAmount();
                    expenseAmount = ExpenseAmount;
                    // read expense.otherDetails
                    java.lang.String ExpenseOtherDetails = Expense.getOtherDetails();
                    expenseOtherDetails = ExpenseOtherDetails;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpenseDate, expenseAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpenseDescription, expenseOtherDetails);
        }
    }

    /**
     * Nothing is registered for observation, so this returns false for every call.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
