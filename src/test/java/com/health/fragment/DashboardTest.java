/*
 * Robolectric tests for the patient dashboard that the intent from loginAsPatient opens. They
 * check the next-appointment card and its emergency-card tile. They check that starting the
 * dashboard again rewrites the stored medicines while keeping an alarm flag set locally. They also
 * check that a health-diary tile still opens the providers screen with no active network once that
 * screen's data was loaded earlier. Most steps wait through AppRun.until for data that the screens
 * fetch after starting.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.database.MedicalConditionDao;
import com.health.database.VaccinationDb;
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
        // no alarm is set on the appointment or the vaccination: the card still shows
        AppRun.until(() -> VaccinationDb.getVaccinations() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lnr_next_appointment).getVisibility());
        home.findViewById(R.id.dashboard_iccard_lnr).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FragEmergencyMedicalCard.class.getName(), next.getStringExtra("fragment"));
    }

    @Test
    public void eachVisitReplacesTheStoredMedicinesAndKeepsTheirAlarms() throws Exception {
        Intent home = app.loginAsPatient();
        // This waits for medicines stored during login, before the dashboard is started for the
        // first time.
        AppRun.until(() -> MedicalConditionDao.getAll() != null);
        AppRun.start(home);
        AppRun.until(() -> MedicalConditionDao.getAll() != null);
        // The count and the first id are taken after the first visit, and that row's alarm flag is
        // then set locally to the string "True".
        int medicines = MedicalConditionDao.getAll().size();
        String id = MedicalConditionDao.getAll().get(0).id;
        MedicalConditionDao.updateAlarm(id, "True");
        AppRun.start(home);
        AppRun.until(() -> MedicalConditionDao.getAll().size() != medicines);
        assertEquals(medicines, MedicalConditionDao.getAll().size());
        // The alarm flag set before the second visit must survive the replacement on the first
        // row.
        assertEquals("True", MedicalConditionDao.getAll().get(0).isAlarmSet);
    }

    @Test
    public void offlineProvidersTileOpensWhatWasFetchedBefore() throws Exception {
        Activity home = AppRun.start(app.loginAsPatient());
        RecyclerView diary = home.findViewById(R.id.frag_dashboard_rvHealthDiary);
        AppRun.until(() -> diary.getChildCount() > 0);
        // Opening the providers screen while online lets its list load first, and the offline tap
        // below depends on that.
        Activity providers = AppRun.start(new Intent(home, CommonFragmentActivity.class)
                .putExtra("fragment", FragHealthCareProvider.class.getName()));
        AppRun.until(() -> ((RecyclerView) providers.findViewById(R.id.hcareprovider_recyclerview)).getChildCount() > 0);

        // A null active network info makes the connectivity service report no connection.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        diary.scrollToPosition(2);
        // Position 2 is scrolled in first because findViewHolderForAdapterPosition returns null
        // for rows that are not laid out.
        AppRun.until(() -> diary.findViewHolderForAdapterPosition(2) != null);
        diary.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(FragHealthCareProvider.class.getName(),
                HealthyBitsTest.started(home, CommonFragmentActivity.class.getName()).getStringExtra("fragment"));
    }
}
