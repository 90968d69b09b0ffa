/*
 * Opens ViewSelectSlot with a hand-built intent holding a date, whether a doctor is booking, and a
 * JSON slot response with one schedule range and one booked time. Slot radio buttons come from
 * views the grid's adapter builds fresh for a position. A choice is read from the result the
 * activity sets before it finishes.
 */
package com.health.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;

import com.health.activity.ViewSelectSlot;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SlotAdapterTest {

    /** The slot screen as the booking screens open it, with one half-hour range and 12:15 AM booked. */
    private static Activity slots(String date, boolean fromDoctor) {
        Intent intent = new Intent().putExtra("slotdate", date).putExtra("isfromdoctor", fromDoctor)
                .putExtra("slotresponse", "{\"GetDoctorScheduleForAddressDayWise\":[{\"StartTime\":\"12:00 AM\",\"EndTime\":\"12:30 AM\"}],"
                        + "\"GetBookData\":[{\"BookedTime\":\"12:15 AM\"}]}");
        return Robolectric.buildActivity(ViewSelectSlot.class, intent).setup().get();
    }

    private static RadioButton slot(Activity screen, int position) {
        GridView grid = screen.findViewById(R.id.slotGridView);
        // getView with a null convertView inflates a new row each call, so a click acts on that
        // row's listener rather than on a child of the on-screen grid.
        return (RadioButton) grid.getAdapter().getView(position, null, grid).findViewById(R.id.radiobtn);
    }

    @Test
    public void aBookedSlotCannotBeTakenAndAnotherDaysSlotIsReturned() {
        // A date far from today keeps the same-day time rule out of play.
        Activity screen = slots("01/01/2099", false);
        assertFalse(slot(screen, 1).isEnabled());
        RadioButton first = slot(screen, 0);
        assertEquals("12:00 AM", first.getText().toString());
        first.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("12:00 AM", shadowOf(screen).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void todayASlotWithinTheHourIsRefusedUnlessTheDoctorBooks() {
        // Today's date is given in the same dd/MM/yyyy form the screen receives. A 12:00 AM slot
        // today is already past or within the hour, so the patient's pick is expected to be
        // refused while the doctor's is returned.
        String today = CommonUtils.formatCurrentTime("dd/MM/yyyy");
        Activity patient = slots(today, false);
        slot(patient, 0).performClick();
        assertFalse(patient.isFinishing());
        assertEquals(patient.getString(R.string.bookapp_selslot_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Activity doctor = slots(today, true);
        slot(doctor, 0).performClick();
        assertEquals("12:00 AM", shadowOf(doctor).getResultIntent().getStringExtra("value"));
    }
}
