/*
 * An abstract activity that shows a form for a vitamin report, collects a test date and time
 * through picker dialogs, and sends the entries to a server through HealthApi. initViews binds the
 * views and installs touch listeners. The date dialogs write the chosen day into the shared
 * calendar through dateSetListener, and the time dialogs write the formatted time into testTime.
 * Pressing submit runs validation and then submitReport, whose server callback passes a successful
 * reply to handleResponse, which stores the returned test date, ids and parameters in local
 * tables. The dateSelected flag ties each date dialog's OK button to the listener.
 */
package com.health.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.database.LabReportDao;
import com.health.database.ReportDao;
import com.health.database.ReportDateDb;
import com.health.model.ApiResponse;
import com.health.model.TemplateParameter;
import com.health.model.TestDate;
import com.health.model.TestInformation;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsButton;
import com.prayojana.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ViewAddVitaminBase extends Activity implements View.OnClickListener {
	Activity activity;
	private int year;
	private int month;
	private int day;
	Calendar calendar;
	/**
	 * Set to true only by a date dialog's OK button just before it calls dateSetListener, and
	 * reset to false by Cancel and by the listener itself.
	 */
	boolean dateSelected = false;
	private KcsButton submitButton;
	private TextInputLayout dateLayout;
	private TextInputLayout timeLayout;
	private TextInputLayout laboratoryLayout;
	private TextInputLayout doctorLayout;
	private TextInputLayout vitaminB12Layout;
	private TextInputLayout vitaminD3Layout;
	private TextInputEditText testDateEdit;
	private TextInputEditText testTimeEdit;
	private TextInputEditText noteEdit;
	private TextInputEditText doctorEdit;
	private TextInputEditText vitaminB12Edit;
	private TextInputEditText vitaminD3Edit;
	private int hour;
	private int minute;
	/**
	 * Stays null until a time is picked; submitReport then falls back to "00:00".
	 */
	String testTime;
	boolean pending = false;
	/**
	 * Labels passed to CommonUtils.validateSelected together with testDateEdit.
	 */
	String[] requiredFields = { "Date" };
	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_addvitamin);
		initViews();

	}

	/**
	 * Called from onCreate after setContentView, so every findViewById here resolves against the
	 * vitamin layout.
	 */
	private void initViews() {
		activity = this;
		// Shared by the date and time dialogs: the date dialogs open on its current day, so
		// reopening shows the last confirmed date, and its hour and minute are the time at
		// creation.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		submitButton = (KcsButton) findViewById(R.id.addvitamin_btnSubmit);
		dateLayout = (TextInputLayout) findViewById(R.id.addvitamin_inputLayout_date);
		timeLayout = (TextInputLayout) findViewById(R.id.addvitamin_inputLayout_time);
		laboratoryLayout = (TextInputLayout) findViewById(R.id.addvitamin_inputLayout_laboratory);
		doctorLayout = (TextInputLayout) findViewById(R.id.addvitamin_inputLayout_doctor);
		vitaminB12Layout = (TextInputLayout) findViewById(R.id.addvitamin_inputLayout_vitaminb12);
		vitaminD3Layout = (TextInputLayout) findViewById(R.id.addvitamin_inputLayout_vitamind3);
		testDateEdit = (TextInputEditText) findViewById(R.id.addvitamin_edttestdate);
		testTimeEdit = (TextInputEditText) findViewById(R.id.addvitamin_edttesttime);
		noteEdit = (TextInputEditText) findViewById(R.id.addvitamin_edtnote);
		doctorEdit = (TextInputEditText) findViewById(R.id.addvitamin_edtdoctor);
		vitaminB12Edit = (TextInputEditText) findViewById(R.id.addvitamin_edtvitaminb12);
		vitaminD3Edit = (TextInputEditText) findViewById(R.id.addvitamin_edtvitamind3);
		// Caps the note at 250 characters as it is typed.
		noteEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(250) });
		submitButton.setOnClickListener(this);
		ButtonStyler.applyPrimaryButtonStyle(submitButton, this);
		setupPickerListeners();
		tracker = ((NativeApp) this.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		tracker.setScreenName("prayojana_VITAMIN");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with reportActivityStop in onStop so the analytics session follows the activity's
		// visible lifetime.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Both the layout and its edit field get the same handler, so a tap on either opens the
	 * picker. Each handler returns true, consuming the touch so the field never gets the event
	 * itself; the dialogs are the only way to fill date and time.
	 */
	private void setupPickerListeners() {
		dateLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acting only on ACTION_UP opens one dialog per tap rather than one each for the
				// down and up events.
				if (MotionEvent.ACTION_UP == event.getAction()) {
					final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddVitaminBase.this,
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					final DatePicker datePicker = datePickerDialog.getDatePicker();
					// Replacing the dialog's own buttons routes confirmation through dateSelected,
					// so dateSetListener applies a date only after OK.
					datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_NEGATIVE) {
								dialog.cancel();
								dateSelected = false;
							}
						}
					});
					datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dateSelected = true;
							if (which == DialogInterface.BUTTON_POSITIVE) {
								final DatePicker datePickerDialog_ = datePickerDialog.getDatePicker();
								dateSetListener.onDateSet(datePickerDialog_, datePickerDialog_.getYear(),
										datePickerDialog_.getMonth(), datePickerDialog_.getDayOfMonth());
							}
						}
					});

					// Days after the current moment cannot be picked, so a test date is never in
					// the future.
					datePicker.setMaxDate(System.currentTimeMillis());
					// With the dialog not cancelable, back and outside taps do nothing, and the
					// user must press OK or Cancel.
					datePickerDialog.setCancelable(false);
					datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					datePickerDialog.show();
				}
				return true;
			}
		});
		// Same dialog as the layout's handler, so touching the edit field itself also opens the
		// picker.
		testDateEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddVitaminBase.this,
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					final DatePicker datePicker = datePickerDialog.getDatePicker();
					datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_NEGATIVE) {
								dialog.cancel();
								dateSelected = false;
							}
						}
					});
					datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dateSelected = true;
							if (which == DialogInterface.BUTTON_POSITIVE) {
								final DatePicker datePickerDialog_ = datePickerDialog.getDatePicker();
								dateSetListener.onDateSet(datePickerDialog_, datePickerDialog_.getYear(),
										datePickerDialog_.getMonth(), datePickerDialog_.getDayOfMonth());
							}
						}
					});

					datePicker.setMaxDate(System.currentTimeMillis());
					datePickerDialog.setCancelable(false);
					datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					datePickerDialog.show();
				}
				return true;
			}
		});

		// The time dialogs start at the calendar's hour and minute and never write the picked time
		// back to it, so each one opens at that stored time.
		timeLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);
					TimePickerDialog mTimePicker = new TimePickerDialog(ViewAddVitaminBase.this,
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimePickerDialog.OnTimeSetListener() {
								@Override
								public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {

									String amPM = (selectedHour >= 12) ? "PM" : "AM";
									int hr12 = 0;
									String finalHr = null;
									String finalMin = null;
									// Converts 24-hour input to a 12-hour clock: 0 becomes 12 AM,
									// 12 stays 12 PM, 13 to 23 drop by 12.
									if (selectedHour > 12) {
										hr12 = selectedHour - 12;

									} else if (selectedHour == 0) {
										hr12 = selectedHour + 12;
									} else {
										hr12 = selectedHour;
									}
									// Hour and minute are padded to two digits, so 14:05 gives
									// "02:05 PM".
									finalHr = (hr12 < 10) ? "0" + hr12 : hr12 + "";
									finalMin = (selectedMinute < 10) ? "0" + selectedMinute : selectedMinute + "";
									testTime = finalHr + ":" + finalMin + " " + amPM;

									testTimeEdit.setText(testTime);
								}
							}, hour, minute, false);

					mTimePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mTimePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					mTimePicker.show();
				}
				return true;
			}
		});
		// Same time dialog as the layout's handler: picking 0:07 sets the field and testTime to
		// "12:07 AM".
		testTimeEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);
					TimePickerDialog mTimePicker = new TimePickerDialog(ViewAddVitaminBase.this,
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimePickerDialog.OnTimeSetListener() {
								@Override
								public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

									String amPM = (selectedHour >= 12) ? "PM" : "AM";
									int hr12 = 0;
									String finalHr = null;
									String finalMin = null;
									if (selectedHour > 12) {
										hr12 = selectedHour - 12;

									} else if (selectedHour == 0) {
										hr12 = selectedHour + 12;
									} else {
										hr12 = selectedHour;
									}
									finalHr = (hr12 < 10) ? "0" + hr12 : hr12 + "";
									finalMin = (selectedMinute < 10) ? "0" + selectedMinute : selectedMinute + "";
									testTime = finalHr + ":" + finalMin + " " + amPM;
									testTimeEdit.setText(testTime);
								}
							}, hour, minute, false);

					mTimePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mTimePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					mTimePicker.show();
				}
				return true;
			}
		});

		// These four handlers also consume the touch and only call CommonUtils.showKeyboard on
		// release.
		laboratoryLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddVitaminBase.this);
				}
				return true;
			}
		});

		doctorLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddVitaminBase.this);
				}
				return true;
			}
		});

		vitaminB12Layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddVitaminBase.this);
				}
				return true;
			}
		});
		vitaminD3Layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddVitaminBase.this);
				}
				return true;
			}
		});

	}

	/**
	 * The guard ignores any call that did not come through OK, and the final reset means every
	 * confirmation needs a fresh OK press.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Called from the dialog's OK button; applies the date only when it was confirmed.

		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			if (dateSelected) {
				// Writing into the shared calendar is what makes the next date dialog open on this
				// day.
				calendar.set(Calendar.YEAR, selectedYear);
				calendar.set(Calendar.MONTH, selectedMonth);
				calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
				updateDateField();
			}
			dateSelected = false;
		}

	};

	private void updateDateField() {
		// The "dd/MM/yyyy" pattern must match the source pattern submitReport hands to
		// reformatDate. Locale.US keeps the digits ASCII on any device.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		testDateEdit.setText(sdf.format(calendar.getTime()));
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			// The event is sent before validation, so every press is counted, including rejected
			// ones.
			tracker.send(new HitBuilders.EventBuilder().setCategory("VITAMIN").setAction("VITAMIN_REPORT_SUBMIT").build());
			String status = CommonUtils.validateSelected(requiredFields, testDateEdit);
			// Any status other than "valid", compared case-insensitively, is shown to the user as
			// the error message.
			if (!status.equalsIgnoreCase("valid")) {
				CommonUtils.showMessageDialog(activity, status, false);
			} else if (CommonUtils.hasAnyText(vitaminB12Edit, vitaminD3Edit)) {
				submitReport();
			}else {
				CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_reportmsg), false);
			}
		}
	}

	private void submitReport() {
		WebCaller webCaller;
		try {
			webCaller = new WebCaller(activity, true, true);

			JSONObject inJsonObj = new JSONObject();
			JSONArray parameters = new JSONArray();
			String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");

			// When no time was picked, "00:00" is used with no AM/PM suffix, unlike times from the
			// picker.
			if (testTime == null) {
				testTime = "00:00";
			}

			// The day-first field text is turned month-first for the server, with a space and
			// testTime appended, giving "MM/dd/yyyy hh:mm AM" after a picked time.
			String testDate = CommonUtils.reformatDate("dd/MM/yyyy", "MM/dd/yyyy", testDateEdit.getText().toString()) + " " + testTime;
			String doctorName = doctorEdit.getText().toString();

			// fields, names and the three edits passed to appendParameters pair up by index, so
			// their order must stay aligned.
			String fields[] = { "1020", "1415", "1075" };
			String names[] = { "Vitamin B12", "Vitamin D3", "Note" };

			 parameters = CommonUtils.appendParameters(fields, names, parameters, vitaminB12Edit, vitaminD3Edit, noteEdit);

			inJsonObj.put("Parameters", parameters);

			// The parameter array itself is sent, together with the customer code read from
			// package preferences and the reformatted date.
			HealthApi.saveDiagnosis(webCaller, customerCode, 1227, "VITAMIN",
					testDate, doctorName, parameters, new ResponseCallback() {
				
				@Override
				public void onSuccess(String response) {
					// Skips handling once the activity is finishing, so no dialog is shown on a
					// closing screen.
					if (activity.isFinishing())
						return;
					DebugLog.log("WebCalls", response);
					handleResponse(response);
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
	
	/**
	 * Status "Fail", in any letter case, shows the server's ErrorText. Any other status is parsed
	 * as an ApiResponse.
	 */
	private void handleResponse(String response) {
		if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
			CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
		} else {
			try {
				ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
				ArrayList<TestInformation> testInformationList = apiResponse.lastTestInformationResult;
				ArrayList<TemplateParameter> templateParameterList = apiResponse.templateParameterValueResult;
		
				if (testInformationList != null && testInformationList.size() > 0) {
					ArrayList<TestDate> testDateArray = new ArrayList<TestDate>();
					TestDate testDate = new TestDate();
					// The first test's timestamp, in "yyyy-MM-dd'T'HH:mm:ss" form, is kept both
					// reformatted as "dd/MMM/yyyy" and raw as patientDate.
					testDate.testDate = (CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", testInformationList.get(0).testDate));
					testDate.patientDate = (testInformationList.get(0).testDate);
					testDateArray.add(testDate);
					// A stored row with the same formatted date is deleted before saving, so
					// resubmitting the same day replaces that entry instead of adding a second.
					if (CommonUtils.recordExists("ReportDate_Tbl", "testDate",
									CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", testInformationList.get(0).testDate))) {
						ReportDateDb.deleteReportDateByTestDate(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy",
								testInformationList.get(0).testDate));
					}
					ReportDateDb.saveReportDates(testDateArray);
					ReportDao.saveAllTrimmedIds(testInformationList);
				}
		
				if (templateParameterList != null && templateParameterList.size() > 0) {
					// Every ".0" is removed from the first test's id, so an id read as "123.0" is
					// stored as "123".
					LabReportDao.saveForId(templateParameterList, testInformationList.get(0).id.replace(".0", ""));
				}
				// This static flag on ViewAddReports is set before the success dialog, which is
				// the only call here that passes true.
				ViewAddReports.reportAdded = "yes";
				CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_recordsuccess), true);
			} catch (IOException e) {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			} catch (XmlPullParserException e) {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			}
		}
	}
}
