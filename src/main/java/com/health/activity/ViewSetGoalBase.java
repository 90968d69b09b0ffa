/*
 * Lets the user pick five numeric values from spinners, plus a date, and submits them to the
 * server. The spinners can be pre-filled from a saved record passed as JSON. setupScreen reads the
 * date extra, wires the touch rows, fills the spinners, attaches the submit handler and records a
 * screen view. submitGoal sends the current selections through HealthApi, and handleSubmitResult
 * either shows the server's error or finishes with a success message. onStart and onStop report
 * the activity's visibility to Google Analytics.
 */
package com.health.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.adapter.SpinnerAdapter;
import com.health.databinding.SetGoalBinding;
import com.health.model.HealthCalculatorInfo;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

public abstract class ViewSetGoalBase extends Activity {
    SetGoalBinding binding;
    Activity activity;
    SpinnerAdapter spinnerAdapter;

    /**
     * These fields receive values copied from the saved record in populateSpinners. Without that
     * extra, the String fields other than calculatedValue and remarks stay null.
     */
    String calculatedValue = "0.0";
    String remarks = "";
    String frequency;
    boolean isEditMode = false;
    String bodyShape;
    String activityLevel;
    String recordDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_setgoal);
        setupScreen();
    }

    private void setupScreen() {
        activity = this;
        ButtonStyler.applyPrimaryButtonStyle(binding.submitButton, activity);
        selectedDate = getIntent().getStringExtra("selecteddate");
        binding.dateEdit.setText(selectedDate);
        setupSpinnerTouch();
        populateSpinners();
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitGoal();
            }
        });
        //google analytics
        Tracker t = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        t.setScreenName("healthapp_SET_GOAL");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).

                reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).

                reportActivityStop(this);
    }


    private void populateSpinners() {
        ArrayList<String> items = new ArrayList<>();
        // Index 0 is a blank entry and indexes 1 to 200 hold "1" to "200", so the text "n" sits at
        // index n; the indexOf lookups below rely on this.
        for (int i = 0; i <= 200; i++) {
            if (i == 0) {
                items.add("");
            } else {
                items.add(String.valueOf(i));
            }
        }
        // One adapter instance backs all five spinners.
        spinnerAdapter = new SpinnerAdapter(ViewSetGoalBase.this, R.layout.row_spinner, items);


        String[] bodyShapeArray = getResources().getStringArray(R.array.body_shape);
        ArrayList<String> bodyShapeList = new ArrayList<>(Arrays.asList(bodyShapeArray));

        binding.weightSpinner.setAdapter(spinnerAdapter);
        binding.weightSpinner.setSelection(0);
        binding.heightSpinner.setAdapter(spinnerAdapter);
        binding.heightSpinner.setSelection(0);
        binding.bodyMiSpinner.setAdapter(spinnerAdapter);
        binding.bodyMiSpinner.setSelection(0);
        binding.hipsSpinner.setAdapter(spinnerAdapter);
        binding.hipsSpinner.setSelection(0);
        binding.waistSpinner.setAdapter(spinnerAdapter);
        binding.waistSpinner.setSelection(0);

        if (getIntent().hasExtra("ModelHealthCalcy")) {
            Gson gson = new Gson();
            String jsonString = getIntent().getStringExtra("ModelHealthCalcy");
            HealthCalculatorInfo healthCalculatorInfo = gson.fromJson(jsonString, HealthCalculatorInfo.class);
            // Record fields map to members as written in this block, for example height to
            // bodyType and waist to bodyShape; the spinner selections below read these members.
            calculatedValue = healthCalculatorInfo.id;
            bodyType = healthCalculatorInfo.height;
            activityLevel = healthCalculatorInfo.weight;
            // Only the part before the first "|" is used (split takes a regex, hence the escape),
            // rounded to a whole number: "72.6|..." becomes "73", which matches index 73. A
            // non-numeric first part makes Double.valueOf throw NumberFormatException.
            weightKg = String.valueOf(Math.round(Double.valueOf(healthCalculatorInfo.bodyMassIndex.split("\\|")[0])));
            goal = healthCalculatorInfo.calorie;
            bodyShape = healthCalculatorInfo.waist;
            dietType = healthCalculatorInfo.basicMetabolicRate;
            ageRange = healthCalculatorInfo.bodyAdiposityIndex;
            recordDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", healthCalculatorInfo.date);
            remarks = healthCalculatorInfo.activityStatus;
            frequency = healthCalculatorInfo.hips;
        }
        // indexOf returns -1 for a null value or for text outside "1" to "200", and that -1 is
        // what setSelection receives when the record extra is absent.
        binding.hipsSpinner.setSelection(items.indexOf(bodyType));
        binding.bodyMiSpinner.setSelection(items.indexOf(activityLevel));
        binding.weightSpinner.setSelection(items.indexOf(bodyShape));
        binding.heightSpinner.setSelection(items.indexOf(frequency));
        binding.waistSpinner.setSelection(items.indexOf(weightKg));
    }

    private void setupSpinnerTouch() {
        // Touching a row opens a spinner in code, paired as written: bodyMiLayout opens
        // weightSpinner, weightLayout opens heightSpinner, heightLayout opens hipsSpinner,
        // levelLayout opens bodyMiSpinner and hipsLayout opens waistSpinner. Only ACTION_UP
        // triggers the open, so one tap opens the spinner once.
        binding.bodyMiLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    binding.weightSpinner.performClick();
                }
                // Returning true consumes the whole gesture, so the layout gets no further touch
                // handling.
                return true;
            }
        });
        binding.weightLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    binding.heightSpinner.performClick();
                }
                return true;
            }
        });
        binding.heightLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    binding.hipsSpinner.performClick();
                }
                return true;
            }
        });
        binding.levelLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    binding.bodyMiSpinner.performClick();
                }
                return true;
            }
        });

        binding.hipsLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    binding.waistSpinner.performClick();
                }
                // Unlike the other rows, this one returns false, so the event continues to the
                // view's own handling after the spinner opens.
                return false;
            }
        });
    }

    /**
     * Declared here but assigned in setupScreen; field order in the class doesn't affect that
     * earlier use.
     */
    private String selectedDate;
    String bodyType, weightKg, ageRange, dietType, goal;

    private void submitGoal() {

        try {
            WebCaller webCaller = new WebCaller(activity, true, true);
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            // Sends the selected spinner texts, the trimmed date text and the stored customer
            // code; a spinner left at index 0 sends its blank entry.
            HealthApi.sendHomeVisitMail(webCaller,
                    binding.hipsSpinner.getSelectedItem().toString(), customerCode,
                    binding.bodyMiSpinner.getSelectedItem().toString(),
                    binding.weightSpinner.getSelectedItem().toString(), binding.heightSpinner.getSelectedItem().toString(),
                    binding.dateEdit.getText().toString().trim(), binding.waistSpinner.getSelectedItem().toString(), "", new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // A response that arrives after the screen began finishing is dropped,
                            // so no dialog is shown on a closing activity.
                            if (activity.isFinishing()) {
                                return;
                            }
                            DebugLog.log("WebCalls", result);
                            handleSubmitResult(result);
                        }

                        @Override
                        public void onError(String error) {
                            DebugLog.log("WebCalls", error);
                            CommonUtils.showMessageDialog(activity, error, false);
                        }
                    });
        } catch (JSONException e) {
            // A JSONException from building the call is only logged, so the user sees no message.
            e.printStackTrace();
        }
    }

    private void handleSubmitResult(String result) {
        // A "Status" of "Fail", in any case, shows the server's "ErrorText" and keeps the screen
        // open; any other status counts as success.
        if (CommonUtils.getJsonValue("Status", result).equalsIgnoreCase("Fail")) {
            String error = CommonUtils.getJsonValue("ErrorText", result);
            CommonUtils.showMessageDialog(activity, error, false);
            return;
        }
        // finish() only schedules the close, so the success dialog is still shown against this
        // activity.
        activity.finish();
        CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_recordsuccess), true);
    }
}
