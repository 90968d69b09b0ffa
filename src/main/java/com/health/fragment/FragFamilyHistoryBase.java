/*
 * Hosts the family-history list as a child fragment inside the frag_family_history layout and
 * wires the host activity's add icon to the add-history screen. onCreateView binds the layout and
 * keeps the activity, then runs setupContent, which sends one screen-view hit, attaches the click
 * listener and commits the child transaction. onStart and onStop forward to Google Analytics
 * activity reporting, using the activity kept in onCreateView, which the fragment lifecycle runs
 * before them.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.activity.ViewAddHistoryDetail;
import com.health.databinding.FragmentContainerBinding;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.prayojana.R;

public abstract class FragFamilyHistoryBase extends Fragment implements View.OnClickListener{

	FragmentContainerBinding binding;
	private Activity activity;
	private ImageView addIcon;
	 


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_family_history, container, false);
		binding = DataBindingUtil.bind(view);
		activity = getActivity();
		
		setupContent();
		return view;
	}
	
	 

	private void setupContent() {

		Tracker tracker = ((NativeApp)activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		String screeName = "carehub_" + AppConstants.FAMILY_HISTORY_KEY;
		tracker.setScreenName(screeName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		// The add icon is looked up in the activity's view tree, not this fragment's, so the host
		// layout must contain icon_add or the next line throws.
		addIcon = (ImageView) getActivity().findViewById(R.id.icon_add);
		addIcon.setOnClickListener(this);

		// Adds the list fragment unless one is already attached under its tag.
		FragmentTransaction transaction =  getChildFragmentManager().beginTransaction();
		 
		FragFamilyHistoryList listFragment = new FragFamilyHistoryList();

		// When a child already exists under this tag, nothing is added and the list instance built
		// just above goes unused; the commit then carries an empty transaction.
		if (getChildFragmentManager().findFragmentByTag("FragFamilyHistoryList") == null) {
			transaction.add(R.id.fragment_container, listFragment,"FragFamilyHistoryList");
		}
	 
		transaction.commit(); 
	}

	 

	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}
	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}
	 
	@Override
	public void onClick(View view) {

		// Views other than the add icon are ignored, so only that icon opens the add screen.
		if (view == addIcon){
			CommonUtils.openScreen(getActivity(), ViewAddHistoryDetail.class);
		}
	}
}
