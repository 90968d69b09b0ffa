/*
 * Home menu screen that inflates the home layout, looks up six cards and routes their taps. Five
 * cards open WebViewActivity with a title string and a fixed page address. The reports card
 * instead checks stored login and role flags and opens the doctor home, the base activity or the
 * login screen. The screen view is reported to the analytics tracker once, during view setup in
 * onCreate.
 */
package com.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.utils.CommonUtils;
import com.prayojana.R;

public  abstract class  ViewHomePageBase extends Activity implements OnClickListener {
	/**
	 * Card references are filled by initViews and compared by identity in onClick, so each must
	 * hold the exact view registered as a click source.
	 */
	private CardView bookHomeVisitCard, ourLocationCard, healthPackagesCard,reportsCard, technologyCard, newOfferCard;
	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_homepage);

		// Must follow setContentView, since findViewById searches the layout set there and returns
		// null before it.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initViews(){
		bookHomeVisitCard=(CardView)findViewById(R.id.card_view_book_home_visit);
		ourLocationCard=(CardView)findViewById(R.id.card_view_our_location);
		newOfferCard=(CardView)findViewById(R.id.card_view_new_offer);
		healthPackagesCard=(CardView)findViewById(R.id.card_view_health_packages);
		reportsCard=(CardView)findViewById(R.id.card_view_reports);
		technologyCard=(CardView)findViewById(R.id.card_view_technology);
		
		final String applicationPackageName = "com.healthapp";

		// Listeners are attached only when the constant differs from the other literal; with the
		// value above the branch runs, so every card reaches onClick.
		if(!applicationPackageName.equalsIgnoreCase("com.partnerlab")){
			bookHomeVisitCard.setOnClickListener(this);
			newOfferCard.setOnClickListener(this);
			ourLocationCard.setOnClickListener(this);
			healthPackagesCard.setOnClickListener(this);
			reportsCard.setOnClickListener(this);
			technologyCard.setOnClickListener(this);
		}

		// The tracker comes from the application object, so the cast requires the app to run under
		// NativeApp.
		tracker =((NativeApp)getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		tracker.setScreenName("healthapp_MENU_HOME");

		tracker.send(new HitBuilders.ScreenViewBuilder().build());



	}
	@Override
	public void onClick(View v) {
		getResources();
		// Branches compare the clicked view by reference; a tap on any view not listed here does
		// nothing.
		if (v == bookHomeVisitCard) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title", getString(R.string.entrypage_bookhomevisit));
			intent.putExtra("url", "https://www.diagnostics.example/book-visit-step-1.php");
		CommonUtils.startIntent(intent, ViewHomePageBase.this);

		}else if (v == ourLocationCard) {

			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", getString(R.string.entrypage_locations));
			intent.putExtra("url", "https://www.diagnostics.example/our-branch.html");
			CommonUtils.startIntent(intent, ViewHomePageBase.this);

		}else if (v == newOfferCard) {

			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", getString(R.string.entrypage_new_offer));
			intent.putExtra("url", "https://www.diagnostics.example/new-offers.php");
			CommonUtils.startIntent(intent, ViewHomePageBase.this);

		}
		else if (v == healthPackagesCard) {

			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", getString(R.string.entrypage_health));
			intent.putExtra("url", "https://www.diagnostics.example/health-package.php");
			CommonUtils.startIntent(intent, ViewHomePageBase.this);

		} else if (v == technologyCard) {

			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", getString(R.string.entrypage_technology));
			intent.putExtra("url", "https://www.diagnostics.example/online-payment.php");
			CommonUtils.startIntent(intent, ViewHomePageBase.this);

		}

		else if (v == reportsCard) {

			// Preference lookups default to false, so a user with no stored flags is treated as
			// logged out and sent to login.
			boolean isLogin=(boolean)CommonUtils.getPreference(this,"isLogin",false);
			if(isLogin){
				// Doctor and hospital accounts both land on ViewDoctorHome; only a logged-in user
				// with neither flag set gets ViewBaseActivity.
				boolean isDoctor=(boolean)CommonUtils.getPreference(this,"isDoctor",false);
				if(isDoctor){
					CommonUtils.openScreen(ViewHomePageBase.this, ViewDoctorHome.class);
				}else{
					boolean isHospital=(boolean)CommonUtils.getPreference(this,"isHospital",false);
					if(isHospital){
						CommonUtils.openScreen(ViewHomePageBase.this, ViewDoctorHome.class);
					}else{
						CommonUtils.openScreen(ViewHomePageBase.this, ViewBaseActivity.class);
					}
				}

			}else{
				Intent intent = new Intent(ViewHomePageBase.this, ViewLogin.class);
				CommonUtils.startIntent(intent,ViewHomePageBase.this);
			}

		}


	}



}
