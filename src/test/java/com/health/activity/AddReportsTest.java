package com.health.activity;

import static com.health.activity.Ui.pick;
import static com.health.activity.Ui.replyTo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;

import com.health.AppRun;
import com.health.NativeApp;
import com.health.database.ReportDateDb;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddReportsTest {
    @Rule
    public AppRun app = new AppRun();

    /** Opens a report screen from the report-type menu, as the reports screens do. */
    private static Activity open(int menuRow) throws Exception {
        Activity menu = Robolectric.buildActivity(ViewAddReports.class).setup().get();
        menu.findViewById(menuRow).performClick();
        return AppRun.start(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void bloodReportIsSavedAndListedByDate() throws Exception {
        app.loginAsPatient();
        Activity a = open(R.id.addreports_txtBlood);
        assertEquals("Please select Date.", replyTo(a, R.id.addblood_btnSubmit));
        pick(a, R.id.addblood_edttestdate);
        assertEquals(a.getString(R.string.common_reportmsg), replyTo(a, R.id.addblood_btnSubmit));
        ((EditText) a.findViewById(R.id.addblood_edthaemoglobin)).setText("13.5");
        assertEquals(a.getString(R.string.common_recordsuccess), replyTo(a, R.id.addblood_btnSubmit));
        assertEquals(1, ReportDateDb.getReportDates().size());
    }

    @Test
    public void otherPanelReportsAreSaved() throws Exception {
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
            assertEquals(a.getString(R.string.common_recordsuccess), replyTo(a, s[3]));
        }
    }

    @Test
    public void boneAndVitaminReportsNameBothValues() throws Exception {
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
        Ui.choose(a, "Sugar");
        ViewGroup rows = a.findViewById(R.id.addother_lnrparameters);
        AppRun.until(() -> rows.getChildCount() == 2);
        pick(a, R.id.addother_imgdate);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edt_other_txt)).setText("98");
        assertEquals(a.getString(R.string.common_recordsuccess), replyTo(a, R.id.addother_btnsubmit));
    }
}
