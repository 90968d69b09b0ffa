/*
 * Exercises the report-entry screens reached from the report-type menu. Each test clicks a menu
 * row, starts the screen that row launched, fills a test date and one or more values, and reads
 * the reply to the submit button. Saved data is then checked in one of three ways: in
 * ReportDateDb, through a raw query on LabReport_Tbl, or through the My reports list and the trend
 * chart it leads to. The chart shows the new lipid report beside one stored earlier.
 */
package com.health.activity;

import static com.health.activity.Ui.pick;
import static com.health.activity.Ui.replyTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.health.AppRun;
import com.health.NativeApp;
import com.health.database.ReportDateDb;
import com.health.databinding.AbstractMyReportRowBinding;
import com.health.fragment.FragMedicalReport;
import com.prayojana.R;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddReportsTest {
    @Rule
    public AppRun app = new AppRun();

    /** Opens a report screen from the report-type menu, as the reports screens do. */
    private static Activity open(int menuRow) throws Exception {
        // Builds a new menu activity on each call, so open can run many times in one test, as the
        // loops below do.
        Activity menu = Robolectric.buildActivity(ViewAddReports.class).setup().get();
        menu.findViewById(menuRow).performClick();
        // The menu row only records a started intent, and AppRun.start turns that intent into a
        // running report screen.
        return AppRun.start(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void bloodReportIsSavedAndListedByDate() throws Exception {
        app.loginAsPatient();
        Activity a = open(R.id.addreports_txtBlood);
        // Submitting before any date is picked gives the date message, which comes ahead of the
        // check for missing values.
        assertEquals("Please select Date.", replyTo(a, R.id.addblood_btnSubmit));
        pick(a, R.id.addblood_edttestdate);
        // With a date but no values, the reply is the common report message.
        assertEquals(a.getString(R.string.common_reportmsg), replyTo(a, R.id.addblood_btnSubmit));
        ((EditText) a.findViewById(R.id.addblood_edthaemoglobin)).setText("13.5");
        // One haemoglobin value is enough for a save, and that save adds exactly one report date.
        assertEquals(a.getString(R.string.common_recordsuccess), replyTo(a, R.id.addblood_btnSubmit));
        assertEquals(1, ReportDateDb.getReportDates().size());
        // My reports opens on the newest date, this one, not the seeded 14/11/2026
        Activity reports = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragMedicalReport.class.getName()));
        RecyclerView list = reports.findViewById(R.id.myreport_recyclermyreport);
        // The list fills after the fragment's load, so the date field is read only once a row
        // exists.
        AppRun.until(() -> list.getChildCount() > 0);
        // The expected text is today's date in dd/MM/yyyy form, so the report just saved, dated by
        // pick, is the one the list opens on.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()),
                ((EditText) reports.findViewById(R.id.myreport_edtDate)).getText().toString());
    }

    @Test
    public void otherPanelReportsAreSaved() throws Exception {
        // Each row describes one screen: the menu row, the date field, one value field and the
        // submit id, read below as s[0] to s[3].
        int[][] screens = {
                {R.id.addreports_txtBone, R.id.addbone_edttestdate, R.id.addbone_edtcalcium, R.id.addbone_btnSubmit},
                {R.id.addreports_txtLipid, R.id.addlipid_edttestdate, R.id.addlipid_edtcholesterol, R.id.addlipid_btnSubmit},
                {R.id.addreports_txtLiver, R.id.addliver_edttestdate, R.id.addliver_edtbilirubin, R.id.addliver_btnSubmit},
                {R.id.addreports_txtThyroid, R.id.addthyroid_edttestdate, R.id.addthyroid_edtfreet3, R.id.addlipid_btnSubmit},
                {R.id.addreports_txtVitamin, R.id.addvitamin_edttestdate, R.id.addvitamin_edtvitaminb12, R.id.addvitamin_btnSubmit}};
        app.loginAsPatient();
        for (int[] s : screens) {
            Activity a = open(s[0]);
            pick(a, s[1]);
            ((EditText) a.findViewById(s[2])).setText("5");
            // Each screen is opened from a new menu, and a value of 5 must be accepted on every
            // panel.
            assertEquals(a.getString(R.string.common_recordsuccess), replyTo(a, s[3]));
        }
    }

    @Test
    public void boneAndVitaminReportsNameBothValues() throws Exception {
        // These rows hold a second value field, so the submit id moves to s[4].
        int[][] screens = {
                {R.id.addreports_txtBone, R.id.addbone_edttestdate, R.id.addbone_edtcalcium, R.id.addbone_edtphospate, R.id.addbone_btnSubmit},
                {R.id.addreports_txtVitamin, R.id.addvitamin_edttestdate, R.id.addvitamin_edtvitaminb12, R.id.addvitamin_edtvitamind3, R.id.addvitamin_btnSubmit}};
        app.loginAsPatient();
        for (int[] s : screens) {
            Activity a = open(s[0]);
            pick(a, s[1]);
            ((EditText) a.findViewById(s[2])).setText("9.5");
            ((EditText) a.findViewById(s[3])).setText("3.4");
            assertEquals(a.getString(R.string.common_recordsuccess), replyTo(a, s[4]));
        }
        List<String> names = new ArrayList<>();
        // The raw query has no order by, so the expected list relies on rows coming back in insert
        // order: the bone screen's two names first, then the vitamin screen's two.
        try (Cursor rows = NativeApp.database.rawQuery("select parameterName from LabReport_Tbl", null)) {
            while (rows.moveToNext()) names.add(rows.getString(0));
        }
        assertEquals(Arrays.asList("Calcium", "Phosphate", "Vitamin B12", "Vitamin D3"), names);
    }

    @Test
    public void templateReportTakesTheRowsOfThePickedReport() throws Exception {
        app.loginAsPatient();
        Activity a = open(R.id.addreports_txtOther);
        a.findViewById(R.id.addother_edtreportname).performClick();
        // Choosing the Sugar template fills the parameter rows afterwards, so the test waits until
        // exactly two rows exist.
        Ui.choose(a, "Sugar");
        ViewGroup rows = a.findViewById(R.id.addother_lnrparameters);
        AppRun.until(() -> rows.getChildCount() == 2);
        // The date is set through the image beside the date field instead of through the field
        // itself.
        pick(a, R.id.addother_imgdate);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edt_other_txt)).setText("98");
        assertEquals(a.getString(R.string.common_recordsuccess), replyTo(a, R.id.addother_btnsubmit));
    }

    @Test
    public void lipidTrendChartsEachLipidReport() throws Exception {
        app.loginAsPatient();
        Activity a = open(R.id.addreports_txtLipid);
        pick(a, R.id.addlipid_edttestdate);
        ((EditText) a.findViewById(R.id.addlipid_edtcholesterol)).setText("190");
        // The reply is not checked; this save only adds the second lipid value, 190, for the
        // chart.
        replyTo(a, R.id.addlipid_btnSubmit);
        Activity reports = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragMedicalReport.class.getName()));
        RecyclerView list = reports.findViewById(R.id.myreport_recyclermyreport);
        AppRun.until(() -> list.getChildCount() > 0);
        ((AbstractMyReportRowBinding) list.getChildAt(0).getTag()).row.performClick();
        Activity report = AppRun.start(shadowOf(reports).getNextStartedActivity());
        // The calculator icon opens the trend chart screen, which is started from the intent that
        // icon leaves behind.
        report.findViewById(R.id.icon_calculator).performClick();
        ViewGroup chart = AppRun.start(shadowOf(report).getNextStartedActivity()).findViewById(R.id.chart_container);
        // The chart view is added to the container only after its data loads.
        AppRun.until(() -> chart.getChildCount() > 0);
        GraphicalView view = (GraphicalView) chart.getChildAt(0);
        XYSeries values = view.getDataset().getSeriesAt(0);
        // There are two points, the earlier stored 212 first and today's 190 second, so the series
        // runs from oldest to newest.
        assertEquals(2, values.getItemCount());
        assertEquals(212, values.getY(0), 0);
        assertEquals(190, values.getY(1), 0);
        // Labels are keyed by x position, and the one at x 1.0 holds the earlier report's date, so
        // the points are numbered from 1.
        assertEquals("14/11/2026", view.getRenderer().getXTextLabel(1.0));
    }

    @Test
    public void afternoonTimeFromTheTimeRowIsSavedAsPm() throws Exception {
        app.loginAsPatient();
        Activity a = open(R.id.addreports_txtLipid);
        pick(a, R.id.addlipid_edttestdate);
        // It is the time row, not the field inside it, that opens the time picker when touched.
        Ui.touch(a, R.id.addlipid_lntTesttime);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:05 set on the picker must show in the field as 02:05 PM and be stored in 24-hour
        // form.
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("02:05 PM", ((EditText) a.findViewById(R.id.addlipid_edttesttime)).getText().toString());
        ((EditText) a.findViewById(R.id.addlipid_edtcholesterol)).setText("180");
        assertEquals(a.getString(R.string.common_recordsuccess), replyTo(a, R.id.addlipid_btnSubmit));
        // The stored patientDate must end in " 14:05:00", and the failure message is that stored
        // value itself.
        assertTrue(ReportDateDb.getReportDates().get(0).patientDate, ReportDateDb.getReportDates().get(0).patientDate.endsWith(" 14:05:00"));
    }
}
