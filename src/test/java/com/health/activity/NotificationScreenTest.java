package com.health.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.health.AppRun;
import com.health.database.NotificationDao;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void listsTheUsersNotificationsAndDeletesOne() {
        app.loginAsPatient();
        Intent fromDashboard = new Intent(RuntimeEnvironment.getApplication(), ViewNotification.class)
                .putExtra("from_dashboard_flag", true);
        ViewNotification screen = Robolectric.buildActivity(ViewNotification.class, fromDashboard).setup().get();
        RecyclerView list = screen.findViewById(R.id.notification_recyclerNotification);
        AppRun.until(() -> list.getChildCount() > 0);
        assertEquals(2, NotificationDao.getAll().size());
        assertEquals("Your appointment with Dr. Kiran Mehta is on 04-Jan-2027.",
                ((TextView) list.getChildAt(0).findViewById(R.id.row_notification_txtDeatil)).getText().toString());

        list.getChildAt(0).findViewById(R.id.row_notification_imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        AppRun.until(() -> NotificationDao.getAll().size() == 1);
        assertEquals("Your lipid profile report is ready.", NotificationDao.getAll().get(0).message);
    }
}
