/*
 * Follows the articles card from the patient home screen. It clicks the pager page labelled with
 * the article string, starts the CommonFragmentActivity that this launches, filters the article
 * list by search text, and opens an article. It then checks the blog URL loaded in the same
 * screen. started is shared with HealthTipsTest for finding a launched intent among others.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewHealthTips;
import com.health.databinding.ArticleBindingBase;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthyBitsTest {
    @Rule
    public AppRun app = new AppRun();

    /** The next screen started of the given class or action (the home screen may open its questionnaire meanwhile). */
    static Intent started(Activity from, String what) {
        // A one-element array lets the lambda store the match, since a lambda can't assign a
        // captured local.
        Intent[] found = new Intent[1];
        AppRun.until(() -> {
            // Each evaluation of the condition takes the next started intent off the queue.
            // Intents that don't match are discarded, so a caller can't look for them later. For
            // example, if a questionnaire and then CommonFragmentActivity are started, the first
            // is dropped and the second is returned.
            Intent next = shadowOf(from).getNextStartedActivity();
            // && binds tighter than ||, so the component is null-checked before its class name is
            // read, and a match on action alone is enough.
            if (next != null && (what.equals(next.getAction())
                    || next.getComponent() != null && next.getComponent().getClassName().equals(what)))
                found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void articleCardOpensArticlesWithSearchAndTheBlog() throws Exception {
        Activity home = AppRun.start(app.loginAsPatient());
        ViewPager tips = home.findViewById(R.id.pager_tips);
        // The loop only sees pages that already exist, so it waits until more than one has been
        // created.
        AppRun.until(() -> tips.getChildCount() > 1);
        // Every page whose label equals the article string is clicked, not just the first.
        for (int i = 0; i < tips.getChildCount(); i++) {
            View page = tips.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tv_pager_name)).getText().toString().equals(home.getString(R.string.artical)))
                page.performClick();
        }
        Activity bits = AppRun.start(started(home, CommonFragmentActivity.class.getName()));
        RecyclerView articles = bits.findViewById(R.id.article_recyclerview);
        AppRun.until(() -> articles.getChildCount() > 0);
        EditText search = bits.findViewById(R.id.article_edtSearch);
        search.setText("lungs");
        // The counts are asserted straight after setText with no wait, so the test relies on the
        // filter applying at once.
        assertEquals(0, articles.getAdapter().getItemCount());
        search.setText("HEART");
        // Upper-case "HEART" must find the one article titled "Heart health", so matching has to
        // ignore case.
        assertEquals(1, articles.getAdapter().getItemCount());
        AppRun.until(() -> articles.getChildCount() > 0);
        ((ArticleBindingBase) DataBindingUtil.getBinding(articles.getChildAt(0))).tvSubtitle.performClick();
        // Tapping the subtitle should start ViewHealthTips with the article's title in the "title"
        // extra.
        Intent open = started(bits, ViewHealthTips.class.getName());
        assertEquals("Heart health", open.getStringExtra("title"));

        WebView blog = bits.findViewById(R.id.blog_webview);
        // The blog URL is set on the web view after the screen is shown, so the test waits for a
        // loaded URL before comparing.
        AppRun.until(() -> shadowOf(blog).getLastLoadedUrl() != null);
        assertEquals("https://blog.clinicportal.example/", shadowOf(blog).getLastLoadedUrl());
    }
}
