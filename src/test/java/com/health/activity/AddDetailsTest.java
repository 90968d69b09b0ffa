/*
 * Drives the add-detail screens for expenses, feeling logs, family history, vaccinations and
 * vitals, and checks either the validation reply or what the save wrote to the local tables. Each
 * test gets a fresh AppRun rule and logs in as the patient where the screen saves data. It fills
 * fields with type, pick, touch and choose, then clicks the save button. When a save is expected,
 * the test waits with AppRun.until for the screen to finish before it reads back the DAO.
 */
package com.health.activity;

import static com.health.activity.Ui.pick;
import static com.health.activity.Ui.replyTo;
import static com.health.activity.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.health.AppRun;
import com.health.database.ExpenseDao;
import com.health.database.MedicationTypeDao;
import com.health.database.VaccinationDb;
import com.health.database.VitalsDb;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddDetailsTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * Starts the screen with a bare intent that carries no extras, unlike the edit case, which
     * passes EditData.
     */
    private static Activity open(Class<? extends Activity> host) throws Exception {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), host));
    }

    /**
     * Sets the text directly, so no key events are sent. The cast fails if the id does not name an
     * EditText.
     */
    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    @Test
    public void expenseIsEditedInPlace() throws Exception {
        app.loginAsPatient();
        // as the expense list's row hands over the stand-in's stored expense
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewAddExpenseDetail.class).putExtra("EditData",
                "{\"Id\":11,\"ExpenseIn\":1,\"Amount\":\"800\",\"Date\":\"2026-11-20T00:00:00\",\"OtherDetails\":\"Consultation\"}"));
        // Only the amount changes. The Id of 11 in the passed JSON is what has to survive the
        // save.
        type(a, R.id.expenses_edtamount, "500");
        a.findViewById(R.id.expeses_btnsave).performClick();
        // Reading the table only once the screen is finishing keeps the checks below from running
        // before the save completes.
        AppRun.until(a::isFinishing);
        // The edited row keeps Id 11 instead of getting a new one, and its amount is stored as the
        // text "500".
        assertEquals(11, ExpenseDao.getAllExpenses().get(0).getId());
        assertEquals("500", ExpenseDao.getAllExpenses().get(0).getAmount());
        // A fresh screen opened without EditData refuses an empty save and answers with the
        // expenses-in validation message.
        assertEquals(a.getString(R.string.expenses_in_validation), replyTo(open(ViewAddExpenseDetail.class), R.id.expeses_btnsave));
    }

    @Test
    public void feelingLogNeedsAMood() throws Exception {
        Activity a = open(ViewAddFeelingLogDetail.class);
        // With no mood chosen, the submit reply is the validation string, so this test needs no
        // login.
        assertEquals(a.getString(R.string.feelinglog_validation), replyTo(a, R.id.feelinglog_btnSubmit));
    }

    @Test
    public void familyHistoryIsSaved() throws Exception {
        // the splash screen fills the store of conditions the picker lists
        AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewSplashScreen.class));
        // MedicationTypeDao.getAll stays null until the splash has written the store, so the wait
        // must end before the condition picker is touched.
        AppRun.until(() -> MedicationTypeDao.getAll() != null);
        app.loginAsPatient();
        Activity a = open(ViewAddHistoryDetail.class);
        touch(a, R.id.family_edtrelation);
        // Ui.choose answers the list dialog that the preceding touch opened. The relation is
        // picked by its label, and the condition call passes null instead.
        Ui.choose(a, "Father");
        touch(a, R.id.family_edtmcondition);
        Ui.choose(a, null);
        a.findViewById(R.id.family_btnSubmit).performClick();
        AppRun.until(a::isFinishing);
        // Reaching finish is the only check here; the saved history row is not read back.
        assertTrue(a.isFinishing());
    }

    @Test
    public void vaccinationIsSaved() throws Exception {
        app.loginAsPatient();
        Activity a = open(ViewAddVaccinationDetail.class);
        type(a, R.id.vaccination_for_edittext, "Ravi");
        // The taken-on date is filled through its picker dialog, while the other two fields are
        // typed.
        pick(a, R.id.vaccination_takeon_edittext);
        type(a, R.id.vaccination_name_edittext, "Polio");
        a.findViewById(R.id.vaccination_save_btn).performClick();
        AppRun.until(a::isFinishing);
        assertEquals(1, VaccinationDb.getVaccinations().size());
    }

    @Test
    public void vitalsNeedAValueThenAreSaved() throws Exception {
        app.loginAsPatient();
        Activity a = open(ViewAddVitalsDetail.class);
        pick(a, R.id.vital_et_date);
        pick(a, R.id.vital_et_time);
        // A date and a time alone are not enough: with every reading empty, the screen refuses
        // with this message.
        assertEquals("Please enter atleast one data.", replyTo(a, R.id.vital_submit_btn));
        // A single heart rate of 72 passes that check and saves exactly one vitals row.
        type(a, R.id.vital_edt_heart_rate, "72");
        a.findViewById(R.id.vital_submit_btn).performClick();
        AppRun.until(a::isFinishing);
        assertEquals(1, VitalsDb.getVitals().size());
    }
}
