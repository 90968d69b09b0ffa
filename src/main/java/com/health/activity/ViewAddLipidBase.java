/*
 * Screen for entering a lipid test (date, optional time, five lipid values, doctor and note),
 * sending it to the server and caching the reply locally. initViews binds the widgets and
 * setupPickers wires touch listeners that open date or time pickers or show the keyboard. The
 * shared calendar holds the chosen date and testTime holds the picked time text. The submit button
 * leads to validation, then submitReport calls HealthApi.saveDiagnosis, and on success
 * handleResponse stores the returned test date, test information and parameter values. A picked
 * date is applied only when the OK button sets dateConfirmed before dateSetListener runs.
 */
package com.health.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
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
 * Subclasses get the whole form from onCreate, and this class handles clicks itself, so the submit
 * button's listener is the activity.
 */
public abstract class ViewAddLipidBase extends Activity implements OnClickListener
{
	 /**
	  * Analytics tracker obtained in initViews. It sends the screen view there and the submit
	  * event in onClick.
	  */
	 Tracker tracker;
	 Activity activity;
	 /**
	  * Stays null until a time is picked. submitReport then falls back to "00:00", which, unlike
	  * picked times, has no AM/PM suffix.
	  */
	 String testTime;
	 /**
	  * Set true only by a picker's OK button and cleared by Cancel and at the end of every
	  * dateSetListener call, so a date is applied only right after OK.
	  */
	 boolean dateConfirmed=false;
	 /**
	  * Starts at the moment of creation and keeps the chosen date. Both date pickers open on it,
	  * so reopening shows the last accepted date.
	  */
	 Calendar calendar;
	 private int year;
	 private int month;
	 private int day;
	 /**
	  * Refreshed from calendar just before each time picker opens.
	  */
	 private int hour;
	 private int minute;
	 private KcsButton submitButton;
	 private AppCompatEditText testDateEdit,testTimeEdit,noteEdit,doctorEdit,cholesterolEdit,triglyceridesEdit,ldlEdit,hdlEdit,vldlEdit;
	 boolean pendingFlag=false;


	 private LinearLayout testDateLayout,testTimeLayout,laboratoryLayout,doctorLayout,cholesterolLayout,triglycerideLayout,ldlLayout,hdlLayout,vldlLayout;
	 /**
	  * Field labels passed with testDateEdit to CommonUtils.validateSelected to build the error
	  * text.
	  */
	 String requiredFields[]={"Date"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there depends on it.
		setContentView(R.layout.act_addlipid);
		initViews();


	}

	private void initViews()
	{
		activity=ViewAddLipidBase.this;
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);


		// Widgets
		submitButton=(KcsButton)findViewById(R.id.addlipid_btnSubmit);
		testDateEdit=(AppCompatEditText) findViewById(R.id.addlipid_edttestdate);
		testTimeEdit=(AppCompatEditText) findViewById(R.id.addlipid_edttesttime);
		noteEdit=(AppCompatEditText) findViewById(R.id.addlipid_edtnote);
		testDateLayout=(LinearLayout)findViewById(R.id.addlipid_lntTestdate);
		testTimeLayout=(LinearLayout)findViewById(R.id.addlipid_lntTesttime);

		laboratoryLayout=(LinearLayout)findViewById(R.id.addlipid_lntlaboratory);
		doctorLayout=(LinearLayout)findViewById(R.id.addlipid_lntDoctor);
		cholesterolLayout=(LinearLayout)findViewById(R.id.addlipid_lntTcholastrol);
		triglycerideLayout=(LinearLayout)findViewById(R.id.addlipid_lntTrig);
		ldlLayout=(LinearLayout)findViewById(R.id.addlipid_lntLdl);
		hdlLayout=(LinearLayout)findViewById(R.id.addlipid_lntHdl);
		vldlLayout=(LinearLayout)findViewById(R.id.addlipid_lntVldl);

		doctorEdit=(AppCompatEditText)findViewById(R.id.addlipid_edtdoctor);
		cholesterolEdit=(AppCompatEditText)findViewById(R.id.addlipid_edtcholesterol);
		triglyceridesEdit=(AppCompatEditText)findViewById(R.id.addlipid_edttriglycerides);
		ldlEdit=(AppCompatEditText)findViewById(R.id.addlipid_edtldlc);
		hdlEdit=(AppCompatEditText)findViewById(R.id.addlipid_edthdlc);
		vldlEdit=(AppCompatEditText)findViewById(R.id.addlipid_edtvldl);

