/*
 * Checks the emergency contacts screen. Opened with the "is from login screen" extra set to true,
 * it adds a contact through the edit screen, lists the contact with its relation, and places a
 * call after a confirmation. With the extra set to false, the add icon only closes the screen.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EmergencyCallTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void addsAContactAndCallsIt() throws Exception {
        app.loginAsPatient();
        // With this extra set to true, the add icon opens the edit-contact screen.
        Intent fromDashboard = new Intent(RuntimeEnvironment.getApplication(), ViewEmergencyCall.class)
                .putExtra("is from login screen", true);
        ViewEmergencyCall calls = Robolectric.buildActivity(ViewEmergencyCall.class, fromDashboard).setup().get();
        calls.findViewById(R.id.icon_add).performClick();
        // The edit screen is the next activity that the contacts screen started.
        ViewEditEmergencyProfile edit = AppRun.start(shadowOf(calls).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.editemcprofile_edtContactName)).setText("Meena Patel");
        ((EditText) edit.findViewById(R.id.editemcprofile_edtContactNo)).setText("9811122233");
        ((Spinner) edit.findViewById(R.id.editemcprofile_spinnerrelationship)).setSelection(3);
        edit.findViewById(R.id.editemcprofile_btnSave).performClick();
        AppRun.until(edit::isFinishing);

        // Saving starts a fresh contacts screen, which is taken from the edit screen's started
        // activities.
        ViewEmergencyCall again = AppRun.start(shadowOf(edit).getNextStartedActivity());
        ViewGroup rows = again.findViewById(R.id.lnr_main_emergencycall);
        View first = rows.getChildAt(0);
        // The new contact's row is found by its title; the first row is used only as a fallback
        // when no title matches.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.row_emc_txtTitle)).getText().toString().equals("Meena Patel"))
                first = rows.getChildAt(i);
        // Spinner position 3 is expected to show as the relation Mother.
        assertEquals("Mother", ((TextView) first.findViewById(R.id.txt_emc_relation_name)).getText().toString());

        // The call permission is granted before the tap so that the confirmed call can be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        first.findViewById(R.id.row_lnr_emc).performClick();
        // Confirming the dialog starts an ACTION_CALL intent with a tel: URI built from the saved
        // number.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        Intent call = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9811122233", call.getDataString());
    }

    @Test
    public void addFromTheLoginScreenOnlyCloses() {
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), ViewEmergencyCall.class)
                .putExtra("is from login screen", false);
        ViewEmergencyCall calls = Robolectric.buildActivity(ViewEmergencyCall.class, fromLogin).setup().get();
        calls.findViewById(R.id.icon_add).performClick();
        // With the extra set to false, the add icon finishes the screen and starts no other
        // activity.
        assertTrue(calls.isFinishing());
        assertEquals(null, shadowOf(calls).getNextStartedActivity());
    }
}
