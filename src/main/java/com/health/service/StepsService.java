/*
 * A started, unbound service that counts steps using the step-detector sensor. Each detector event
 * calls StepsDbHelper.addTodaySteps and broadcasts the returned count under the action
 * "StepsBroadcast", with the extra "steps". The listener is registered in onCreate and
 * unregistered in onDestroy. On devices without the sensor nothing is registered, and the service
 * just stays running.
 */
package com.health.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.health.database.StepsDbHelper;

public class StepsService extends Service implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor stepSensor;
    private StepsDbHelper stepCounter;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // When the sensor is missing, stepCounter stays null. onSensorChanged is never called in
        // that case, because no listener was registered.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null) {
            stepSensor =  sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            sensorManager.registerListener( this,stepSensor, SensorManager.SENSOR_DELAY_NORMAL) ;
            stepCounter = new StepsDbHelper(this);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The step detector fires one event per detected step, so each call adds one step's worth
        // through the helper.
        int steps = stepCounter.addTodaySteps();
        Intent intent = new Intent("StepsBroadcast");
        intent.putExtra("steps",steps);
        // An implicit broadcast; any receiver registered for "StepsBroadcast" gets today's running
        // total.
        sendBroadcast(intent);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
