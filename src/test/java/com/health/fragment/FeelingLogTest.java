/*
 * Robolectric test that logging a feeling twice on one day keeps a single entry holding the later
 * mood. Each pass opens the add screen from the feeling-log page, checks a mood, and submits. It
 * then presses the AlertDialog's positive button and waits for the add screen to finish.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.RadioButton;

import com.health.AppRun;
import com.health.database.FeelingLogDao;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeelingLogTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void secondFeelingOfTheDayReplacesTheFirst() throws Exception {
        Activity home = AppRun.start(app.loginAsPatient());
        home.findViewById(R.id.base_lnr_feelinglog).performClick();
        AppRun.until(() -> home.findViewById(R.id.feelinglog_viewpager) != null);
        // Bad is logged first and very good second, so the stored entry shows which submission was
        // kept.
        for (int mood : new int[]{R.id.radioBad, R.id.radioVeryGood}) {
            home.findViewById(R.id.icon_add).performClick();
            Activity add = AppRun.start(shadowOf(home).getNextStartedActivity());
            ((RadioButton) add.findViewById(mood)).setChecked(true);
            add.findViewById(R.id.feelinglog_btnSubmit).performClick();
            // The submit shows an AlertDialog, and its positive button is pressed before the add
            // screen is expected to finish.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.until(add::isFinishing);
            assertEquals(true, add.isFinishing());
        }
        assertEquals(1, FeelingLogDao.getFeelingLogs().size());
        // getSecondValue holds the mood text, which is compared with the very-good string
        // resource.
        assertEquals(home.getString(R.string.feelinglog_str_verygood), FeelingLogDao.getFeelingLogs().get(0).getSecondValue());
    }
}
