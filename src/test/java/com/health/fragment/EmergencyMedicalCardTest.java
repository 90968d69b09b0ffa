/*
 * Robolectric tests for the emergency medical card, run as the seeded patient. The first test
 * reads the name, insurer and contact from the card, then shares it. Sharing needs write-storage
 * permission and an external storage root that contains the app's directory, and the test checks
 * that the chooser wraps a png stream. The second test adds two emergency contacts through the
 * profile screen and checks that the card shows only two contact lines: the contact already on
 * file, then the first one added.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.health.AppRun;
import com.health.utils.AppConstants;
import com.health.activity.CommonFragmentActivity;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EmergencyMedicalCardTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void cardShowsTheProfileAndIsShared() throws Exception {
        app.loginAsPatient();
        // The permission is granted before the screen starts, so the share step can write its
        // image file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragEmergencyMedicalCard.class.getName()));
        TextView name = screen.findViewById(R.id.emccard_txtName);
        AppRun.until(() -> name.getText().length() > 0);
        assertEquals("Asha Patel", name.getText().toString());
        assertEquals("Secure Health", ((TextView) screen.findViewById(R.id.emccard_txtInsurance)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.emccard_txt_contactOne)).getText().toString().contains("9800000010"));

        // APP_DIR was fixed by the first test of this run; the shared storage root follows it
        File appDir = new File(AppConstants.APP_DIR);
        // mkdirs ensures the directory exists before the storage root is pointed at its parent.
        appDir.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(appDir.getParentFile().toPath());
        screen.findViewById(R.id.icon_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing goes through a chooser, so the actual send intent is the chooser's EXTRA_INTENT.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // A stream URI ending in .png shows that the card was shared as an image.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".png"));
    }

    @Test
    public void withThreeContactsTheCardShowsTheFirstTwo() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity profile = Screens.open(FragMyProfile.class, null);
        for (String[] contact : new String[][]{{"Meena Patel", "9811122233"}, {"Ravi Patel", "9822233344"}}) {
            // Each contact is added from the profile's add icon, which starts the edit screen. The
            // loop waits for that screen to finish, so the next add starts again from the profile.
            profile.findViewById(R.id.myprofile_imgAdd).performClick();
            Activity edit = AppRun.start(shadowOf(profile).getNextStartedActivity());
            ((EditText) edit.findViewById(R.id.editemcprofile_edtContactName)).setText(contact[0]);
            ((EditText) edit.findViewById(R.id.editemcprofile_edtContactNo)).setText(contact[1]);
            edit.findViewById(R.id.editemcprofile_btnSave).performClick();
            AppRun.until(edit::isFinishing);
        }

        Activity card = Screens.open(FragEmergencyMedicalCard.class, null);
        TextView name = card.findViewById(R.id.emccard_txtName);
        AppRun.until(() -> name.getText().length() > 0);
        // With three contacts on file, the first line is the contact that was already there,
        // including its relation. The second line is the first contact added, and the second
        // contact added is not shown.
        assertEquals("Vikram Patel (Husband) : 9800000010",
                ((TextView) card.findViewById(R.id.emccard_txt_contactOne)).getText().toString());
        assertEquals("Meena Patel : 9811122233",
                ((TextView) card.findViewById(R.id.emccard_txt_contactTwo)).getText().toString());
    }
}
