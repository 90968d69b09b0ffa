/*
 * Holds a final reference to the single view pager of a question screen, given once by a subclass
 * through the constructor so callers can reach it directly.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Parent class of the Inflater Layout Binding class
 */

public abstract class QuestionPagerBinding extends ViewDataBinding {

    protected QuestionPagerBinding(DataBindingComponent _databindingComponent, View _root,
                                   int _localFieldCount, ViewPager questionViewPager) {
        super(_databindingComponent, _root, _localFieldCount);
        this.questionViewPager = questionViewPager;
    }

    /**
     * Set only in the constructor and never reassigned.
     */
    @NonNull
    public final ViewPager questionViewPager;

}
