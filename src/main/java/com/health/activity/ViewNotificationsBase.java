/*
 * Puts a data-bound layout on screen whose ViewPager holds three fragments, notifications, alerts
 * and reminders in that tab order. The binding's tab strip is linked to the pager so each tab
 * takes its fragment's title string.
 */
package com.health.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.health.adapter.TabPagerAdapter;
import com.health.databinding.NotificationsBinding;
import com.health.fragment.FragAlert;
import com.health.fragment.FragNotification;
import com.health.fragment.FragReminder;
import com.prayojana.R;

/**
 * {@link AppCompatActivity} extension hosting the Notifications, Alerts and Reminders tabs.
 */
public abstract class ViewNotificationsBase extends AppCompatActivity {

    NotificationsBinding binding;
    FragNotification notificationsFragment;
    FragReminder reminderFragment;
    FragAlert alertFragment;
    TabPagerAdapter pagerAdapter;

    @Override protected void onCreate(final Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        // DataBindingUtil both sets the content view and returns the binding whose pager and tab
        // fields setupTabs uses.
        binding = DataBindingUtil.setContentView(this,R.layout.act_view_notifications_base);
        setupTabs();
    }

    /* Private Helper Methods*/
    //region Helper Methods
    private void setupTabs() {
        setupViewPager(binding.notificationsPager);
        // Must follow setupViewPager, because setupWithViewPager builds the tabs and their titles
        // from the adapter already set on the pager.
        binding.notificationsTabs.setupWithViewPager(binding.notificationsPager);
    }

    private void setupViewPager(
            final ViewPager viewPager) {

        notificationsFragment = new FragNotification();
        alertFragment = new FragAlert();
        reminderFragment = new FragReminder();
        // The order of the addFragment calls below fixes the tab order, and each title string
        // becomes that tab's label.
        pagerAdapter  = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(notificationsFragment, getResources().getString(R.string.notifications_tab));
        pagerAdapter.addFragment(alertFragment, getResources().getString(R.string.alert_tab));
        pagerAdapter.addFragment(reminderFragment, getResources().getString(R.string.reminders_tab));
        viewPager.setAdapter(pagerAdapter);
    }
    //endregion
}
