/*
 * Robolectric tests for the patient's booking form, hosted in CommonFragmentActivity. The helpers
 * copy the user's steps: tap sends a touch to a field, pickFirst runs the search screen that field
 * started and feeds its result back to the form, and pickNextWednesdaySecondSlot sets a date
 * through the form's listener and then picks a slot from the slot screen. Both tests choose
 * specialisation, then doctor, then date and slot, in that order. The second test books the same
 * slot from two forms and checks that the losing form keeps its choices.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BookAppointmentTest {
    @Rule
    public AppRun app = new AppRun();

    private static void tap(Activity screen, int id) {
        // A single ACTION_UP event at (0, 0), with zero times and no meta state, is dispatched as
        // the tap; no ACTION_DOWN comes before it.
        screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Picks the first row of the search screen the form opened and hands its answer back. */
    private static void pickFirst(Activity screen) throws Exception {
        // The form's next started intent is the search screen. That screen is really started here,
        // so its rows load and a pick gives a result intent.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        Activity search = AppRun.start(opened);
        RecyclerView rows = search.findViewById(R.id.healthdetailsearch_recyclersearch);
        AppRun.until(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.row_rltv).performClick();
        // receiveResult hands the search screen's result intent to the form as a RESULT_OK for the
        // same intent. settle then waits for the loader dialog to close.
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        settle();
    }

    /** The doctor, hospital, date and slot the form shows. */
    private static String choices(Activity screen) {
        // The four field texts are joined and compared as one string; the second test's regex
        // expects four newline-terminated lines, one per field.
        return Screens.text(screen.findViewById(R.id.bookapp_edtdoctor)) + Screens.text(screen.findViewById(R.id.bookapp_edthospitallab))
                + Screens.text(screen.findViewById(R.id.bookapp_edtappointdate)) + Screens.text(screen.findViewById(R.id.bookapp_edtappointtime));
    }

    /** Waits for the reply the loader dialog stands for. */
    private static void settle() {
        // A dialog must already have been shown, because getLatestDialog returning null would
        // throw here.
        AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void pickNextWednesdaySecondSlot(Activity screen) throws Exception {
        Calendar wednesday = Calendar.getInstance();
        // The do-while always moves at least one day, so a run on a Wednesday picks the following
        // week's Wednesday and never today. For example, a Monday advances two days.
        do wednesday.add(Calendar.DATE, 1); while (wednesday.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY);
        // The date dialog's OK, as it calls the form (Robolectric's calendar view rejects the picker's minimum date)
        FragBookAppointmentBase form = (FragBookAppointmentBase) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        form.datePicked = true;
        // Calendar.MONTH is zero-based, which is the same convention onDateSet uses, so the month
        // is passed through unchanged.
        form.date_listener.onDateSet(null, wednesday.get(Calendar.YEAR), wednesday.get(Calendar.MONTH), wednesday.get(Calendar.DATE));
        settle();

        tap(screen, R.id.bookapp_edtappointtime);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        Activity slots = AppRun.start(opened);
        GridView grid = slots.findViewById(R.id.slotGridView);
        // The adapter builds the view for position 1, the second slot, directly, so the pick does
        // not depend on the grid having laid out its children. Clicking that view's radio button
        // is expected to set the slot screen's result intent.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.radiobtn).performClick();
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, shadowOf(slots).getResultIntent());
    }

    @Test
    public void patientBooksASlotWithADoctor() throws Exception {
        app.loginAsPatient();
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragBookAppointment.class.getName()));
        // The first name is filled from the patient's profile after the form opens, so the test
        // waits for it before asserting.
        AppRun.until(() -> ((TextView) screen.findViewById(R.id.bookapp_edtFirstName)).getText().length() > 0);
        assertEquals("Asha", ((TextView) screen.findViewById(R.id.bookapp_edtFirstName)).getText().toString());

        tap(screen, R.id.bookapp_edtspecialize);
        pickFirst(screen);
        tap(screen, R.id.bookapp_edtdoctor);
        pickFirst(screen);
        TextView hospital = screen.findViewById(R.id.bookapp_edthospitallab);
        AppRun.until(() -> hospital.getText().length() > 0);
        assertEquals("City Care Hospital", hospital.getText().toString());
        tap(screen, R.id.bookapp_tv_viewprofile);
        String profile = shadowOf(screen).getNextStartedActivity().getStringExtra("DoctorUrl");
        // The doctor profile URL is fetched over the network and decoded as UTF-8;
        // InputStream.readAllBytes needs Java 9 or later. The URL is the assertion message, so a
        // failure shows which page was read.
        assertTrue(profile, new String(new URL(profile).openStream().readAllBytes(), "UTF-8").contains("Dr. Kiran Mehta"));

        pickNextWednesdaySecondSlot(screen);
        // Position 1 of the slot grid is expected to show this time.
        assertEquals("02:15 PM", ((TextView) screen.findViewById(R.id.bookapp_edtappointtime)).getText().toString());

        ((EditText) screen.findViewById(R.id.bookapp_edtReason)).setText("Chest pain");
        screen.findViewById(R.id.bookapp_btnSubmit).performClick();
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // After the booking, an AlertDialog prompt appears; its negative button is pressed. The
        // wait below then looks for the appointments list with the new row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.until(() -> {
            // The list is looked up again on each pass because it exists only once the
            // appointments view is shown, and a null adapter means it is not yet bound.
            RecyclerView list = screen.findViewById(R.id.appointments_recyclerview);
            return list != null && list.getAdapter() != null && Screens.rows(list).contains("Asha Patel");
        });
        // the booked row: the slot's time, the patient it is booked for and the doctor's phone
        String rows = Screens.rows(screen.findViewById(R.id.appointments_recyclerview));
        assertTrue(rows, rows.contains("02:15 PM") && rows.contains("Asha Patel") && rows.contains("9800000003"));
    }

    @Test
    public void slotBookedMeanwhileKeepsTheForm() throws Exception {
        app.loginAsPatient();
        // Both forms are filled completely before either one submits, so each holds next
        // Wednesday's second slot while it is still free.
        Activity[] forms = new Activity[2]; // two booking screens on the same free slot
        for (int i = 0; i < 2; i++) {
            Activity screen = forms[i] = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                    .putExtra("fragment", FragBookAppointment.class.getName()));
            AppRun.until(() -> ((TextView) screen.findViewById(R.id.bookapp_edtFirstName)).getText().length() > 0);
            tap(screen, R.id.bookapp_edtspecialize);
            pickFirst(screen);
            tap(screen, R.id.bookapp_edtdoctor);
            pickFirst(screen);
            AppRun.until(() -> ((TextView) screen.findViewById(R.id.bookapp_edthospitallab)).getText().length() > 0);
            pickNextWednesdaySecondSlot(screen);
            ((EditText) screen.findViewById(R.id.bookapp_edtReason)).setText("Chest pain");
        }
        forms[0].findViewById(R.id.bookapp_btnSubmit).performClick();
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // booked: the share prompt
        AlertDialog sharePrompt = ShadowAlertDialog.getLatestAlertDialog();
        // The second form's choices are captured before its submit, so the test can show that the
        // refused booking leaves them untouched.
        String before = choices(forms[1]);
        forms[1].findViewById(R.id.bookapp_btnSubmit).performClick();
        // Comparing against sharePrompt waits for a new dialog, because the first form's prompt
        // would otherwise still count as the latest one.
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != sharePrompt);
        assertEquals("This slot is already booked", Screens.message());
        assertEquals(before, choices(forms[1]));
        // This checks that the snapshot itself has content: four non-empty lines, including the
        // hospital line and the slot time. An equal before and after therefore cannot pass on
        // empty fields.
        assertTrue(before, before.matches("(.+\n){4}") && before.contains("City Care Hospital\n") && before.endsWith("02:15 PM\n"));
    }
}
