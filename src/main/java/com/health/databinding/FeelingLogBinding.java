/*
 * Holds ten typed views: a RadioGroup, four RadioButton fields, a text input, a button, a
 * LinearLayout and two TextView fields. A subclass hands them in, and the constructor stores each
 * once in a public final field. The class has no other state.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public abstract class FeelingLogBinding extends ViewDataBinding {
    @NonNull
    public final TextView shareText;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final RadioGroup moodGroup;
    @NonNull
    public final TextInputEditText detailEditText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final LinearLayout feelingsLayout;
    /**
     * The four RadioButton fields are told apart only by position. Their parameter order is bad,
     * good, moderate, very good.
     */
    @NonNull
    public final RadioButton badRadio;
    @NonNull
    public final RadioButton goodRadio;
    @NonNull
    public final RadioButton moderateRadio;
    @NonNull
    public final RadioButton veryGoodRadio;

    /**
     * shareText and messageText are both TextView, and the four radio buttons share a type, so a
     * reordered call compiles yet fills the wrong fields.
     */
    protected FeelingLogBinding(DataBindingComponent _bindingComponent, View _root,
                                int _localFieldCount, TextView shareText, Button submitButton, RadioGroup moodGroup,
                                TextInputEditText detailEditText, TextView messageText, LinearLayout feelingsLayout,
                                RadioButton badRadio, RadioButton goodRadio, RadioButton moderateRadio,
                                RadioButton veryGoodRadio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareText = shareText;
        this.submitButton = submitButton;
        this.moodGroup = moodGroup;
        this.detailEditText = detailEditText;
        this.messageText = messageText;
        this.feelingsLayout = feelingsLayout;
        this.badRadio = badRadio;
        this.goodRadio = goodRadio;
        this.moderateRadio = moderateRadio;
        this.veryGoodRadio = veryGoodRadio;
    }
}
