/*
 * Holds final references to the six text inputs and two buttons of the surgery form so screen code
 * reads them as fields. The protected constructor takes them positionally after localFieldCount,
 * buttons first. Because six parameters share the TextInputEditText type, a subclass that passes
 * two of them in the wrong order still compiles and quietly binds the wrong input.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import com.zalrinor.KcsButton;

/**
 * Views of the surgery form: name, date, type, post-surgery complication, number of days and
 * comment, with submit and reset buttons.
 */
public abstract class SurgeryBinding extends ViewDataBinding {
    @NonNull
    public final KcsButton resetButton;
    @NonNull
    public final KcsButton submitButton;
    @NonNull
    public final TextInputEditText editComment;
    @NonNull
    public final TextInputEditText editDate;
    @NonNull
    public final TextInputEditText editName;
    @NonNull
    public final TextInputEditText editNoOfDays;
    @NonNull
    public final TextInputEditText editPostSurgeryComplication;
    @NonNull
    public final TextInputEditText editSpinnerType;

    protected SurgeryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , KcsButton resetButton
        , KcsButton submitButton
        , TextInputEditText editComment
        , TextInputEditText editDate
        , TextInputEditText editName
        , TextInputEditText editNoOfDays
        , TextInputEditText editPostSurgeryComplication
        , TextInputEditText editSpinnerType
        ) {
        // The base class receives localFieldCount before any view is stored. Each final field is
        // then assigned once and is never replaced afterwards.
        super(bindingComponent, root, localFieldCount);
        this.resetButton = resetButton;
        this.submitButton = submitButton;
        this.editComment = editComment;
        this.editDate = editDate;
        this.editName = editName;
        this.editNoOfDays = editNoOfDays;
        this.editPostSurgeryComplication = editPostSurgeryComplication;
        this.editSpinnerType = editSpinnerType;
    }
}
