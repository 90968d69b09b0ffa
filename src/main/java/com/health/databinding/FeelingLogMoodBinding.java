/*
 * Holds twelve typed views: two RadioGroup fields, five RadioButton fields, an EditText, a Button,
 * two TextView fields and a RelativeLayout. A subclass resolves the views, and the constructor
 * stores each in a public final field. There is no other state.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class FeelingLogMoodBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout feedbackLayout;
    @NonNull
    public final TextView shareText;
    @NonNull
    public final Button submitButton;
    /**
     * The two RadioGroup fields share a type, so only argument position tells moodGroup1 from
     * moodGroup2.
     */
    @NonNull
    public final RadioGroup moodGroup1;
    @NonNull
    public final RadioGroup moodGroup2;
    @NonNull
    public final EditText moodDetailEditText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final RadioButton badRadio;
    @NonNull
    public final RadioButton excellentRadio;
    @NonNull
    public final RadioButton goodRadio;
    @NonNull
    public final RadioButton veryBadRadio;
    @NonNull
    public final RadioButton veryGoodRadio;

    /**
     * The five RadioButton parameters follow the alphabetical order of the field names, not the
     * layout order. A swap among them compiles and misassigns.
     */
    protected FeelingLogMoodBinding(DataBindingComponent _bindingComponent, View _root,
                                    int _localFieldCount, RelativeLayout feedbackLayout, TextView shareText,
                                    Button submitButton, RadioGroup moodGroup1, RadioGroup moodGroup2, EditText moodDetailEditText,
                                    TextView messageText, RadioButton badRadio, RadioButton excellentRadio, RadioButton goodRadio,
                                    RadioButton veryBadRadio, RadioButton veryGoodRadio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedbackLayout = feedbackLayout;
        this.shareText = shareText;
        this.submitButton = submitButton;
        this.moodGroup1 = moodGroup1;
        this.moodGroup2 = moodGroup2;
        this.moodDetailEditText = moodDetailEditText;
        this.messageText = messageText;
        this.badRadio = badRadio;
        this.excellentRadio = excellentRadio;
        this.goodRadio = goodRadio;
        this.veryBadRadio = veryBadRadio;
        this.veryGoodRadio = veryGoodRadio;
    }
}
