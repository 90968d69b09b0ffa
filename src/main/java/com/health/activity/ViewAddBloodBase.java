/*
 * Records a blood-test report: the user picks a date and an optional time, fills in result fields,
 * and submits them to the server, whose reply is then cached in local tables. The date and time
 * pickers write into shared state (calendar, dateConfirmed, selectedTime) that submitReport later
 * reads to build the test timestamp. The submit path runs onClick validation, then submitReport,
 * then an async callback, then handleResponse, which writes the returned test information through
 * ReportDateDb, ReportDao and LabReportDao. A Google Analytics tracker records one screen view per
 * creation and one event per submit tap.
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
import com.health.network.ResponseCallback;
import com.health.network.HealthApi;
import com.health.network.WebCaller;
import com.health.model.ApiResponse;
import com.health.model.TemplateParameter;
import com.health.model.TestDate;
import com.health.model.TestInformation;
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

/**
 * Abstract base holding the whole form flow, so subclasses inherit layout, validation, submission
 * and storage unchanged. It is its own click listener, but onClick acts only on the submit button.
 */
public abstract class ViewAddBloodBase extends Activity implements View.OnClickListener {
	/**
	 * Alias of this, used as the Context for dialogs, preferences and the web call, including
	 * inside anonymous callbacks.
	 */
	Activity activity;
	private KcsButton submitButton;
	private TextInputEditText testDateEdit,testTimeEdit, doctorEdit, laboratoryEdit, haemoglobinEdit,
			redCellEdit, whiteCellEdit, plateletEdit, erythrocyteEdit, crpEdit, inrEdit,
			noteEdit;
	private TextInputLayout dateLayout,timeLayout, doctorLayout, laboratoryLayout, haemoglobinLayout,
			redCellLayout, whiteCellLayout, plateletLayout, erythrocyteLayout, crpLayout,
			intLayout, noteLayout;
	private int year;
	private int month;
	private int day;
	/**
	 * Reloaded from calendar each time a time picker opens and passed as that picker's starting
	 * time.
	 */
	private int hour, minute;
	/**
	 * Holds the chosen test date; created at the current moment, read by the date pickers as their
	 * start value, written by dateSetListener and formatted by updateDateText.
	 */
	Calendar calendar;
	/**
	 * dateConfirmed is set true only by a dialog's OK button and reset by dateSetListener after
	 * each call, so a date is applied only right after OK.
	 */
	boolean dateConfirmed = false, changed = false;
	/**
	 * Label list handed to CommonUtils.validateSelected together with testDateEdit, making the
	 * date the only required field.
	 */
	String[] requiredFields = { "Date" };
	/**
	 * Stays null until a time is picked; submitReport then falls back to "00:00".
	 */
	String selectedTime = null;
	Tracker tracker;

