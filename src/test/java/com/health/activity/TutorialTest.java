/*
 * Jumps the tutorial pager to its last page, where the skip link must be gone, then taps got-it.
 * It expects the home activity to start with ViewBaseActivityBase.fromScreen set to the welcome
 * string.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void theLastPageOffersDoneWhichOpensTheHome() {
        ViewShowTutorial tutorial = Robolectric.buildActivity(ViewShowTutorial.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        // The last index is the count minus one, for example 4 for a five-page adapter.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.GONE, tutorial.findViewById(R.id.tv_skip).getVisibility());
        tutorial.findViewById(R.id.btn_gotit).performClick();
        assertEquals(ViewBaseActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        // fromScreen is static, so the check reads the value the tap left for the home screen to
        // use.
        assertEquals(tutorial.getString(R.string.from_welcome), ViewBaseActivityBase.fromScreen);
    }
}
