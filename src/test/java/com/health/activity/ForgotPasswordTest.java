/*
 * Checks password recovery from the login screen. An email entered in mixed case finds the
 * matching account, which appears as a row, and that row's button sends the password and confirms
 * with an alert.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void findsTheAccountByEmailAndSendsItsPassword() throws Exception {
        Activity login = Robolectric.buildActivity(ViewLogin.class).setup().get();
        // The view with id dialog_title on the login screen opens the forgot-password screen.
        login.findViewById(R.id.dialog_title).performClick();
        ViewForgotPassword screen = AppRun.start(shadowOf(login).getNextStartedActivity());
        ((EditText) screen.findViewById(R.id.forgotpassword_edtUserName)).setText("ASHA.PATEL@example.com");
        screen.findViewById(R.id.forgotpassword_btnSubmit).performClick();
        // Results load asynchronously into the screen's container, one row for each account found.
        AppRun.until(() -> screen.container.getChildCount() > 0);
        View row = screen.container.getChildAt(0);
        // The upper-case input still matches, and the row shows the user name in lower case.
        assertEquals("asha.patel", ((TextView) row.findViewById(R.id.row_forgotpassword_usernameValue)).getText().toString());
        row.findViewById(R.id.row_forgotpassword_btnsendpassword).performClick();
        // The alert appears only once the send request has answered.
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.common_forgotpasssend),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
