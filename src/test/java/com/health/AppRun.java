package com.health;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.health.activity.ViewLogin;
import com.health.network.HealthApi;
import com.health.stub.HealthServer;
import com.prayojana.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * A JUnit rule for tests that drive the app: it starts the stand-in server on a free port, points
 * the app at it, and can log in through the login screen.
 * Use as {@code @Rule public AppRun app = new AppRun();} in a Robolectric test.
 */
public class AppRun extends ExternalResource {
    public HealthServer server;

    @Override
    protected void before() throws Throwable {
        server = new HealthServer(0, new File("stubs/health-server-data.json")).start();
        HealthApi.setBaseUrl(server.baseUrl());
        TransferUtility.endpoint = server.baseUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through the login screen and returns the screen it opens (null if none). */
    public Intent login(String user, String password) {
        Activity login = Robolectric.buildActivity(ViewLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edt_email_id)).setText(user);
        ((EditText) login.findViewById(R.id.login_edtPassword)).setText(password);
        login.findViewById(R.id.login_btnSignIn).performClick();
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in as the patient of the stand-in's data and returns the screen it opens. */
    public Intent loginAsPatient() {
        Intent next = login("asha.patel", "Asha@123");
        assertNotNull("patient login opened no screen", next);
        return next;
    }

    /** Starts the screen an Intent names, as the program would. */
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
