/*
 * Opens the patient home screen on page id 7, waits for the health-tips title and list, and checks
 * that the title is one of two tips and that the list has two items. It then roots external
 * storage at the parent of the app directory, taps share, and expects a chooser titled "Share
 * Tips!". Storage permission is granted before the screen starts. The chooser is found with
 * HealthyBitsTest.started, which skips intents other than the chooser.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.health.AppRun;
import com.health.utils.AppConstants;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HealthTipsTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void tipAndListAreShownAndTheTipShared() throws Exception {
        Intent home = app.loginAsPatient().putExtra("pageid", "7");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = AppRun.start(home);
        TextView title = screen.findViewById(R.id.healthTipsTitle);
        RecyclerView list = screen.findViewById(R.id.healthtips_recyclerhealthtips);
        AppRun.until(() -> title.getText().length() > 0 && list.getAdapter() != null);
        // Either tip may be shown, so a regex accepts both titles.
        assertTrue(title.getText().toString().matches("Sleep well|Eat greens"));
        assertEquals(2, list.getAdapter().getItemCount());

        // APP_DIR was fixed by the first test of this run; the shared storage root follows it
        File appDir = new File(AppConstants.APP_DIR);
        // The directory is created first so that its parent exists as a real path to serve as the
        // external storage root.
        appDir.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(appDir.getParentFile().toPath());
        screen.findViewById(R.id.tv_share_tips).performClick();
        // Lookup is by action, because other screens may be started from the home screen before
        // the chooser.
        assertEquals("Share Tips!", HealthyBitsTest.started(screen, Intent.ACTION_CHOOSER).getStringExtra(Intent.EXTRA_TITLE));
    }
}
