/*
 * Runs the push-message service, the step-counting service and the step-count screen under
 * Robolectric. The AppRun rule supplies an intent from loginAsPatient(), and AppRun.start launches
 * screens. The push test reads the posted notifications and the intent each would open. The step
 * tests give the device a step-detector sensor, feed it events, and read the resulting
 * StepsDbHelper rows and StepsBroadcast intents. The last test seeds StepsSummary rows directly
 * and reads the list the screen binds.
 */
package com.health.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewBaseActivity;
import com.health.activity.ViewLogin;
import com.health.activity.ViewNotification;
import com.health.adapter.StepCountAdapter;
import com.health.database.StepsDbHelper;
import com.health.fragment.FragStepCount;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Rule
    public AppRun app = new AppRun();

    private final Application context = RuntimeEnvironment.getApplication();

    private static RemoteMessage push(String message) {
        // The text goes under the "message" data key, the payload the service parses as JSON.
        return new RemoteMessage(Collections.singletonMap("message", message));
    }

    private Intent opens(Notification notification) {
        // A tap fires the notification's content PendingIntent, and its saved intent names the
        // screen that would open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushShowsTheMessageAndOpensNotificationsWhenLoggedInElseLogin() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(push("not json"));
        // Text that is not JSON posts no notification at all.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        CommonUtils.putPackagePreference(context, "isLogin", true);
        service.onMessageReceived(push("{\"DisplayMessage\":\"Your report is ready\"}"));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your report is ready", shadowOf(shown).getContentText());
        assertEquals(ViewNotification.class.getName(), opens(shown).getComponent().getClassName());
        // The default of true means this passes only if the extra is present and false.
        assertEquals(false, opens(shown).getBooleanExtra("from_dashboard_flag", true));

        // Clears the earlier notification so that get(0) below is the new one.
        manager.cancelAll();
        CommonUtils.putPackagePreference(context, "isLogin", false);
        service.onMessageReceived(push("{\"DisplayMessage\":\"Hello\"}"));
        shown = shadowOf(manager).getAllNotifications().get(0);
        // With isLogin false, the same kind of message opens ViewLogin instead.
        assertEquals(ViewLogin.class.getName(), opens(shown).getComponent().getClassName());
    }

    @Test
    public void homeScreenStartsStepCountingWhichAddsEachStepToTodaysRow() throws Exception {
        // Declares the step-counter feature and adds a step-detector sensor, so the step code
        // finds hardware to listen to.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));

        AppRun.start(app.loginAsPatient());
        // The first service the home screen started must be StepsService; its intent is reused
        // below to start the service.
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(StepsService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(StepsService.class, started).create().startCommand(0, 1);
        // Two detector events of value 1 each: today's row must reach 2 and the last
        // StepsBroadcast must carry steps = 2, so each event adds one.
        for (int i = 0; i < 2; i++) {
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)).setValues(new float[]{1}).build());
        }
        assertEquals(2, new StepsDbHelper(context).getTodayStepSummaries().get(0).position);
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("StepsBroadcast", last.getAction());
        assertEquals(2, last.getIntExtra("steps", 0));
    }

    @Test
    public void aRecreatedHomeScreenListensForStepsOnce() throws Exception {
        ActivityController<ViewBaseActivity> home = Robolectric.buildActivity(ViewBaseActivity.class, app.loginAsPatient()).setup();
        // recreate() destroys the home screen and builds a new one; exactly one StepsBroadcast
        // receiver on the application afterward means the old registration did not remain beside
        // the new one.
        home.recreate();
        int listening = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(context).getRegisteredReceivers())
            if (receiver.getIntentFilter().hasAction("StepsBroadcast")) listening++;
        assertEquals(1, listening);
    }

    @Test
    public void stepCountScreenListsTheTenMostRecentDaysNewestFirst() throws Exception {
        SQLiteDatabase db = new StepsDbHelper(context).getWritableDatabase();
        // Starts at 24/12/2025, and 12 rows run to 04/01/2026 with counts 100 to 111, written
        // straight into StepsSummary as dd/MM/yyyy text.
        Calendar day = new GregorianCalendar(2025, Calendar.DECEMBER, 24); // 12 days up to 04/01/2026, oldest first
        for (int i = 0; i < 12; i++, day.add(Calendar.DATE, 1)) {
            ContentValues row = new ContentValues();
            row.put("countdate", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime()));
            row.put("stepscount", 100 + i);
            db.insert("StepsSummary", null, row);
        }
        db.close();

        Activity screen = AppRun.start(new Intent(context, CommonFragmentActivity.class).putExtra("fragment", FragStepCount.class.getName()));
        ViewGroup root = (ViewGroup) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        RecyclerView list = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
        StepCountAdapter adapter = (StepCountAdapter) list.getAdapter();
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a fresh holder and its date text read, so the order
            // checked is the adapter's, not what the list has laid out.
            RecyclerView.ViewHolder shown = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(shown, i);
            days.append(((TextView) shown.itemView.findViewById(R.id.row_tv_stepdate)).getText()).append(' ');
        }
        // Ten of the twelve days appear, newest first, so 24/12 and 25/12 are dropped; the order
        // follows the real date, since sorting the dd/MM/yyyy text would put 31/12/2025 before
        // 04/01/2026.
        assertEquals("04/01/2026 03/01/2026 02/01/2026 01/01/2026 31/12/2025 30/12/2025 29/12/2025 28/12/2025 "
                + "27/12/2025 26/12/2025 ", days.toString());
    }
}
