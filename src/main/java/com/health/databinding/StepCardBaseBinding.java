/*
 * Abstract base exposing a step card's CardView and its two text views as public final fields. The
 * constructor stores the views a subclass maps and passes the rest to ViewDataBinding.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;

import com.zalrinor.KcsTextView;

public abstract class StepCardBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CardView cardView;
    @NonNull
    public final KcsTextView stepDateTextView;
    @NonNull
    public final KcsTextView stepCountTextView;
    
    /**
     * Both text views share one type, so only argument order decides which becomes the date view
     * and which the count view.
     */
    protected StepCardBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CardView cardView
        , KcsTextView stepDateTextView
        , KcsTextView stepCountTextView
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.cardView = cardView;
        this.stepDateTextView = stepDateTextView;
        this.stepCountTextView = stepCountTextView;
    }

}
