/*
 * Robolectric test of a doctor's day view. After logging in with doctor credentials, it starts the
 * datewise appointments screen for one date, waits for the list, and taps the first row's status
 * icon. The fragment's appointments list is read directly before and after the tap, so the check
 * follows the fragment's data rather than the row's drawn text.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.health.AppRun;
import com.health.activity.ViewDatewiseAppointments;
import com.health.databinding.AppointmentRowBindingBase;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoctorAppointmentsTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void doctorApprovesAnAppointmentOfTheDay() throws Exception {
        app.login("dr.mehta", "Doc@123");
        // nothing in the app opens this screen yet; started with the extra it reads
        FragmentActivity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewDatewiseAppointments.class)
                .putExtra("AlarmDate", "04/01/2027"));
        // The day fragment sits in content_frame. It is fetched once, and its appointments field
        // is read again on each wait.
        FragDoctorAppointmentDateWise day = (FragDoctorAppointmentDateWise) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = screen.findViewById(R.id.doctor_appointment_recycler);
        AppRun.until(() -> list.getChildCount() > 0);
        // The first appointment must start out Pending, so the tap below is what changes it.
        assertEquals("Pending", day.appointments.get(0).getStatus());

        ((AppointmentRowBindingBase) DataBindingUtil.getBinding(list.getChildAt(0))).tvStatusIcon.performClick();
        // The non-empty check guards get(0) while the list reloads after the status change.
        AppRun.until(() -> !day.appointments.isEmpty() && "Approve".equals(day.appointments.get(0).getStatus()));
        assertEquals("Approve", day.appointments.get(0).getStatus());
    }
}
