/*
 * Hosts FragSetting in the frame layout of the settings screen. The steps match the appointment
 * host: create the fragment in the constructor, empty the back stack, then replace. This
 * transaction is not added to the back stack, so back leaves the activity directly.
 */
package com.health.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.health.fragment.FragSetting;
import com.prayojana.R;

public class ViewFragSetting extends AppCompatActivity {

	private FragSetting settingFragment;

	public ViewFragSetting() {
		settingFragment = new FragSetting();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_view_frag_setting);

		showFragment(settingFragment);
	}

	private void showFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		// Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry
		// before the replace is done.
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction ft = fm.beginTransaction();
		fragment.setArguments(null);
		ft.replace(R.id.flayoutAppointment, fragment);
		ft.commit();
	}
}
