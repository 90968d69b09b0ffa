package com.health.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.firebase.messaging.RemoteMessage;
import com.health.AppRun;
import com.health.activity.ViewLogin;
import com.health.activity.ViewNotification;
import com.health.database.StepsDbHelper;
import com.health.utils.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Rule
    public AppRun app = new AppRun();

    private final Application context = RuntimeEnvironment.getApplication();

    private static RemoteMessage push(String message) {
        return new RemoteMessage(Collections.singletonMap("message", message));
    }

    private Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushShowsTheMessageAndOpensNotificationsWhenLoggedInElseLogin() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(push("not json"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        CommonUtils.putPackagePreference(context, "isLogin", true);
        service.onMessageReceived(push("{\"DisplayMessage\":\"Your report is ready\"}"));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your report is ready", shadowOf(shown).getContentText());
        assertEquals(ViewNotification.class.getName(), opens(shown).getComponent().getClassName());
        assertEquals(false, opens(shown).getBooleanExtra("from_dashboard_flag", true));

        manager.cancelAll();
        CommonUtils.putPackagePreference(context, "isLogin", false);
        service.onMessageReceived(push("{\"DisplayMessage\":\"Hello\"}"));
        shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(ViewLogin.class.getName(), opens(shown).getComponent().getClassName());
    }

    @Test
    public void homeScreenStartsStepCountingWhichAddsEachStepToTodaysRow() throws Exception {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));

        AppRun.start(app.loginAsPatient());
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(StepsService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(StepsService.class, started).create().startCommand(0, 1);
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
}
