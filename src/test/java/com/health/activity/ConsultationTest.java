/*
 * Logs in as a doctor and stores the chosen patient's preferences. It then checks that the
 * consultation menu's fourth of five rows opens the vitals fragment inside CommonFragmentActivity,
 * and that back closes that host.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.health.AppRun;
import com.health.fragment.FragVitals;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void doctorOpensAPatientsVitalsFullScreen() throws Exception {
        app.login("dr.mehta", "Doc@123");
        // the patient list writes the chosen patient before opening the menu
        CommonUtils.putPackagePreference(RuntimeEnvironment.getApplication(), "CustomerCode", "CUST101");
        CommonUtils.putPackagePreference(RuntimeEnvironment.getApplication(), "stakeHolderType", "P");
        ViewConsultation menu = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewConsultation.class));
        RecyclerView rows = menu.findViewById(R.id.consultation_recyclerview);
        // A RecyclerView creates no child views until it is measured and laid out, and a height of
        // 2000 leaves room for all five rows, so getChildAt(3) exists.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        assertEquals(5, rows.getAdapter().getItemCount());
        rows.getChildAt(3).performClick();
        CommonFragmentActivity host = AppRun.start(shadowOf(menu).getNextStartedActivity());
        // Fragment transactions run on the main looper, so it is idled before content_frame is
        // looked up.
        ShadowLooper.idleMainLooper();
        assertEquals(FragVitals.class, host.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
        // Back from the vitals fragment finishes the whole host activity.
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }
}
