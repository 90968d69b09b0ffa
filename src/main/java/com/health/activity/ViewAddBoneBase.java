/*
 * Runs a form for entering a bone test report: a date picked from a dialog capped at today, an
 * optional clock time, a doctor, calcium and phosphate values and a note. Touching either date
 * view opens a date dialog whose OK button sets dateConfirmed and then calls dateSetListener,
 * which copies the date into the shared calendar and writes it into the date field. Submit checks
 * the date and needs calcium or phosphate, then sends everything through HealthApi.saveDiagnosis.
 * A reply whose Status is not "Fail" is parsed, and its test date, test information and parameter
 * values are stored locally before a success dialog appears.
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
import com.health.database.ReportDao;
import com.health.database.LabReportDao;
import com.health.database.ReportDateDb;
import com.health.model.TemplateParameter;
import com.health.model.TestDate;
import com.health.model.TestInformation;
import com.health.model.ApiResponse;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.network.HealthApi;
import com.health.utils.CommonUtils;
import com.health.utils.ButtonStyler;
import com.zalrinor.KcsButton;
import com.zalrinor.DebugLog;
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
 * Declared abstract, so only subclasses are launched; it serves as its own click listener, and the
 * submit button is the only view registered with it.
 */
@SuppressWarnings("deprecation")
public abstract class ViewAddBoneBase extends Activity implements View.OnClickListener
{
	/**
	 * Starts at the moment initViews runs; only its year, month and day change afterwards, so each
	 * date dialog reopens on the last confirmed date and each time dialog starts at the screen's
	 * creation time.
	 */
	Calendar calendar;
	/**
	 * Same object as this, set in initViews; used as the context for dialogs and the WebCaller and
	 * for the isFinishing check in the network callback.
	 */
	Activity activity;
	/**
	 * Taken from the application in initViews and used for both the screen view hit and the submit
	 * event.
	 */
	Tracker tracker;
	/**
	 * Stays null until a time is picked. Tapping the time layout or the time field stores
	 * "hh:mm AM", which is appended to the submitted date.
	 */
	String timeValue;
	/**
	 * Set only by a date dialog's OK button, and reset by Cancel and after every dateSetListener
	 * call, so a date reaches the calendar only through an OK press, and one press applies one
	 * date.
	 */
	boolean dateConfirmed = false;
	@SuppressWarnings("unused")
	boolean reportPending = false;
	/**
	 * hour and minute are reloaded from calendar before each time dialog opens; the time
	 * callback's parameters shadow them and never write them back.
	 */
	private int year, month, day, minute, hour;
	private KcsButton submitButton;
	private TextInputLayout dateLayout;
	private TextInputLayout timeLayout;
	private TextInputLayout laboratoryLayout;
	private TextInputLayout doctorLayout;
	private TextInputLayout calciumLayout;
	private TextInputLayout phosphateLayout;
	private TextInputEditText testDateInput;
	private TextInputEditText testTimeInput;
	private TextInputEditText noteInput;
	private TextInputEditText doctorInput;
	private TextInputEditText calciumInput;
	private TextInputEditText phosphateInput;
	/**
	 * Labels handed to CommonUtils.validateSelected together with testDateInput, one label for the
	 * one checked field.
	 */
	String[] requiredFields = {"Date"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because its findViewById calls only find views
		// after setContentView.
		setContentView(R.layout.act_addbone);
		initViews();
	}

