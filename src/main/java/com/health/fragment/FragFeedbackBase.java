/*
 * Collects a satisfaction rating and free text, and posts them through
 * HealthApi.submitPatientFeedback. The rating radios are split across two groups that behave as
 * one set: each listener clears the other group and records the chosen id and rating string,
 * guarded by clearingOther. The submit button checks that a radio is chosen, then sendFeedback
 * posts the rating and trimmed text with the stored customer code. On success, onFeedbackSent
 * shows a confirmation whose OK presses back, and it resets the form.
 */
package com.health.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.databinding.FeelingLogMoodBinding;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import org.json.JSONException;

public abstract class FragFeedbackBase extends Fragment{

	FeelingLogMoodBinding binding;
	 
	Activity activity;
	ViewPager pager;
	
	/**
	 * -1 means nothing is chosen; any checked radio has a positive resource id, and the submit
	 * check relies on this.
	 */
	int selectedId = -1;
	/**
	 * True only while one listener clears the other group, so the clear it triggers is ignored.
	 */
	boolean clearingOther;
	String rating = "";
	String ratingMessage = "";
	String username = "";
	 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_feedback, container, false);
		binding = DataBindingUtil.bind(view);
		activity = getActivity();
		setupListeners();
		return view;
	}
	
	
	private void sendFeedback() {
		try {

			WebCaller webCaller = new WebCaller(activity, true,true);
			// The text is trimmed here, so leading and trailing spaces never reach the server.
			HealthApi.submitPatientFeedback(webCaller, (String)CommonUtils.getPreference(getActivity(), "CustomerCode", ""), rating, binding.moodDetailEditText.getText().toString().trim(), 
					new ResponseCallback(){
					@Override
					public void onSuccess(String response){
						if (activity.isFinishing())
							return;
						
						DebugLog.log("WebCalls", response);
						onFeedbackSent(response);
					}
					@Override
					public void onError(String error) {
						DebugLog.log("WebCalls", error);
						CommonUtils.showMessageDialog(activity, error, false);
					}
				});
		}
		catch(JSONException exc){
			exc.printStackTrace();
		}
	}

	private void onFeedbackSent(String res) {
		// A Fail status returns without any dialog, and the form keeps its values.
		if (CommonUtils.getJsonValue("Status", res).equalsIgnoreCase("Fail"))
			return;

		CommonUtils.showOkDialog(activity, activity.getResources().getString(R.string.feedback_sent), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				getActivity().onBackPressed();	
			}
		});
		
		//reset values
		binding.veryGoodRadio.setChecked(true);
		rating = "4";
		binding.moodDetailEditText.setText("");
	}
	
	
	private void setupListeners() {
		username = (String)CommonUtils.getPreference(activity, "username", "");
		ButtonStyler.applyPrimaryButtonStyle(binding.submitButton, activity);
		
		pager = (ViewPager) getActivity().findViewById(R.id.feelinglog_viewpager);
		 
		binding.moodGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Example: picking Bad sets clearingOther, and clearing the second group fires
				// that group's listener with -1, which returns at once. So selectedId becomes the
				// Bad id and rating "2" instead of both being overwritten by the clear.
				if (clearingOther)
					return;
				if (checkedId != -1) {
					clearingOther = true;
					binding.moodGroup2.clearCheck();
					clearingOther = false;
				}
				selectedId = checkedId;
				
				// Ratings run from "1" for very bad to "5" for excellent, and these strings are
				// what sendFeedback posts.
				switch (checkedId) {
				case R.id.radioBad:
					rating = "2";
					ratingMessage = getString(R.string.feelinglog_alertstr_bad);
					break;
				case R.id.radioExcellent:
					rating = "5";
					ratingMessage = getString(R.string.feelinglog_alertstr_moderate);
					break;
				case R.id.radioGood:
					rating = "3";
					ratingMessage = getString(R.string.feelinglog_alertstr_good);
					break;
				case R.id.radioVeryBad:
					rating = "1";
					ratingMessage = getString(R.string.feelinglog_alertstr_bad);
					break;
				case R.id.radioVeryGood:
					rating = "4";
					ratingMessage = getString(R.string.feelinglog_alertstr_verygood);
					break;

				default: break;
				}
			}	
		});

		// The second group handles only excellent ("5") and very good ("4"). Checking a radio in
		// one group clears the other group.
		binding.moodGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (clearingOther)
					return;
				if (checkedId != -1) {
					clearingOther = true;
					binding.moodGroup1.clearCheck();
					clearingOther = false;
				}
				selectedId = checkedId;

				switch (checkedId) {
		 
					case R.id.radioExcellent:
						rating = "5";
						ratingMessage = getString(R.string.feelinglog_alertstr_moderate);
						break;
 
					case R.id.radioVeryGood:
						rating = "4";
						ratingMessage = getString(R.string.feelinglog_alertstr_verygood);
						break;

					default: break;
				}
			}
		});

		binding.submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// A screen-view hit is sent on every tap, including taps that fail validation.
				Tracker tracker = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
				String screeName = "carehub_" + AppConstants.ADD_FEELINGLOG_KEY;
				tracker.setScreenName(screeName);
				tracker.send(new HitBuilders.ScreenViewBuilder().build());

				if(selectedId > 0) {
					sendFeedback();
				}
				else{
					CommonUtils.showMessageDialog(activity,getString(R.string.feelinglog_validation), false);
				}
			}});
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
}
