/*
 * Follows a doctor through the stakeholder screens. Home shows the profession, and the patient row
 * opens the patient list. A patient row stores the customer code and opens the consultation menu,
 * whose first item opens that patient's reports. A report row then opens the lab report. Each
 * screen is started by hand from the intent the one before recorded. The share icon on the reports
 * screen must mail the report with a success message. A search without a match must empty the
 * patient list and show the no-record layout.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.health.AppRun;
import com.health.databinding.AbstractMyReportRowBinding;
import com.health.databinding.RecordRowBaseBinding;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StakeholderTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * Lists fill after their data arrives, so this advances the main looper 20 ms at a time until
     * at least one row is attached, then returns the list for chaining.
     */
    private static RecyclerView filled(RecyclerView list) {
        AppRun.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() > 0;
        });
        return list;
    }

    @Test
    public void doctorOpensAPatientsReports() throws Exception {
        ViewDoctorHome home = AppRun.start(app.login("dr.mehta", "Doc@123"));
        assertEquals("Cardiologist", home.binding.profession.getText().toString());
        home.binding.patientRow.performClick();
        ViewStakeHolderDoctor patients = AppRun.start(shadowOf(home).getNextStartedActivity());
        View row = filled(patients.binding.stackHolderRecycler).getChildAt(0);
        // Rows keep their data binding in the view tag; the patient name is read from the field
        // named ageTextView.
        assertEquals("Asha Patel", ((RecordRowBaseBinding) row.getTag()).ageTextView.getText().toString());
        ((RecordRowBaseBinding) row.getTag()).rowRelativeLayout.performClick();
        // Tapping a patient must store its customer code in package preferences before the
        // consultation menu opens.
        assertEquals("CUST101", CommonUtils.getPackagePreference(patients, "CustomerCode", ""));
        ViewConsultation menu = AppRun.start(shadowOf(patients).getNextStartedActivity());
        filled((RecyclerView) menu.findViewById(R.id.consultation_recyclerview)).getChildAt(0).performClick();
        ViewStakeHolderReport reports = AppRun.start(shadowOf(menu).getNextStartedActivity());
        View report = filled((RecyclerView) reports.findViewById(R.id.myreport_recyclermyreport)).getChildAt(0);
        // The date field must be filled once the report list has rows.
        assertTrue(((TextView) reports.findViewById(R.id.myreport_edtDate)).getText().length() > 0);

        ((AbstractMyReportRowBinding) report.getTag()).row.performClick();
        ViewLabReports lab = AppRun.start(shadowOf(reports).getNextStartedActivity());
        assertEquals("Asha Patel", ((TextView) lab.findViewById(R.id.labreport_txtName)).getText().toString());
        // Age and gender are joined as years, the word Years, a slash and the gender: 41 and
        // Female give 41 Years/Female.
        assertEquals("41 Years/Female", ((TextView) lab.findViewById(R.id.labreport_txtYearGender)).getText().toString());
        assertTrue(((RecyclerView) lab.findViewById(R.id.labreport_recyclerLabreport)).getAdapter().getItemCount() > 0);

        reports.findViewById(R.id.icon_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.dialog_forgot_edtEmail)).setText("family@example.com");
        share.findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Report shared successfully.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aSearchWithoutAMatchClearsThePatients() throws Exception {
        ViewDoctorHome home = AppRun.start(app.login("dr.mehta", "Doc@123"));
        home.binding.patientRow.performClick();
        ViewStakeHolderDoctor patients = AppRun.start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = filled(patients.binding.stackHolderRecycler);
        // The search runs through the keyboard's search action, not through typing alone.
        patients.binding.searchEdit.setText("Zzz");
        patients.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The adapter is read from the list on each check, and the null check comes before its
        // count is read.
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, patients.binding.noRecordLayout.getVisibility());
    }
}
