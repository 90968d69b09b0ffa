/*
 * Drives the patient home screen under Robolectric. Each test logs in through the AppRun rule,
 * starts the home activity from the returned intent and lets the main looper settle before
 * touching any views. In-activity navigation is checked by which fragment sits in the content
 * frame. Navigation to other activities is checked through the intents Robolectric records as
 * started. The tests cover the drawer items, the rate-us and header icons, the logout
 * confirmation, back handling, and the daily question that leads to the documents tab.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import android.support.v4.app.Fragment;

import com.health.AppRun;
import com.health.fragment.FragAddMember;
import com.health.fragment.FragDashboard;
import com.health.fragment.FragFeedback;
import com.health.fragment.FragFeelingLog;
import com.health.fragment.FragHelp;
import com.health.fragment.FragMedicalReport;
import com.health.fragment.FragMyProfile;
import com.health.fragment.FragSetting;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * Starts the home activity from the intent the patient login yields, then idles the main
     * looper so that posted startup work has run before a test inspects views.
     */
    private ViewBaseActivity home() throws Exception {
        ViewBaseActivity home = AppRun.start(app.loginAsPatient());
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * Idles first because a fragment transaction committed by a click runs later on the main
     * looper; read too early, the frame would still hold the previous fragment.
     */
    private static Fragment shown(ViewBaseActivity home) {
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        ViewBaseActivity home = home();
        assertTrue(shown(home) instanceof FragDashboard);
        // items and screens are parallel arrays, so item i must open screens[i] and both need the
        // same order and length. Home is last, so the loop ends back on the dashboard.
        int[] items = {R.id.base_lnr_menu, R.id.base_lnr_add_member, R.id.base_lnr_feelinglog, R.id.base_lnr_feedback,
                R.id.base_lnr_faq, R.id.base_lnr_setting, R.id.base_lnr_home};
        Class<?>[] screens = {FragMyProfile.class, FragAddMember.class, FragFeelingLog.class, FragFeedback.class,
                FragHelp.class, FragSetting.class, FragDashboard.class};
        for (int i = 0; i < items.length; i++) {
            // Each pass opens the drawer before clicking its item, so every item is clicked from
            // the same starting state.
            home.findViewById(R.id.icon_drawer).performClick();
            home.findViewById(items[i]).performClick();
            assertEquals(screens[i], shown(home).getClass());
        }
    }

    @Test
    public void rateUsAndHeaderIconsOpenTheirScreens() throws Exception {
        ViewBaseActivity home = home();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The loop just above drains intents started while the home screen came up, such as the
        // daily question, so the next recorded intent is the one this click started.
        home.findViewById(R.id.base_lnr_rateus).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.example.mainapp", store.getDataString());
        home.findViewById(R.id.icon_edit).performClick();
        assertEquals(ViewEditProfile.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.icon_calculator_graph).performClick();
        assertEquals(ViewHealthCalculatorLineChart.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAfterConfirmOpensLoginAndForgetsTheSession() throws Exception {
        ViewBaseActivity home = home();
        home.findViewById(R.id.base_lnr_logout).performClick();
        // Presses the positive button of the logout confirmation; the looper is then idled so any
        // work the button posts has run before the assertions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ViewLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout must both clear the isLogin preference and finish the home activity, besides
        // opening the login screen.
        assertEquals(false, CommonUtils.getPackagePreference(home, "isLogin", false));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backGoesToDashboardThenAsksToExit() throws Exception {
        ViewBaseActivity home = home();
        home.findViewById(R.id.base_lnr_feedback).performClick();
        assertTrue(shown(home) instanceof FragFeedback);
        // The first back press from a non-dashboard fragment returns to the dashboard instead of
        // leaving; only a back press on the dashboard leads to the exit dialog.
        home.onBackPressed();
        assertTrue(shown(home) instanceof FragDashboard);
        home.onBackPressed();
        android.app.Dialog exit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void dailyQuestionLeadsToTheDocumentsTab() throws Exception {
        ViewBaseActivity home = home();
        Intent[] asked = new Intent[1];
        // The question screen is started by the home screen with no click. The one-element array
        // lets the lambda keep the intent it found, because a lambda cannot assign a local
        // variable.
        AppRun.until(() -> (asked[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ViewQuestions.class.getName(), asked[0].getComponent().getClassName());
        // Answering with the add-document question text must make the home screen start the
        // fragment host. The test starts that intent itself and expects FragMedicalReport with
        // screen argument 1.
        shadowOf(home).receiveResult(asked[0], Activity.RESULT_OK,
                new Intent().putExtra("Question", home.getString(R.string.question_adddoc)));
        CommonFragmentActivity host = AppRun.start(shadowOf(home).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(FragMedicalReport.class, shown.getClass());
        assertEquals(1, shown.getArguments().getInt("screen"));
    }
}
