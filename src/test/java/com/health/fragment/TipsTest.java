/*
 * Tests the Tips tab of FragHealthyBits, opened with page 0 under "EditData". The first test waits
 * for the tip of the day. It checks the title is one of two expected ones and equals the stored
 * tip. It then grants storage permission and shares the tip. It expects a chooser wrapping
 * ACTION_SEND, whose stream URI opens to content with bytes available. The second test waits for
 * the tip list to lay out rows and checks that one tip is shown.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.database.HealthNewTipDao;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {
    @Rule
    public AppRun app = new AppRun();

    /** Healthy bits on its first tab, Tips, with the patient logged in. */
    private CommonFragmentActivity openTipsTab() throws Exception {
        app.loginAsPatient();
        Bundle page = new Bundle();
        page.putInt("EditData", 0);
        return Screens.open(FragHealthyBits.class, page);
    }

    @Test
    public void showsAndKeepsTheTipOfTheDayAndSharesItAsAnImage() throws Exception {
        // This has to run before the screen opens, so the shared image file lands where
        // FileProvider serves from.
        Screens.keepAppDir();
        CommonFragmentActivity activity = openTipsTab();
        TextView title = activity.findViewById(R.id.healthTipsTitle);
        AppRun.until(() -> title.getText().length() > 0);
        // Either title is accepted, since the tip of the day may be either one.
        assertTrue(title.getText().toString(), title.getText().toString().matches("Sleep well|Eat greens"));
        // The tip shown must be the one HealthNewTipDao holds.
        assertEquals(title.getText().toString(), HealthNewTipDao.getTip().title);

        // The permission is granted before the click, so the share can write the image and go
        // straight to the chooser.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tv_share_tips).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A positive available() shows the URI resolves to an image file that is not empty.
        assertTrue(activity.getContentResolver().openInputStream(image).available() > 0);
    }

    @Test
    public void listsTheHealthTipsBelowTheTipOfTheDay() throws Exception {
        CommonFragmentActivity activity = openTipsTab();
        RecyclerView tips = activity.findViewById(R.id.healthtips_recyclerhealthtips);
        // The test waits for laid-out children, not just adapter data, before it reads the rows.
        AppRun.until(() -> tips.getChildCount() > 0);
        assertTrue(Screens.rows(tips), Screens.rows(tips).contains("Stay active"));
    }
}
