/*
 * Recovers a password in two network round trips. On submit, the code checks that the single field
 * is filled. It treats the input as an email if it passes the email check and as a mobile number
 * otherwise, then sends a patient lookup through HealthApi.findPatient. handleLookupResponse
 * either shows the server's error text or lists each returned account as a row with its own send
 * button. Pressing a row's button calls HealthApi.submitForgotPassword for that account, and
 * handleSendResult reports either a fixed confirmation or the error.
 */
package com.health.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.model.ApiResponse;
import com.health.model.PatientAccount;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ViewForgotPasswordBase extends Activity implements View.OnClickListener {

	/**
	 * This label array is passed to CommonUtils.validateFilled together with userNameInput, the
	 * one field being checked.
	 */
	String[] hints = { "Mobile No. / Email ID" };

	/**
	 * Holds the account rows built by showAccounts. It is emptied whenever a new lookup result
	 * arrives.
	 */
	LinearLayout container;
	private AppCompatEditText userNameInput;
	private KcsTextView usernameText, mobileNoText, emailText;
	private KcsButton submitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_forgotpassword);
		
		initViews();
	}
	
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.container);
		userNameInput = (AppCompatEditText) findViewById(R.id.forgotpassword_edtUserName);
		submitButton = (KcsButton) findViewById(R.id.forgotpassword_btnSubmit);
		usernameText = (KcsTextView) findViewById(R.id.forgotpasswotd_txtUsername);
		mobileNoText = (KcsTextView) findViewById(R.id.forgotpasswotd_txtMobileNo);
		emailText = (KcsTextView) findViewById(R.id.forgotpasswotd_txtEmailId);
		
		submitButton.setOnClickListener(this);
		
		ButtonStyler.applyPrimaryButtonStyle(submitButton, this);
		
		setTouchListeners();
		
		Tracker tracker = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		tracker.setScreenName("healthapp_FORGOT_PASSWORD");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	/**
	 * Touching any of the three labels opens the soft keyboard when the finger lifts. Returning
	 * true consumes the whole gesture, including the down event.
	 */
	private void setTouchListeners(){
		usernameText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					CommonUtils.showKeyboard(ViewForgotPasswordBase.this);
				}
				return true;
			}
		});

		mobileNoText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					CommonUtils.showKeyboard(ViewForgotPasswordBase.this);
				}
				return true;
			}
		});

		emailText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					CommonUtils.showKeyboard(ViewForgotPasswordBase.this);
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			// A result equal to "valid", in any letter case, means the field is filled. Any other
			// string is shown to the user as the error message.
			String validationStatus = CommonUtils.validateFilled(hints, userNameInput);
			if (!validationStatus.equalsIgnoreCase("valid")) {
				CommonUtils.showMessageDialog(this, validationStatus, false);
			} else {
				// Only one of mobileNo and emailId gets the input; the other stays "". The request
				// therefore carries either an email or a mobile number, never both.
				String mobileNo = "", emailId = "";
				if (CommonUtils.isValidEmail(userNameInput.getText().toString()))
					emailId = userNameInput.getText().toString();
				else
					mobileNo = userNameInput.getText().toString();

				// The OTPUserCheck argument is always sent empty from this screen.
				sendRecoveryRequest("", mobileNo, emailId);
			}
		}
	}

	private void showAccounts(final ArrayList<PatientAccount> accounts) {

		// Old rows are cleared before new ones are built, so repeated lookups never stack up. A
		// null or empty list leaves the container empty.
		container.removeAllViews();

		if (accounts != null && accounts.size() > 0) {
			for (int i = 0; i < accounts.size(); i++) {

				View row = getLayoutInflater().inflate(R.layout.row_forgotpassword, null);

				KcsTextView nameValue = (KcsTextView) row.findViewById(R.id.row_forgotpassword_nameValue);
				KcsTextView userNameValue = (KcsTextView) row.findViewById(R.id.row_forgotpassword_usernameValue);
				KcsTextView mobileNoValue = (KcsTextView) row.findViewById(R.id.row_forgotpassword_mobilenoValue);
				KcsTextView emailValue = (KcsTextView) row.findViewById(R.id.row_forgotpassword_emailValue);
				KcsButton sendPassword = (KcsButton) row.findViewById(R.id.row_forgotpassword_btnsendpassword);

				ButtonStyler.applyPrimaryButtonStyle(sendPassword, this);
				sendPassword.setTag(i);

				nameValue.setText(accounts.get(i).firstName);
				userNameValue.setText(accounts.get(i).userName);
				mobileNoValue.setText(accounts.get(i).mobile);
				emailValue.setText(accounts.get(i).email);

				// A final copy of i is needed because the anonymous listener can only capture
				// effectively final locals. It picks which account's username, mobile and email
				// get sent.
				final int index = i;

				sendPassword.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The account's username is passed as userValidation, and newPassword is
						// sent empty.
						sendPasswordRequest(accounts.get(index).userName, accounts.get(index).mobile,
								accounts.get(index).email, "");
					}
				});

				container.addView(row);

			}
		}
	}

	private void sendRecoveryRequest(final String OTPUserCheck, final String mobileNo, final String emailId) {
		try {
			final WebCaller webCaller = new WebCaller(this, true, true);
			HealthApi.findPatient(webCaller, OTPUserCheck, mobileNo, emailId, new ResponseCallback() {

				@Override
				public void onSuccess(String result) {
					// If the activity is already closing, the result is ignored, so no views or
					// dialogs are touched after it closes.
					if (isFinishing())
						return;

					DebugLog.log("WebCalls", result);

					handleLookupResponse(result);
				}

				@Override
				public void onError(String error) {
					DebugLog.log("WebCalls", error);
					CommonUtils.showMessageDialog(ViewForgotPasswordBase.this, error, false);
				}

			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handleLookupResponse(String result) {
		// Only a Status of "Fail", in any letter case, counts as failure. Every other value goes
		// on to parsing.
		String status = CommonUtils.getJsonValue("Status", result);
		if (status.equalsIgnoreCase("Fail")) {
			// Rows from an earlier lookup are removed on failure, so accounts from a previous
			// search do not stay on screen under the error.
			container.removeAllViews();

			CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", result), false);
		} else {
			try {
				// The whole response is parsed into an ApiResponse, and only its
				// patientInformationResult list is used to build the rows.
				ArrayList<PatientAccount> accounts = CommonUtils
						.parseJson(new ApiResponse(), result).patientInformationResult;
				showAccounts(accounts);
			} catch (IOException e) {
				CommonUtils.showMessageDialog(this, e.getMessage(), false);
			} catch (XmlPullParserException e) {
				CommonUtils.showMessageDialog(this, e.getMessage(), false);
			}
		}
	}

	private void sendPasswordRequest(final String userValidation, final String mobile, final String email, String newPassword) {
		try {
			final WebCaller webCaller = new WebCaller(this, true, true);
			HealthApi.submitForgotPassword(webCaller, userValidation, mobile, email, newPassword, new ResponseCallback() {

				@Override
				public void onSuccess(String result) {
					if (isFinishing())
						return;

					DebugLog.log("WebCalls", result);

					handleSendResult(result);
				}

				@Override
				public void onError(String error) {
					DebugLog.log("WebCalls", error);
					CommonUtils.showMessageDialog(ViewForgotPasswordBase.this, error, false);
				}

			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handleSendResult(String result) {
		String status = CommonUtils.getJsonValue("Status", result);
		if (status.equalsIgnoreCase("Fail")) {
			CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", result), false);
		} else {
			try {
				ArrayList<Object> statuses = CommonUtils.parseJson(new ApiResponse(), result).setForgotPasswordResult;
				// On success, the dialog shows a fixed string from resources rather than any text
				// from the response.
				CommonUtils.showMessageDialog(this, getResources().getString(R.string.common_forgotpasssend), true);
			} catch (IOException e) {
				CommonUtils.showMessageDialog(this, e.getMessage(), false);
			} catch (XmlPullParserException e) {
				CommonUtils.showMessageDialog(this, e.getMessage(), false);
			}
		}
	}
}
