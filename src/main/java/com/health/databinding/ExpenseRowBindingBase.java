/*
 * Declares public final references to the ten expense-row views and the ExpenseRecord variable,
 * with setExpense left abstract for the concrete binding. The constructor passes root and
 * localFieldCount to ViewDataBinding, then stores each view exactly as passed. Field names do not
 * decide content: ExpenseRowBinding, for instance, writes the amount into tvExpenseDate.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalrinor.KcsTextView;

public abstract class ExpenseRowBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final KcsTextView tvExpenseIn;
    @NonNull
    public final KcsTextView tvExpenseDate;
    @NonNull
    public final KcsTextView tvInsuranceCard;
    @NonNull
    public final KcsTextView tvUploadAction;
    @NonNull
    public final KcsTextView tvExpenseDescription;
    @NonNull
    public final KcsTextView tvEditAction;
    @NonNull
    public final KcsTextView tvDeleteAction;
    @NonNull
    public final KcsTextView tvDownloadAction;
    @NonNull
    public final KcsTextView tvExpenseNote;
    @NonNull
    public final View viewDivider;
    // variables
    protected com.health.model.ExpenseRecord expense;

    /**
     * Parameters must arrive in this order. ExpenseRowBinding passes slot 7 first, then slots 1,
     * 4, 3, 2, 5, 10, 9, 6 and 8, with localFieldCount 0.
     */
    protected ExpenseRowBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , KcsTextView tvExpenseIn
        , KcsTextView tvExpenseDate
        , KcsTextView tvInsuranceCard
        , KcsTextView tvUploadAction
        , KcsTextView tvExpenseDescription
        , KcsTextView tvEditAction
        , KcsTextView tvDeleteAction
        , KcsTextView tvDownloadAction
        , KcsTextView tvExpenseNote
        , View viewDivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvExpenseIn = tvExpenseIn;
        this.tvExpenseDate = tvExpenseDate;
        this.tvInsuranceCard = tvInsuranceCard;
        this.tvUploadAction = tvUploadAction;
        this.tvExpenseDescription = tvExpenseDescription;
        this.tvEditAction = tvEditAction;
        this.tvDeleteAction = tvDeleteAction;
        this.tvDownloadAction = tvDownloadAction;
        this.tvExpenseNote = tvExpenseNote;
        this.viewDivider = viewDivider;
    }
    public abstract void setExpense(@Nullable com.health.model.ExpenseRecord expense);
}
