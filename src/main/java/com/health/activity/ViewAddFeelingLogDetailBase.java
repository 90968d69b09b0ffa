/*
 * Shows the feeling-log add screen by setting the header text and placing the feeling-log fragment
 * in the container.
 */
package com.health.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.health.fragment.FragFeelingLogAdd;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public abstract class ViewAddFeelingLogDetailBase extends FragmentActivity{
	private KcsTextView tvHeaterText;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the vitals layout, which supplies the header view and fragment container used
		// below.
		setContentView(R.layout.act_addvitals);
		setupViews();
	}

	private void setupViews() {
		tvHeaterText = (KcsTextView) findViewById(R.id.common_header_txtheader);
		tvHeaterText.setText(getString(R.string.menu_feeling_log));

		// The tag lookup keeps a restored fragment from being added a second time after the
		// activity is recreated.
		if (getSupportFragmentManager().findFragmentByTag("FragFeelingLogAdd") == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			FragFeelingLogAdd fragFeelingLogAdd = new FragFeelingLogAdd();
			fragmentTransaction.add(R.id.fragment_container, fragFeelingLogAdd, "FragFeelingLogAdd");
			fragmentTransaction.commit();
		}
	}

}
