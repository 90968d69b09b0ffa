/*
 * Gives typed access to a screen with a common header, a TabLayout and a ViewPager, supplied by
 * DoctorAppointmentsBindingImpl through the protected constructor. It stores views only and does
 * not link the tabs to the pager.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrinor.KcsCommonHeader;

public abstract class DoctorAppointmentsBinding extends ViewDataBinding {
    @NonNull
    public final KcsCommonHeader header;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewPager;
    protected DoctorAppointmentsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                KcsCommonHeader header, TabLayout tabs, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
