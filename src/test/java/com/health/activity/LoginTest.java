/*
 * Covers signing in. loginAsPatient yields the intent for the home activity and leaves the isLogin
 * preference true, while a wrong password makes login return null. The remember-me test drives the
 * login screen by hand: it ticks the box before typing and signing in. It then logs out through
 * CommonUtils and starts the login intent from the recorded intents to check both fields come back
 * filled.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.health.AppRun;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void patientLogsInToTheHomeScreen() {
        assertEquals(ViewBaseActivity.class.getName(), app.loginAsPatient().getComponent().getClassName());
        assertEquals(true, CommonUtils.getPackagePreference(RuntimeEnvironment.getApplication(), "isLogin", false));
    }

    @Test
    public void wrongPasswordOpensNothing() {
        assertNull(app.login("asha.patel", "wrong"));
    }

    @Test
    public void rememberMeTickedFirstKeepsTheCredentialsAfterLogout() throws Exception {
        Activity login = Robolectric.buildActivity(ViewLogin.class).setup().get();
        // The box is ticked before the fields are filled, the order the test name describes.
        login.findViewById(R.id.login_chkRememberMe).performClick();
        ((EditText) login.findViewById(R.id.login_edt_email_id)).setText("asha.patel");
        ((EditText) login.findViewById(R.id.login_edtPassword)).setText("Asha@123");
        login.findViewById(R.id.login_btnSignIn).performClick();
        // peek leaves the intent queued; the wait only makes sure sign-in has started the next
        // screen before logout runs.
        AppRun.until(() -> shadowOf(login).peekNextStartedActivity() != null);

        CommonUtils.logout(login);
        Activity again = AppRun.start(shadowOf(login).getNextStartedActivity());
        assertEquals("asha.patel", ((EditText) again.findViewById(R.id.login_edt_email_id)).getText().toString());
        assertEquals("Asha@123", ((EditText) again.findViewById(R.id.login_edtPassword)).getText().toString());
    }
}
