/*
 * Holds the views of an expense list screen, a RecyclerView and a no-record group, as public final
 * fields. ExpenseListBindingImpl fills them through the protected constructor.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrinor.KcsTextView;

public abstract class ExpenseListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView expensesRecycler;
    @NonNull
    public final ImageView noRecordImage;
    @NonNull
    public final LinearLayout noRecordLayout;
    @NonNull
    public final KcsTextView noRecordText;
    @NonNull
    public final KcsTextView noRecordText2;

    /**
     * ExpenseListBindingImpl passes the views from slots 1, 4, 2, 3 and 5 in that order.
     * noRecordText and noRecordText2 share a type, so swapping them still compiles.
     */
    protected ExpenseListBinding(DataBindingComponent bindingComponent, View root, int _internalMachineComponent, RecyclerView expensesRecycler, ImageView noRecordImage, LinearLayout noRecordLayout, KcsTextView noRecordText, KcsTextView noRecordText2) {
        super(bindingComponent, root, _internalMachineComponent);
        this.expensesRecycler = expensesRecycler;
        this.noRecordImage = noRecordImage;
        this.noRecordLayout = noRecordLayout;
        this.noRecordText = noRecordText;
        this.noRecordText2 = noRecordText2;
    }
}
