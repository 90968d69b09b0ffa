/*
 * Taps the FAQ entry on the patient home screen and checks the text loaded into the help web view.
 * The help view appears only after the tap, so the wait first requires it to exist and then to
 * have loaded data.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void faqPageIsShown() throws Exception {
        Activity home = AppRun.start(app.loginAsPatient());
        home.findViewById(R.id.base_lnr_faq).performClick();
        // The null check comes first, so the cast and shadowOf are only reached once the view
        // exists.
        AppRun.until(() -> home.findViewById(R.id.help_webview) != null
                && shadowOf((WebView) home.findViewById(R.id.help_webview)).getLastLoadData() != null);
        assertEquals("Open Medical Reports and tap the add button.",
                shadowOf((WebView) home.findViewById(R.id.help_webview)).getLastLoadData().data);
    }
}
