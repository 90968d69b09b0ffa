package com.health.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.health.adapter.TabPagerAdapter;
import com.health.databinding.DoctorAppointmentsBinding;
import com.health.fragment.FragDoctorAppointmentNext;
import com.health.fragment.FragDoctorAppointmentPrevious;
import com.prayojana.R;

/**
 * The signed-in doctor's appointments, opened by the doctor home: the upcoming and the previous
 * tabs. Both ask for the appointments of the stored DoctorId.
 */
public class ViewDoctorAppointments extends AppCompatActivity {

    DoctorAppointmentsBinding binding;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_docter_appointment);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new FragDoctorAppointmentNext(), getResources().getString(R.string.upcoming));
        pagerAdapter.addFragment(new FragDoctorAppointmentPrevious(), getResources().getString(R.string.past));
        binding.viewPager.setAdapter(pagerAdapter);
        // Must run after the adapter is set, so the tabs take their titles from it.
        binding.tabs.setupWithViewPager(binding.viewPager);
    }
}
