/*
 * Drives the change-password screen and checks its success and refusal dialogs, and that only the
 * new password then logs in. The screen is reached either from the home screen's settings panel or
 * straight after a first login. open logs in as the patient, opens settings and clicks the
 * change-password row. submit fills the three fields, clears the recorded dialogs and waits for a
 * dialog owned by this screen. ANDROID_ID is set before login on both paths.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Rule
    public AppRun app = new AppRun();

    /** Opens the password screen as the settings screen does. */
    private ViewChangePassword open() throws Exception {
        // a device has an id; the test device gets one as a phone would have
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The intent from loginAsPatient is run by AppRun.start as the home activity.
        ViewBaseActivity home = AppRun.start(app.loginAsPatient());
        home.findViewById(R.id.base_lnr_setting).performClick();
        // The settings click posts work to the main looper, so it is idled before the
        // change-password row is clicked.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.lnr_changepassword).performClick();
        return AppRun.start(shadowOf(home).getNextStartedActivity());
    }

    private static Dialog submit(Activity screen, String old, String typed, String confirm) {
        ((EditText) screen.findViewById(R.id.changepassword_edtOldPassword)).setText(old);
        ((EditText) screen.findViewById(R.id.changepassword_edtSetOwnPassword)).setText(typed);
        ((EditText) screen.findViewById(R.id.changepassword_edtConfirmPassword)).setText(confirm);
        // Resetting first stops a dialog left from an earlier submit being read as this submit's
        // reply.
        ShadowDialog.reset();
        screen.findViewById(R.id.changepassword_btnSubmit).performClick();
        // The owner check ignores dialogs raised by other activities while this screen's reply is
        // pending.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getOwnerActivity() == screen);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newPasswordIsTheOneThatLogsIn() throws Exception {
        ViewChangePassword screen = open();
        Dialog done = submit(screen, "Asha@123", "Asha@456", "Asha@456");
        assertEquals(screen.getString(R.string.changepassword_success),
                ((TextView) done.findViewById(R.id.dialog_commonmsg_txtHeader)).getText().toString());
        done.findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // OK on the success dialog starts home.
        assertEquals(ViewBaseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        // app.login gives null for the old password and a non-null intent for the new one.
        assertNull(app.login("asha.patel", "Asha@123"));
        assertNotNull(app.login("asha.patel", "Asha@456"));
    }

    @Test
    public void firstLoginAsksForANewPasswordThenOpensHome() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // This account's first login leads to the change-password screen instead of home, and
        // AppRun.start runs that intent.
        ViewChangePassword screen = AppRun.start(app.login("meera.shah", "Meera@123"));
        Dialog done = submit(screen, "Meera@123", "Meera@456", "Meera@456");
        done.findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        assertEquals(ViewBaseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        // After the change, the same account's login opens home directly.
        assertEquals(ViewBaseActivity.class.getName(), app.login("meera.shah", "Meera@456").getComponent().getClassName());
    }

    @Test
    public void shortMismatchedOrWrongPasswordsAreRefused() throws Exception {
        ViewChangePassword screen = open();
        // Three refusals come from one screen in turn: too short, a confirmation that differs, and
        // a wrong old password. Each is read from the AlertDialog's message.
        assertEquals(screen.getString(R.string.changepassword_validation), shadowOf((AlertDialog) submit(screen, "Asha@123", "abc", "abc")).getMessage());
        assertEquals(screen.getString(R.string.changepassword_confirmpasswordnotvalid),
                shadowOf((AlertDialog) submit(screen, "Asha@123", "Asha@456", "Asha@789")).getMessage());
        assertEquals("Old password is wrong", shadowOf((AlertDialog) submit(screen, "nope", "Asha@456", "Asha@456")).getMessage());
    }

    @Test
    public void backReturnsTheDashboardTitleToHome() throws Exception {
        ViewChangePassword screen = open();
        screen.findViewById(R.id.icon_back).performClick();
        // The back icon finishes with RESULT_OK and passes the dashboard title under "Home" to the
        // screen underneath.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(screen.getString(R.string.screenname_dashboard), shadowOf(screen).getResultIntent().getStringExtra("Home"));
        assertTrue(screen.isFinishing());
    }
}
