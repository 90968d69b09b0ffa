/*
 * Shows the user's insurance policies as one inflated row per policy, backed by a local table that
 * is refreshed from the server's personal-profile response. Each fetch goes through
 * loadInsurances, whose success callback passes the JSON to parseInsuranceResponse; that replaces
 * the locally stored profile, contact, allergy, condition, medication and insurance rows and then
 * redraws through showInsurances. Row buttons open the policy editor with the policy serialized as
 * JSON, or open a confirm dialog whose yes button calls the delete endpoint and redraws from the
 * list the server sends back. The fields container, noRecordLayout and activity are shared by all
 * of these steps, so onCreate and initViews must run before any network result arrives.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewDocumentAdd;
import com.health.activity.ViewInsurance;
import com.health.database.AllergyDao;
import com.health.database.EmergencyContactDao;
import com.health.database.InsuranceDao;
import com.health.database.MedicalConditionDao;
import com.health.database.MedicationDao;
import com.health.database.PersonalProfileDao;
import com.health.model.Allergy;
import com.health.model.ApiResponse;
import com.health.model.DiagnosisRecord;
import com.health.model.FamilyMember;
import com.health.model.InsurancePolicy;
import com.health.model.MedicalCondition;
import com.health.model.PersonalProfile;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FragMyInsuranceBase extends Fragment implements OnClickListener {
	/**
	 * Holds one inflated row per policy; every redraw empties it first and rebuilds it from the
	 * list it is given.
	 */
	LinearLayout container;
	private KcsTextView txtheader, noRecordFound;
	/**
	 * Belongs to the host activity's view tree, not to this fragment's layout; initViews makes it
	 * visible and routes its clicks to onClick.
	 */
	public ImageView add_icon;
	LinearLayout noRecordLayout;
	/**
	 * Cached in onCreate and read later by network callbacks and row listeners.
	 */
	Activity activity;
	/**
	 * The yes and no listeners dismiss through this field, so they close whatever dialog it holds
	 * when the button is clicked.
	 */
	Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before onCreateView runs, because initViews and the first loadInsurances call both
		// read it.
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		rootView = inflater.inflate(R.layout.frag_insurance, container, false);
		// initViews must come first: the load callbacks write to container and noRecordLayout,
		// which it assigns.
		initViews(rootView);
		loadInsurances(true, true);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts a server refresh with a progress indicator, then draws cached rows at once; when
		// the refresh succeeds its result redraws the list again.
		loadInsurances(true, true);
		ArrayList<InsurancePolicy> insurances = InsuranceDao.getAll();
		// A null result from getAll triggers another fetch. An empty list with network triggers a
		// fetch after clearing the rows; without network it shows the empty state and a message.
		if (insurances == null) {
			loadInsurances(true, true);
		} else {
			if (insurances.size() > 0) {
				showInsurances(insurances);
				noRecordLayout.setVisibility(View.GONE);
			} else {
				if (CommonUtils.isNetworkAvailable(activity)) {
					container.removeAllViews();
					loadInsurances(true, true);
				} else {
					noRecordLayout.setVisibility(View.VISIBLE);
					CommonUtils.showMessageDialog(activity, getResources()
							.getString(R.string.msg_internet_unavailable_msg),
							false);
				}
			}

		}
	}

	private void initViews(View rootView) {

		container = (LinearLayout) rootView
				.findViewById(R.id.container_insurance_lnr);
		// The header and add icon are looked up in the host activity, so its layout must contain
		// both ids or the calls below throw a NullPointerException.
		txtheader = (KcsTextView) getActivity().findViewById(
				R.id.common_header_txtheader);
		noRecordFound = (KcsTextView) rootView
				.findViewById(R.id.txtNorecordfound);
		add_icon = (ImageView) getActivity().findViewById(R.id.icon_add);
		noRecordLayout = (LinearLayout) rootView
				.findViewById(R.id.lnrNorecordfound);
		add_icon.setVisibility(View.VISIBLE);
		txtheader.setText(getResources().getString(R.string.screenname_myinsurance));
		add_icon.setOnClickListener(this);

		// Sends a screen-view hit each time the view is created, using the application's app
		// tracker.
		NativeApp application = (NativeApp) activity.getApplication();
		Tracker mTracker = application.getTracker(NativeApp.TrackerName.APP_TRACKER);
		mTracker.setScreenName("medora_MY_PROFILE");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so the analytics session follows the host's
		// visible lifetime.
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}

	private void showInsurances(final ArrayList<InsurancePolicy> insurances) {
		// Skipped when the host is gone or finishing, since inflating rows and wiring listeners
		// need a live activity.
		if (getActivity() != null && !getActivity().isFinishing()) {
			// Clearing first keeps repeated calls, such as from onResume and then the fetch
			// result, from doubling the rows.
			container.removeAllViews();
			for (int i = 0; i < insurances.size(); i++) {
				// Captured for the upload listener; the edit, delete and remind buttons read their
				// position back from the view tag instead.
				final int index = i;
				View view = activity.getLayoutInflater().inflate(R.layout.row_insurance, null);
				KcsTextView btnEdit, btnDelete, btnRemind, companyValue, planNameValue, policyNumberValue, expiryDatevalue, premiumAmountvalue, frequencyValue,
						nextPremiumDate, paybackDetailsValue, reminderDate, reminderTime, reminder;
				final KcsTextView upload_textview;
				LinearLayout reminderLayout;
				btnEdit = (KcsTextView) view.findViewById(R.id.row_txt_edit);
				btnDelete = (KcsTextView) view.findViewById(R.id.row_txt_delete);
				btnRemind = (KcsTextView) view.findViewById(R.id.row_txt_remind);
				companyValue = (KcsTextView) view.findViewById(R.id.row_companyValue);
				planNameValue = (KcsTextView) view.findViewById(R.id.row_insurance_plan_nameValue);
				policyNumberValue = (KcsTextView) view.findViewById(R.id.row_insurance_policy_numberValue);
				expiryDatevalue = (KcsTextView) view.findViewById(R.id.row_expiry_dateValue);
				premiumAmountvalue = (KcsTextView) view.findViewById(R.id.row_premium_amountValue);
				frequencyValue = (KcsTextView) view.findViewById(R.id.row_frequencyValue);
				nextPremiumDate = (KcsTextView) view.findViewById(R.id.row_next_premium_dateValue);
				paybackDetailsValue = (KcsTextView) view.findViewById(R.id.row_payback_detailsValue);

				reminderDate = (KcsTextView) view.findViewById(R.id.date_reminder_textview);
				reminderTime = (KcsTextView) view.findViewById(R.id.time_reminder_textview);
				reminder = (KcsTextView) view.findViewById(R.id.row_Reminder);
				reminderLayout = (LinearLayout) view.findViewById(R.id.layoutReminder);

				upload_textview = (KcsTextView) view
						.findViewById(R.id.upload_textview);
				final KcsTextView download_textview = (KcsTextView) view
						.findViewById(R.id.download_textview);

				// Each tag is the list position; the listeners cast it back to Integer and index
				// the same insurances list the closures captured.
				btnEdit.setTag(i);
				btnDelete.setTag(i);
				btnRemind.setTag(i);
				companyValue.setText(insurances.get(i).insuranceCompany);
				planNameValue.setText(insurances.get(i).insurancePlanName);
				policyNumberValue.setText(insurances.get(i).insurancePolicyNo);
				// Server timestamps in the yyyy-MM-dd'T'HH:mm:ss form are shown as dd/MM/yyyy by
				// CommonUtils.reformatDate.
				expiryDatevalue.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", insurances.get(i).expirationDate));
				premiumAmountvalue.setText(insurances.get(i).premiumAmount);
				frequencyValue.setText(insurances.get(i).frequency);
				nextPremiumDate.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", insurances.get(i).nextPremiumDate));
				paybackDetailsValue.setText(insurances.get(i).paybackDetails);
				reminderDate.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", insurances.get(i).premiumAlarmDate));

				// A null or empty alarm time hides the whole reminder block; the reminder date
				// text is still set but stays hidden.
				if (TextUtils.isEmpty(insurances.get(i).premiumAlarmTime)) {
					reminderTime.setVisibility(View.GONE);
					reminder.setVisibility(View.GONE);
					reminderLayout.setVisibility(View.GONE);
				} else {
					reminderTime.setVisibility(View.VISIBLE);
					reminder.setVisibility(View.VISIBLE);
					reminderLayout.setVisibility(View.VISIBLE);
					reminderTime.setText(CommonUtils.to12HourTime(insurances.get(i).premiumAlarmTime));
				}

				// isSetAlarm is compared as text, ignoring case, and must not be null; only "true"
				// shows the alarm icon, any other value shows the no-alarm icon.
				if (insurances.get(i).isSetAlarm.equalsIgnoreCase("true"))
					btnRemind.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alarm, 0, 0, 0);
				else btnRemind.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noalarm, 0, 0, 0);

				// A stored file name swaps the upload link for the download link; with no file
				// name both keep the visibility given in the row layout.
				if (!TextUtils.isEmpty(insurances.get(i).fileName)) {
					upload_textview.setVisibility(View.GONE);
					download_textview.setVisibility(View.VISIBLE);
				}

				download_textview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens FragMedicalReport inside the host with screen set to 1; the host
						// must be a CommonFragmentActivity or the cast throws.
						Fragment uploadReports = new FragMedicalReport();
						Bundle args = new Bundle();
						args.putInt("screen",
								1);
						CommonFragmentActivity fragmentActivity = (CommonFragmentActivity) activity;
						fragmentActivity.showFragment(uploadReports,
								 args);
					}
				});

				upload_textview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Acts only while the label reads Upload, ignoring case, and passes the
						// policy id plus an insurance marker and a true flag to ViewDocumentAdd.
						if (upload_textview.getText().toString()
								.equalsIgnoreCase("Upload")) {
							Intent intent = new Intent(activity, ViewDocumentAdd.class);
							intent.putExtra(AppConstants.CARD_INTENT_INSURANCE_KEY, AppConstants.CARD_INTENT_INSURANCE_KEY);
							intent.putExtra(AppConstants.CARD_ID_KEY, insurances.get(index).id);
							intent.putExtra(AppConstants.CARD_FLAG_KEY, true);
							CommonUtils.startIntent(intent, activity);
						}

					}
				});

				btnEdit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								ViewInsurance.class);
						int position = (Integer) v.getTag();
						InsurancePolicy policy = insurances.get(position);
						// The policy travels to ViewInsurance as a Gson JSON string under the
						// Insurance extra, where it is opened for editing.
						Gson gson = new Gson();
						String data = gson.toJson(policy,
								InsurancePolicy.class);
						intent.putExtra("Insurance", data);
						CommonUtils.startIntent(intent, activity);
					}
				});

				btnDelete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						// Both booleans are false, so the dialog only dismisses itself and leaves
						// the host activity open.
						showDeleteDialog(activity, "Medora", "",
								insurances.get(position).id, false, false);
					}
				});

				container.addView(view);

				btnRemind.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the same editor, with the same JSON payload, as the edit button.
						Intent intent = new Intent(activity,
								ViewInsurance.class);
						int position = (Integer) v.getTag();
						InsurancePolicy policy = insurances.get(position);
						Gson gson = new Gson();
						String data = gson.toJson(policy,
								InsurancePolicy.class);
						intent.putExtra("Insurance", data);
						CommonUtils.startIntent(intent, activity);
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the add icon is handled here; it opens ViewInsurance with no extras, which is used
		// here for adding a new policy.
		if (v == add_icon) {
			Intent intent = new Intent(activity, ViewInsurance.class);
			CommonUtils.startIntent(intent, activity);
		}
	}

	private void loadInsurances(boolean showProgress, boolean dismissOnClick) {

		try {
			// Insurance data comes inside the full personal-profile response, requested with
			// CustomerCode and OrgId from package preferences, each defaulting to an empty string.
			// A JSONException while building the request is only printed and leaves the screen
			// unchanged.
			HealthApi.fetchPersonalProfile(new WebCaller(activity, showProgress, dismissOnClick),
					(String) CommonUtils.getPackagePreference(activity, "CustomerCode", ""), (String) CommonUtils.getPackagePreference(activity,
							"OrgId", ""), new ResponseCallback() {

						@Override
						public void onSuccess(String response) {
							// The response is dropped if the host is finishing; onError below
							// shows its message without that check.
							if (activity != null && !activity.isFinishing()) {
								DebugLog.log("WebCalls", response);
								parseInsuranceResponse(response);
							} else
								return;
						}

						@Override
						public void onError(String msg) {
							DebugLog.log("WebCalls", msg);
							CommonUtils.showMessageDialog(activity, msg, false);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseInsuranceResponse(String response) {
		// A Status of Fail, in any case, returns before touching storage or views, so the rows
		// already drawn stay as they are.
		if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail"))
			return;

		try {
			ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
			ArrayList<PersonalProfile> personalProfile = apiResponse.personalProfileResult;
			ArrayList<DiagnosisRecord> diagnosisrecord = apiResponse.diagnosisInfoResult;
			ArrayList<MedicalCondition> medicalcondition = apiResponse.medicalConditionInfoResult;
			ArrayList<Allergy> pAllergy = apiResponse.patientAllergyInfoResult;
			ArrayList<FamilyMember> emergencyContacts = apiResponse.emergencyInfoResult;
			ArrayList<InsurancePolicy> listInsurance = apiResponse.displayInsuranceList;

			// Only a non-empty profile list triggers the table refresh. Alarm flags of medical
			// conditions are read first, because the server data saved next would otherwise
			// overwrite them.
			if (personalProfile != null && personalProfile.size() > 0) {
				ArrayList<MedicalCondition> mediCondition = MedicalConditionDao.getAlarmStatuses();
				// All six tables are cleared before any save, so rows missing from the new
				// response do not survive beside the fresh ones.
				PersonalProfileDao.deleteAll();
				EmergencyContactDao.deleteAllEmergencyContacts();
				AllergyDao.deleteAllAllergies();
				MedicalConditionDao.deleteAll();
				MedicationDao.deleteAll();
				InsuranceDao.deleteAll();

				MedicationDao.saveAll(diagnosisrecord);
				AllergyDao.saveAllergies(pAllergy);
				MedicalConditionDao.saveAll(medicalcondition);
				// Restore the alarm flags read before the tables were refreshed
				if (mediCondition != null && mediCondition.size() > 0) {
					for (int i = 0; i < mediCondition.size(); i++) {
						MedicalConditionDao.updateAlarm(
								mediCondition.get(i).id,
								mediCondition.get(i).isAlarmSet);
					}
				}
				PersonalProfileDao.saveAll(personalProfile);
				EmergencyContactDao
						.saveEmergencyContacts(emergencyContacts);
				InsuranceDao.saveAll(listInsurance);
				// The FileName preference is taken from the first profile in the response.
				CommonUtils
						.putPackagePreference(activity, "FileName", personalProfile.get(0).fileName);
			}

			// Drawing depends only on the insurance list, so a response with policies but no
			// profile still shows them without saving them locally.
			if (listInsurance != null && listInsurance.size() > 0) {
				showInsurances(listInsurance);
				noRecordLayout.setVisibility(View.GONE);
			} else {
				container.removeAllViews();
				noRecordLayout.setVisibility(View.VISIBLE);
				// Tapping the empty state opens the editor with no policy, the same as the add
				// icon.
				noRecordLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								ViewInsurance.class);
						CommonUtils.startIntent(intent, activity);
					}
				});
			}
		} catch (IOException e) {
			// Parse failures are reported with the exception's message in a dialog and leave the
			// previous rows on screen.
			CommonUtils.showMessageDialog(activity, e.getMessage(), false);
		} catch (XmlPullParserException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(), false);
		}
	}

	/**
	 * Returns null when the activity is finishing; otherwise returns the confirm dialog after
	 * showing it, built from the share-report layout with its email field hidden.
	 */
	public Dialog showDeleteDialog(final Activity activity, String dialogTitle,
								   String message, final int insuranceId, boolean dialogCancel,
								   final boolean finishActivity) {
		if (activity.isFinishing())
			return null;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_sharereport);
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Neither back nor an outside touch closes it, so only the two buttons can dismiss it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		RelativeLayout rlMain = (RelativeLayout) dialog
				.findViewById(R.id.RelativeLayout1);
		KcsTextView title = (KcsTextView) dialog.findViewById(R.id.dialog_title);
		title.setText(dialogTitle);
		KcsTextView header = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
		header.setText(activity.getResources().getString(R.string.common_delete));
		header.setTextSize(15);
		KcsTextView ok_button = (KcsTextView) dialog
				.findViewById(R.id.dialog_commonmsg_txtOkBtn);
		ok_button.setText(activity.getResources().getString(R.string.common_yes));
		TextView cancel_button = (TextView) dialog
				.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
		cancel_button.setText(activity.getResources().getString(R.string.common_no));
		TextInputEditText edtForgot = (TextInputEditText) dialog
				.findViewById(R.id.dialog_forgot_edtEmail);
		edtForgot.setVisibility(View.GONE);
		ok_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (finishActivity) {
					activity.finish();
				}
				// Network is checked at click time; without it the message dialog appears and no
				// request is sent.
				if (CommonUtils.isNetworkAvailable(activity))
					deleteInsurance(dialog, insuranceId);
				else
					CommonUtils
							.showMessageDialog(activity, activity.getResources()
											.getString(
													R.string.msg_internet_unavailable_msg),
									false);
			}
		});
		cancel_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (finishActivity) {
					activity.finish();
				}
			}
		});
		dialog.show();
		return dialog;
	}

	private void deleteInsurance(final Dialog dialog, final int insuranceId) {
		try {
			// The id is sent as a decimal string with the stored CustomerCode, and the request
			// shows a progress indicator.
			HealthApi.deleteInsurance(new WebCaller(activity, true, true),
					(String) CommonUtils.getPackagePreference(activity, "CustomerCode", ""), Integer.toString(insuranceId),
					new ResponseCallback() {

						@Override
						public void onSuccess(String response) {
							// Stops if the host is finishing so no views of a closing screen are
							// updated.
							if (activity.isFinishing())
								return;
							DebugLog.log("WebCalls", response);
							handleDeleteResponse(response, insuranceId);
						}

						@Override
						public void onError(String msg) {
							DebugLog.log("WebCalls", msg);
							// The yes click has already dismissed this dialog; the error path then
							// shows the server message.
							dialog.dismiss();
							CommonUtils
									.showMessageDialog(activity, msg, false);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handleDeleteResponse(String response, int id) {
		// On Fail the server's ErrorText is shown, and the empty state appears only if no rows are
		// drawn.
		if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
			if (container.getChildCount() == 0)
				noRecordLayout.setVisibility(View.VISIBLE);
			CommonUtils
					.showMessageDialog(
							activity,
							CommonUtils.getJsonValue(
									"ErrorText", response), false);
			return;
		}
		try {
			ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
			ArrayList<InsurancePolicy> listInsurance = apiResponse.displayInsuranceList;
			// The local row is removed first; when the server returns the remaining policies the
			// whole table is rewritten and redrawn from them. For example, with three policies,
			// deleting one that returns a list of two leaves exactly those two rows stored and
			// shown; an empty or missing list shows the empty state.
			InsuranceDao.deleteById(id);
			if (listInsurance != null && listInsurance.size() > 0) {
				InsuranceDao.deleteAll();
				InsuranceDao.saveAll(listInsurance);
				showInsurances(listInsurance);
			} else {
				noRecordLayout.setVisibility(View.VISIBLE);
				container.removeAllViews();
			}
		} catch (IOException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(), false);
		} catch (XmlPullParserException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(), false);
		}
	}
}
