/*
 * Drives the doctor's appointment screens end to end: approving, rescheduling, adding an
 * appointment for a new patient and viewing the past tab, and also the case where two add forms
 * claim the same free slot. Small helpers read the first row's data binding and the form's text
 * fields. One helper fills hospital, date and time in that order, because the time slots appear
 * only after a date has loaded them.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.health.AppRun;
import com.health.databinding.AppointmentRowBindingBase;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DoctorScheduleTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * Returns the data binding of the list's first child view, the top row, so it works only after
     * the list has laid out at least one row.
     */
    private static AppointmentRowBindingBase row(RecyclerView list) {
        return DataBindingUtil.getBinding(list.getChildAt(0));
    }

    private static String text(Activity a, int field) {
        return ((EditText) a.findViewById(field)).getText().toString();
    }

    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    /**
     * The hospital is chosen before the date because slots depend on both; the date is a Monday
     * from Ui.toMonday, and the time picker opens only after the latest dialog has closed.
     */
    private static void chooseCityHospitalMondaySlot(Activity a) throws Exception {
        Ui.touch(a, R.id.addappo_doc_edthospital);
        Ui.choose(a, "City");
        Ui.pick(a, R.id.addappo_doc_edtdate, Ui.toMonday());
        AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the slots have come
        Ui.touch(a, R.id.addappo_doc_edttime);
        Ui.chooseSlot(a);
    }

    @Test
    public void doctorApprovesReschedulesSeesPastAndBooks() throws Exception {
        ViewDoctorHome home = AppRun.start(app.login("dr.mehta", "Doc@123"));
        home.binding.appointmentRow.performClick();
        // The appointments screen is built through a controller, which is kept so that the test
        // can pause and resume it later to make it reload.
        ActivityController<ViewDoctorAppointments> controller =
                Robolectric.buildActivity(ViewDoctorAppointments.class, shadowOf(home).getNextStartedActivity()).setup();
        ViewDoctorAppointments screen = controller.get();
        // Fragment 0 of the pager holds the upcoming list and fragment 1 holds the past list.
        View next = screen.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView upcoming = next.findViewById(R.id.doctor_appointment_recycler);
        AppRun.until(() -> upcoming.getChildCount() > 0);
        // In this row tvDoctorName carries the reason for the visit and tvReason carries the
        // patient's name, as the later assertions show.
        assertEquals("Blood pressure review", row(upcoming).tvDoctorName.getText().toString());

        // Tapping the status icon changes the appointment's status, and the test waits until the
        // bound appointment reads Approve.
        row(upcoming).tvStatusIcon.performClick();
        AppRun.until(() -> "Approve".equals(row(upcoming).getAppointment().getStatus()));
        assertEquals("Approve", row(upcoming).getAppointment().getStatus());

        // tvDeleteAction opens the dialog whose date and time fields reschedule the appointment.
        row(upcoming).tvDeleteAction.performClick();
        Dialog reschedule = ShadowDialog.getLatestDialog();
        // The date is two days after the Monday, and the slot picked there is expected to become
        // the appointment's new 02:00 PM time.
        Ui.pick(reschedule.findViewById(R.id.date_edittext), Ui.toMonday() + 2); // his Wednesday hours
        AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the slots have come
        reschedule.findViewById(R.id.time_edittext).performClick();
        Ui.chooseSlot(screen);
        reschedule.findViewById(R.id.dialog_submit).performClick();
        AppRun.until(() -> "02:00 PM".equals(row(upcoming).getAppointment().getAppointmentTime()));
        assertEquals("02:00 PM", row(upcoming).getAppointment().getAppointmentTime());

        next.findViewById(R.id.doctor_btn_addappo).performClick();
        Activity a = AppRun.start(shadowOf(screen).getNextStartedActivity());
        type(a, R.id.addappo_doc_edtfname, "Ravi");
        type(a, R.id.addappo_doc_edtlname, "Patel");
        // A five-digit number goes in first, so the done button must reject it even though every
        // other field is filled.
        type(a, R.id.addappo_doc_edtmobile, "98765");
        chooseCityHospitalMondaySlot(a);
        assertEquals("Please enter valid mobile no.", Ui.replyTo(a, R.id.addappo_btn_done));
        type(a, R.id.addappo_doc_edtmobile, "9876543210");
        type(a, R.id.addappo_doc_edtreasonVisit, "Fever");
        a.findViewById(R.id.addappo_btn_done).performClick();
        AppRun.until(a::isFinishing);
        // Pausing and resuming the screen makes its list refresh; the list then holds two
        // appointments, with the new one in the top row.
        controller.pause().resume();
        AppRun.until(() -> upcoming.getAdapter().getItemCount() == 2);
        // The new patient's name is shown with a (New) suffix.
        assertEquals("Ravi Patel (New)", row(upcoming).tvReason.getText().toString());
        assertEquals("Fever", row(upcoming).tvDoctorName.getText().toString());

        // Switching the pager to page 1 lets the past fragment's list lay out its rows.
        screen.binding.viewPager.setCurrentItem(1);
        RecyclerView past = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.doctor_appointment_recycler);
        AppRun.until(() -> past.getChildCount() > 0);
        assertEquals("Chest pain", row(past).tvDoctorName.getText().toString());
    }

    @Test
    public void slotBookedMeanwhileKeepsTheForm() throws Exception {
        app.login("dr.mehta", "Doc@123");
        // Both forms get the same names, number, hospital, Monday and slot before either one
        // submits.
        Activity[] forms = new Activity[2]; // two add forms open on the same free slot
        for (int i = 0; i < 2; i++) {
            Activity a = forms[i] = Robolectric.buildActivity(ViewAddDoctorAppointment.class).setup().get();
            type(a, R.id.addappo_doc_edtfname, "Ravi");
            type(a, R.id.addappo_doc_edtlname, "Patel");
            type(a, R.id.addappo_doc_edtmobile, "9876543210");
            chooseCityHospitalMondaySlot(a);
        }
        forms[0].findViewById(R.id.addappo_btn_done).performClick();
        AppRun.until(forms[0]::isFinishing);
        // The slot text is captured before the second submit so that the assertions can show it
        // survives the rejection.
        String slot = text(forms[1], R.id.addappo_doc_edttime);
        // The second form is refused with the booked-slot message and keeps every entered value,
        // including the hospital, the date and the slot.
        assertEquals("This slot is already booked", Ui.replyTo(forms[1], R.id.addappo_btn_done));
        assertEquals("Ravi Patel 9876543210", text(forms[1], R.id.addappo_doc_edtfname) + " "
                + text(forms[1], R.id.addappo_doc_edtlname) + " " + text(forms[1], R.id.addappo_doc_edtmobile));
        assertEquals("City Care Hospital", text(forms[1], R.id.addappo_doc_edthospital));
        assertEquals(slot, text(forms[1], R.id.addappo_doc_edttime));
        assertTrue(!slot.isEmpty() && !text(forms[1], R.id.addappo_doc_edtdate).isEmpty());
    }
}
