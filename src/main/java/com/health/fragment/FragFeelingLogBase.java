/*
 * Hosts the feeling-log screen as two tabbed pages, a list and a trend view, inside a ViewPager,
 * and hooks the activity's top-bar icons. initViews builds the pager adapter, links the tabs,
 * sends one screen-view hit, wires the add icon and hides the notification and calling icons. The
 * inner pager adapter keeps the page fragments and their titles in two parallel lists filled by
 * addFragment.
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
import com.health.activity.ViewAddFeelingLogDetail;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FragFeelingLogBase extends Fragment implements View.OnClickListener{

	 

	public ViewPager viewPager;
	private TabLayout tabLayout;
	private Activity activity;
	private ImageView addIcon;
	private ImageView notificationIcon;
	private ImageView callingIcon;

	Tracker tracker;
	FeelingLogPagerAdapter pagerAdapter;
	FragFeelingLogList listFragment;
	FragFeelingLogTrend trendFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_feelinglog, container, false);

		initViews(view);
		return view;
	}
	
	private void initViews(View view) {
		activity        = getActivity();
		viewPager 		= (ViewPager) view.findViewById(R.id.feelinglog_viewpager);
		// The adapter is set before setupWithViewPager so the tabs are built from its two page
		// titles.
		setupAdapter(viewPager); 
		viewPager.setCurrentItem(0);

		tabLayout   	= (TabLayout) view.findViewById(R.id.feelinglog_tabs);
		tabLayout.setupWithViewPager(viewPager);

		tracker = ((NativeApp)getActivity().getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		String screeName = "carehub_" + AppConstants.FEELINGLOG_KEY;
		tracker.setScreenName(screeName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		// These icons are looked up in the activity's layout, so the host must provide all three
		// or the calls below throw.
		addIcon = (ImageView) getActivity().findViewById(R.id.icon_add);
		notificationIcon = (ImageView) getActivity().findViewById(R.id.icon_notification);
		callingIcon = (ImageView) getActivity().findViewById(R.id.icon_calling);

		addIcon.setOnClickListener(this);
		notificationIcon.setVisibility(View.INVISIBLE);
		callingIcon.setVisibility(View.INVISIBLE);
	}

	private void setupAdapter(ViewPager pager) {


		listFragment 	= new FragFeelingLogList();
		trendFragment 	= new FragFeelingLogTrend();
		// Uses the child manager, so the pages are managed as children of this fragment.
		pagerAdapter 	= new FeelingLogPagerAdapter(getChildFragmentManager());
		pagerAdapter.addFragment(listFragment, getResources().getString(R.string.feelinglog_list));
		pagerAdapter.addFragment(trendFragment,getResources().getString(R.string.feelinglog_trend));
		pager.setAdapter(pagerAdapter);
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
	 
	
	

	public class FeelingLogPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Fragments and titles are always added together, so index i in one list matches index i
		 * in the other; getPageTitle depends on that.
		 */
		private final List<Fragment> fragments = new ArrayList<Fragment>();
		private final List<String> titles      = new ArrayList<String>();

		public FeelingLogPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Returns the fragment to display for that page
		 */
		@Override
		public Fragment getItem(int position) {
			// Returns the instance built in setupAdapter rather than creating a new one, so the
			// same objects back the pages on every call.
			return fragments.get(position);
		}

		/**
		 * Returns the number of pages
		 */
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


	@Override
	public void onClick(View view) {

		// Any click reaching here opens the add screen; in this class only the add icon is
		// registered with this listener.
		CommonUtils.openScreen(activity, ViewAddFeelingLogDetail.class);
	}
}
