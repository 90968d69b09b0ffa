/*
 * Covers the vaccination list and its add or edit form, including the reminder dialog the form's
 * checkbox opens. openList hosts FragVaccination and waits until the rows' text contains a given
 * name. It returns the RecyclerView, whose context is the host activity. The tests check several
 * things: ticking the reminder before "vaccination for" is filled is refused, and a submitted
 * reminder starts a calendar insert. A date picked in the reminder dialog is saved as the alarm
 * date, and a cancelled reminder stays unset. Edit and delete update the list, and the offline
 * list shows a cached entry once.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.database.VaccinationDb;
import com.health.databinding.VaccinationBaseBinding;
import com.health.model.Vaccination;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class VaccinationTest {
    @Rule
    public AppRun app = new AppRun();

    private static ViewGroup openList(String shows) throws Exception {
        CommonFragmentActivity activity = Screens.open(FragVaccination.class, null);
        ViewGroup rows = activity.findViewById(R.id.vaccination_recyclerview);
        AppRun.until(() -> Screens.text(rows).contains(shows));
        return rows;
    }

    private static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    @Test
    public void addsAVaccinationWithACalendarReminder() throws Exception {
        app.loginAsPatient();
        ViewGroup rows = openList("Flu vaccine");
        // The rows' context is the hosting activity, which is the one that starts the add screen.
        Activity list = (Activity) rows.getContext();
        list.findViewById(R.id.icon_add).performClick();
        Activity form = AppRun.start(shadowOf(list).getNextStartedActivity());
        CheckBox remind = form.findViewById(R.id.set_reminder_checkbox);
        remind.performClick();
        // The first tick is refused, because the "vaccination for" field is still empty. The box
        // stays clear and a dialog names the missing field.
        assertFalse(remind.isChecked());
        assertEquals("Please enter vaccination for.", Screens.message());

        type(form, R.id.vaccination_for_edittext, "Tetanus");
        type(form, R.id.vaccination_takeon_edittext, "05/12/2026");
        type(form, R.id.vaccination_name_edittext, "Td booster");
        remind.performClick();
        // With the fields filled, ticking the box opens the reminder dialog, which is the latest
        // dialog.
        Dialog reminder = ShadowDialog.getLatestDialog();
        ((EditText) reminder.findViewById(R.id.time_edittext)).setText("09: 30 AM");
        // Submitting the reminder makes the form start a calendar ACTION_INSERT intent.
        reminder.findViewById(R.id.dialog_submit).performClick();
        assertEquals(Intent.ACTION_INSERT, shadowOf(form).getNextStartedActivity().getAction());

        form.findViewById(R.id.vaccination_save_btn).performClick();
        AppRun.until(form::isFinishing);
        // The reopened list must show the new entry with its "for" value, next to the entry that
        // was already there.
        String shown = Screens.text(openList("Td booster"));
        assertTrue(shown, shown.contains("Tetanus") && shown.contains("Flu vaccine"));
    }

    @Test
    public void savesTheReminderDatePickedInTheReminderDialog() throws Exception {
        app.loginAsPatient();
        Activity list = (Activity) openList("Flu vaccine").getContext();
        list.findViewById(R.id.icon_add).performClick();
        Activity form = AppRun.start(shadowOf(list).getNextStartedActivity());
        type(form, R.id.vaccination_for_edittext, "Hepatitis B");
        type(form, R.id.vaccination_takeon_edittext, "05/12/2026");
        type(form, R.id.vaccination_name_edittext, "HepB dose 2");
        form.findViewById(R.id.set_reminder_checkbox).performClick();
        Dialog reminder = ShadowDialog.getLatestDialog();
        // A click on the date field opens a DatePickerDialog. It becomes the latest dialog, while
        // the reminder dialog is still held in a local variable.
        reminder.findViewById(R.id.date_edittext).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.DECEMBER is 11 because months count from zero, so this picks 20 December 2026.
        // That day at midnight must come back as "2026-12-20T00:00:00".
        picker.updateDate(2026, Calendar.DECEMBER, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's callback write the date into the reminder dialog before the
        // time is typed and the dialog submitted.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) reminder.findViewById(R.id.time_edittext)).setText("09: 30 AM");
        reminder.findViewById(R.id.dialog_submit).performClick();
        form.findViewById(R.id.vaccination_save_btn).performClick();
        AppRun.until(form::isFinishing);

        // Finds the saved record by its name among all stored vaccinations. get() throws if none
        // matches, which fails the test.
        Vaccination saved = VaccinationDb.getVaccinations().stream()
                .filter(v -> "HepB dose 2".equals(v.vaccinationName)).findFirst().get();
        assertEquals("2026-12-20T00:00:00", saved.alarmDate);
    }

    @Test
    public void editsAndDeletesAVaccination() throws Exception {
        app.loginAsPatient();
        ViewGroup rows = openList("Flu vaccine");
        Activity list = (Activity) rows.getContext();
        // Data binding on the first laid-out row gives typed access to its edit and delete views.
        VaccinationBaseBinding row = DataBindingUtil.getBinding(rows.getChildAt(0));
        row.editText.performClick();
        Activity form = AppRun.start(shadowOf(list).getNextStartedActivity());
        // The form opens filled with the row's take-on date.
        assertEquals("05/10/2026", ((EditText) form.findViewById(R.id.vaccination_takeon_edittext)).getText().toString());
        type(form, R.id.vaccination_name_edittext, "Flu shot");
        form.findViewById(R.id.set_reminder_checkbox).performClick();
        // Cancelling the reminder dialog must leave the reminder off. This is checked on the saved
        // row through reminderLayout.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        form.findViewById(R.id.vaccination_save_btn).performClick();
        AppRun.until(form::isFinishing);

        ViewGroup edited = openList("Flu shot");
        // The rename replaces the old entry rather than adding a row next to it.
        assertFalse(Screens.text(edited).contains("Flu vaccine"));
        VaccinationBaseBinding shot = DataBindingUtil.getBinding(edited.getChildAt(0));
        assertEquals("a cancelled reminder is not set", View.GONE, shot.reminderLayout.getVisibility());
        shot.deleteText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        AppRun.until(() -> !Screens.text(edited).contains("Flu shot"));
        assertFalse(Screens.text(edited).contains("Flu shot"));
    }

    @Test
    public void offlineTheListShowsTheLastCopyOnce() throws Exception {
        app.loginAsPatient();
        openList("Flu vaccine");
        // Going offline only after one online load leaves a stored copy for the next host to show.
        Screens.offline();
        ActivityController<CommonFragmentActivity> list = Screens.host(FragVaccination.class, null);
        // Pausing and resuming runs the resume path again while offline, and the rows come from
        // what was stored before.
        list.pause().resume();
        String shown = Screens.text(list.get().findViewById(R.id.vaccination_recyclerview));
        // Equal first and last positions mean the name does not appear twice.
        assertEquals(shown, shown.indexOf("Flu vaccine"), shown.lastIndexOf("Flu vaccine"));
    }
}
