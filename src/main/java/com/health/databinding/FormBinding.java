/*
 * Holds final references to the views of a form layout: three text inputs with their edit fields,
 * a spinner, a checkbox, a flow layout, an image, a header, title and subtitle texts, submit and
 * cancel buttons, and several grouping layouts. A concrete subclass finds the views once and
 * passes them in. Callers then read the public fields instead of searching the view tree. Nothing
 * here observes data or schedules rebinds itself; that comes from ViewDataBinding.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsCheckBox;
import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsFlowLayout;
import com.zalrinor.KcsTextView;

/**
 * Parent class of the Inflater Layout Binding class
 */

public abstract class FormBinding extends ViewDataBinding {

    /**
     * Twenty views follow the three base arguments, matched to fields purely by position. Several
     * neighbours share a type, such as the three TextInputLayout and the three AppCompatEditText
     * parameters. A caller that swaps two of them still compiles but binds the wrong views.
     */
    protected FormBinding(DataBindingComponent _databindingComponent, View _root, int _localFieldCount,
                          TextInputLayout firstInputLayout, TextInputLayout secondInputLayout,
                          TextInputLayout thirdInputLayout, KcsButton submitButton,
                          KcsCheckBox agreeCheckBox, LinearLayout containerLayout,
                          AppCompatEditText firstEditText, AppCompatEditText secondEditText,
                          AppCompatEditText thirdEditText, KcsFlowLayout tagFlowLayout,
                          ImageView iconImage, LinearLayout topLayout, LinearLayout middleLayout,
                          LinearLayout bottomLayout, KcsCommonHeader headerView,
                          AppCompatSpinner optionSpinner, KcsButton cancelButton,
                          KcsTextView titleText, KcsTextView subtitleText, LinearLayout footerLayout) {
        // Must run before any field assignment, as Java requires. The local field count sets how
        // many observable fields the base class tracks.
        super(_databindingComponent, _root, _localFieldCount);
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.thirdInputLayout = thirdInputLayout;
        this.submitButton = submitButton;
        this.agreeCheckBox = agreeCheckBox;
        this.containerLayout = containerLayout;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.tagFlowLayout = tagFlowLayout;
        this.iconImage = iconImage;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.headerView = headerView;
        this.optionSpinner = optionSpinner;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public final TextInputLayout firstInputLayout;
    @NonNull
    public final TextInputLayout secondInputLayout;
    @NonNull
    public final TextInputLayout thirdInputLayout;
    @NonNull
    public final KcsButton submitButton;
    @NonNull
    public final KcsCheckBox agreeCheckBox;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final AppCompatEditText firstEditText;
    @NonNull
    public final AppCompatEditText secondEditText;
    @NonNull
    public final AppCompatEditText thirdEditText;
    @NonNull
    public final KcsFlowLayout tagFlowLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout middleLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final KcsCommonHeader headerView;
    @NonNull
    public final AppCompatSpinner optionSpinner;
    @NonNull
    public final KcsButton cancelButton;
    @NonNull
    public final KcsTextView titleText;
    @NonNull
    public final KcsTextView subtitleText;
    @NonNull
    public final LinearLayout footerLayout;

}
