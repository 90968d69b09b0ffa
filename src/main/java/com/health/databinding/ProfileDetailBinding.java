/*
 * Exposes the views of a profile detail layout as public final fields: a title text, two linear
 * layouts, a relative content layout, twelve numbered text fields and a divider. The protected
 * constructor passes the binding component, root and local field count to ViewDataBinding. It then
 * stores each view argument in the field of the same name, in parameter order. A subclass must
 * pass every view non-null to honor the annotations. No binding variables or setters are declared,
 * so any text shown in these views is set on the fields directly.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;

public abstract class ProfileDetailBinding extends ViewDataBinding {

    @NonNull
    public final KcsTextView titleText;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final KcsTextView fieldOne;

    @NonNull
    public final KcsTextView fieldTwo;

    @NonNull
    public final KcsTextView fieldThree;

    @NonNull
    public final KcsTextView fieldFour;

    @NonNull
    public final KcsTextView fieldFive;

    @NonNull
    public final KcsTextView fieldSix;

    @NonNull
    public final KcsTextView fieldSeven;

    @NonNull
    public final KcsTextView fieldEight;

    @NonNull
    public final KcsTextView fieldNine;

    @NonNull
    public final KcsTextView fieldTen;

    @NonNull
    public final KcsTextView fieldEleven;

    @NonNull
    public final KcsTextView fieldTwelve;

    @NonNull
    public final View divider;


    /**
     * Parameters follow the field declaration order. Thirteen of them share the type KcsTextView,
     * so a subclass that swaps two of those arguments still compiles but puts the wrong view
     * behind a field.
     */
    protected ProfileDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , KcsTextView titleText
        , LinearLayout firstLayout
        , LinearLayout secondLayout
        , RelativeLayout contentLayout
        , KcsTextView fieldOne
        , KcsTextView fieldTwo
        , KcsTextView fieldThree
        , KcsTextView fieldFour
        , KcsTextView fieldFive
        , KcsTextView fieldSix
        , KcsTextView fieldSeven
        , KcsTextView fieldEight
        , KcsTextView fieldNine
        , KcsTextView fieldTen
        , KcsTextView fieldEleven
        , KcsTextView fieldTwelve
        , View divider
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.contentLayout = contentLayout;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
        this.fieldFive = fieldFive;
        this.fieldSix = fieldSix;
        this.fieldSeven = fieldSeven;
        this.fieldEight = fieldEight;
        this.fieldNine = fieldNine;
        this.fieldTen = fieldTen;
        this.fieldEleven = fieldEleven;
        this.fieldTwelve = fieldTwelve;
        this.divider = divider;
    }
}
