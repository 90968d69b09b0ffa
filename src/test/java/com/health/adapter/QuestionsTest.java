package com.health.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;

import com.health.AppRun;
import com.health.activity.ViewQuestions;
import com.health.utils.AppConstants;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    @Rule
    public AppRun app = new AppRun();

    /** The page whose input is the given view (a dropdown and a text question). */
    private static View page(ViewPager pager, int input) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(input).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page with input " + input);
    }

    @Test
    public void dailyQuestionsAreAnsweredPageByPageAndTheFirstOptionIsNoAnswer() throws Exception {
        AppConstants.DEFAULT_FLAG = false;
        Activity home = AppRun.start(app.loginAsPatient());
        Intent[] opened = new Intent[1];
        AppRun.until(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(ViewQuestions.class.getName()));
        ViewQuestions screen = AppRun.start(opened[0]);
        ViewPager pager = screen.findViewById(R.id.question_viewpager);

        View sleep = page(pager, R.id.questions_spinneranswer);
        sleep.findViewById(R.id.questions_btnsave).performClick();
        assertEquals("Please select any option", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((AppCompatSpinner) sleep.findViewById(R.id.questions_spinneranswer)).setSelection(2);
        sleep.findViewById(R.id.questions_btnsave).performClick();
        AppRun.until(() -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());

        View water = page(pager, R.id.questions_edtanswer);
        ((EditText) water.findViewById(R.id.questions_edtanswer)).setText("8");
        water.findViewById(R.id.questions_btnsave).performClick();
        AppRun.until(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
