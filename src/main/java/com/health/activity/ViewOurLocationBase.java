/*
 * Shows the our-location layout and records one screen view through the application's app tracker
 * each time the activity is created.
 */
package com.health.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.utils.AppConstants;
import com.prayojana.R;

public abstract class ViewOurLocationBase extends Activity  {
    Tracker tracker;

    @Override
	protected void onCreate(Bundle savedInstanceState)  {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.act_our_location);

         initTracker();
	}

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initTracker() {
        tracker = ((NativeApp) getApplication()).getTracker(
                NativeApp.TrackerName.APP_TRACKER);
        // The screen name is a fixed prefix joined to OUR_LOCATIONS_KEY; the hit is sent from
        // onCreate, so it is not repeated on resume.
        tracker.setScreenName("prayojana_" + AppConstants.OUR_LOCATIONS_KEY);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


}
