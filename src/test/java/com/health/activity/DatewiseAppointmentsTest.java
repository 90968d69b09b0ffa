/*
 * Checks that the date-wise appointments screen, opened for a logged-in doctor with a date in its
 * AlarmDate extra, shows that date as its header and lists the appointments of that day.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatewiseAppointmentsTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void doctorSeesTheAppointmentsOfTheDate() throws Exception {
        app.login("dr.mehta", "Doc@123");
        // The date reaches the screen only through the AlarmDate extra, and the header assertion
        // below expects the same string back unchanged.
        ViewDatewiseAppointments day = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewDatewiseAppointments.class)
                .putExtra("AlarmDate", "04/01/2027"));
        assertEquals("04/01/2027", ((TextView) day.findViewById(R.id.common_header_txtheader)).getText().toString());
        RecyclerView list = day.findViewById(R.id.doctor_appointment_recycler);
        // Rows load asynchronously, so the test polls for a non-empty adapter before it pins the
        // count to exactly one appointment for that date.
        AppRun.until(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
