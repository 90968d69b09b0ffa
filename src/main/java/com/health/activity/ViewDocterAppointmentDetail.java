/*
 * Shows one appointment passed in as JSON and, when opened with TYPE 1, lets a doctor mark it
 * Completed or No Show. onCreate parses the "AppointmentData" extra with Gson into the appointment
 * field, binds it, wires the header back icon, and shows or hides both status buttons together.
 * onClick sends the buttons to updateStatus. updateStatus sends the appointment's id, the chosen
 * status and the stored DoctorId through HealthApi. On success it closes the screen; on a Fail
 * status it shows the server's ErrorText.
 */
package com.health.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.health.databinding.AppointmentDetailBinding2;
import com.health.model.Appointment;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import org.json.JSONException;

/**
 * One appointment of a doctor's list: the "AppointmentData" extra (Appointment JSON) shown
 * through the binding. On today's list ("TYPE" 1) it can be marked Completed or No Show.
 */
public class ViewDocterAppointmentDetail extends Activity implements View.OnClickListener {
    private AppointmentDetailBinding2 binding;
    private Appointment appointment;
    private View backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_docter_appointmentdetails);
        // The parsed appointment is kept in a field because updateStatus later reads its id.
        appointment = new Gson().fromJson(getIntent().getStringExtra("AppointmentData"), Appointment.class);
        binding.setAppointment(appointment);
        backIcon = binding.header.findViewById(R.id.icon_back);
        backIcon.setOnClickListener(this);
        backIcon.setVisibility(View.VISIBLE);
        ((KcsTextView) binding.header.findViewById(R.id.common_header_txtheader))
                .setText(getResources().getString(R.string.appointment_detail_title));
        // Any TYPE other than 1 hides both buttons, including a missing extra, which defaults to
        // 0. For example, TYPE 2 gives GONE and the appointment is read-only.
        int buttons = getIntent().getIntExtra("TYPE", 0) == 1 ? View.VISIBLE : View.GONE;
        binding.completeButton.setVisibility(buttons);
        binding.noShowButton.setVisibility(buttons);
        binding.completeButton.setOnClickListener(this);
        binding.noShowButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            CommonUtils.finishScreen(this);
        } else if (v == binding.completeButton) {
            updateStatus("Completed");
        } else if (v == binding.noShowButton) {
            updateStatus("No Show");
        }
    }

    private void updateStatus(String status) {
        // The activity is captured in a final local so the anonymous callback can still reach it
        // after this method has returned.
        final Activity activity = this;
        try {
            // DoctorId is stored as a string preference and must hold a number. parseInt throws
            // NumberFormatException on an empty or non-numeric value, and only JSONException is
            // caught below.
            int doctorId = Integer.parseInt((String) CommonUtils.getPackagePreference(activity, "DoctorId", ""));
            HealthApi.updateAppointmentStatusNext(new WebCaller(activity, true, true), appointment.getAppointmentId(),
                    status, doctorId, new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The response can arrive after the user has left the screen.
                            // Returning early keeps a finishing activity from showing a dialog or
                            // being finished again.
                            if (activity.isFinishing()) {
                                return;
                            }
                            DebugLog.log("WebCalls", response);
                            // A Status of Fail, in any letter case, keeps the screen open and
                            // shows the server's ErrorText. Any other status value counts as
                            // success and closes the screen.
                            if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
                                CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
                            } else {
                                CommonUtils.finishScreen(activity);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            DebugLog.log("WebCalls", error);
                            // Transport errors show the raw error text and leave the screen open,
                            // so the user can press the button again.
                            CommonUtils.showMessageDialog(activity, error, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
