/*
 * Hosts FragAppointments in this activity's frame layout. The constructor creates the fragment
 * once per activity instance. onCreate then empties the fragment back stack and swaps the fragment
 * into the container.
 */
package com.health.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.health.fragment.FragAppointments;
import com.prayojana.R;

public class ViewFragAppointment extends AppCompatActivity {
	private FragAppointments appointmentsFragment;

	public ViewFragAppointment() {
		appointmentsFragment = new FragAppointments();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_frag_appointment);

		showFragment(appointmentsFragment);
	}

	private void showFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		// Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry, so no earlier
		// fragment state survives.
		fm.popBackStack (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction  ft = fm.beginTransaction();
		fragment.setArguments(null);
		ft.replace(R.id.flayoutAppointment1, fragment);
		// Because this transaction is on the back stack, the first back press undoes the replace
		// before the activity itself handles back.
		ft.addToBackStack(null);
		ft.commit();
	}
}
