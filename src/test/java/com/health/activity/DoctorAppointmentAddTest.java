package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DoctorAppointmentAddTest {
    @Rule
    public AppRun app = new AppRun();

    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    @Test
    public void doctorBooksASlotForAPatient() throws Exception {
        app.login("dr.mehta", "Doc@123");
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewAddDoctorAppointment.class));
        type(a, R.id.addappo_doc_edtfname, "Ravi");
        type(a, R.id.addappo_doc_edtlname, "Patel");
        type(a, R.id.addappo_doc_edtmobile, "98765");
        Ui.touch(a, R.id.addappo_doc_edthospital);
        Ui.choose(a, "City");
        // the stand-in's schedule has this doctor there on Mondays
        int ahead = (Calendar.MONDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
        Ui.pick(a, R.id.addappo_doc_edtdate, ahead == 0 ? 7 : ahead);
        AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the slots have come
        Ui.touch(a, R.id.addappo_doc_edttime);
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        Activity slots = AppRun.start(asked.intent);
        GridView grid = slots.findViewById(R.id.slotGridView);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.radiobtn).performClick();
        shadowOf(a).receiveResult(asked.intent, shadowOf(slots).getResultCode(), shadowOf(slots).getResultIntent());
        assertEquals("Please enter valid mobile no.", Ui.replyTo(a, R.id.addappo_btn_done));
        type(a, R.id.addappo_doc_edtmobile, "9876543210");
        a.findViewById(R.id.addappo_btn_done).performClick();
        AppRun.until(a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
