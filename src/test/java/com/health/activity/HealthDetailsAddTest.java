/*
 * Checks the add-health-details screen in two roles. As a patient, each picker is filled and the
 * dose typed, and the saved medication, allergy and problem entries are read back from the local
 * tables. As a doctor who has opened a patient, the same screen fills in his hospital and takes a
 * follow-up date and slot before saving.
 */
package com.health.activity;

import static com.health.activity.Ui.choose;
import static com.health.activity.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.health.AppRun;
import com.health.database.AllergyDao;
import com.health.database.HealthProblemInfoDao;
import com.health.database.MedicalConditionDao;
import com.health.database.MedicationDao;
import com.health.model.MedicalCondition;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthDetailsAddTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void pickedDetailsAreSavedAndStoredBack() throws Exception {
        app.loginAsPatient();
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewAddHealthDetails.class));
        // each picker lists what the server offers (the first three fetch it when none is stored)
        touch(a, R.id.addhealthdetail_edtgeneric);
        choose(a, null);
        touch(a, R.id.addhealthdetail_edttypeselectfrommenu);
        choose(a, null);
        touch(a, R.id.addhealthdetail_edtselectallergy);
        choose(a, null);
        touch(a, R.id.addhealthdetail_edtfrequency);
        choose(a, null);
        ((EditText) a.findViewById(R.id.addhealthdetail_edtdosage)).setText("500");
        ((EditText) a.findViewById(R.id.addhealthdetail_edtdosageform)).setText("Tablet");
        touch(a, R.id.addhealthdetail_edtselectProblem);
        choose(a, null);
        // Every other field is filled, so the only complaint left on submit is the missing date.
        assertEquals("Please select Date", Ui.replyTo(a, R.id.addhealthdetail_btnSubmit));
        Ui.pick(a, R.id.addproblem_edttestdate);
        a.findViewById(R.id.addhealthdetail_btnSubmit).performClick();
        // The screen finishing marks a successful save.
        AppRun.until(a::isFinishing);
        // the patient's lists come back with the new entry beside the one already held
        assertEquals(2, MedicationDao.getAll().size());
        assertEquals(2, AllergyDao.getAllAllergies().size());
        assertEquals(2, HealthProblemInfoDao.getAll().size());
        // the medication comes back under the names My health lists it by
        MedicalCondition added = MedicalConditionDao.getAll().get(1);
        assertEquals("500 Tablet", added.dose + " " + added.doseUnit);
    }

    @Test
    public void doctorSetsAPatientsFollowUp() throws Exception {
        app.login("dr.mehta", "Doc@123");
        // the doctor takes the first of his patients
        Activity patients = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewStakeHolderDoctor.class));
        RecyclerView list = patients.findViewById(R.id.stack_holder_recyclerview);
        // A RecyclerView creates its row views only during layout, so each poll measures the list
        // and lays it out at a fixed size before counting children; without this the count would
        // stay at zero.
        AppRun.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() > 0;
        });
        // The first row is tapped before the details screen is opened, and that screen then shows
        // the doctor's fields.
        list.getChildAt(0).findViewById(R.id.row_relativeLayout).performClick();
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewAddHealthDetails.class));
        // his one hospital is filled in by itself
        AppRun.until(() -> ((EditText) a.findViewById(R.id.addappo_doc_edthospital)).length() > 0);
        // The follow-up date is a Monday, and the time picker opens only after the latest dialog
        // has closed.
        Ui.pick(a, R.id.addhdetail_edttestdate, Ui.toMonday());
        AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        touch(a, R.id.addhdetail_edttesttime);
        Ui.chooseSlot(a);
        // The slot chosen for that Monday is expected to read 09:00 AM.
        assertEquals("09:00 AM", ((EditText) a.findViewById(R.id.addhdetail_edttesttime)).getText().toString());
        a.findViewById(R.id.addhealthdetail_btnSubmit).performClick();
        // The screen finishing shows that the follow-up was saved.
        AppRun.until(a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
