package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void homeShowsNextAppointmentAndOpensItsTiles() throws Exception {
        Activity home = AppRun.start(app.loginAsPatient());
        TextView name = home.findViewById(R.id.dashboard_txt_appointname);
        AppRun.until(() -> name.getText().length() > 0);
        assertEquals("Dr. Neha Rao", name.getText().toString());
        home.findViewById(R.id.dashboard_iccard_lnr).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FragEmergencyMedicalCard.class.getName(), next.getStringExtra("fragment"));
    }
}
