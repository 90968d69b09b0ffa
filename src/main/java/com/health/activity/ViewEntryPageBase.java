/*
 * Shows the entry menu screen, sends one "healthapp_MENU" screen view to the app tracker, and
 * routes clicks on a reports area and seven text links through one click handler. A click on the
 * reports area uses stored login flags to pick a screen: logged-in doctor or hospital users go to
 * ViewDoctorHome, other logged-in users go to ViewBaseActivity, and anyone not logged in goes to
 * ViewLogin. Each text link instead calls openWebPage. That method starts ViewEntryPageWebView
 * with a header title and a URL as extras, then sends a screen view named after a key for that
 * link.
 */
package com.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public abstract class ViewEntryPageBase extends Activity implements View.OnClickListener{

	private LinearLayout reportsLayout;
	/**
	 * onClick tells these links apart by object identity. Adding a link needs a field, a
	 * findViewById and listener in initViews, and its own branch in onClick.
	 */
	KcsTextView homeVisitText, directoryOfTestText, specialOffersText, findDoctorsText, servicesText, ourCentersText,contactUsText;

	/**
	 * initViews and openWebPage share this field, and each of them fetches the app tracker again
	 * before use.
	 */
	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_entrypage);

		// initViews has to run after setContentView, because findViewById only finds views in a
		// layout that has already been inflated.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews(){
		reportsLayout = (LinearLayout) findViewById(R.id.entrypage_lnrViewReports);
		homeVisitText = (KcsTextView) findViewById(R.id.entrypage_txtBookHomeVisit);
		directoryOfTestText = (KcsTextView) findViewById(R.id.entrypage_txtDirectoryOfTest);
		specialOffersText = (KcsTextView) findViewById(R.id.entrypage_txtSpecialOffers);
		findDoctorsText = (KcsTextView) findViewById(R.id.entrypage_txtFindDoctors);
		servicesText = (KcsTextView) findViewById(R.id.entrypage_txtServices);
		ourCentersText = (KcsTextView) findViewById(R.id.entrypage_txtOurCenters);
		contactUsText = (KcsTextView) findViewById(R.id.entrypage_txtContactUs);
		
		// All eight views share this activity as their listener, so every click arrives in the one
		// onClick.
		reportsLayout.setOnClickListener(this);
		homeVisitText.setOnClickListener(this);
		directoryOfTestText.setOnClickListener(this);
		specialOffersText.setOnClickListener(this);
		findDoctorsText.setOnClickListener(this);
		servicesText.setOnClickListener(this);
		ourCentersText.setOnClickListener(this);
		contactUsText.setOnClickListener(this);
		
		// The cast needs the running Application object to be a NativeApp, or a ClassCastException
		// is thrown here.
		tracker = ((NativeApp) getApplication())
				.getTracker(NativeApp.TrackerName.APP_TRACKER);

		tracker.setScreenName("healthapp_MENU");

		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void onClick(View v) {
		Resources resources = getResources();
		if (v  == reportsLayout) {
			// Each flag is read with a default of false, so a missing "isLogin" key counts as
			// logged out. The doctor flag is checked before the hospital flag, and both lead to
			// the same screen.
			if((Boolean) CommonUtils.getPackagePreference(this, "isLogin", false)){
				if ((Boolean) CommonUtils.getPackagePreference(this, "isDoctor", false)) {
					CommonUtils.openScreen(this, ViewDoctorHome.class);
				} else if(((Boolean) CommonUtils.getPackagePreference(this, "isHospital", false))){
					CommonUtils.openScreen(this, ViewDoctorHome.class);
				} else
					CommonUtils.openScreen(this, ViewBaseActivity.class);
			}else{
				// Logged-out users open the login screen through CommonUtils.startIntent with an
				// explicit Intent, not through openScreen.
				CommonUtils.startIntent(new Intent(this, ViewLogin.class), this);
			}
		}else if (v == homeVisitText) {
			openWebPage("http://lab.example/HomeVisit.aspx", AppConstants.BOOK_HOME_VISIT_KEY,
					resources.getString(R.string.entrypage_bookhomevisit));
		} else if(v == directoryOfTestText){
			openWebPage("http://lab.example/Directory.aspx", AppConstants.DIRECTORY_OF_TESTS_KEY,
					resources.getString(R.string.entrypage_directoryoftest));
		} else if(v == specialOffersText){
			openWebPage("http://lab.example/SpecialOffers.aspx", AppConstants.SPECIAL_OFFERS_KEY,
					resources.getString(R.string.entrypage_specialofferes));
		} else if(v == findDoctorsText){
			openWebPage("http://lab.example/FindDoctor.aspx", AppConstants.FIND_A_DOCTOR_KEY,
					resources.getString(R.string.entrypage_finddoctor));
		} else if(v == servicesText){
			openWebPage("http://lab.example/Services.aspx", AppConstants.SERVICES_KEY,
					resources.getString(R.string.entrypage_services));
		} else if(v == ourCentersText){
			openWebPage("http://lab.example/OurCentres.aspx", AppConstants.OUR_CENTERS_KEY,
					resources.getString(R.string.entrypage_ourcenters));
		} else if(v == contactUsText){
			// This key is passed as a literal string, so the screen view sent becomes
			// "healthapp_CONTACT_US".
			openWebPage("http://lab.example/Contact.aspx", "CONTACT_US",
					resources.getString(R.string.entrypage_contactus));
		}

	}

	/**
	 * Opens the in-app web screen and records a screen view. The extra keys "INTENT_HEADER" and
	 * "INTENT_URL" have to match the keys that ViewEntryPageWebViewBase.initViews reads back.
	 */
	public void openWebPage(String url, String key, String headerValue){
		Intent webIntent = new Intent(this, ViewEntryPageWebView.class);
		webIntent.putExtra("INTENT_HEADER", headerValue);
		webIntent.putExtra("INTENT_URL", url);
		startActivity(webIntent);

		tracker = ((NativeApp) getApplication())
				.getTracker(NativeApp.TrackerName.APP_TRACKER);

		// The screen name is the key with "healthapp_" in front. A key of "CONTACT_US", for
		// example, gives "healthapp_CONTACT_US".
		tracker.setScreenName("healthapp_" + key);

		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
