/*
 * Holds the views of the add-vital form as public final fields: eight edit texts, eight
 * TextInputLayouts named to match them, four label texts, two spinners, and submit and reset
 * buttons, all alongside a scroll view. The protected constructor passes the binding component,
 * root and local field count to ViewDataBinding. It then assigns each view argument to the field
 * of the same name. No variables or setters are declared, so form values are read from and written
 * to these views directly.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ScrollView;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;

public abstract class VitalAddBinding extends ViewDataBinding {

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatEditText diastolicEdit;

    @NonNull
    public final AppCompatEditText heartRateEdit;

    @NonNull
    public final AppCompatEditText celsiusEdit;

    @NonNull
    public final AppCompatEditText fahrenheitEdit;

    @NonNull
    public final AppCompatEditText respiratoryEdit;

    @NonNull
    public final AppCompatEditText systolicEdit;

    @NonNull
    public final AppCompatEditText dateEdit;

    @NonNull
    public final AppCompatEditText timeEdit;

    @NonNull
    public final KcsButton resetButton;

    @NonNull
    public final KcsButton submitButton;

    @NonNull
    public final KcsTextView bloodPressureText;

    @NonNull
    public final KcsTextView pulseText;

    @NonNull
    public final KcsTextView respiratoryText;

    @NonNull
    public final KcsTextView temperatureText;

    @NonNull
    public final TextInputLayout fahrenheitLayout;

    @NonNull
    public final TextInputLayout heartRateLayout;

    @NonNull
    public final TextInputLayout celsiusLayout;

    @NonNull
    public final TextInputLayout respiratoryLayout;

    @NonNull
    public final TextInputLayout dateLayout;

    @NonNull
    public final TextInputLayout diastolicLayout;

    @NonNull
    public final TextInputLayout systolicLayout;

    @NonNull
    public final TextInputLayout timeLayout;

    /**
     * Two spinners with the same type; VitalAddBindingImpl passes slot 15 to locationSpinner and
     * slot 11 to positionSpinner.
     */
    @NonNull
    public final AppCompatSpinner locationSpinner;

    @NonNull
    public final AppCompatSpinner positionSpinner;


    /**
     * Parameters follow the field order, and most share a type with several others (eight edit
     * texts, eight input layouts, four texts, two buttons, two spinners). A subclass that swaps
     * two same-typed arguments still compiles and binds the wrong view behind a field.
     */
    protected VitalAddBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ScrollView scrollView
        , AppCompatEditText diastolicEdit
        , AppCompatEditText heartRateEdit
        , AppCompatEditText celsiusEdit
        , AppCompatEditText fahrenheitEdit
        , AppCompatEditText respiratoryEdit
        , AppCompatEditText systolicEdit
        , AppCompatEditText dateEdit
        , AppCompatEditText timeEdit
        , KcsButton resetButton
        , KcsButton submitButton
        , KcsTextView bloodPressureText
        , KcsTextView pulseText
        , KcsTextView respiratoryText
        , KcsTextView temperatureText
        , TextInputLayout fahrenheitLayout
        , TextInputLayout heartRateLayout
        , TextInputLayout celsiusLayout
        , TextInputLayout respiratoryLayout
        , TextInputLayout dateLayout
        , TextInputLayout diastolicLayout
        , TextInputLayout systolicLayout
        , TextInputLayout timeLayout
        , AppCompatSpinner locationSpinner
        , AppCompatSpinner positionSpinner
        ) {
        // The view arguments are stored only after ViewDataBinding's constructor returns, so they
        // are not yet set while that constructor runs.
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.diastolicEdit = diastolicEdit;
        this.heartRateEdit = heartRateEdit;
        this.celsiusEdit = celsiusEdit;
        this.fahrenheitEdit = fahrenheitEdit;
        this.respiratoryEdit = respiratoryEdit;
        this.systolicEdit = systolicEdit;
        this.dateEdit = dateEdit;
        this.timeEdit = timeEdit;
        this.resetButton = resetButton;
        this.submitButton = submitButton;
        this.bloodPressureText = bloodPressureText;
        this.pulseText = pulseText;
        this.respiratoryText = respiratoryText;
        this.temperatureText = temperatureText;
        this.fahrenheitLayout = fahrenheitLayout;
        this.heartRateLayout = heartRateLayout;
        this.celsiusLayout = celsiusLayout;
        this.respiratoryLayout = respiratoryLayout;
        this.dateLayout = dateLayout;
        this.diastolicLayout = diastolicLayout;
        this.systolicLayout = systolicLayout;
        this.timeLayout = timeLayout;
        this.locationSpinner = locationSpinner;
        this.positionSpinner = positionSpinner;
    }
}
