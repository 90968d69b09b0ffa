/*
 * Shows the appointments for one date. The launch intent's "AlarmDate" extra becomes the header
 * text and is also passed to a FragDoctorAppointmentDateWise placed in the content frame.
 */
package com.health.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.health.fragment.FragDoctorAppointmentDateWise;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public abstract class ViewDatewiseAppointmentsBase extends AppCompatActivity {
    private KcsTextView headerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_docter_appointment_datewise);

        setupHeader();

    }

    private void setupHeader() {
        headerText = (KcsTextView) findViewById(R.id.common_header_txtheader);
        headerText.setText(getIntent().getStringExtra("AlarmDate"));
        FragDoctorAppointmentDateWise fragDoctorAppointmentDateWise = new FragDoctorAppointmentDateWise();
        showFragment(fragDoctorAppointmentDateWise);
    }


    /**
     * Builds a new argument bundle holding the same date, so the fragment reads it from its
     * arguments. replace leaves only this fragment in content_frame, and it runs on every
     * onCreate, including recreation.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("AlarmDate",getIntent().getStringExtra("AlarmDate"));
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.commit();
    }

}
