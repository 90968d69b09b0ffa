/*
 * Logs in as a hospital user and taps the patient tile on the home screen, which must start
 * ViewStakeHolderHospital. It then launches that screen and clicks the first patient row. Choosing
 * the row is expected to open ViewConsultation and write the patient's customer code and name into
 * the package preferences.
 */
package com.health.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.health.AppRun;
import com.health.activity.ViewConsultation;
import com.health.activity.ViewStakeHolderHospital;
import com.health.databinding.RecordRowBaseBinding;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StakeholderRowsTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * Returns the first RecyclerView in a depth-first walk, whatever its adapter, so the patient
     * list must be the first list in the hospital screen's tree.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView inner = list(((ViewGroup) view).getChildAt(i));
                if (inner != null) return inner;
            }
        }
        return null;
    }

    @Test
    public void choosingAPatientMakesThemTheCurrentPatientAndOpensTheConsultation() throws Exception {
        Activity home = AppRun.start(app.login("citycare.admin", "Hosp@123"));
        home.findViewById(R.id.dochome_rlayout_patient).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewStakeHolderHospital.class.getName(), opened.getComponent().getClassName());
        Activity hospital = AppRun.start(opened);
        RecyclerView patients = list(hospital.getWindow().getDecorView());
        AppRun.until(() -> patients.getChildCount() > 0);

        RecordRowBaseBinding row = (RecordRowBaseBinding) patients.getChildAt(0).getTag();
        assertEquals("Asha Patel", row.ageTextView.getText().toString());
        // Only the end of the text is fixed, two spaces then the gender, so other text may come
        // before it.
        assertTrue(row.nameTextView.getText().toString().endsWith("  Female"));
        row.rowRelativeLayout.performClick();
        assertEquals(ViewConsultation.class.getName(), shadowOf(hospital).getNextStartedActivity().getComponent().getClassName());
        Context context = RuntimeEnvironment.getApplication();
        // The chosen patient is checked through package preferences, read with the application
        // context.
        assertEquals("CUST101", CommonUtils.getPackagePreference(context, "CustomerCode", ""));
        assertEquals("Asha Patel", CommonUtils.getPackagePreference(context, "loginUserName", ""));
    }
}
