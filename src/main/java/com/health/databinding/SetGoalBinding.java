/*
 * Holds final references to the views of a goal-setting form. These are a header, a date field
 * with its input layout, rows for waist, hips, height, weight and a body measure each paired with
 * a spinner, a level row and text, a submit button, and the root container. The subclass finds the
 * views once and passes them in, so screens use the public fields instead of searching the tree.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsTextView;

/**
 * Parent class of the Inflater Layout Binding class
 */

public abstract class SetGoalBinding extends ViewDataBinding {

    /**
     * Seventeen views follow the base arguments, matched by position. Six LinearLayout parameters
     * sit beside five AppCompatSpinner ones, so a reordered argument list still compiles but links
     * a field to a different view.
     */
    protected SetGoalBinding(DataBindingComponent _databindingComponent, View _root,
                             int _localFieldCount, LinearLayout rootContainer,
                             TextInputLayout dateLayout, KcsCommonHeader headerView, KcsButton submitButton,
                             AppCompatEditText dateEdit, LinearLayout waistLayout, LinearLayout hipsLayout,
                             LinearLayout heightLayout, LinearLayout weightLayout, LinearLayout bodyMiLayout,
                             LinearLayout levelLayout, AppCompatSpinner waistSpinner, AppCompatSpinner hipsSpinner,
                             AppCompatSpinner heightSpinner, AppCompatSpinner weightSpinner,
                             AppCompatSpinner bodyMiSpinner, KcsTextView levelText) {
        // Base setup runs first and takes the number of observable local fields to track; the
        // subclass passes 0.
        super(_databindingComponent, _root, _localFieldCount);
        this.rootContainer = rootContainer;
        this.dateLayout = dateLayout;
        this.headerView = headerView;
        this.submitButton = submitButton;
        this.dateEdit = dateEdit;
        this.waistLayout = waistLayout;
        this.hipsLayout = hipsLayout;
        this.heightLayout = heightLayout;
        this.weightLayout = weightLayout;
        this.bodyMiLayout = bodyMiLayout;
        this.levelLayout = levelLayout;
        this.waistSpinner = waistSpinner;
        this.hipsSpinner = hipsSpinner;
        this.heightSpinner = heightSpinner;
        this.weightSpinner = weightSpinner;
        this.bodyMiSpinner = bodyMiSpinner;
        this.levelText = levelText;
    }

    /**
     * Unlike the other fields, the root container is also the binding's root view, so the subclass
     * uses this field when it clears the root's tag.
     */
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final TextInputLayout dateLayout;
    @NonNull
    public final KcsCommonHeader headerView;
    @NonNull
    public final KcsButton submitButton;
    @NonNull
    public final AppCompatEditText dateEdit;
    @NonNull
    public final LinearLayout waistLayout;
    @NonNull
    public final LinearLayout hipsLayout;
    @NonNull
    public final LinearLayout heightLayout;
    @NonNull
    public final LinearLayout weightLayout;
    @NonNull
    public final LinearLayout bodyMiLayout;
    @NonNull
    public final LinearLayout levelLayout;
    @NonNull
    public final AppCompatSpinner waistSpinner;
    @NonNull
    public final AppCompatSpinner hipsSpinner;
    @NonNull
    public final AppCompatSpinner heightSpinner;
    @NonNull
    public final AppCompatSpinner weightSpinner;
    @NonNull
    public final AppCompatSpinner bodyMiSpinner;
    @NonNull
    public final KcsTextView levelText;

}
