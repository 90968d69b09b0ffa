/*
 * Logs in as a patient, opens the add-member area on the home screen and expects the family member
 * row to be listed. The add icon must start ViewLogin with the current customer code as
 * AddAccount. Clicking the member must start ViewBaseActivity, finish home and switch the
 * CustomerCode preference to that member.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.AppRun;
import com.health.activity.ViewBaseActivity;
import com.health.activity.ViewLogin;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddMemberTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void familyMemberIsListedAndSwitchedTo() throws Exception {
        Activity home = AppRun.start(app.loginAsPatient());
        home.findViewById(R.id.base_lnr_add_member).performClick();
        // The member row is looked up inside the condition, so the wait holds until the first
        // row_account_name view exists.
        AppRun.until(() -> home.findViewById(R.id.row_account_name) != null);
        TextView member = home.findViewById(R.id.row_account_name);
        assertEquals("Ravi Patel", member.getText().toString());

        home.findViewById(R.id.icon_add).performClick();
        Intent add = HealthyBitsTest.started(home, ViewLogin.class.getName());
        assertEquals("CUST101", add.getStringExtra("AddAccount"));

        member.performClick();
        HealthyBitsTest.started(home, ViewBaseActivity.class.getName());
        assertEquals(true, home.isFinishing());
        assertEquals("CUST102", CommonUtils.getPackagePreference(home, "CustomerCode", ""));
    }
}
