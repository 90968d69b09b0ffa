/*
 * Holds typed references to 23 views of a form layout, so callers can read and change them through
 * fields. A subclass resolves the views and passes them in one constructor call. Each view is
 * stored once in a public final field and is never changed afterwards. The class keeps no other
 * state and adds no behavior beyond this storage.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;

/**
 * The fields are public final: callers can call methods on the views but can't swap in another
 * view after construction.
 */
public abstract class FamilyFormBinding extends ViewDataBinding {
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout familyAgeLayout;
    /**
     * resetButton and submitButton are both KcsButton, so only their position in the constructor
     * call tells them apart.
     */
    @NonNull
    public final KcsButton resetButton;
    @NonNull
    public final KcsButton submitButton;
    /**
     * deadAliveSpinner and ageUnitSpinner are both AppCompatSpinner. Swapping their arguments
     * would compile and put each spinner in the other's field.
     */
    @NonNull
    public final AppCompatSpinner deadAliveSpinner;
    /**
     * The seven TextInputEditText fields share one type, so only the constructor's argument order
     * decides which view lands in which field.
     */
    @NonNull
    public final TextInputEditText ageEditText;
    @NonNull
    public final TextInputEditText causeOfDeathEditText;
    @NonNull
    public final TextInputEditText conditionEditText;
    @NonNull
    public final TextInputEditText relationEditText;
    @NonNull
    public final TextInputEditText remarksEditText;
    @NonNull
    public final TextInputEditText startDateEditText;
    @NonNull
    public final TextInputEditText stopDateEditText;
    /**
     * Like the edit texts, the seven TextInputLayout fields are told apart only by their position
     * in the constructor call.
     */
    @NonNull
    public final TextInputLayout ageLayout;
    @NonNull
    public final TextInputLayout causeOfDeathLayout;
    @NonNull
    public final TextInputLayout conditionLayout;
    @NonNull
    public final TextInputLayout relationLayout;
    @NonNull
    public final TextInputLayout remarksLayout;
    @NonNull
    public final TextInputLayout startDateLayout;
    @NonNull
    public final TextInputLayout stopDateLayout;
    @NonNull
    public final LinearLayout causeOfDeathContainer;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final AppCompatSpinner ageUnitSpinner;
    @NonNull
    public final KcsTextView headerText;

    /**
     * Takes 23 views after the three base arguments. Because of the long runs of same-typed
     * parameters, a reordering mistake shows up only at run time, as a view in the wrong field.
     */
    protected FamilyFormBinding(DataBindingComponent _bindingComponent, View _root,
                                int _localFieldCount, ScrollView scrollView, LinearLayout familyAgeLayout,
                                KcsButton resetButton, KcsButton submitButton, AppCompatSpinner deadAliveSpinner,
                                TextInputEditText ageEditText, TextInputEditText causeOfDeathEditText, TextInputEditText conditionEditText,
                                TextInputEditText relationEditText, TextInputEditText remarksEditText, TextInputEditText startDateEditText,
                                TextInputEditText stopDateEditText, TextInputLayout ageLayout, TextInputLayout causeOfDeathLayout,
                                TextInputLayout conditionLayout, TextInputLayout relationLayout, TextInputLayout remarksLayout,
                                TextInputLayout startDateLayout, TextInputLayout stopDateLayout, LinearLayout causeOfDeathContainer,
                                RelativeLayout relativeLayout, AppCompatSpinner ageUnitSpinner, KcsTextView headerText) {
        // The base constructor must run first in Java, so every field below is set after the base
        // class has taken the root and the field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.familyAgeLayout = familyAgeLayout;
        this.resetButton = resetButton;
        this.submitButton = submitButton;
        this.deadAliveSpinner = deadAliveSpinner;
        this.ageEditText = ageEditText;
        this.causeOfDeathEditText = causeOfDeathEditText;
        this.conditionEditText = conditionEditText;
        this.relationEditText = relationEditText;
        this.remarksEditText = remarksEditText;
        this.startDateEditText = startDateEditText;
        this.stopDateEditText = stopDateEditText;
        this.ageLayout = ageLayout;
        this.causeOfDeathLayout = causeOfDeathLayout;
        this.conditionLayout = conditionLayout;
        this.relationLayout = relationLayout;
        this.remarksLayout = remarksLayout;
        this.startDateLayout = startDateLayout;
        this.stopDateLayout = stopDateLayout;
        this.causeOfDeathContainer = causeOfDeathContainer;
        this.relativeLayout = relativeLayout;
        this.ageUnitSpinner = ageUnitSpinner;
        this.headerText = headerText;
    }
}
