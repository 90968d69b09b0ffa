/*
 * Insurance policy form that adds a policy, or edits one passed in as JSON, then saves it to the
 * server and refreshes the local policy cache. setupViews prefills the form and wires listeners.
 * The save button validates company and plan name, converts the displayed dates and posts
 * everything through HealthApi.saveInsurance; a non-empty list in the response replaces all stored
 * policies before the screen closes. A reminder checkbox opens a dialog whose date and time go
 * into premiumDate and premiumTime and are also offered to the device calendar. Date pickers share
 * one Calendar plus two mode flags that decide which field receives the picked date.
 */
package com.health.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.database.InsuranceDao;
import com.health.databinding.SignupFormBinding;
import com.health.model.ApiResponse;
import com.health.model.InsurancePolicy;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class  ViewInsuranceBase extends Activity implements OnClickListener {
	Activity activity;

	/**
	 * Labels are matched by position to the fields handed to validateFilled in onClick, company
	 * first and plan name second; reordering either list pairs the wrong label with a field.
	 */
	String[] requiredFields = new String[]{"company name", "plan name"};

	/**
	 * Sent with every save; stays "0" unless fillForm copied the id of a policy passed in.
	 */
	String insuranceId = "0";
	/**
	 * Kept as the text "true" or "false" because it is passed to the server as a string; set by
	 * the checkbox, the reminder dialog's cancel button and fillForm.
	 */
	String reminderStatus = "false";
	/**
	 * Reminder date in dd/MM/yyyy and time in the picker's 12-hour text, filled from the dialog or
	 * from an edited policy; when null or empty, submitInsurance sends empty strings instead.
	 */
	String premiumDate = null;
	String premiumTime = null;
	/**
	 * Armed by the date dialog's OK button and cleared by the listener or Cancel, so
	 * dateSetListener changes the calendar only in response to OK.
	 */
	boolean dateSetPending = false;
	private SignupFormBinding binding;
	Calendar calendar;
	private int year, month, day;
	/**
	 * Mode flags read by updateDateField: end-date mode writes the next premium field, dialog mode
	 * writes the reminder dialog's date field, and with both false the expiration field is
	 * written. Each caller sets both before showDatePicker.
	 */
	boolean isEndDateSelection = false;
	boolean isDialogDateSelection = false;
	private GoogleApiClient apiClient;
	/**
	 * Set when the reminder dialog is built; dialog date mode is only switched on from that
	 * dialog, so updateDateField never reaches this field while it is null.
	 */
	private TextInputEditText dateEditText,timeEditText;
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			// Applies the picked date only when armed, then always disarms, so any call not
			// preceded by OK leaves the calendar and fields unchanged.
			if(dateSetPending) {
				calendar.set(Calendar.YEAR, selectedYear);
				calendar.set(Calendar.MONTH, selectedMonth);
				calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
				updateDateField();
			}
			dateSetPending = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.act_insurance);

		setupViews();
		apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	/**
	 * Method to render widgets onto view an register click listeners.
	 *
	 */

	private void setupViews() {
		activity = this;
		initCalendar();
		ButtonStyler.applyPrimaryButtonStyle(binding.secondButton, this);
		ButtonStyler.applySignUpButtonStyle(binding.firstButton, this);

		setupTouchListener();


		// Edit mode: the intent carries the policy as JSON; without it the form starts blank and
		// insuranceId stays "0".
		if (getIntent().hasExtra("Insurance")) {
			InsurancePolicy p = new Gson().fromJson(getIntent().getStringExtra("Insurance"), InsurancePolicy.class);
			fillForm(p);
		}

		binding.checkBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String company = binding.thirdInput.getText().toString().trim();
				String planName = binding.sixthInput.getText().toString().trim();
				// A reminder needs company and plan name; if either is blank the tick is undone
				// and a message names the first missing field, checking company first.
				if (!TextUtils.isEmpty(company) && company != null) {
					if (!TextUtils.isEmpty(planName) && planName != null) {
						boolean checked = ((CheckBox) v).isChecked();
						if (checked) {
							// The dialog does not block, so reminderStatus is already "true" while
							// it is open; its cancel button sets it back to "false".
							showReminderDialog();
							reminderStatus = "true";
						} else {
							// Unticking discards reminder values as empty strings, which
							// submitInsurance sends as an empty reminder date and time.
							premiumDate = "";
							premiumTime = "";
							binding.remarkInput.setText("");
							binding.container.setVisibility(View.GONE);
							reminderStatus = "false";
						}
					} else {
						binding.checkBox.setChecked(false);
						CommonUtils.showMessageDialog(activity, "Please enter plan name.", false);
					}

				} else {
					binding.checkBox.setChecked(false);
					CommonUtils.showMessageDialog(activity, "Please enter company name.", false);
				}
			}
		});

		binding.fourthInput.setOnClickListener(this);
		binding.firstInput.setOnClickListener(this);
		binding.fifthLayout.setOnClickListener(this);
		binding.secondLayout.setOnClickListener(this);
		binding.container.setOnClickListener(this);
		binding.remarkInput.setOnClickListener(this);
		binding.secondButton.setOnClickListener(this);
		binding.firstButton.setOnClickListener(this);
		Tracker t = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		t.setScreenName("healthapp_" + AppConstants.INSURANCE_ADD_KEY);
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onStart() {
		super.onStart();
		apiClient.connect();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

		AppIndex.AppIndexApi.start(apiClient, buildAppIndexAction());
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppIndex.AppIndexApi.end(apiClient, buildAppIndexAction());
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		apiClient.disconnect();
	}

	private void setupTouchListener() {
		// Every touch on the root layout is consumed by returning true; on finger lift the
		// keyboard is shown.
		binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					CommonUtils.showKeyboard(ViewInsuranceBase.this);
				}
				return true;
			}
		});
	}

	private void fillForm(InsurancePolicy p) {
		insuranceId = Integer.toString(p.id);
		binding.thirdInput.setText(p.insuranceCompany);
		binding.sixthInput.setText(p.insurancePlanName);
		binding.seventhInput.setText(p.insurancePolicyNo);
		// Server dates arrive as ISO date-time text and are shown as dd/MM/yyyy, the format
		// submitInsurance and the date pickers expect.
		binding.firstInput.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", p.expirationDate));
		binding.eighthInput.setText(p.premiumAmount);
		binding.secondInput.setText(p.frequency);
		binding.fourthInput.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", p.nextPremiumDate));
		binding.fifthInput.setText(p.paybackDetails);
		String isAlarmSet = p.isSetAlarm;
		premiumDate = p.premiumAlarmDate;
		premiumTime = p.premiumAlarmTime;
		// A null alarm flag leaves the checkbox and reminderStatus as they were, with the raw
		// server alarm values kept in premiumDate and premiumTime.
		if (isAlarmSet != null) {
			if (isAlarmSet.equalsIgnoreCase("true")) {
				if (!TextUtils.isEmpty(premiumTime) && premiumTime != null) {
					premiumTime = CommonUtils.to12HourTime(premiumTime);
				}
				if (!TextUtils.isEmpty(premiumDate) && premiumDate != null) {
					premiumDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", premiumDate);
				}

				binding.checkBox.setVisibility(View.VISIBLE);
				binding.checkBox.setChecked(true);
				// && binds tighter than ||, so the reminder text is shown when either the date or
				// the time is present.
				if (!TextUtils.isEmpty(premiumTime) && premiumTime != null || !TextUtils.isEmpty(premiumDate) && premiumDate != null) {
					binding.remarkInput.setText(premiumDate + "  " + premiumTime);
				} else {
					binding.remarkInput.setText("");
				}
				binding.container.setVisibility(View.VISIBLE);
				reminderStatus = "true";
			} else {
				// A stored alarm flag other than "true" clears both values to null, so a later
				// save sends an empty reminder date and time.
				premiumDate = null;
				premiumTime = null;
				binding.checkBox.setVisibility(View.VISIBLE);
				binding.checkBox.setChecked(false);
				reminderStatus = "false";
			}
		}
	}

	@Override
	public void onClick(View v) {

		if (v == binding.secondButton) {

			// validateFilled returns the text "valid" when both required fields are filled; any
			// other return is shown to the user as the error message.
			String status = CommonUtils.validateFilled(requiredFields, binding.thirdInput, binding.sixthInput);
			if (!status.equalsIgnoreCase("valid")) {
				CommonUtils.showMessageDialog(activity, status, false);
			} else {
				submitInsurance();
			}
		} else if (v == binding.firstButton) {
			CommonUtils.finishScreen(activity);
		} else if (v == binding.fourthInput || v == binding.fifthLayout) {
			// The calendar is reset to now before each picker, so it opens on today rather than on
			// a previously picked date. Both flags are set explicitly because the reminder dialog
			// may have left dialog mode on.
			initCalendar();
			isEndDateSelection = true;
			isDialogDateSelection = false;
			showDatePicker(binding.fourthInput);
		} else if (v == binding.firstInput || v == binding.secondLayout) {
			initCalendar();
			isEndDateSelection = false;
			isDialogDateSelection = false;
			showDatePicker(binding.firstInput);
		}
	}

	/**
	 * Captures the current date and time; the calendar is then read by showDatePicker and
	 * showTimePicker and written by dateSetListener.
	 */
	private void initCalendar() {
		this.calendar = Calendar.getInstance();
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH);
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	private void submitInsurance() {
		try {
			WebCaller c = new WebCaller(this, true, true);
			String customerId = (String) CommonUtils.getPreference(this, "CustomerCode", "");
			String insuranceCompany = binding.thirdInput.getText().toString().trim();
			String insurancePlanName = binding.sixthInput.getText().toString().trim();
			String insurancePolicyNo = binding.seventhInput.getText().toString().trim();
			String paybackDetails = binding.fifthInput.getText().toString().trim();
			String premiumAmount = binding.eighthInput.getText().toString().trim();
			String frequency = binding.secondInput.getText().toString().trim();
			// Displayed dd/MM/yyyy dates are rewritten as year, abbreviated month name and day for
			// the server, the same conversion applied to the reminder date below.
			String expirationDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", binding.firstInput.getText().toString().trim());
			String nextPremiumDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", binding.fourthInput.getText().toString().trim());
			String reminderDate;
			if (!TextUtils.isEmpty(premiumDate) && premiumDate != null) {
				reminderDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", premiumDate);
			} else {
				reminderDate = "";
			}
			String reminderTime;
			if (!TextUtils.isEmpty(premiumTime) && premiumTime != null) {
				reminderTime = CommonUtils.to24HourTime(premiumTime);
			} else {
				reminderTime = "";
			}
			HealthApi.saveInsurance(c, customerId, insuranceId, insuranceCompany, insurancePlanName,
					expirationDate, insurancePolicyNo, paybackDetails, nextPremiumDate, premiumAmount, frequency,
					reminderDate, reminderTime, reminderStatus, new ResponseCallback() {
						@Override
						public void onSuccess(String json) {
							if (isFinishing())
								return;
							DebugLog.log("WebCalls", json);
							handleResponse(json);
						}

						@Override
						public void onError(String error) {
							DebugLog.log("WebCalls", error);
							CommonUtils.showMessageDialog(activity, error, false);
						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handleResponse(String json) {
		boolean isError = false;
		String status = CommonUtils.getJsonValue("Status", json);
		// A "Fail" status shows the server's ErrorText and stops before parsing.
		if (status.equalsIgnoreCase("Fail")) {
			CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", json), isError);
			return;
		}
		try {
			ApiResponse response = CommonUtils.parseJson(new ApiResponse(), json);
			ArrayList<InsurancePolicy> data = response.displayInsuranceList;
			// Only a non-empty policy list replaces the local cache (delete all, then save all)
			// and closes the screen; a null or empty list leaves the cache and the form unchanged
			// with no message.
			if (data != null && data.size() > 0) {
				InsuranceDao.deleteAll();
				InsuranceDao.saveAll(data);
				CommonUtils.finishScreen(activity);
			}


		} catch (XmlPullParserException e) {

			CommonUtils.showMessageDialog(activity, e.getMessage(), isError);

		} catch (IOException e) {

			CommonUtils.showMessageDialog(activity, e.getMessage(), isError);
		}
	}

	/**
	 * Builds a schema.org view action for the page; a fresh one is built for each start and end
	 * call in onStart and onStop.
	 */
	public Action buildAppIndexAction() {
		Thing pageToIndex = new Thing.Builder()
				.setName("ViewEditEmergencyProfileBase Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
		return new Action.Builder("http://schema.org/ViewAction")
				.setObject(pageToIndex)
				.setActionStatus("http://schema.org/CompletedActionStatus")
				.build();
	}

	private void showDatePicker(final TextInputEditText dateEditText) {
		final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
				dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar .get(Calendar.DAY_OF_MONTH));
		DatePicker picker = datePickerDialog.getDatePicker();
		// One second before now is the earliest day allowed, keeping today selectable while
		// blocking past days.
		picker.setMinDate(System.currentTimeMillis() - 1000);
		datePickerDialog.getDatePicker();
		if(isEndDateSelection) {
			String expirationDate = binding.firstInput.getText().toString().trim();
			if (!TextUtils.isEmpty(expirationDate) && expirationDate != null) {
				CommonUtils.parseDateMillis(binding.firstInput.getText().toString().trim());
			}
		}
		if(isDialogDateSelection) {
			try {
				String premiumDate = binding.fourthInput.getText().toString().trim();
				if (!TextUtils.isEmpty(premiumDate)) {
					CommonUtils.parseDateMillis(premiumDate);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The custom Cancel button closes the dialog and disarms the pending flag so no date is
		// applied.
		datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_NEGATIVE) {
					dialog.cancel();
					dateSetPending = false;
				}
			}
		});
		datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Arms the flag before calling the listener directly with the picker's current
				// values, which is how OK applies a date.
				dateSetPending = true;
				if (which == DialogInterface.BUTTON_POSITIVE) {
					DatePicker picker = datePickerDialog.getDatePicker();
					dateSetListener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				}
			}
		});


		datePickerDialog.setCancelable(false);
		datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		datePickerDialog.show();
	}

	private void updateDateField() {

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		// End-date mode is checked first, so it wins if both flags are ever set together; the date
		// is always written as dd/MM/yyyy in the US locale.
		if (isEndDateSelection) {
			binding.fourthInput.setText(sdf.format(calendar.getTime()));
		} else if (isDialogDateSelection) {
			dateEditText.setText(sdf.format(calendar.getTime()));
		} else {
			binding.firstInput.setText(sdf.format(calendar.getTime()));
		}
	}

	private Dialog showReminderDialog() {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_set_appointment_reminder);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		LinearLayout container_date = (LinearLayout) dialog.findViewById(R.id.date_lnrrelationship);
		LinearLayout container_time = (LinearLayout) dialog.findViewById(R.id.time_lnrrelationship);
		KcsTextView labeltxt = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtTitle);
		labeltxt.setText(getString(R.string.app_name) + " " + "Premium Reminder");

		dateEditText = (TextInputEditText) dialog.findViewById(R.id.date_edittext);
		timeEditText = (TextInputEditText) dialog.findViewById(R.id.time_edittext);

		TextView cancelbtn = (TextView) dialog.findViewById(R.id.dialog_cancel);
		TextView okbtn = (TextView) dialog.findViewById(R.id.dialog_submit);

		String nextPremiumDate = binding.fourthInput.getText().toString().trim();
		dateEditText.setText(nextPremiumDate);

		container_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isEndDateSelection = false;
				isDialogDateSelection = true;
				showDatePicker(dateEditText);
			}
		});
		dateEditText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isEndDateSelection = false;
				isDialogDateSelection = true;
				showDatePicker(dateEditText);
			}
		});
		timeEditText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimePicker(timeEditText);
			}
		});

		okbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				premiumDate = dateEditText.getText().toString().trim();
				premiumTime = timeEditText.getText().toString().trim();
				String company = binding.thirdInput.getText().toString().trim();
				String planName = binding.sixthInput.getText().toString().trim();
				String amount = binding.eighthInput.getText().toString().trim();
				// All four values must be non-empty; otherwise a toast asks for details and the
				// dialog stays open.
				if (TextUtils.isEmpty(premiumDate) || TextUtils.isEmpty(premiumTime) || TextUtils.isEmpty(company)  || TextUtils.isEmpty(planName)) {
					Toast.makeText(activity, "Please enter detail.", Toast.LENGTH_SHORT).show();
				} else {
					binding.remarkInput.setText(premiumDate + "  " + premiumTime);
					binding.container.setVisibility(View.VISIBLE);

					// The date is split as day/month/year and the month turned into Calendar's
					// zero-based index, so text month 03 becomes 2.
					String dates[] = premiumDate.split("/");
					int selectedDay = Integer.parseInt(dates[0]);
					int selectedMonth = Integer.parseInt(dates[1]);
					int selectedYear = Integer.parseInt(dates[2]);

					// The 12-hour time is converted to 24-hour form and split on the colon into
					// hour and minute.
					String times[] = CommonUtils.to24HourTime(premiumTime).split(":");
					int hour = Integer.parseInt(times[0]);
					int minute = Integer.parseInt(times[1]);


					Calendar cal = Calendar.getInstance();
					cal.set(selectedYear, selectedMonth - 1, selectedDay, hour, minute);

					Calendar endCal = Calendar.getInstance();
					// The event lasts four hours; Calendar is lenient by default, so hour 22 gives
					// 26, which rolls over to 02:00 the next day.
					endCal.set(selectedYear, selectedMonth - 1, selectedDay, hour+4, minute);

					Intent intent = new Intent(Intent.ACTION_INSERT)
							.setData(CalendarContract.Events.CONTENT_URI)
							.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, cal.getTimeInMillis())
							.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCal.getTimeInMillis())
							.putExtra(CalendarContract.Events.TITLE, company)
							.putExtra(CalendarContract.Events.DESCRIPTION, "Plan Name:- " + planName + "\nPremium Date:- " + premiumDate + "\nPremium Amount:- " + amount)
							.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
					// With no calendar app to handle the insert, a toast is shown instead; the
					// dialog still closes and the reminder values stay stored.
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(ViewInsuranceBase.this, "There are no applications installed  to perform this action", Toast.LENGTH_SHORT).show();
					}

					dialog.dismiss();
				}

			}
		});
		cancelbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel unticks the box and marks the reminder off before closing.
				binding.checkBox.setChecked(false);
				reminderStatus = "false";
				dialog.dismiss();

			}
		});
		dialog.show();
		return dialog;
	}

	private void showTimePicker(final TextInputEditText timeEditText) {
		final Calendar c = Calendar.getInstance();

		// Opens in 12-hour mode; the picked hour and minute are written as "hh: mm a", so hour 14
		// minute 5 shows as 02: 05 PM in an English locale.
		TimePickerDialog timePickerDialog = new TimePickerDialog(this,new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker timePicker, int hour, int minute) {
				Calendar remark = Calendar.getInstance();
				remark.set(Calendar.HOUR_OF_DAY, hour);
				remark.set(Calendar.MINUTE, minute);
				Calendar now = Calendar.getInstance();
				now.set(Calendar.HOUR_OF_DAY, hour);
				now.set(Calendar.MINUTE, minute);

				SimpleDateFormat sdfs = new SimpleDateFormat("hh: mm a");
				timeEditText.setText(sdfs.format(now.getTime()));

			}
		}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
		// Replaces the starting time with the hour and minute of the shared calendar, which holds
		// the time initCalendar last ran.
		timePickerDialog.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		timePickerDialog.show();
	}
}
