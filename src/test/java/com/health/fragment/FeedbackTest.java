/*
 * Robolectric tests for the feedback form opened from the dashboard's feedback entry. The first
 * test checks that submitting without a rating shows the validation message, and that a rating
 * plus a comment then lead to the sent message. The second test checks that the rating buttons act
 * as one group even though they sit in two rows.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void ratingIsRequiredThenFeedbackIsSent() throws Exception {
        Activity home = AppRun.start(app.loginAsPatient());
        home.findViewById(R.id.base_lnr_feedback).performClick();
        // The form's views are looked up on the home activity itself, so the test waits until they
        // have been added there.
        AppRun.until(() -> home.findViewById(R.id.feelinglog_btnSubmit) != null);
        home.findViewById(R.id.feelinglog_btnSubmit).performClick();
        assertEquals(home.getString(R.string.feelinglog_validation),
                shownMessage());

        ((RadioButton) home.findViewById(R.id.radioGood)).setChecked(true);
        ((EditText) home.findViewById(R.id.feelinglog_txt_mooddetail)).setText("Quick booking");
        home.findViewById(R.id.feelinglog_btnSubmit).performClick();
        // Sending is not immediate, so the test waits for the sent message to replace the
        // validation dialog as the latest one.
        AppRun.until(() -> home.getString(R.string.feedback_sent).equals(shownMessage()));
        assertEquals(home.getString(R.string.feedback_sent), shownMessage());
    }

    @Test
    public void tappingARatingInTheOtherRowUnchecksTheFirst() throws Exception {
        Activity home = AppRun.start(app.loginAsPatient());
        home.findViewById(R.id.base_lnr_feedback).performClick();
        AppRun.until(() -> home.findViewById(R.id.radioVeryGood) != null);
        RadioButton veryGood = home.findViewById(R.id.radioVeryGood);
        RadioButton good = home.findViewById(R.id.radioGood);
        veryGood.performClick();
        good.performClick();
        assertTrue(good.isChecked());
        // Clicking good after very good must leave only good checked.
        assertFalse(veryGood.isChecked());
    }

    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // When no AlertDialog has been shown, this returns null. Otherwise String.valueOf turns
        // the CharSequence message into a String so assertEquals compares it with the resource
        // text.
        return dialog == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }
}
