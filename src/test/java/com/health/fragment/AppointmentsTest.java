/*
 * Robolectric tests for the patient's appointments list, opened inside CommonFragmentActivity. The
 * first test walks one upcoming row through its actions in order: edit starts the add screen for a
 * result, with the appointment passed as a string extra; tapping the row dials once CALL_PHONE is
 * granted; and a confirmed cancel empties the upcoming lookup in AppointmentDao. The second test
 * drives the activity lifecycle by hand, so the data arrives before the view becomes visible.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewAppointmentAdd;
import com.health.database.AppointmentDao;
import com.health.databinding.ProfileDetailBinding;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void upcomingAppointmentIsListedEditedCalledAndCancelled() throws Exception {
        app.loginAsPatient();
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragAppointments.class.getName()));
        RecyclerView list = screen.findViewById(R.id.appointments_recyclerview);
        AppRun.until(() -> list.getChildCount() > 0);
        // Each row view carries its ProfileDetailBinding as its tag, which gives the test the
        // row's fields without looking them up by id.
        ProfileDetailBinding row = (ProfileDetailBinding) list.getChildAt(0).getTag();
        assertEquals("Dr. Neha Rao", row.fieldSeven.getText().toString());

        row.fieldEight.performClick();
        // getNextStartedActivityForResult shows that the edit screen was started for a result, not
        // just started.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ViewAppointmentAdd.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("AppointmentModelPass").contains("Dr. Neha Rao"));

        // CALL_PHONE is granted before the tap, so the tap is expected to start the dial intent at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.firstLayout.performClick();
        assertEquals("tel:9800000005", shadowOf(screen).getNextStartedActivity().getDataString());

        row.fieldSix.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // The upcoming lookup for "1" returns null once the cancellation has been stored, so the
        // test waits on storage rather than on the row disappearing.
        AppRun.until(() -> AppointmentDao.getAppointmentsByUpcoming("1") == null);
        assertNull(AppointmentDao.getAppointmentsByUpcoming("1"));
    }

    @Test
    public void opensWhenTheReplyComesBeforeThePastTabExists() throws Exception {
        app.loginAsPatient();
        // A controller is used instead of AppRun.start so the lifecycle can stop short of
        // visible(). The reply is then stored in AppointmentDao before the screen is shown, which
        // is the case in the test's name. The list must still fill once visible() runs.
        ActivityController<CommonFragmentActivity> screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                        .putExtra("fragment", FragAppointments.class.getName()));
        screen.create().start().postCreate(null).resume();
        AppRun.until(() -> AppointmentDao.getAppointmentsByUpcoming("1") != null);
        screen.visible();
        RecyclerView list = screen.get().findViewById(R.id.appointments_recyclerview);
        AppRun.until(() -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
    }
}
