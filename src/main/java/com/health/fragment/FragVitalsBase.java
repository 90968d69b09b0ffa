/*
 * Hosts two tabs in a ViewPager, the vitals list and the trend chart. It opens on the tab whose
 * index comes in the "screen" argument, or on the first tab when there are no arguments. While
 * building the view it also sets the host activity's header text, sends an analytics screen view,
 * and makes the activity's add icon open ViewAddVitalsDetail.
 */
package com.health.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.activity.ViewAddVitalsDetail;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FragVitalsBase extends Fragment implements View.OnClickListener {
	/**
	 * Static, so every instance shares it and the latest bindViews call overwrites it; onStart,
	 * onStop and onClick all read it.
	 */
	public static Activity activity;
	public ViewPager viewPager;
	private TabLayout tabLayout;
	private KcsTextView headerText;
	Tracker tracker;
	FragVitalsList listFragment;
	FragVitalsTrendChart trendFragment;
	TabPagerAdapter pagerAdapter;
	/**
	 * Index of the tab to show first: 0 for the list, 1 for the trend chart.
	 */
	int screen=0;
	private ImageView addIcon;
	public FragVitalsBase() {
		// Required empty public constructor
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_vitals, container, false);
		if (getArguments() != null){
			Bundle bundle = getArguments();
			screen =bundle.getInt("screen"); }
		else {
			screen=0;
		}
		bindViews(view);
		return view;
	}

	private void bindViews(View view) {
		activity=getActivity();
		viewPager = (ViewPager) view.findViewById(R.id.vitals_viewpager);
		setupPager(viewPager);
		tabLayout = (TabLayout) view.findViewById(R.id.vitals_tabs);
		// Linked after the adapter is set, so the tabs take their labels from getPageTitle.
		tabLayout.setupWithViewPager(viewPager);
		// The header and the add icon belong to the host activity's layout, not to this fragment's
		// view.
		headerText=(KcsTextView)getActivity().findViewById(R.id.common_header_txtheader);
		headerText.setText(getResources().getString(R.string.screenname_vitals));
		viewPager.setCurrentItem(screen);
		tracker = ((NativeApp) getActivity().getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		tracker.setScreenName("healthapp_"+ AppConstants.VITALS_KEY);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void setupPager(ViewPager viewPager) {
		listFragment = new FragVitalsList();
		trendFragment = new FragVitalsTrendChart();
		// The pages are nested fragments, so this fragment's child manager handles them.
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		pagerAdapter.addFragment(listFragment, getResources().getString(R.string.vitals_list));
		pagerAdapter.addFragment(trendFragment, getResources().getString(R.string.vitals_trend));
		viewPager.setAdapter(pagerAdapter);

		addIcon=(ImageView)getActivity().findViewById(R.id.icon_add);
		addIcon.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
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
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Only the add icon registers this listener, so any click opens the add screen.
		CommonUtils.openScreen(activity,ViewAddVitalsDetail.class);
	}

	/**
	 * Pager adapter backed by two parallel lists. addFragment keeps each page and its title at the
	 * same index, and all pages are added before the adapter is given to the ViewPager.
	 */
	public class TabPagerAdapter extends FragmentStatePagerAdapter {
		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		public void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}
}
