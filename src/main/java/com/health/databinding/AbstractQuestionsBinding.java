/*
 * Holds typed handles for a form's views: saveButton and skipButton, an ImageView closeButton and
 * popupIcon, two AppCompatEditText inputs, an AppCompatSpinner, two TextViews and three layouts.
 * No variable is bound, so screen code drives these fields itself. QuestionsBinding finds each
 * view by id and hands it to the constructor.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractQuestionsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView popupIcon;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final Button skipButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final AppCompatEditText answerInput;
    @NonNull
    public final AppCompatEditText dateInput;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final RelativeLayout listLayout;
    @NonNull
    public final AppCompatSpinner answerSpinner;
    @NonNull
    public final TextView questionText;
    @NonNull
    public final TextView dontAskText;

    /**
     * All twelve views are cast from mapBindings' slot array, and position decides the field. For
     * example, closeButton comes from slot 2 (questions_close_btn) and listLayout from slot 1
     * (questions_rlv_close). A layout view of another type fails with ClassCastException when the
     * binding is built.
     */
    protected AbstractQuestionsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
            , ImageView popupIcon, Button saveButton, Button skipButton
            , ImageView closeButton, AppCompatEditText answerInput, AppCompatEditText dateInput
            , LinearLayout contentLayout, LinearLayout buttonLayout
            , RelativeLayout listLayout, AppCompatSpinner answerSpinner, TextView questionText
            , TextView dontAskText) {
        super(bindingComponent, root_, localFieldCount);
        this.popupIcon = popupIcon;
        this.saveButton = saveButton;
        this.skipButton = skipButton;
        this.closeButton = closeButton;
        this.answerInput = answerInput;
        this.dateInput = dateInput;
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.listLayout = listLayout;
        this.answerSpinner = answerSpinner;
        this.questionText = questionText;
        this.dontAskText = dontAskText;
    }

}
