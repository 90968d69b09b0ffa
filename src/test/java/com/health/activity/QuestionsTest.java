/*
 * Follows the daily question flow. With AppConstants.DEFAULT_FLAG cleared, bringing the home
 * activity back through a full pause-to-resume cycle must make it start ViewQuestions for result.
 * The questions sit on a ViewPager. The sleep question must refuse saving with no option chosen,
 * then move the pager to page 1 once answered. The water question takes a typed count, after which
 * the screen finishes.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.health.AppRun;
import com.health.utils.AppConstants;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * Matches pages by their question text among the pager's current children, so only pages the
     * pager has created are searched; throws an AssertionError when none matches.
     */
    private static View page(ViewPager pager, String question) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.questions_txt_question)).getText().toString().equals(question)) return page;
        }
        throw new AssertionError("no page " + question);
    }

    @Test
    public void dailyQuestionsOpenOnReturningHomeAndAreAnsweredPageByPage() throws Exception {
        // Cleared before the activity is built, so its startup already sees the new value.
        AppConstants.DEFAULT_FLAG = false;
        ActivityController<ViewBaseActivity> controller = Robolectric.buildActivity(ViewBaseActivity.class, app.loginAsPatient()).setup();
        ViewBaseActivity home = controller.get();
        home.findViewById(R.id.base_lnr_home).performClick();
        // Runs the whole stop-and-restart path, including onRestart, the return to home on which
        // the questions are expected to open.
        controller.pause().stop().restart().start().resume();
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        // Pops for-result intents until one targets ViewQuestions, skipping any others started on
        // the way; the array keeps the match for use after the lambda.
        AppRun.until(() -> (opened[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && opened[0].intent.getComponent().getClassName().equals(ViewQuestions.class.getName()));

        ViewQuestions questions = AppRun.start(opened[0].intent);
        ViewPager pager = questions.binding.questionViewPager;
        View sleep = page(pager, "How did you sleep last night?");
        sleep.findViewById(R.id.questions_btnsave).performClick();
        assertEquals("Please select any option", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((Spinner) sleep.findViewById(R.id.questions_spinneranswer)).setSelection(2);
        sleep.findViewById(R.id.questions_btnsave).performClick();
        // A valid answer on page 0 must move the pager to page 1, where the water question is
        // looked up.
        AppRun.until(() -> pager.getCurrentItem() == 1);
        View water = page(pager, "How many glasses of water did you drink today?");
        ((EditText) water.findViewById(R.id.questions_edtanswer)).setText("8");
        water.findViewById(R.id.questions_btnsave).performClick();
        AppRun.until(questions::isFinishing);
        assertTrue(questions.isFinishing());
    }
}
