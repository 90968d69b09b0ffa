package com.health.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.health.databinding.DoctorHomeBinding;
import com.health.utils.CommonUtils;
import com.prayojana.R;

/**
 * Home of doctor and hospital users, opened by the splash, the log-in and the home / entry pages:
 * the signed-in profile, then the patient list, the appointments and the settings.
 */
public class ViewDoctorHome extends Activity implements View.OnClickListener {
    DoctorHomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_doctor_home);
        binding.fname.setText(String.valueOf(CommonUtils.getPackagePreference(this, "loginUserName", "")));
        binding.age.setText(String.valueOf(CommonUtils.getPackagePreference(this, "Age", "")));
        binding.profession.setText(String.valueOf(CommonUtils.getPackagePreference(this, "Designation", "")));
        binding.patientRow.setOnClickListener(this);
        binding.appointmentRow.setOnClickListener(this);
        binding.settingIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.patientRow) {
            // Doctors search their own patients, hospital users those of their organisation.
            Boolean isDoctor = (Boolean) CommonUtils.getPackagePreference(this, "isDoctor", false);
            CommonUtils.openScreen(this, isDoctor ? ViewStakeHolderDoctor.class : ViewStakeHolderHospital.class);
        } else if (v == binding.appointmentRow) {
            CommonUtils.openScreen(this, ViewFragAppointment.class);
        } else if (v == binding.settingIcon) {
            CommonUtils.openScreen(this, ViewFragSetting.class);
        }
    }
}
