/*
 * Tests the appointment form for adding, editing, refusing a past time and sending a reminder to
 * the device calendar. open starts the form and fills the to-whom field. addIntent is the bare
 * intent that the edit test extends with the saved appointment as JSON. Saved rows are read back
 * through AppointmentDao.getAppointmentsByUpcoming with the argument "1", which every check here
 * uses.
 */
package com.health.activity;

import static com.health.activity.Ui.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.EditText;

import com.google.gson.Gson;
import com.health.AppRun;
import com.health.database.AppointmentDao;
import com.health.model.AppointmentDetail;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppointmentAddTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * The to-whom field is filled for every test, because each one runs past it.
     */
    private static Activity open(Intent intent, String name) throws Exception {
        Activity a = AppRun.start(intent);
        ((EditText) a.findViewById(R.id.to_whom_edittext)).setText(name);
        return a;
    }

    private static Intent addIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ViewAppointmentAdd.class);
    }

    @Test
    public void appointmentIsAddedThenEdited() throws Exception {
        app.loginAsPatient();
        Activity a = open(addIntent(), "Dr. Rao");
        // pick gets the extra argument 1 wherever the appointment is later read back from the
        // upcoming list, while the past-time test uses plain pick.
        pick(a, R.id.date_edittext, 1);
        pick(a, R.id.time_edittext);
        a.findViewById(R.id.submit_button).performClick();
        AppRun.until(a::isFinishing);
        // The finishing form returns true under APPOINTMENT_UPDATED_KEY to whichever screen
        // started it.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra(AppConstants.APPOINTMENT_UPDATED_KEY, false));
        AppointmentDetail saved = AppointmentDao.getAppointmentsByUpcoming("1").get(0);

        // Edit mode is entered by passing the stored appointment back as Gson JSON under
        // AppointmentModelPass.
        Activity edit = AppRun.start(addIntent().putExtra("AppointmentModelPass", new Gson().toJson(saved)));
        ((EditText) edit.findViewById(R.id.visit_reason_edittext)).setText("Follow up");
        edit.findViewById(R.id.submit_button).performClick();
        AppRun.until(edit::isFinishing);
        // There is still only one row after the edit, so the save updated in place instead of
        // adding a second appointment.
        assertEquals(1, AppointmentDao.getAppointmentsByUpcoming("1").size());
        assertEquals("Follow up", AppointmentDao.getAppointmentsByUpcoming("1").get(0).reason);
    }

    @Test
    public void pastTimeTodayIsRefused() throws Exception {
        Activity a = open(addIntent(), "Dr. Rao");
        pick(a, R.id.date_edittext);
        Ui.touch(a, R.id.time_edittext);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 00:00 lies before any time of today, so this refusal holds at whatever hour the test
        // runs.
        time.updateTime(0, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Cannot select a past time", ShadowToast.getTextOfLatestToast());
        // The refused time is not written into the field, which stays empty.
        assertEquals("", ((EditText) a.findViewById(R.id.time_edittext)).getText().toString());
    }

    @Test
    public void reminderGoesToTheDeviceCalendarAndIsSavedAsADate() throws Exception {
        app.loginAsPatient();
        Activity a = open(addIntent(), "Dr. Rao");
        pick(a, R.id.date_edittext, 1);
        pick(a, R.id.time_edittext);
        // Ticking the box opens a dialog, and its submit starts the calendar insert intent before
        // the form itself is saved.
        a.findViewById(R.id.set_reminder_checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        Intent calendar = shadowOf(a).getNextStartedActivity();
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        assertEquals("Dr. Rao", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // appointmentDate is read from the activity after the reminder step, while it still holds
        // dd/MM/yyyy text.
        String reminder = ((ViewAppointmentAdd) a).appointmentDate;
        a.findViewById(R.id.submit_button).performClick();
        AppRun.until(a::isFinishing);
        // The stored alarmDate is that same date rewritten to yyyy-MM-dd'T'00:00:00, so its time
        // part is always zero.
        assertEquals(CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd'T'00:00:00", reminder),
                AppointmentDao.getAppointmentsByUpcoming("1").get(0).alarmDate);
    }
}
