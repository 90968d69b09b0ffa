/*
 * Holds an expense form's views as public final fields so callers can reach them without looking
 * them up by id. ExpenseBindingImpl finds the views and passes them to the protected constructor,
 * which stores each one once.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ScrollView;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;

public abstract class ExpenseBinding extends ViewDataBinding {

    @NonNull
    public final KcsButton cancelButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatSpinner specialtySpinner;
    /**
     * ExpenseBindingImpl fills firstNameEdit, lastNameEdit and mobileEdit with the views whose ids
     * are expenses_edtamount, expenses_edtdate and expenses_edtnotes. The three layouts below are
     * filled with the matching expenses_layout views.
     */
    @NonNull
    public final TextInputEditText firstNameEdit;
    @NonNull
    public final TextInputEditText lastNameEdit;
    @NonNull
    public final TextInputEditText mobileEdit;
    @NonNull
    public final TextInputLayout firstNameLayout;
    @NonNull
    public final TextInputLayout lastNameLayout;
    @NonNull
    public final TextInputLayout mobileLayout;
    @NonNull
    public final KcsButton submitButton;
    @NonNull
    public final KcsTextView headerText;

    /**
     * The arguments must come in the order ExpenseBindingImpl passes them. Three TextInputEditText
     * and three TextInputLayout arguments sit side by side, so a swap compiles but stores the
     * wrong view.
     */
    protected ExpenseBinding(DataBindingComponent bindingComponent, View root, int _internalMachineComponent, KcsButton cancelButton, ScrollView scrollView, AppCompatSpinner specialtySpinner, TextInputEditText firstNameEdit, TextInputEditText lastNameEdit, TextInputEditText mobileEdit, TextInputLayout firstNameLayout, TextInputLayout lastNameLayout, TextInputLayout mobileLayout, KcsButton submitButton, KcsTextView headerText) {
        super(bindingComponent, root, _internalMachineComponent);
        this.cancelButton = cancelButton;
        this.scrollView = scrollView;
        this.specialtySpinner = specialtySpinner;
        this.firstNameEdit = firstNameEdit;
        this.lastNameEdit = lastNameEdit;
        this.mobileEdit = mobileEdit;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.mobileLayout = mobileLayout;
        this.submitButton = submitButton;
        this.headerText = headerText;
    }
}
