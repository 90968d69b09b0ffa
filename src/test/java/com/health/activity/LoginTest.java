package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.health.AppRun;
import com.health.utils.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void patientLogsInToTheHomeScreen() {
        assertEquals(ViewBaseActivity.class.getName(), app.loginAsPatient().getComponent().getClassName());
        assertEquals(true, CommonUtils.getPackagePreference(RuntimeEnvironment.getApplication(), "isLogin", false));
    }

    @Test
    public void wrongPasswordOpensNothing() {
        assertNull(app.login("asha.patel", "wrong"));
    }
}
