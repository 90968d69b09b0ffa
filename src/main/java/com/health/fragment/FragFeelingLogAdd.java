/*
 * Records the user's mood in the local FeelingLogDao store from a single radio group and a detail
 * text box. Choosing a radio stores its id, a localized rating label and a follow-up message.
 * Submitting with a choice calls saveFeelingLog, which updates an entry already saved for the
 * current day or else inserts a new one, then shows the message and closes the screen on OK. No
 * network call is made here.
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
import com.health.database.FeelingLogDao;
import com.health.databinding.FeelingLogBinding;
import com.health.model.FourValueForm;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;

public class FragFeelingLogAdd extends Fragment {

	Activity activity;
	FeelingLogBinding binding;
	
	ViewPager pager;
	
	int selectedId = -1;
	String rating = "";
	String ratingMessage = "";
	String userName = "";
	 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_feelinglog_add, container, false);
		binding = DataBindingUtil.bind(view);
		activity = getActivity();
		setupViews();
		return view;
	}
	
	private void setupViews() {
		userName = (String)CommonUtils.getPreference(activity, "loginUserName", "");
		binding.messageText.setText(getString(R.string.feelinglog_str_howfeel) + " " + userName + "?");
		ButtonStyler.applyPrimaryButtonStyle(binding.submitButton, activity);
		
		pager = (ViewPager) getActivity().findViewById(R.id.feelinglog_viewpager);
		 
		binding.moodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The clearCheck after a save also lands here with -1, which resets selectedId,
				// while the default branch leaves rating and ratingMessage untouched.
				selectedId = checkedId;
				
				switch (checkedId) {
				case R.id.radioBad:
					rating = getString(R.string.feelinglog_str_bad);
					ratingMessage = getString(R.string.feelinglog_alertstr_bad);
					break;
				case R.id.radioGood:
					rating = getString(R.string.feelinglog_str_good);
					ratingMessage = getString(R.string.feelinglog_alertstr_good);
					break;
				case R.id.radioModerate:
					rating = getString(R.string.feelinglog_str_moderate);
					ratingMessage = getString(R.string.feelinglog_alertstr_moderate);
					break;
				case R.id.radioVeryGood:
					rating = getString(R.string.feelinglog_str_verygood);
					ratingMessage = getString(R.string.feelinglog_alertstr_verygood);
					break;

		 			default: break;
				}
			}	
		});
		
		binding.submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Tracker tracker = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
				String screeName = "carehub_" + AppConstants.ADD_FEELINGLOG_KEY;
				tracker.setScreenName(screeName);
				tracker.send(new HitBuilders.ScreenViewBuilder().build());

				// saveFeelingLog reads the detail text before the next line clears it, so this
				// order keeps the text in the saved entry.
				if(selectedId > 0) {
					saveFeelingLog();
					binding.detailEditText.setText("");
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
	
	private void saveFeelingLog() {
		// The first value is not set on the new form; on update, the matching entry's first value
		// is passed to the DAO alongside it.
		FourValueForm feelingLog = new FourValueForm();
		
		feelingLog.setSecondValue(rating);
		feelingLog.setThirdValue(CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
		feelingLog.setFourthValue(binding.detailEditText.getText().toString());

		ArrayList<FourValueForm> localData = FeelingLogDao.getFeelingLogs();
		boolean needSave = true;
		if ( (localData != null) && (localData.size() > 0) ) {
			for (FourValueForm item : localData) {


				// Both sides are reduced to day/month/year, so time of day is ignored: an entry
				// saved in the morning and a save in the evening of the same day compare equal,
				// and the earlier entry is overwritten.
				String iDate = CommonUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy", item.getThirdValue());
				String cDate = CommonUtils.formatCurrentTime( "dd/MM/yyyy");
				if (iDate.equals(cDate))
				{
					//update today's entry and exit
					FeelingLogDao.update(feelingLog, item.getFirstValue());
					needSave = false;
					// Only the first entry matching today is updated; the loop stops there and
					// later matching entries are left alone.
					break;
				}
			}
		}

		if (needSave)
			FeelingLogDao.insert(feelingLog);

		// ratingMessage still holds the chosen mood's text after this clear, so the dialog shows
		// it, and OK finishes the host screen.
		binding.moodGroup.clearCheck();
		CommonUtils.showOkDialog(activity, ratingMessage, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				CommonUtils.finishScreen(activity);
			}
		});
	}
 
}
