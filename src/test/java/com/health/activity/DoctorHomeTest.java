/*
 * Checks that the doctor's home screen fills its patient and appointment counters after login.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;

import com.health.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoctorHomeTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void doctorSeesHisAppointmentAndPatientCounts() throws Exception {
        // The login call yields the intent that opens the home screen, and start launches it.
        ViewDoctorHome home = AppRun.start(app.login("dr.mehta", "Doc@123"));
        // The counts arrive asynchronously; the poll waits on the patient counter only, and then
        // both counters are read.
        AppRun.until(() -> home.binding.patientCount.getText().toString().equals("1"));
        assertEquals("1", home.binding.patientCount.getText().toString());
        assertEquals("2", home.binding.appointmentCount.getText().toString());
    }
}
