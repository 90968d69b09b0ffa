/*
 * Checks FragMyProfile for a logged-in patient. It shows the profile, emergency contacts and
 * policies, and each edit or add control starts its editor with the expected extras. A second test
 * deletes a contact and a policy through the confirm dialog. Both tests wait for the contacts
 * container to fill before reading the screen or tapping rows.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewEditEmergencyProfile;
import com.health.activity.ViewEditProfile;
import com.health.activity.ViewInsurance;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void showsTheProfileAndOpensItsEditors() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMyProfile.class, null);
        ViewGroup contacts = activity.findViewById(R.id.container);
        ViewGroup insurances = activity.findViewById(R.id.container_insurance_lnr);
        AppRun.until(() -> Screens.text(contacts).contains("Vikram Patel"));
        // Email and address are looked for in the text of the whole content frame, not in any one
        // container.
        String shown = Screens.text(activity.findViewById(R.id.content_frame));
        assertTrue(shown, shown.contains("asha.patel@example.com") && shown.contains("4 Lake View, Pune"));
        assertTrue(shown, Screens.text(insurances).contains("SH-55501"));

        activity.findViewById(R.id.myprofile_imgEdit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewEditProfile.class.getName(), edit.getComponent().getClassName());
        // The profile editor is started with the current values as extras, such as the last name
        // and email.
        assertEquals("Patel", edit.getStringExtra("LName"));
        assertEquals("asha.patel@example.com", edit.getStringExtra("Email"));

        activity.findViewById(R.id.myprofile_imgAdd).performClick();
        // The add-contact button starts its editor with an Id extra of "0", and only that extra is
        // checked.
        assertEquals("0", shadowOf(activity).getNextStartedActivity().getStringExtra("Id"));
        contacts.findViewById(R.id.row_emc_imgEdit).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewEditEmergencyProfile.class.getName(), contact.getComponent().getClassName());
        // Editing a contact passes its number in the "ContactNo" extra.
        assertEquals("9800000010", contact.getStringExtra("ContactNo"));

        insurances.findViewById(R.id.row_txt_edit).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewInsurance.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getStringExtra("Insurance").contains("SH-55501"));
        activity.findViewById(R.id.myprofile_imginsuranceAdd).performClick();
        // The add-policy button opens ViewInsurance, the same editor as a policy row's edit
        // control.
        assertEquals(ViewInsurance.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingAContactAndAPolicyRemovesTheirRows() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMyProfile.class, null);
        ViewGroup contacts = activity.findViewById(R.id.container);
        ViewGroup insurances = activity.findViewById(R.id.container_insurance_lnr);
        AppRun.until(() -> Screens.text(contacts).contains("Vikram Patel"));
        contacts.findViewById(R.id.row_emc_imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // The row is removed only after the delete completes, so the test waits for the contact's
        // name to disappear.
        AppRun.until(() -> !Screens.text(contacts).contains("Vikram Patel"));
        assertFalse(Screens.text(contacts).contains("Vikram Patel"));

        // The policies are awaited again after the contact delete, so the second delete starts
        // from a row that is shown.
        AppRun.until(() -> Screens.text(insurances).contains("SH-55501"));
        insurances.findViewById(R.id.row_txt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // As with the contact, removal comes later, so the test waits for the policy number to
        // vanish.
        AppRun.until(() -> !Screens.text(insurances).contains("SH-55501"));
        assertFalse(Screens.text(insurances).contains("SH-55501"));
    }
}
