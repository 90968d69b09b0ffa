package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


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
        Ui.pick(a, R.id.addappo_doc_edtdate, Ui.toMonday());
        AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the slots have come
        Ui.touch(a, R.id.addappo_doc_edttime);
        Ui.chooseSlot(a);
        assertEquals("Please enter valid mobile no.", Ui.replyTo(a, R.id.addappo_btn_done));
        type(a, R.id.addappo_doc_edtmobile, "9876543210");
        a.findViewById(R.id.addappo_btn_done).performClick();
        AppRun.until(a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