		// Caps the note at 250 characters as it is typed.
		noteEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(250) });


		submitButton.setOnClickListener(this);
		ButtonStyler.applyPrimaryButtonStyle(submitButton,this);
		// Runs after all widgets are bound, because it attaches listeners to them.
		setupPickers();

		// Google Analytics
		tracker = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		tracker.setScreenName("healthapp_LIPID");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

	}

	/**
	 * Paired with onStop so analytics sees the activity's visible span.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Google Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Google Analytics
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	/**
	 * Action 1 is MotionEvent.ACTION_UP, so each picker opens once per tap, on release. Every
	 * listener returns true, which consumes the touch, so the date and time fields never take
	 * focus or raise the keyboard themselves.
	 */
	private void setupPickers()
	{
		// Test Time
		testTimeLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction())
				{
					// calendar never receives a time, so the picker always starts at the hour and
					// minute when the activity was created.
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);
					// The final false asks for a 12-hour picker, matching the AM/PM text built
					// below.
					TimePickerDialog tpd = new TimePickerDialog(ViewAddLipidBase.this,android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
							new TimePickerDialog.OnTimeSetListener() {
								@Override
								public void onTimeSet(TimePicker view, int hourOfDay, int minutes)
								{
									// Converts to a 12-hour clock: 0 becomes 12, 13 to 23 lose 12,
									// and 12 stays 12 with PM. For example, 0:07 is stored in
									// testTime as "12:07 AM".
									String am_pm = (hourOfDay >= 12)? "PM":"AM";
									if(hourOfDay > 12) {hourOfDay -=12;}
									else if(hourOfDay == 0) {hourOfDay += 12;}
									String hour = (hourOfDay < 10) ? "0"+hourOfDay : ""+hourOfDay;
									String minute = (minutes < 10) ? "0"+minutes : ""+minutes;
									// Another example: 13:05 gives "01:05 PM", and 12:30 gives
									// "12:30 PM".
									testTime = hour+":"+minute+" "+am_pm; // Send to API
									testTimeEdit.setText(testTime);// Show to Display

								}
							}, hour, minute, false);
					// Window features must be requested before show(); the transparent background
					// drops the default dialog frame.
					tpd.requestWindowFeature(Window.FEATURE_NO_TITLE);
					tpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					tpd.show();
				}
				return true;
			}
		});
		// Test Time field
		testTimeEdit.setOnTouchListener(new OnTouchListener() {

			// Same picker as the time layout above, so tapping either the row or the field itself
			// opens it.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction())
				{
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);
					TimePickerDialog tpd = new TimePickerDialog(ViewAddLipidBase.this,android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
							new TimePickerDialog.OnTimeSetListener() {
								@Override
								public void onTimeSet(TimePicker view, int hourOfDay, int minutes)
								{
									String am_pm = (hourOfDay >= 12)? "PM":"AM";
									if(hourOfDay > 12) {hourOfDay -=12;}
									else if(hourOfDay == 0) {hourOfDay += 12;}
									String hour = (hourOfDay < 10) ? "0"+hourOfDay : ""+hourOfDay;
									String minute = (minutes < 10) ? "0"+minutes : ""+minutes;
									testTime = hour+":"+minute+" "+am_pm;
									testTimeEdit.setText(testTime);

								}
							}, hour, minute, false);
					tpd.requestWindowFeature(Window.FEATURE_NO_TITLE);
					tpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					tpd.show();
				}
				return true;
			}
		});
		testDateLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (1 == event.getAction())
				{
					// Starts at the date in calendar and delivers the result through
					// dateSetListener.
					final DatePickerDialog dialog = new DatePickerDialog(ViewAddLipidBase.this,android.R.style.Theme_Holo_Light_Dialog_NoActionBar,dateSetListener,
							calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					DatePicker dp=dialog.getDatePicker();
					// Cancel clears dateConfirmed, so a later listener call cannot apply the date.
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int i) {
									if(i==DialogInterface.BUTTON_NEGATIVE) {
										dialogInterface.cancel();
										dateConfirmed=false;
									}
								}
							});
					// The custom OK button sets dateConfirmed first and then passes the picker's
					// current values to dateSetListener, which accepts them only because the flag
					// is set.
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							dateConfirmed=true;
							if(i==DialogInterface.BUTTON_POSITIVE)
							{
								DatePicker dp = dialog.getDatePicker();
								dateSetListener.onDateSet(dp, dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
							}
						}
					});
					// Caps selection at the current moment so a future test date can't be picked.
					dp.setMaxDate(System.currentTimeMillis());
					// Not cancelable, so the dialog closes only through Cancel or OK, each of
					// which sets dateConfirmed.
					dialog.setCancelable(false);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.show();
				}
				return true;
			}
		});

		// Test Date
		testDateEdit.setOnTouchListener(new OnTouchListener()
		{
			// Same date picker as the date layout above, opened by tapping the field itself.
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (1 == event.getAction())
				{
					final DatePickerDialog dialog = new DatePickerDialog(ViewAddLipidBase.this,android.R.style.Theme_Holo_Light_Dialog_NoActionBar,dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
					DatePicker dp = dialog.getDatePicker();
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialogInterface, int i)
								{
									if (i == DialogInterface.BUTTON_NEGATIVE) {
										dialogInterface.cancel();
										dateConfirmed = false;
									}
								}
							});
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialogInterface, int i)
								{
									dateConfirmed = true;
									if (i == DialogInterface.BUTTON_POSITIVE)
									{
										DatePicker dp = dialog.getDatePicker();
										dateSetListener.onDateSet(dp, dp.getYear(), dp.getMonth(),dp.getDayOfMonth());
									}
								}
							});
					dp.setMaxDate(System.currentTimeMillis());
					dialog.setCancelable(false);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.show();
				}
				return true;
			}
		});
		//LaboratoryLayout
		laboratoryLayout.setOnTouchListener(new OnTouchListener()
		{
			// The row for the laboratory and each row below only raise the soft keyboard on
			// release, through CommonUtils.showKeyboard.
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(1==event.getAction())
				{
					CommonUtils.showKeyboard(ViewAddLipidBase.this);
				}
				return true;
			}
		});

		//DoctorLayout
		doctorLayout.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(1==event.getAction())
				{
					CommonUtils.showKeyboard(ViewAddLipidBase.this);
				}
				return true;
			}
		});

		//CholesterolLayout
		cholesterolLayout.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(1==event.getAction())
				{
					CommonUtils.showKeyboard(ViewAddLipidBase.this);
				}
				return true;
			}
		});

		//triglycerideLayout
		triglycerideLayout.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(1==event.getAction())
				{
					CommonUtils.showKeyboard(ViewAddLipidBase.this);
				}
				return true;
			}
		});

		//ldlLayout
		ldlLayout.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(1==event.getAction())
				{
					CommonUtils.showKeyboard(ViewAddLipidBase.this);
				}
				return true;
			}
		});

