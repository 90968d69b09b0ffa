/*
 * Holds 21 final view references of a vaccination form layout: six TextInputLayouts, five
 * LinearLayouts, six AppCompatEditTexts, one KcsEditText, one KcsCheckBox and two KcsButtons. A
 * subclass finds the views and passes them through the protected constructor, which forwards
 * localFieldCount to the base class and stores each view in the field of the same name.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsCheckBox;
import com.zalrinor.KcsEditText;

/**
 * Views of the vaccination form. The fields are named c, d, e, ... in the alphabetical order of
 * the view ids, the names the vaccination screen reads them by.
 */
public abstract class FragVaccinationAddBinding extends ViewDataBinding {
    @NonNull
    public final TextInputLayout c;
    @NonNull
    public final TextInputLayout d;
    @NonNull
    public final TextInputLayout e;
    @NonNull
    public final TextInputLayout f;
    @NonNull
    public final TextInputLayout g;
    @NonNull
    public final TextInputLayout h;
    @NonNull
    public final LinearLayout i;
    @NonNull
    public final LinearLayout j;
    @NonNull
    public final LinearLayout k;
    @NonNull
    public final LinearLayout l;
    @NonNull
    public final KcsCheckBox m;
    @NonNull
    public final AppCompatEditText n;
    @NonNull
    public final KcsEditText o;
    @NonNull
    public final AppCompatEditText p;
    @NonNull
    public final AppCompatEditText q;
    @NonNull
    public final AppCompatEditText r;
    @NonNull
    public final AppCompatEditText s;
    @NonNull
    public final KcsButton t;
    @NonNull
    public final KcsButton u;
    @NonNull
    public final AppCompatEditText v;
    @NonNull
    public final LinearLayout w;

    /**
     * Arguments are matched by position. Neighbours of one type, such as the six TextInputLayouts
     * c to h or the edit texts p to s, can be swapped without a compile error, so the subclass's
     * argument order must follow this parameter list exactly.
     */
    protected FragVaccinationAddBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextInputLayout c
        , TextInputLayout d
        , TextInputLayout e
        , TextInputLayout f
        , TextInputLayout g
        , TextInputLayout h
        , LinearLayout i
        , LinearLayout j
        , LinearLayout k
        , LinearLayout l
        , KcsCheckBox m
        , AppCompatEditText n
        , KcsEditText o
        , AppCompatEditText p
        , AppCompatEditText q
        , AppCompatEditText r
        , AppCompatEditText s
        , KcsButton t
        , KcsButton u
        , AppCompatEditText v
        , LinearLayout w
        ) {
        // localFieldCount must match the number of observable fields the subclass registers,
        // because the base class sizes its listener table by it.
        super(bindingComponent, root, localFieldCount);
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
    }
}
