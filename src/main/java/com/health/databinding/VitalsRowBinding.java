/*
 * Holds typed references to the views of one row showing a vital signs reading, plus the
 * VitalSigns reading itself. The views are text views for values and labels, a graph image, edit
 * and delete views, a date and time line and a divider. VitalsRowBindingImpl finds the views and
 * passes them in through the protected constructor. It also implements setVitals, which stores the
 * reading in the protected vitals field and schedules its values to be written into six of these
 * text views. The view fields are final and fixed for the life of the binding.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.health.model.VitalSigns;
import com.zalrinor.KcsTextView;

public abstract class VitalsRowBinding extends ViewDataBinding {

    //date_reminder_textview
    @NonNull
    public final KcsTextView dateReminder;
    //row_diastolic
    @NonNull
    public final KcsTextView diastolic;
    /**
     * The six fields ending in Label are the only views the subclass writes reading values into;
     * every other text view here is left as the layout sets it.
     */
    @NonNull
    public final KcsTextView systolicLabel;

    //row_heart_rate
    @NonNull
    public final KcsTextView heartRate;
    @NonNull
    public final KcsTextView positionLabel;
    //row_in_celsius
    @NonNull
    public final KcsTextView inCelsius;
    @NonNull
    public final KcsTextView locationLabel;

    //row_in_fahrenheit
    @NonNull
    public final KcsTextView inFahrenheit;

    @NonNull
    public final KcsTextView heartRateLabel;
    //row_location
    @NonNull
    public final KcsTextView location;
    //row_locationValue
    @NonNull
    public final KcsTextView locationValue;
    @NonNull
    public final KcsTextView position;

    @NonNull
    public final KcsTextView positionValue;


    @NonNull
    public final KcsTextView respiratoryRate;
    @NonNull
    public final KcsTextView inCelsiusLabel;
    @NonNull
    public final KcsTextView systolic;

    @NonNull
    public final KcsTextView respiratoryRateLabel;
    /**
     * A plain View taken from slot 19; the edit and delete views below are text views with no
     * click handling attached by the binding.
     */
    @NonNull
    public final View divider;
    //row_vitals_graph_imageview
    @NonNull
    public final ImageView graphImage;

    //row_vitals_imgDelete
    @NonNull
    public final KcsTextView deleteButton;
    //row_vitals_imgEdit
    @NonNull
    public final KcsTextView editButton;


    //time_reminder_textview
    @NonNull
    public final KcsTextView timeReminder;


    /**
     * The reading last passed to setVitals; null is allowed and leaves the written views with null
     * text on the next pass.
     */
    protected VitalSigns vitals;


    /**
     * Views arrive positionally and the subclass must pass them in exactly this order, which does
     * not follow the field declarations; divider comes last.
     */
    protected VitalsRowBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                               KcsTextView dateReminder, KcsTextView diastolic, KcsTextView systolicLabel,
                               KcsTextView heartRate, KcsTextView positionLabel, KcsTextView inCelsius,
                               KcsTextView locationLabel, KcsTextView inFahrenheit, KcsTextView heartRateLabel,
                               KcsTextView location, KcsTextView locationValue, KcsTextView position,
                               KcsTextView positionValue, KcsTextView respiratoryRate, KcsTextView inCelsiusLabel,
                               KcsTextView systolic, KcsTextView respiratoryRateLabel, ImageView graphImage,
                               KcsTextView deleteButton, KcsTextView editButton, KcsTextView timeReminder,
                               View divider) {
        super(bindingComponent, root, localFieldCount);
        this.dateReminder = dateReminder;
        this.diastolic = diastolic;
        this.systolicLabel = systolicLabel;
        this.heartRate = heartRate;
        this.positionLabel = positionLabel;
        this.inCelsius = inCelsius;
        this.locationLabel = locationLabel;
        this.inFahrenheit = inFahrenheit;
        this.heartRateLabel = heartRateLabel;
        this.location = location;
        this.locationValue = locationValue;
        this.position = position;
        this.positionValue = positionValue;
        this.respiratoryRate = respiratoryRate;
        this.inCelsiusLabel = inCelsiusLabel;
        this.systolic = systolic;
        this.respiratoryRateLabel = respiratoryRateLabel;
        this.graphImage = graphImage;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.timeReminder = timeReminder;
        this.divider = divider;
    }

    /**
     * Implementations store the reading and request a rebind, so the views change on the next
     * executeBindings pass rather than during this call.
     */
    public abstract void setVitals(@Nullable VitalSigns reading);
}
