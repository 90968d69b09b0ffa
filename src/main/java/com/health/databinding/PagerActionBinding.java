/*
 * Holds final references to a screen's root LinearLayout, an action button, an action text and a
 * view pager. A subclass passes them in once, so callers can use the fields directly.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;

/**
 * Parent class of the Inflater Layout Binding class
 */

public abstract class PagerActionBinding extends ViewDataBinding {

    /**
     * Views are matched to fields by position. The four types all differ, so a misordered call
     * does not compile.
     */
    protected PagerActionBinding(DataBindingComponent _databindingComponent, View _root, int _localFieldCount,
                                 LinearLayout pagerRootLayout, KcsButton actionButton,
                                 KcsTextView actionText, ViewPager actionPager) {
        super(_databindingComponent, _root, _localFieldCount);
        this.pagerRootLayout = pagerRootLayout;
        this.actionButton = actionButton;
        this.actionText = actionText;
        this.actionPager = actionPager;
    }

    @NonNull
    public final LinearLayout pagerRootLayout;
    @NonNull
    public final KcsButton actionButton;
    @NonNull
    public final KcsTextView actionText;
    @NonNull
    public final ViewPager actionPager;

}
