/*
 * Declares the views and the bound item for a feeling-log row. A subclass supplies the four views
 * through the constructor and implements setItem, which stores the FourValueForm in item for its
 * binding pass to read.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.model.FourValueForm;

public abstract class AbstractFeelingLogBinding extends ViewDataBinding {

    /**
     * Stays null until setItem runs; with a null item, FeelingLogBinding2's pass sets both bound
     * texts to null.
     */
    protected FourValueForm item;
    @NonNull
    public final ImageView moodImage;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    protected AbstractFeelingLogBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
            , ImageView moodImage, TextView dateText, TextView titleText, TextView valueText) {
        super(bindingComponent, root_, localFieldCount);
        this.moodImage = moodImage;
        this.dateText = dateText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public abstract void setItem(@Nullable FourValueForm item);

}
