/*
 * Checks the insurance policy form. A policy is added and then found in InsuranceDao by company
 * name. It is reopened for editing by passing it as Gson JSON in the Insurance extra. Saving the
 * edit must change the plan name without adding a row. Ticking the reminder without a plan name
 * must be refused with an alert.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.health.AppRun;
import com.health.database.InsuranceDao;
import com.health.model.InsurancePolicy;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InsuranceScreenTest {
    @Rule
    public AppRun app = new AppRun();

    private static ViewInsurance open(Intent intent) {
        return Robolectric.buildActivity(ViewInsurance.class, intent).setup().get();
    }

    /**
     * Waits for the screen to finish after the save click, so that the DAO reads that follow run
     * only after the screen is done.
     */
    private static void save(ViewInsurance screen) {
        screen.findViewById(R.id.ins_btn_btnSave).performClick();
        AppRun.until(screen::isFinishing);
    }

    /**
     * Linear search by company name; it returns null when nothing matches, and callers would then
     * throw on the field read.
     */
    private static InsurancePolicy policy(String company) {
        for (InsurancePolicy p : InsuranceDao.getAll()) if (p.insuranceCompany.equals(company)) return p;
        return null;
    }

    @Test
    public void addsAPolicyThenEditsIt() {
        app.loginAsPatient();
        Intent add = new Intent(RuntimeEnvironment.getApplication(), ViewInsurance.class);
        ViewInsurance screen = open(add);
        ((EditText) screen.findViewById(R.id.ins_edt_insurance_company)).setText("Star Care");
        ((EditText) screen.findViewById(R.id.ins_edt_plan_name)).setText("Gold");
        save(screen);
        assertEquals("Gold", policy("Star Care").insurancePlanName);
        // The row count before editing, compared after the edit to show no new policy was
        // inserted.
        int count = InsuranceDao.getAll().size();

        // Copies the add intent and attaches the saved policy as JSON, which opens the form
        // prefilled with that policy.
        ViewInsurance edit = open(new Intent(add).putExtra("Insurance", new Gson().toJson(policy("Star Care"))));
        EditText plan = edit.findViewById(R.id.ins_edt_plan_name);
        assertEquals("Gold", plan.getText().toString());
        plan.setText("Platinum");
        save(edit);
        assertEquals("Platinum", policy("Star Care").insurancePlanName);
        // An unchanged count shows the edit updated the existing policy rather than adding a
        // second one.
        assertEquals(count, InsuranceDao.getAll().size());
    }

    @Test
    public void reminderNeedsAPlanName() {
        ViewInsurance screen = open(new Intent(RuntimeEnvironment.getApplication(), ViewInsurance.class));
        ((EditText) screen.findViewById(R.id.ins_edt_insurance_company)).setText("Star Care");
        CheckBox reminder = screen.findViewById(R.id.set_reminder_checkbox);
        reminder.performClick();
        // The click is undone: the box stays unchecked and the alert asks for the plan name.
        assertFalse(reminder.isChecked());
        assertEquals("Please enter plan name.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
