/*
 * Boots the app under Robolectric against a local HealthServer and prints what the launcher shows
 * and what the screen it opens shows. The single test starts the server from its JSON data file
 * and points both the app's API client and the transfer utility at its base URL. It reads the
 * Application that Robolectric has already created, then drives the splash activity and advances
 * the main looper so a delayed hand-off can fire. It then builds whichever activity the splash
 * started. describe walks each screen's view tree depth first and renders it as one line of text.
 */
package com.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.health.activity.ViewSplashScreen;
import com.health.network.HealthApi;
import com.health.stub.HealthServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * The app's start in its host, Robolectric: `mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`.
 * It starts the stand-in server on this machine and points the app at it, boots the Application
 * the manifest names, starts the launcher (the splash) and follows it to the screen it opens,
 * printing what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The base URL is read back from the started server, so the two assignments below can only
        // come after start().
        HealthServer server = new HealthServer(0, new File("stubs/health-server-data.json")).start();
        HealthApi.setBaseUrl(server.baseUrl());
        // TransferUtility.endpoint is a static field, so this assignment is not undone when the
        // test ends.
        TransferUtility.endpoint = server.baseUrl();
        // Robolectric creates the Application before the test body runs, so its onCreate has
        // already opened NativeApp.database. The cast fails if that Application is not a
        // NativeApp.
        NativeApp app = (NativeApp) RuntimeEnvironment.getApplication();
        System.out.println("Booted " + app.getClass().getName() + "; database " + NativeApp.database.getPath()
                + " open: " + NativeApp.database.isOpen());
        // The table names go through a TreeSet so they print sorted and without duplicates.
        System.out.println("Tables: " + new java.util.TreeSet<>(AppStartTest.tables()));
        // The grant must come before setup(), which runs the splash's create, start and resume in
        // one call.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(ViewSplashScreen.class).setup().get();
        System.out.println("Launcher: " + splash.getClass().getName() + " shows: " + describe(splash.getWindow().getDecorView()));
        // Runs the main looper's queued work across three seconds of simulated time. A hand-off
        // posted with a longer delay does not happen, and the test then prints "nothing".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Returns the next intent the splash started and removes it from the shadow's queue, or
        // null if it started none.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next != null) {
            // The next screen is built from the intent's class name, and the intent itself is
            // passed along so the activity sees the extras the splash set.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println(screen.getClass().getSimpleName() + " shows: " + describe(screen.getWindow().getDecorView()));
        }
        server.stop();
    }

    /** The visible texts, fields and images of a screen, in layout order. */
    private static String describe(View view) {
        // A view that is not VISIBLE drops out together with its whole subtree, even if some of
        // its children are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // EditText is checked before TextView because an EditText is itself a TextView. A field
        // prints as [hint: text] even when it is empty, for example "[Name: ] ".
        if (view instanceof EditText) {
            out.append("[").append(((EditText) view).getHint()).append(": ").append(((EditText) view).getText()).append("] ");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('"').append(((TextView) view).getText()).append("\" ");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append("(image) ");
        }
        // Children are appended after the parent's own part, in index order, so the output reads
        // depth first with each parent before its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
