/*
 * Holds final references to the three views of a notifications screen: a header, a tab strip and a
 * view pager. The subclass finds them once and passes them in, and callers use the fields instead
 * of searching the tree.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrinor.KcsCommonHeader;

/**
 * Parent class of the Inflater Layout Binding class
 */

public abstract class NotificationsBinding extends ViewDataBinding {

    /**
     * Arguments map to fields by position. The three types all differ, so a misordered call fails
     * to compile.
     */
    protected NotificationsBinding(DataBindingComponent _databindingComponent, View _root, int _localFieldCount,
                                   KcsCommonHeader notificationsHeader, TabLayout notificationsTabs,
                                   ViewPager notificationsPager) {
        super(_databindingComponent, _root, _localFieldCount);
        this.notificationsHeader = notificationsHeader;
        this.notificationsTabs = notificationsTabs;
        this.notificationsPager = notificationsPager;
    }

    @NonNull
    public final KcsCommonHeader notificationsHeader;
    @NonNull
    public final TabLayout notificationsTabs;
    @NonNull
    public final ViewPager notificationsPager;

}
