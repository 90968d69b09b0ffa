/*
 * Holds typed references to the views of an appointment entry form, so callers can reach each
 * input, its floating-label wrapper, the type spinner, the save button and the header without
 * looking them up by id. AddAppointmentBindingImpl finds these views in the inflated layout and
 * passes them to the protected constructor. After that, every field is final and stays fixed for
 * the life of the binding. The form declares no bindable variables, so nothing here pushes data
 * into the views; callers read and write the widgets directly.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsCommonHeader;

/**
 * Extending ViewDataBinding ties these views to the library's rebind cycle; the concrete subclass
 * supplies executeBindings and the other hooks.
 */
public abstract class AddAppointmentBinding extends ViewDataBinding {
    @NonNull
    public final KcsButton saveButton;
    @NonNull
    public final KcsCommonHeader header;
    @NonNull
    public final AppCompatEditText additionalInfoInput;
    @NonNull
    public final AppCompatEditText dateInput;
    @NonNull
    public final AppCompatEditText firstNameInput;
    @NonNull
    public final AppCompatEditText hospitalInput;
    @NonNull
    public final AppCompatEditText lastNameInput;
    @NonNull
    public final AppCompatEditText mobileInput;
    @NonNull
    public final AppCompatEditText reasonInput;
    @NonNull
    public final AppCompatEditText timeInput;
    @NonNull
    public final TextInputLayout additionalInfoLayout;
    @NonNull
    public final TextInputLayout firstNameLayout;
    @NonNull
    public final TextInputLayout hospitalLayout;
    @NonNull
    public final TextInputLayout lastNameLayout;
    @NonNull
    public final TextInputLayout mobileLayout;
    @NonNull
    public final TextInputLayout reasonLayout;
    @NonNull
    public final TextInputLayout timeLayout;
    /**
     * The binding only holds the spinner and never fills its items.
     */
    @NonNull
    public final AppCompatSpinner typeSpinner;
    /**
     * Receives slot 0 of the mapped view array, the outer LinearLayout, which is the view whose
     * tag the subclass clears.
     */
    @NonNull
    public final LinearLayout formRoot;
    @NonNull
    public final TextInputLayout nameLayout;
    /**
     * Views arrive in a fixed positional order that the subclass's casts must match exactly. That
     * order differs from the field declarations, so adding a view means editing the parameter
     * list, the assignments and the subclass call together.
     */
    protected AddAppointmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                    TextInputLayout nameLayout, KcsButton saveButton, AppCompatEditText additionalInfoInput,
                                    AppCompatEditText dateInput, AppCompatEditText firstNameInput, AppCompatEditText hospitalInput,
                                    AppCompatEditText lastNameInput, AppCompatEditText mobileInput, AppCompatEditText reasonInput,
                                    AppCompatEditText timeInput, TextInputLayout additionalInfoLayout, TextInputLayout firstNameLayout,
                                    TextInputLayout hospitalLayout, TextInputLayout lastNameLayout, TextInputLayout mobileLayout,
                                    TextInputLayout reasonLayout, TextInputLayout timeLayout, AppCompatSpinner typeSpinner,
                                    KcsCommonHeader header, LinearLayout formRoot) {
        // The base class keeps the root view and sizes its table of observed objects from
        // localFieldCount; this form's subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.nameLayout = nameLayout;
        this.saveButton = saveButton;
        this.additionalInfoInput = additionalInfoInput;
        this.dateInput = dateInput;
        this.firstNameInput = firstNameInput;
        this.hospitalInput = hospitalInput;
        this.lastNameInput = lastNameInput;
        this.mobileInput = mobileInput;
        this.reasonInput = reasonInput;
        this.timeInput = timeInput;
        this.additionalInfoLayout = additionalInfoLayout;
        this.firstNameLayout = firstNameLayout;
        this.hospitalLayout = hospitalLayout;
        this.lastNameLayout = lastNameLayout;
        this.mobileLayout = mobileLayout;
        this.reasonLayout = reasonLayout;
        this.timeLayout = timeLayout;
        this.typeSpinner = typeSpinner;
        this.header = header;
        this.formRoot = formRoot;
    }
}
