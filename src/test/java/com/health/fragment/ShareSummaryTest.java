/*
 * Checks the share-summary fragment's email form. An address without a domain suffix gets the
 * valid-email dialog. A full address sends, shows a "Send Successfully" toast and clears the
 * field. sendFromBooking opens a second summary fragment whose arguments carry the
 * booking-appointment key; after it sends, the appointments screen must follow. The last test
 * switches to settings while the send dialog is still open, and checks that the reply does not
 * replace the new screen.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.utils.AppConstants;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareSummaryTest {
    @Rule
    public AppRun app = new AppRun();

    private static void send(CommonFragmentActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.ssummary_edtemail)).setText(email);
        activity.findViewById(R.id.ssummary_btnsubmit).performClick();
    }

    @Test
    public void mailsTheSummaryToAValidAddressOnly() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragShareSummary.class, null);
        ((CheckBox) activity.findViewById(R.id.ssummary_chkremember)).setChecked(true);
        // This address has no top-level domain, so the form answers with the valid-email dialog.
        send(activity, "ravi.patel@example");
        assertEquals(activity.getString(R.string.msg_validemail), Screens.message());

        send(activity, "ravi.patel@example.com");
        // The toast only appears once the send completes, so the test waits for its exact text.
        AppRun.until(() -> "Send Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Send Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.ssummary_edtemail)).getText().toString());
    }

    /** The summary as booking opens it, with the patient logged in, after a send to a valid address. */
    private CommonFragmentActivity sendFromBooking() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragShareSummary.class, null);
        Bundle args = new Bundle();
        // The key is stored under its own name. Only its presence in the arguments marks the
        // booking route.
        args.putString(AppConstants.BOOK_APPOINTMENT_KEY, AppConstants.BOOK_APPOINTMENT_KEY);
        activity.showFragment(new FragShareSummary(), args);
        // Matching the arguments by identity waits until the fragment holding this exact bundle is
        // in the content frame. That way the send goes through the booking instance and not the
        // first one.
        AppRun.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getArguments() == args);
        send(activity, "ravi.patel@example.com");
        return activity;
    }

    @Test
    public void afterBookingTheAppointmentsFollow() throws Exception {
        CommonFragmentActivity activity = sendFromBooking();
        AppRun.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragAppointments);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragAppointments);
    }

    @Test
    public void aReplyAfterLeavingTheBookingSummaryKeepsTheNewScreen() throws Exception {
        CommonFragmentActivity activity = sendFromBooking();
        // The dialog is captured before the screen switch, so the test can tell the send has
        // finished when it closes.
        Dialog sending = ShadowDialog.getLatestDialog();
        activity.showFragment(new FragSetting(), null);
        AppRun.until(() -> !sending.isShowing());
        // The reply came after FragSetting replaced the summary, yet the content frame must still
        // hold FragSetting.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragSetting);
    }
}
