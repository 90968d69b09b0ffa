/*
 * Holds final references to the views of a report form with a date, a time, a remark, a report
 * name and a container for parameter rows, so screen code reads each view as a field instead of
 * looking it up by id. The class is abstract and its constructor protected, so only a subclass
 * builds it, passing in the views it found in the inflated layout.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrinor.KcsButton;

/**
 * Views of the other-report form: report name, date and time with their picker icons, the
 * container of parameter rows, a remark and the submit button.
 */
public abstract class AddOtherBinding extends ViewDataBinding {
    @NonNull
    public final KcsButton submitButton;
    @NonNull
    public final TextInputEditText dateText;
    @NonNull
    public final TextInputEditText remarkText;
    @NonNull
    public final TextInputEditText reportNameText;
    @NonNull
    public final TextInputEditText timeText;
    @NonNull
    public final ImageView datePickerIcon;
    @NonNull
    public final ImageView timePickerIcon;
    @NonNull
    public final TextInputLayout timeLabel;
    @NonNull
    public final LinearLayout parameterContainer;

    /**
     * Passes localFieldCount, the number of observable fields the subclass tracks, to the base
     * class and then stores each view. The arguments are positional, so if two of the same type
     * are swapped, the code still compiles but wires the wrong view.
     */
    protected AddOtherBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , KcsButton submitButton
        , TextInputEditText dateText
        , TextInputEditText remarkText
        , TextInputEditText reportNameText
        , TextInputEditText timeText
        , ImageView datePickerIcon
        , ImageView timePickerIcon
        , TextInputLayout timeLabel
        , LinearLayout parameterContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.dateText = dateText;
        this.remarkText = remarkText;
        this.reportNameText = reportNameText;
        this.timeText = timeText;
        this.datePickerIcon = datePickerIcon;
        this.timePickerIcon = timePickerIcon;
        this.timeLabel = timeLabel;
        this.parameterContainer = parameterContainer;
    }
}