	private void initViews()
	{
		activity = this;
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		submitButton = (KcsButton)findViewById(R.id.addbone_btnSubmit);
		testDateInput = (TextInputEditText)findViewById(R.id.addbone_edttestdate);
		testTimeInput = (TextInputEditText)findViewById(R.id.addbone_edttesttime);
		noteInput = (TextInputEditText)findViewById(R.id.addbone_edtnote);
		phosphateInput = (TextInputEditText)findViewById(R.id.addbone_edtphospate);
		doctorInput = (TextInputEditText)findViewById(R.id.addbone_edtdoctor);
		calciumInput = (TextInputEditText)findViewById(R.id.addbone_edtcalcium);
		// Notes are capped at 250 characters while typing, so nothing longer is sent in the Notes
		// parameter.
		noteInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(250) });

		dateLayout = (TextInputLayout)findViewById(R.id.addbone_inputLayput_date);
		timeLayout = (TextInputLayout)findViewById(R.id.addbone_inputLayput_time);
		laboratoryLayout = (TextInputLayout)findViewById(R.id.addbone_inputLayput_laboratory);
		doctorLayout = (TextInputLayout)findViewById(R.id.addbone_inputLayput_doctor);
		calciumLayout = (TextInputLayout)findViewById(R.id.addbone_inputLayput_calcium);
		phosphateLayout = (TextInputLayout)findViewById(R.id.addbone_inputLayput_phospate);

		// Listeners are attached only after every view lookup, since the touch handlers reach into
		// these fields.
		submitButton.setOnClickListener(this);
		ButtonStyler.applyPrimaryButtonStyle(submitButton, this);
		setTouchListeners();

		// One screen view hit is sent per onCreate, so recreating the activity sends another.
		tracker = ((NativeApp)getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		tracker.setScreenName("healthapp_BONE");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees each visible period of the
		// screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Consumes touches on the form: the date layout and date field open identical date dialogs,
	 * the time layout and time field open identical time dialogs, and the four remaining layouts
	 * only raise the keyboard. Every handler returns true, so the views' own touch handling never
	 * runs.
	 */
	private void setTouchListeners()
	{
		dateLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Acting only on ACTION_UP opens one dialog per tap rather than one per touch
				// event.
				if(MotionEvent.ACTION_UP == event.getAction())
				{
					// Opens on the calendar's date, which is today until a date has been
					// confirmed.
					final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddBoneBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					final DatePicker datePicker = datePickerDialog.getDatePicker();
					datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Clearing the flag here makes any later dateSetListener call from
							// this dialog leave the calendar unchanged.
							if(which == DialogInterface.BUTTON_NEGATIVE)
							{
								dialog.cancel();
								dateConfirmed = false;
							}
						}
					});
					datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The flag must be set before forwarding, because dateSetListener
							// ignores the values unless it is true; the date is read from the
							// picker at the moment OK is pressed.
							dateConfirmed = true;
							if(which == DialogInterface.BUTTON_POSITIVE)
							{
								DatePicker datePicker = datePickerDialog.getDatePicker();
								dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
							}
						}
					});
					// Days after the current moment cannot be selected.
					datePicker.setMaxDate(System.currentTimeMillis());
					// Back and outside touches do not close the dialog, so it ends only through OK
					// or Cancel.
					datePickerDialog.setCancelable(false);
					datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					datePickerDialog.show();
				}
				return true;
			}
		});

		// Tapping the field behaves exactly like tapping its layout, so the result is the same
		// whichever view receives the touch.
		testDateInput.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(MotionEvent.ACTION_UP == event.getAction())
				{
					final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddBoneBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					final DatePicker datePicker = datePickerDialog.getDatePicker();
					datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if(which == DialogInterface.BUTTON_NEGATIVE)
							{
								dialog.cancel();
								dateConfirmed = false;
							}
						}
					});
					datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dateConfirmed = true;
							if(which == DialogInterface.BUTTON_POSITIVE)
							{
								DatePicker datePicker = datePickerDialog.getDatePicker();
								dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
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

		timeLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(MotionEvent.ACTION_UP == event.getAction())
				{
					// The dialog starts at the hour and minute stored in calendar, not at the
					// current clock time.
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);
					// The false argument asks for a 12-hour picker, matching the AM/PM text built
					// in the callback.
					TimePickerDialog datepickerdialog = new TimePickerDialog(ViewAddBoneBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimePickerDialog.OnTimeSetListener()
					{
						public void onTimeSet(TimePicker view, int hourOfDay, int minute)
						{
							String aaah = "";
							String hour, minuts;
							if(hourOfDay >= 12)
								aaah = "PM";
							else
								aaah = "AM";
							// Converts 0 to 23 into 12-hour form: 0 becomes 12 AM, 12 stays 12 PM,
							// and 13 with minute 5 becomes "01:05 PM" after padding both parts to
							// two digits.
							if(hourOfDay > 12)
								hourOfDay = hourOfDay - 12;
							else if(hourOfDay == 0)
								hourOfDay = hourOfDay + 12;
							if(hourOfDay < 10)
								hour = "0" + hourOfDay;
							else
								hour = "" + hourOfDay;
							if(minute < 10)
								minuts = "0" + minute;
							else
								minuts = "" + minute;
							timeValue = hour + ":" + minuts + " " + aaah;
							// The field shows the same padded value, for example "09:05 AM".
							testTimeInput.setText(timeValue);
						}
					}, hour, minute, false);
					datepickerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					datepickerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					datepickerdialog.show();
				}
				return true;
			}
		});

		testTimeInput.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(MotionEvent.ACTION_UP == event.getAction())
				{
					// Same start values as the layout's dialog, so both views open at the same
					// time.
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);
					TimePickerDialog datepickerdialog = new TimePickerDialog(ViewAddBoneBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimePickerDialog.OnTimeSetListener()
					{
						public void onTimeSet(TimePicker view, int hourOfDay, int minute)
						{
							String aaah = "";
							String hour, minuts;
							if(hourOfDay >= 12)
								aaah = "PM";
							else
								aaah = "AM";
							if(hourOfDay > 12)
								hourOfDay = hourOfDay - 12;
							else if(hourOfDay == 0)
								hourOfDay = hourOfDay + 12;
							if(hourOfDay < 10)
								hour = "0" + hourOfDay;
							else
								hour = "" + hourOfDay;
							if(minute < 10)
								minuts = "0" + minute;
							else
								minuts = "" + minute;
							// Stores the text the same way as the layout's handler, so
							// submitReport sees one format whichever view was tapped.
							timeValue = hour + ":" + minuts + " " + aaah;
							testTimeInput.setText(timeValue);
						}
					}, hour, minute, false);
					datepickerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					datepickerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					datepickerdialog.show();
				}
				return true;
			}
		});

		// These four layouts only show the keyboard on release; since the touch is consumed, the
		// layout itself does nothing more.
		laboratoryLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(MotionEvent.ACTION_UP == event.getAction())
					CommonUtils.showKeyboard(ViewAddBoneBase.this);
				return true;
			}
		});

		doctorLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(MotionEvent.ACTION_UP == event.getAction())
					CommonUtils.showKeyboard(ViewAddBoneBase.this);
				return true;
			}
		});

		calciumLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(MotionEvent.ACTION_UP == event.getAction())
					CommonUtils.showKeyboard(ViewAddBoneBase.this);
				return true;
			}
		});

		phosphateLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(MotionEvent.ACTION_UP == event.getAction())
					CommonUtils.showKeyboard(ViewAddBoneBase.this);
				return true;
			}
		});
	}

	/**
	 * Called by the dialogs' OK buttons with the picker's values; month is zero-based, as Calendar
	 * expects, so it is stored unchanged.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			if(dateConfirmed)
			{
				calendar.set(Calendar.YEAR, selectedYear);
				calendar.set(Calendar.MONTH, selectedMonth);
				calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
				// Refreshes the field from the calendar so the text and the stored date always
				// agree.
				updateDateField();
			}
			dateConfirmed = false;
		}
	};

	private void updateDateField()
	{
		// Locale.US keeps the digits in the dd/MM/yyyy form that submitReport later passes to
		// reformatDate as its input pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		testDateInput.setText(sdf.format(calendar.getTime()));
	}

	@Override
	public void onClick(View v)
	{
		// Only the submit button has this listener, so other views never reach this branch.
		if(v == submitButton)
		{
			// The event is sent before validation, so rejected taps are counted too.
			tracker.send(new HitBuilders.EventBuilder().setCategory("healthapp_BONE").setAction("BONE_REPORT_SUBMIT").build());
			// validateSelected returns "valid" or a message to show; any other text stops the
			// submit.
			String validationMessage = CommonUtils.validateSelected(requiredFields, testDateInput);
			if(!validationMessage.equalsIgnoreCase("valid"))
				CommonUtils.showMessageDialog(activity, validationMessage, false);
			else if(!CommonUtils.hasAnyText(calciumInput, phosphateInput))
				CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_reportmsg), false);
			else
				submitReport();
		}
	}

	/**
	 * Builds the diagnosis request from the form and sends it; the reply is handled asynchronously
	 * in the callback.
	 */
	private void submitReport()
	{
		try
		{
			WebCaller webCaller = new WebCaller(activity, true, true);
			JSONObject parameter = new JSONObject();
			JSONArray parameters = new JSONArray();
			int diagnosisTypeCode = 1216;
			String customerCode = (String)CommonUtils.getPackagePreference(activity, "CustomerCode", "");
			// With no time picked the date is sent with "00:00"; a picked time gives "hh:mm AM" or
			// "hh:mm PM" instead.
			if(timeValue == null)
				timeValue = "00:00";
			// The field's day-first text is reordered to month-first before the time is appended
			// after a single space.
			String testDate = CommonUtils.reformatDate("dd/MM/yyyy", "MM/dd/yyyy", testDateInput.getText().toString()) + " " + timeValue;
			// The doctor field's text is sent as the location name.
			String locationName = doctorInput.getText().toString();
			// The codes, labels and inputs are matched by position, so all three lists must keep
			// the same order and length.
			String[] paramCodes = {"1013", "1918", "1075"};
			String[] paramTexts = {"Calcium", "Phosphate", "Notes"};
			parameters = CommonUtils.appendParameters(paramCodes, paramTexts, parameters, calciumInput, phosphateInput, noteInput);
			parameter.put("Parameters", parameters);

			// Only the parameters array is passed; the surrounding parameter object does not leave
			// this method.
			HealthApi.saveDiagnosis(webCaller, customerCode, diagnosisTypeCode, "BONE", testDate, locationName, parameters, new ResponseCallback()
			{

				@Override
				public void onSuccess(String response)
				{
					// A reply that arrives while the activity is finishing is dropped without
					// logging or handling.
					if(activity.isFinishing())
						return;
					DebugLog.log("WebCalls", response);
					handleResponse(response);
				}

				@Override
				public void onError(String error)
				{
					DebugLog.log("WebCalls", error);
					// Errors are logged and shown in a dialog with no finishing check.
					CommonUtils.showMessageDialog(activity, error, false);
				}
			});
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void handleResponse(String response)
	{
		// Only a Status of "Fail", in any letter case, counts as failure; any other value goes to
		// parsing and storage.
		String status = CommonUtils.getJsonValue("Status", response);
		if(status.equalsIgnoreCase("Fail"))
			CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
		else
		{
			try
			{
				// Parses the reply into an ApiResponse; its two lists may be null or empty, so
				// each is checked before use.
				ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
				ArrayList<TestInformation> testInformation = apiResponse.lastTestInformationResult;
				ArrayList<TemplateParameter> result = apiResponse.templateParameterValueResult;
				if(testInformation != null && testInformation.size() > 0)
				{
					ArrayList<TestDate> testDates = new ArrayList<TestDate>();
					TestDate date = new TestDate();
					// Only the first test information entry is stored as a date, with the raw
					// server date kept as patientDate and a "dd/MMM/yyyy" form as testDate.
					date.testDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", testInformation.get(0).testDate);
					date.patientDate = testInformation.get(0).testDate;
					testDates.add(date);
					/*
					 * If the date already exists in the db, delete its rows from the reportDate table
					 * first, then save into the reportDate table
					 */
					if(CommonUtils.recordExists("ReportDate_Tbl", "testDate", CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", testInformation.get(0).testDate)))
						ReportDateDb.deleteReportDateByTestDate(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", testInformation.get(0).testDate));
					// The new date is written only after any earlier row for that date has been
					// removed, so the date is stored once.
					ReportDateDb.saveReportDates(testDates);
					ReportDao.saveAllTrimmedIds(testInformation);
				}
				if(result != null && result.size() > 0)
					LabReportDao.saveForId(result, testInformation.get(0).id.replace(".0", ""));
				// This static flag is set before the success dialog appears.
				ViewAddReports.reportAdded = "yes";
				CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_recordsuccess), true);
			}
			catch(IOException e)
			{
				// Parsing failures are shown to the user as their exception message instead of the
				// success dialog.
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			}
			catch(XmlPullParserException e)
			{
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			}
		}
	}
}
