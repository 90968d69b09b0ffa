/*
 * Abstract binding base that holds a TabLayout and a ViewPager, which a concrete subclass finds in
 * its inflated layout and passes up through the constructor.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class ExpensesTabsBaseBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Both views are stored as given; tabs comes before viewPager, so subclasses pass them in that
     * order.
     */
    protected ExpensesTabsBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TabLayout tabs, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