//hdlLayout
		hdlLayout.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(1==event.getAction())
				{
					CommonUtils.showKeyboard(ViewAddLipidBase.this);
				}
				return true;
			}
		});

		//vldlLayout
		vldlLayout.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(1==event.getAction())
				{
					CommonUtils.showKeyboard(ViewAddLipidBase.this);
				}
				return true;
			}
		});
	}
	/**
	 * Shared by both date pickers. It writes year, month and day into calendar only when OK set
	 * dateConfirmed, then clears the flag so any later call is ignored.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth)
		{
			if(dateConfirmed)
			{
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateDateField();
			}
			dateConfirmed=false;
		}
	};

	/**
	 * Shows calendar as day/month/year. For example, month index 2 and day 5 give "05/03/"
	 * followed by the four-digit year. Locale.US keeps the digits Western.
	 */
	private void updateDateField()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		testDateEdit.setText(sdf.format(calendar.getTime()));
	}

	@Override
	public void onClick(View v)
	{
		// Only the submit button is handled; other clicks do nothing.
		if(v==submitButton)
		{

			// Google Analytics
			tracker.send(new HitBuilders.EventBuilder().setCategory("healthapp_LIPID").setAction("LIPID_REPORT_SUBMIT").build());
			// validateSelected returns the word "valid" or an error text to show. Showing the
			// error and returning stops the submit.
			String error=CommonUtils.validateSelected(requiredFields,testDateEdit);
			if(!error.equalsIgnoreCase("valid"))
			{
				CommonUtils.showMessageDialog(activity, error,false);
				return;
			}
			// At least one of the five lipid values must be filled; note and doctor alone are not
			// enough.
			if(!CommonUtils.hasAnyText(cholesterolEdit,triglyceridesEdit,ldlEdit,hdlEdit,vldlEdit))
			{
				CommonUtils.showMessageDialog(activity,getResources().getString(R.string.common_reportmsg),false);
				return;
			}
			submitReport();
		}
	}

	private void submitReport()
	{
		// Only JSON errors from building the request are caught here; they are printed and nothing
		// is shown to the user.
		try
		{
			WebCaller caller=new WebCaller(activity, true,true);
			JSONObject data=new JSONObject();
			JSONArray parameter=new JSONArray();
			// Customer code comes from package preferences, with an empty string when none is
			// stored.
			String customerCode=(String)CommonUtils.getPackagePreference(activity,"CustomerCode","");
			if(testTime==null) {
				testTime="00:00";
			}
			// Converts the shown date to month-first and appends the time. For example,
			// "05/03/yyyy" with "09:30 AM" becomes "03/05/yyyy 09:30 AM".
			String testDate=CommonUtils.reformatDate("dd/MM/yyyy", "MM/dd/yyyy", testDateEdit.getText().toString()) +" "+testTime;
			String doctor=doctorEdit.getText().toString();

			// templateId, nameValue and the edit texts passed to appendParameters are matched by
			// position, so changing one list needs the same change to the others.
			String templateId[]=new String[]{"990","991","993","992","994","1075"};
			String nameValue[]=new String[]{"Cholesterol","Triglyceride","LDL","HDL","VLDL","Notes"};
			parameter=CommonUtils.appendParameters(templateId,nameValue,parameter,cholesterolEdit,triglyceridesEdit,ldlEdit,hdlEdit,vldlEdit,noteEdit);
			data.put("Parameters",parameter);
			// Sends the parameter array directly; success and error replies arrive through the
			// callback below.
			HealthApi.saveDiagnosis(caller, customerCode, 1215, "LIPID", testDate, doctor, parameter,new ResponseCallback()
			{
				@Override
				public void onSuccess(String response)
				{
					// Skips response handling when the activity is already closing, so no dialogs
					// or writes run against a finishing screen.
					if(activity.isFinishing()) return;
					DebugLog.log("WebCalls", response);
					handleResponse(response);
				}
				@Override
				public void onError(String message)
				{
					DebugLog.log("WebCalls", message);
					// Server or network errors are shown to the user as a non-closing message
					// dialog.
					CommonUtils.showMessageDialog(activity, message,false);
				}
			});

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A "Fail" status shows the server's ErrorText. Any other status parses the body into
	 * ApiResponse, caches the results, sets the report-added flag and shows the success message.
	 */
	private void handleResponse(String response)
	{
		String status= CommonUtils.getJsonValue("Status",response);
		if(status.equalsIgnoreCase("Fail"))
		{
			CommonUtils.showMessageDialog(activity,CommonUtils.getJsonValue("ErrorText",response),false);
		}
		else
		{
		  try
			{
				// IOException and XmlPullParserException from this parsing and the storage calls
				// are shown to the user as dialogs below.
				ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),response);
				 ArrayList<TestInformation> testInformation=apiResponse.lastTestInformationResult;
				 ArrayList<TemplateParameter> templateParametersValue=apiResponse.templateParameterValueResult;
				 ArrayList<TestDate> testDates = new ArrayList<TestDate>();


				 // Only the first TestInformation entry supplies the date kept in the report date
				 // table.
				 if(testInformation!=null && testInformation.size()>0)
				 {
					 TestDate testDateItem=new TestDate();
					 // Converts the server's "yyyy-MM-dd'T'HH:mm:ss" timestamp to "dd/MMM/yyyy"
					 // for display, while patientDate keeps the raw timestamp.
					 testDateItem.testDate=CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss","dd/MMM/yyyy",testInformation.get(0).testDate);
					 testDateItem.patientDate=testInformation.get(0).testDate;
					 testDates.add(testDateItem);
					 // An existing row with the same formatted date is deleted first, so saving
					 // does not leave two rows for one date.
					 if(CommonUtils.recordExists("ReportDate_Tbl","testDate",CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss","dd/MMM/yyyy",testInformation.get(0).testDate)))
					 {
						 ReportDateDb.deleteReportDateByTestDate(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss","dd/MMM/yyyy",testInformation.get(0).testDate));
					 }
					 ReportDateDb.saveReportDates(testDates);
					 ReportDao.saveAllTrimmedIds(testInformation);

				 }

				if(templateParametersValue != null && templateParametersValue.size()>0)
				{
					 // Parameter values are stored under the first test's id with ".0" removed.
					 // For example, "123.0" becomes "123". replace removes every occurrence, not
					 // only a trailing one.
					 LabReportDao.saveForId(templateParametersValue,testInformation.get(0).id.replace(".0",""));

				}

				// Static flag set to "yes" on ViewAddReports after a successful save.
				ViewAddReports.reportAdded = "yes";
				CommonUtils.showMessageDialog(activity,getResources().getString(R.string.common_recordsuccess),true);
			}

			catch (IOException e)
			{
				CommonUtils.showMessageDialog(activity,e.getMessage(),false);
			}

			catch (XmlPullParserException e)
			{
				CommonUtils.showMessageDialog(activity,e.getMessage(),false);
			}

		}
	}

}
