/*
 * Shows the home of a signed-in doctor or hospital user: name, age and designation from stored
 * preferences, plus counts fetched from the server. onCreate fills the profile fields once and
 * registers this activity as the click listener for the three rows. onResume calls loadSummary
 * each time the screen comes to the front, so the counts refresh after a visit to another screen.
 * loadSummary chooses the doctor or the hospital search by the isDoctor preference, and its
 * callback binds the parsed DashboardSummary. onClick opens the patient, appointment or settings
 * screen.
 */
package com.health.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.health.databinding.DoctorHomeBinding;
import com.health.model.DashboardSummary;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Home of doctor and hospital users, opened by the splash, the log-in and the home / entry pages:
 * the signed-in profile, then the patient list, the appointments and the settings. The two counts
 * come with the first page of the patient list.
 */
public class ViewDoctorHome extends Activity implements View.OnClickListener {
    DoctorHomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_doctor_home);
        // String.valueOf turns whatever the preference holds into text; a missing value shows as
        // the empty default.
        binding.fname.setText(String.valueOf(CommonUtils.getPackagePreference(this, "loginUserName", "")));
        binding.age.setText(String.valueOf(CommonUtils.getPackagePreference(this, "Age", "")));
        binding.profession.setText(String.valueOf(CommonUtils.getPackagePreference(this, "Designation", "")));
        binding.patientRow.setOnClickListener(this);
        binding.appointmentRow.setOnClickListener(this);
        binding.settingIcon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate requests the counts again every time the user
        // returns from a child screen.
        loadSummary();
    }

    // the first page of the patient list, unfiltered, carries the appointment and patient counts
    private void loadSummary() {
        try {
            WebCaller loader = new WebCaller(this);
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // Callbacks can land while the activity is closing. The early return keeps
                    // them from touching the binding or showing a dialog then.
                    if (isFinishing()) return;
                    DebugLog.log("WebCalls", result);
                    // A Fail status leaves the previous summary in place without any message,
                    // unlike a network error, which shows a dialog.
                    if (CommonUtils.getJsonValue("Status", result).equalsIgnoreCase("Fail")) return;
                    try {
                        binding.setSummary(CommonUtils.parseJson(new DashboardSummary(), result));
                    } catch (IOException | XmlPullParserException e) {
                        CommonUtils.showMessageDialog(ViewDoctorHome.this, e.getMessage(), false);
                    }
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(ViewDoctorHome.this, error, false);
                }
            };
            // isDoctor defaults to false, so a user with no stored role is treated as a hospital
            // user and queried by OrgId. Both searches pass an empty term and page 1, which is the
            // request whose response carries the counts.
            if ((Boolean) CommonUtils.getPackagePreference(this, "isDoctor", false)) {
                HealthApi.searchDoctors(loader, "", (String) CommonUtils.getPackagePreference(this, "DoctorId", ""), 1, callback);
            } else {
                HealthApi.searchHospitals(loader, "", (String) CommonUtils.getPackagePreference(this, "OrgId", ""), 1, callback);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.patientRow) {
            // Doctors search their own patients, hospital users those of their organisation.
            Boolean isDoctor = (Boolean) CommonUtils.getPackagePreference(this, "isDoctor", false);
            CommonUtils.openScreen(this, isDoctor ? ViewStakeHolderDoctor.class : ViewStakeHolderHospital.class);
        } else if (v == binding.appointmentRow) {
            CommonUtils.openScreen(this, ViewDoctorAppointments.class);
        } else if (v == binding.settingIcon) {
            CommonUtils.openScreen(this, ViewFragSetting.class);
        }
    }
}