	/**
	 * The layout must be set before initViews, since every findViewById lookup there depends on
	 * it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_addblood);
		initViews();
	}

	private void initViews() {
		activity = this;
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		submitButton = (KcsButton) findViewById(R.id.addblood_btnSubmit);
		dateLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_date);
		timeLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_time);
		doctorLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_doctor);
		laboratoryLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_laboratory);
		haemoglobinLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_haermoglobin);
		redCellLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_redCell);
		whiteCellLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_whiteCell);
		plateletLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_plateletCount);
		erythrocyteLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_erythrocyte);
		crpLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_CreactiveProtein);
		intLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_int);
		noteLayout = (TextInputLayout) findViewById(R.id.addblood_inptLayout_note);
		testDateEdit = (TextInputEditText) findViewById(R.id.addblood_edttestdate);
		testTimeEdit=(TextInputEditText) findViewById(R.id.addblood_edttesttime);
		doctorEdit = (TextInputEditText) findViewById(R.id.addblood_edtdoctor);
		laboratoryEdit = (TextInputEditText) findViewById(R.id.addblood_edtlaboratory);
		haemoglobinEdit = (TextInputEditText) findViewById(R.id.addblood_edthaemoglobin);
		redCellEdit = (TextInputEditText) findViewById(R.id.addblood_edttotalredbloodcells);
		whiteCellEdit = (TextInputEditText) findViewById(R.id.addblood_edttotalwhitebloodcell);
		plateletEdit = (TextInputEditText) findViewById(R.id.addblood_edtplateletcount);
		erythrocyteEdit = (TextInputEditText) findViewById(R.id.addblood_edterythrocyte);
		crpEdit = (TextInputEditText) findViewById(R.id.addblood_edtCreactiveprotein);
		inrEdit = (TextInputEditText) findViewById(R.id.addblood_edtinr);
		noteEdit = (TextInputEditText) findViewById(R.id.addblood_edtnote);
		// Caps the note at 250 characters as it is typed.
		noteEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(250) });
		submitButton.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		ButtonStyler.applyPrimaryButtonStyle(submitButton, this);
		setupTouchListeners();
		// The tracker comes from the application object, and the screen view below is sent once
		// per onCreate, not on each return to the screen.
		NativeApp application = (NativeApp) getApplication();
		tracker = application.getTracker(NativeApp.TrackerName.APP_TRACKER);
		tracker.setScreenName("prayojana_BLOOD");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

	}
	@Override
	protected  void onStart() {
		super.onStart();
		// onStart and onStop report matching start and stop calls to Google Analytics, so both
		// must stay in place together.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	@Override
	protected  void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	/**
	 * Attaches touch handlers: the date layout and date field open identical date dialogs, the
	 * time layout and time field open identical time dialogs, and the result layouts raise the
	 * keyboard.
	 */
	private void setupTouchListeners() {
		dateLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Action 1 is MotionEvent.ACTION_UP, so the dialog opens once per tap on release;
				// returning true consumes every touch event on this view.
				if (1 == event.getAction()) {
					// Starts from calendar, so reopening the dialog shows the last confirmed date
					// rather than today.
					final DatePickerDialog dialog = new DatePickerDialog(ViewAddBloodBase.this,
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener,
							calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					DatePicker picker = dialog.getDatePicker();
					// Cancel clears the flag so no date is applied.
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							if (which == DialogInterface.BUTTON_NEGATIVE) {
								dialogInterface.cancel();
								dateConfirmed = false;
							}
						}
					});
					// This button replaces the dialog's own positive button, and its handler calls
					// dateSetListener directly after raising dateConfirmed, which is the only way
					// the picked date reaches calendar.
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							dateConfirmed = true;
							if (which == DialogInterface.BUTTON_POSITIVE) {
								DatePicker picker = dialog.getDatePicker();
								dateSetListener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
							}
						}
					});
					// Caps the picker at the current moment, so future test dates cannot be
					// chosen.
					picker.setMaxDate(System.currentTimeMillis());
					// Not cancelable, so the user has to leave through Cancel or OK.
					dialog.setCancelable(false);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.show();
				}
				return true;
			}
		});
		// Same dialog as the date layout, so a tap on the text field itself also opens the picker.
		testDateEdit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					final DatePickerDialog dialog = new DatePickerDialog(ViewAddBloodBase.this,
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener,
							calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					DatePicker picker = dialog.getDatePicker();
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							if (which == DialogInterface.BUTTON_NEGATIVE) {
								dialogInterface.cancel();
								dateConfirmed = false;
							}
						}
					});
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							dateConfirmed = true;
							if (which == DialogInterface.BUTTON_POSITIVE) {
								DatePicker picker = dialog.getDatePicker();
								dateSetListener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
							}
						}
					});
					picker.setMaxDate(System.currentTimeMillis());
					dialog.setCancelable(false);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.show();
				}
				return true;
			}
		});
		// The time picker writes only selectedTime and the time field; calendar keeps its time of
		// day.
		timeLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					// The date dialogs change only year, month and day, so this starting time is
					// the moment calendar was created in initViews.
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);
					// The final false argument asks for a 12-hour picker, matching the AM/PM
					// string built in onTimeSet.
					TimePickerDialog timePicker = new TimePickerDialog(ViewAddBloodBase.this,
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
							new TimePickerDialog.OnTimeSetListener() {
								public void onTimeSet(TimePicker timepicker, int hourOfDay, int selectedMinute) {
									// Converts 24-hour to 12-hour: 0 gives 12 AM, 12 stays 12 PM,
									// and 13 becomes 1 PM.
									String format = hourOfDay >= 12 ? "PM" : "AM";
									if (hourOfDay > 12) {
										hourOfDay -= 12;
									} else if (hourOfDay == 0) {
										hourOfDay += 12;
									}
									// Pads to two digits, so 9:05 becomes "09:05 AM" in
									// selectedTime. The field text below shows the same padded
									// string.
									String hour = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
									String min = selectedMinute < 10 ? "0" + selectedMinute : selectedMinute + "";
									selectedTime = hour + ":" + min + " " + format;
									testTimeEdit.setText(selectedTime);
								}
							}, hour, minute, false);
					timePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
					timePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					timePicker.show();
				}
				return true;
			}
		});
		// Same picker and formatting as the time layout, attached to the text field itself.
		testTimeEdit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);
					TimePickerDialog timePicker = new TimePickerDialog(ViewAddBloodBase.this,
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
							new TimePickerDialog.OnTimeSetListener() {
								public void onTimeSet(TimePicker timepicker, int hourOfDay, int selectedMinute) {
									String format = hourOfDay >= 12 ? "PM" : "AM";
									if (hourOfDay > 12) {
										hourOfDay -= 12;
									} else if (hourOfDay == 0) {
										hourOfDay += 12;
									}
									String hour = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
									String min = selectedMinute < 10 ? "0" + selectedMinute : selectedMinute + "";
									selectedTime = hour + ":" + min+ " "  +format;
									testTimeEdit.setText(selectedTime);
								}
							}, hour, minute, false);
					timePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
					timePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					timePicker.show();
				}
				return true;
			}
		});
		// Each result layout only shows the keyboard on release; the note layout gets no such
		// handler.
		doctorLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddBloodBase.this);
				}
				return true;
			}
		});
		laboratoryLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddBloodBase.this);
				}
				return true;
			}
		});
		haemoglobinLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddBloodBase.this);
				}
				return true;
			}
		});
		redCellLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddBloodBase.this);
				}
				return true;
			}
		});
		whiteCellLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddBloodBase.this);
				}
				return true;
			}
		});
		plateletLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddBloodBase.this);
				}
				return true;
			}
		});
		erythrocyteLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddBloodBase.this);
				}
				return true;
			}
		});
		crpLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddBloodBase.this);
				}
				return true;
			}
		});
		intLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					CommonUtils.showKeyboard(ViewAddBloodBase.this);
				}
				return true;
			}
		});
	}

	/**
	 * Submission runs only from the submit button, and the analytics event is sent before
	 * validation, so rejected attempts are counted too.
	 */
	public void onClick(View v) {
		if (v == submitButton) {
			tracker.send((new HitBuilders.EventBuilder()).setCategory("prayojana_BLOOD").setAction("BLOOD_REPORT_SUBMIT").build());
			// validateSelected returns the word "valid" on success and otherwise a message, which
			// is shown as is.
			String error = CommonUtils.validateSelected(requiredFields, testDateEdit);
			// Order of checks: the date must be set first, then at least one of the seven result
			// fields must have text (doctor, laboratory and note do not count), and only then is
			// the report sent.
			if (!error.equalsIgnoreCase("valid")) {
				CommonUtils.showMessageDialog(activity, error, false);
			} else if (!CommonUtils.hasAnyText(haemoglobinEdit,redCellEdit , whiteCellEdit, plateletEdit,
					erythrocyteEdit, crpEdit, inrEdit)) {
				CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_reportmsg), false);
			} else {
				submitReport();
			}
		}
	}

	/**
	 * Applies a picked date only when dateConfirmed is set, copying the 0-based month straight
	 * into calendar, which uses the same base.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			if (dateConfirmed) {
				calendar.set(Calendar.YEAR, yr);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateDateText();
			}
			// Reset on every call, so a later call that does not come through OK changes nothing.
			dateConfirmed = false;
		};
	};

	/**
	 * Shows calendar as dd/MM/yyyy, for example day 7 of month 11 as "07/11/…"; submitReport
	 * parses this same pattern back, so the two must stay in step.
	 */
	private void updateDateText() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		testDateEdit.setText(dateFormat.format(calendar.getTime()));
	}

	/**
	 * Builds the timestamp and the parameter list from the form and sends them; the result arrives
	 * later in the callback.
	 */
	private void submitReport() {
		try {
			final WebCaller webCaller = new WebCaller(activity, true, true);
			JSONObject params = new JSONObject();
			JSONArray form = new JSONArray();
			// Customer code comes from package preferences and falls back to an empty string when
			// none is stored.
			String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode",
					"");
			// The fallback is saved into the field, so later submits in the same session also use
			// it until a time is picked.
			if (selectedTime == null)
				selectedTime = "00:00";
			// Swaps day and month for the server: a field showing "07/11/…" with time "09:05 AM"
			// becomes "11/07/… 09:05 AM".
			String date = CommonUtils.reformatDate("dd/MM/yyyy", "MM/dd/yyyy", testDateEdit.getText().toString()) + " " +selectedTime;


			String doctor=doctorEdit.getText().toString();
			// ids and names are parallel arrays of eight entries, paired by position with the
			// eight edit fields passed to appendParameters, so all three must be reordered
			// together.
			String[] ids = { "304", "305", "306", "322",
					"2418", "1108", "2498", "1075" };
			String[] names = { "Hemoglobin", "Total RBC Count",
					"Total Count WBC", "Platelet Count",
					"Erythrocyte Sedimentation Rate",
					"C reactive Protein",
					"I.N.R.(International Normalised Ratio)", "Notes" };
			JSONArray appendParameters = CommonUtils.appendParameters(ids,names, form, haemoglobinEdit,redCellEdit, whiteCellEdit, plateletEdit,erythrocyteEdit,
					crpEdit, inrEdit, noteEdit);
			params.put("Parameters", appendParameters);

			// The returned parameter array is sent as is; the date and doctor travel as separate
			// arguments.
			HealthApi.saveDiagnosis(webCaller, customerCode, 1226, "BLOOD", date,
					doctor, appendParameters,
					new ResponseCallback() {

						@Override
						public void onSuccess(String result) {
							// Skips handling when the activity is already closing, so no dialog is
							// shown or data stored for a screen that is going away.
							if (activity.isFinishing()) {
								return;
							}
							DebugLog.log("WebCalls", result);
							handleResponse(result);
						}

						@Override
						public void onError(String error) {
							DebugLog.log("WebCalls", error);
							// Network or server errors are logged and shown in a dialog; nothing
							// is stored locally.
							CommonUtils.showMessageDialog(activity, error, false);
						}
					});

		} catch (JSONException e) {
			// A JSON failure while building parameters is only logged, so no request is sent and
			// the user sees no message.
			e.printStackTrace();
		}
	}

	/**
	 * Reads the server reply: a Status of "Fail" shows ErrorText, and any other status is parsed
	 * and cached locally.
	 */
	private void handleResponse(String result) {
		if (CommonUtils.getJsonValue("Status", result).equalsIgnoreCase("Fail")) {
			CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", result),
					false);
		} else {
			try {
				// Fills a new ApiResponse from the reply; parse failures fall through to the
				// IOException and XmlPullParserException handlers below.
				ApiResponse response = CommonUtils.parseJson(new ApiResponse(), result);
				ArrayList<TestInformation> infoArray = response.lastTestInformationResult;
				ArrayList<TemplateParameter> templateParemeter = response.templateParameterValueResult;
				// Only the first TestInformation is used for the date record and the lab-parameter
				// key.
				if (infoArray != null && infoArray.size() > 0) {
					ArrayList<TestDate> arrayDates = new ArrayList<TestDate>();
					TestDate testDate = new TestDate();
					// Converts the server timestamp from yyyy-MM-dd'T'HH:mm:ss to dd/MMM/yyyy for
					// display, while patientDate keeps the raw value.
					testDate.testDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", infoArray.get(0).testDate);
					testDate.patientDate = infoArray.get(0).testDate;
					arrayDates.add(testDate);
					// Deletes any stored row with the same display date before saving, so the
					// table holds one entry per test date.
					if (CommonUtils.recordExists("ReportDate_Tbl", "testDate", CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", infoArray.get(0).testDate))){
						ReportDateDb.deleteReportDateByTestDate(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", infoArray.get(0).testDate));
					}
					ReportDateDb.saveReportDates(arrayDates);
					ReportDao.saveAllTrimmedIds(infoArray);
				}
				// Template values are saved only when both lists are non-empty; the id drops ".0",
				// so "57.0" becomes "57".
				if (templateParemeter != null && templateParemeter.size() > 0 && infoArray != null && infoArray.size() > 0)
					LabReportDao.saveForId(templateParemeter, infoArray.get(0).id.replace(".0", ""));

				// Static flag on ViewAddReports, set only after the local writes above have
				// finished.
				ViewAddReports.reportAdded = "yes";
				// The success dialog is the only one here given true as its last argument; every
				// error dialog in this class passes false.
				CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_recordsuccess), true);
			} catch (IOException e) {
				// Parse errors show the exception message, and the reportAdded flag stays
				// unchanged.
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			} catch (XmlPullParserException e) {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			}
		}
	}

}
