/*
 * Holds typed references to nine views of a layout, so callers reach them through fields instead
 * of lookups. A subclass resolves the views and passes them to the protected constructor, which
 * stores each one once in a public final field.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrinor.KcsTextView;

/**
 * Abstract, so only a subclass that knows the layout's view ids can build it. The fields are
 * public and final: callers can use the views but can't replace them.
 */
public abstract class ExpenseChartBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout chartContainer;
    @NonNull
    public final LinearLayout expenseTrendLayout;
    @NonNull
    public final ImageView noRecordImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout noRecordLayout;
    @NonNull
    public final AppCompatSpinner spinnerChart;
    @NonNull
    public final KcsTextView noRecordText;
    @NonNull
    public final KcsTextView noRecordText2;
    @NonNull
    public final View separatorView;

    /**
     * Views are matched by position only. Three LinearLayout and two KcsTextView parameters sit
     * among the others, so a reordered call still compiles and fills the wrong fields.
     */
    protected ExpenseChartBinding(DataBindingComponent _bindingComponent, View _root,
                                  int _localFieldCount, LinearLayout chartContainer, LinearLayout expenseTrendLayout,
                                  ImageView noRecordImage, LinearLayout contentLayout, LinearLayout noRecordLayout,
                                  AppCompatSpinner spinnerChart, KcsTextView noRecordText, KcsTextView noRecordText2,
                                  View separatorView) {
        // Java requires the base constructor first, so the fields are assigned only after the base
        // class has taken the root view and the local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.chartContainer = chartContainer;
        this.expenseTrendLayout = expenseTrendLayout;
        this.noRecordImage = noRecordImage;
        this.contentLayout = contentLayout;
        this.noRecordLayout = noRecordLayout;
        this.spinnerChart = spinnerChart;
        this.noRecordText = noRecordText;
        this.noRecordText2 = noRecordText2;
        this.separatorView = separatorView;
    }
}
