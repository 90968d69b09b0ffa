/*
 * Drives the settings screen from both home screens under Robolectric. openSettings chooses its
 * route by whether the home layout holds the drawer's settings item. If it does, the click swaps
 * settings into the same activity. If it doesn't, the settings icon launches a separate activity,
 * and openSettings starts that one and returns it. The patient test checks the change-password
 * launch extras, and that flipping the touch-login switch writes its new state to the one stored
 * user row. The doctor test checks that change-password is hidden, and that confirming logout
 * opens login and clears the isLogin preference.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.health.AppRun;
import com.health.activity.ViewChangePassword;
import com.health.activity.ViewLogin;
import com.health.database.UserDataDb;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Rule
    public AppRun app = new AppRun();

    /** The patient's home opens settings from its drawer, the doctor's home starts ViewFragSetting. */
    private Activity openSettings(Intent home) throws Exception {
        Activity activity = AppRun.start(home);
        View drawerItem = activity.findViewById(R.id.base_lnr_setting);
        // With no drawer item, the home is the doctor's. Its settings icon starts another
        // activity, so the activity returned is that new one, not the home.
        if (drawerItem == null) {
            activity.findViewById(R.id.iv_setting).performClick();
            return AppRun.start(shadowOf(activity).getNextStartedActivity());
        }
        drawerItem.performClick();
        // The drawer click replaces content inside the same activity, so the test waits for the
        // switch to exist before it touches it.
        AppRun.until(() -> activity.findViewById(R.id.setting_switch) != null);
        return activity;
    }

    @Test
    public void patientChangesPasswordAndTogglesTouchLogin() throws Exception {
        Activity activity = openSettings(app.loginAsPatient());
        activity.findViewById(R.id.lnr_changepassword).performClick();
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewChangePassword.class.getName(), change.getComponent().getClassName());
        assertEquals("CUST101", change.getStringExtra("CustomerCode"));
        assertEquals("101", change.getStringExtra("UserId"));

        CompoundButton touch = activity.findViewById(R.id.setting_switch);
        // Flipping from the current state works whatever the stored default is. The stored
        // tertiary field must then equal the new state as the string "true" or "false".
        touch.setChecked(!touch.isChecked());
        assertEquals(String.valueOf(touch.isChecked()), UserDataDb.getUserData().get(0).tertiary);
        // The toggle must update the existing user row and not add a second one.
        assertEquals(1, UserDataDb.getUserData().size());
    }

    @Test
    public void doctorLogsOutFromSettings() throws Exception {
        Activity activity = openSettings(app.login("dr.mehta", "Doc@123"));
        assertEquals(View.GONE, activity.findViewById(R.id.lnr_changepassword).getVisibility());
        activity.findViewById(R.id.lnr_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the positive button run before the
        // started activity and the preference are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ViewLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, CommonUtils.getPackagePreference(activity, "isLogin", false));
    }
}
