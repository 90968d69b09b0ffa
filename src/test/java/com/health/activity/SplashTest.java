/*
 * Checks where the splash screen sends the user once its delay passes, and that leaving early
 * sends nowhere. routeAfterSplash builds a fresh splash, advances the main looper two seconds,
 * requires the splash to be finishing and returns the class it started. Preferences written
 * through CommonUtils stay set within a test, so each routing step builds on the flags of the step
 * before.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.health.AppRun;
import com.health.utils.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public AppRun app = new AppRun();

    private String routeAfterSplash() {
        Activity splash = Robolectric.buildActivity(ViewSplashScreen.class).setup().get();
        // Advancing the looper clock runs the delayed navigation without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesBySignedInRole() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(ViewLogin.class.getName(), routeAfterSplash());
        // Without isLogin the route is the login screen; with it set, the route becomes the
        // patient home.
        CommonUtils.putPackagePreference(c, "isLogin", true);
        assertEquals(ViewBaseActivity.class.getName(), routeAfterSplash());
        // isLogin stays true; the hospital flag routes to the doctor home, then it is cleared so
        // the last step shows the doctor flag alone also leads there.
        CommonUtils.putPackagePreference(c, "isHospital", true);
        assertEquals(ViewDoctorHome.class.getName(), routeAfterSplash());
        CommonUtils.putPackagePreference(c, "isHospital", false);
        CommonUtils.putPackagePreference(c, "isDoctor", true);
        assertEquals(ViewDoctorHome.class.getName(), routeAfterSplash());
    }

    @Test
    public void backBeforeTheDelayOpensNothing() {
        ActivityController<ViewSplashScreen> controller = Robolectric.buildActivity(ViewSplashScreen.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Three seconds is longer than the two that sufficed above, so any pending navigation
        // would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
