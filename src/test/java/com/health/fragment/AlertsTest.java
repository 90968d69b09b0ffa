/*
 * Robolectric tests for the notifications screen, each run as the logged-in patient. Each test
 * starts the screen with the dashboard flag, turns its view pager to one tab, and waits through
 * AppRun.until until that tab's fragment has content. The alerts test reads the fragment's own
 * alerts list. The reminders test counts the rows drawn in the fragment's recycler view.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.health.AppRun;
import com.health.activity.ViewNotifications;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void criticalAlertsTabListsThePatientsAlerts() throws Exception {
        app.loginAsPatient();
        // nothing in the app opens this screen yet; its notifications tab reads the flag the dashboard sends
        FragmentActivity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewNotifications.class)
                .putExtra("from_dashboard_flag", true));
        ((ViewPager) screen.findViewById(R.id.notificationsViewPager)).setCurrentItem(1);
        // This is a one-element array so the lambda given to AppRun.until can store the fragment
        // it finds; a plain local would have to be effectively final.
        FragAlert[] tab = new FragAlert[1];
        AppRun.until(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (f instanceof FragAlert) tab[0] = (FragAlert) f;
            // Both checks are needed because the fragment can be attached before its alerts
            // arrive, and get(0) below would throw on an empty list.
            return tab[0] != null && !tab[0].alerts.isEmpty();
        });
        // The first alert is expected to be the seeded cholesterol alert.
        assertEquals("Total Cholesterol", tab[0].alerts.get(0).getAlertName());
    }

    @Test
    public void remindersTabDrawsThePatientsReminders() throws Exception {
        app.loginAsPatient();
        FragmentActivity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewNotifications.class)
                .putExtra("from_dashboard_flag", true));
        ((ViewPager) screen.findViewById(R.id.notificationsViewPager)).setCurrentItem(2);
        RecyclerView[] list = new RecyclerView[1];
        AppRun.until(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (f instanceof FragReminder && f.getView() != null) list[0] = f.getView().findViewById(R.id.notificationRecyclerView);
            return list[0] != null && list[0].getChildCount() > 0;
        });
        // Exactly one reminder row is expected for the seeded patient.
        assertEquals(1, list[0].getChildCount());
    }
}
