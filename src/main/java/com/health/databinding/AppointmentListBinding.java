/*
 * Holds direct references to the views of an appointment list screen: a header, a search field
 * with its input layout, a button, a recycler list inside a container, a progress bar, and the
 * layouts and text shown when there are no records. A subclass looks the views up once and hands
 * them to the constructor, which stores them in final fields. Callers then reach a view through
 * its field instead of searching the view tree. Rebind scheduling and tag handling come from
 * ViewDataBinding.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsTextView;

/**
 * Parent class of the Inflater Layout Binding class
 */

public abstract class AppointmentListBinding extends ViewDataBinding {

    /**
     * Parameters are matched to fields by position, not by type alone. Two LinearLayout parameters
     * sit side by side, so a caller that swaps those arguments still compiles but wires each field
     * to the other view.
     */
    protected AppointmentListBinding(DataBindingComponent _databindingComponent, View _root, int _localFieldCount,
                                     KcsButton stackHolderButton, KcsCommonHeader appointmentsHeader,
                                     TextInputEditText searchEdit, TextInputLayout searchLayout,
                                     LinearLayout noRecordLayout, LinearLayout loginLogoLayout,
                                     ProgressBar progressBar, RelativeLayout recyclerContainer,
                                     RecyclerView stackHolderRecycler, KcsTextView noRecordText) {
        // Base setup must come first. The local field count tells ViewDataBinding how many
        // observable fields to track, and the subclass passes 0.
        super(_databindingComponent, _root, _localFieldCount);
        this.stackHolderButton = stackHolderButton;
        this.appointmentsHeader = appointmentsHeader;
        this.searchEdit = searchEdit;
        this.searchLayout = searchLayout;
        this.noRecordLayout = noRecordLayout;
        this.loginLogoLayout = loginLogoLayout;
        this.progressBar = progressBar;
        this.recyclerContainer = recyclerContainer;
        this.stackHolderRecycler = stackHolderRecycler;
        this.noRecordText = noRecordText;
    }

    @NonNull
    public final KcsButton stackHolderButton;
    @NonNull
    public final KcsCommonHeader appointmentsHeader;
    @NonNull
    public final TextInputEditText searchEdit;
    @NonNull
    public final TextInputLayout searchLayout;
    @NonNull
    public final LinearLayout noRecordLayout;
    @NonNull
    public final LinearLayout loginLogoLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout recyclerContainer;
    @NonNull
    public final RecyclerView stackHolderRecycler;
    @NonNull
    public final KcsTextView noRecordText;

}
