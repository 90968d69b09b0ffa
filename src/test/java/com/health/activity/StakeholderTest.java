package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.health.AppRun;
import com.health.databinding.RecordRowBaseBinding;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StakeholderTest {
    @Rule
    public AppRun app = new AppRun();

    private static RecyclerView filled(RecyclerView list) {
        AppRun.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void doctorOpensAPatientsReports() throws Exception {
        ViewDoctorHome home = AppRun.start(app.login("dr.mehta", "Doc@123"));
        assertEquals("Cardiologist", home.binding.profession.getText().toString());
        home.binding.patientRow.performClick();
        ViewStakeHolderDoctor patients = AppRun.start(shadowOf(home).getNextStartedActivity());
        View row = filled(patients.binding.stackHolderRecycler).getChildAt(0);
        assertEquals("Asha Patel", ((RecordRowBaseBinding) row.getTag()).ageTextView.getText().toString());
        ((RecordRowBaseBinding) row.getTag()).rowRelativeLayout.performClick();
        assertEquals("CUST101", CommonUtils.getPackagePreference(patients, "CustomerCode", ""));
        ViewConsultation menu = AppRun.start(shadowOf(patients).getNextStartedActivity());
        filled((RecyclerView) menu.findViewById(R.id.consultation_recyclerview)).getChildAt(0).performClick();
        ViewStakeHolderReport reports = AppRun.start(shadowOf(menu).getNextStartedActivity());
        filled((RecyclerView) reports.findViewById(R.id.myreport_recyclermyreport));
        assertTrue(((TextView) reports.findViewById(R.id.myreport_edtDate)).getText().length() > 0);
    }

    @Test
    public void hospitalListsItsPatients() throws Exception {
        ViewDoctorHome home = AppRun.start(app.login("citycare.admin", "Hosp@123"));
        home.binding.patientRow.performClick();
        ViewStakeHolderHospital patients = AppRun.start(shadowOf(home).getNextStartedActivity());
        View row = filled(patients.binding.stackHolderRecycler).getChildAt(0);
        assertEquals("Asha Patel", ((RecordRowBaseBinding) row.getTag()).ageTextView.getText().toString());
    }
}
