/*
 * Robolectric checks of the screens that show a web page. A home-screen card or an entry-screen
 * link starts a page activity, and AppRun.start launches it from the recorded intent. The checks
 * then read its header text and the URL its WebView last loaded, and confirm its back icon
 * finishes it. The reports card instead is expected to start the login screen.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Reads the header TextView that both page activities carry, so each check compares it with
     * the string resource for the chosen page.
     */
    private static String header(Activity a) {
        return ((TextView) a.findViewById(R.id.common_header_txtheader)).getText().toString();
    }

    @Test
    public void homePageCardOpensItsPageAndReportsAskForLogin() throws Exception {
        ViewHomePage home = Robolectric.buildActivity(ViewHomePage.class).setup().get();
        home.findViewById(R.id.card_view_our_location).performClick();
        // Robolectric only records the started intent; handing it to AppRun.start gives a live
        // WebViewActivity to inspect.
        WebViewActivity page = AppRun.start(shadowOf(home).getNextStartedActivity());
        assertEquals(page.getString(R.string.entrypage_locations), header(page));
        assertEquals("https://www.diagnostics.example/our-branch.html", shadowOf((WebView) page.findViewById(R.id.wv_pages)).getLastLoadedUrl());
        page.findViewById(R.id.icon_back).performClick();
        // The back icon is expected to finish the page rather than start another screen.
        assertTrue(page.isFinishing());

        // Nothing in this class logs in, so the reports card is expected to route to ViewLogin.
        home.findViewById(R.id.card_view_reports).performClick();
        assertEquals(ViewLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entryPageLinkOpensItsPage() throws Exception {
        ViewEntryPage entry = Robolectric.buildActivity(ViewEntryPage.class).setup().get();
        entry.findViewById(R.id.entrypage_txtOurCenters).performClick();
        ViewEntryPageWebView page = AppRun.start(shadowOf(entry).getNextStartedActivity());
        assertEquals(page.getString(R.string.entrypage_ourcenters), header(page));
        assertEquals("http://lab.example/OurCentres.aspx",
                shadowOf((WebView) page.findViewById(R.id.entrypagewebview_webView)).getLastLoadedUrl());
        page.findViewById(R.id.icon_back).performClick();
        assertTrue(page.isFinishing());
    }
}
