package com.health.activity;

import static com.health.activity.Ui.pick;
import static com.health.activity.Ui.replyTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.health.AppRun;
import com.health.database.ExpenseDao;
import com.health.database.FeelingLogDao;
import com.health.database.MedicationTypeDao;
import com.health.database.VaccinationDb;
import com.health.database.VitalsDb;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddDetailsTest {
    @Rule
    public AppRun app = new AppRun();

    private static Activity open(Class<? extends Activity> host) throws Exception {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), host));
    }

    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    private static void touch(Activity a, int field) {
        long t = SystemClock.uptimeMillis();
        a.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void expenseIsAddedThenEdited() throws Exception {
        app.loginAsPatient();
        Activity a = open(ViewAddExpenseDetail.class);
        assertEquals(a.getString(R.string.expenses_in_validation), replyTo(a, R.id.expeses_btnsave));
        ((Spinner) a.findViewById(R.id.expense_spinnerin)).setSelection(1);
        pick(a, R.id.expenses_edtdate);
        type(a, R.id.expenses_edtamount, "450");
        a.findViewById(R.id.expeses_btnsave).performClick();
        AppRun.until(a::isFinishing);
        Activity edit = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewAddExpenseDetail.class)
                .putExtra("EditData", new Gson().toJson(ExpenseDao.getAllExpenses().get(0))));
        type(edit, R.id.expenses_edtamount, "500");
        edit.findViewById(R.id.expeses_btnsave).performClick();
        AppRun.until(edit::isFinishing);
        // the server updates the record it was given (the list screen then reloads them)
        assertEquals(ExpenseDao.getAllExpenses().get(0).getId(), ExpenseDao.getAllExpenses().get(1).getId());
        assertEquals("500", ExpenseDao.getAllExpenses().get(1).getAmount());
    }

    @Test
    public void feelingLogKeepsOneEntryADay() throws Exception {
        Activity a = open(ViewAddFeelingLogDetail.class);
        assertEquals(a.getString(R.string.feelinglog_validation), replyTo(a, R.id.feelinglog_btnSubmit));
        a.findViewById(R.id.radioGood).performClick();
        a.findViewById(R.id.feelinglog_btnSubmit).performClick();
        a = open(ViewAddFeelingLogDetail.class);
        a.findViewById(R.id.radioBad).performClick();
        a.findViewById(R.id.feelinglog_btnSubmit).performClick();
        assertEquals(1, FeelingLogDao.getFeelingLogs().size());
        assertEquals(a.getString(R.string.feelinglog_str_bad), FeelingLogDao.getFeelingLogs().get(0).getSecondValue());
    }

    @Test
    public void familyHistoryIsSaved() throws Exception {
        // the splash screen fills the store of conditions the picker lists
        AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewSplashScreen.class));
        AppRun.until(() -> MedicationTypeDao.getAll() != null);
        app.loginAsPatient();
        Activity a = open(ViewAddHistoryDetail.class);
        touch(a, R.id.family_edtrelation);
        Ui.choose(a, "Father");
        touch(a, R.id.family_edtmcondition);
        Ui.choose(a, null);
        a.findViewById(R.id.family_btnSubmit).performClick();
        AppRun.until(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void vaccinationIsSaved() throws Exception {
        app.loginAsPatient();
        Activity a = open(ViewAddVaccinationDetail.class);
        type(a, R.id.vaccination_for_edittext, "Ravi");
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
        assertEquals("Please enter atleast one data.", replyTo(a, R.id.vital_submit_btn));
        type(a, R.id.vital_edt_heart_rate, "72");
        a.findViewById(R.id.vital_submit_btn).performClick();
        AppRun.until(a::isFinishing);
        assertEquals(1, VitalsDb.getVitals().size());
    }
}
