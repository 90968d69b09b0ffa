/*
 * Fills in a form for one vital-signs reading and posts it to the server: blood pressure with a
 * body position, pulse with a location, temperatures, heart and respiratory rates, plus date and
 * time. If the arguments carry an "EditData" JSON record, fillForm prefills the fields and
 * recordId so the post updates that record; otherwise recordId stays "0". The two spinner
 * listeners turn the chosen labels into codes kept in positionValue and locationValue. On submit,
 * date and time must be filled and at least one measurement given. submitVitals then builds a
 * timestamp and calls HealthApi, and handleSaveResponse stores the returned records in VitalsDb,
 * clears the form and closes the screen.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.adapter.SpinnerAdapter;
import com.health.database.VitalsDb;
import com.health.databinding.VitalAddBinding;
import com.health.model.ApiResponse;
import com.health.model.VitalSigns;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class FragVitalsAdd extends Fragment implements View.OnClickListener{


	/**
	 * Set only by the date dialog's OK button, so onDateSet writes a date just for that press. It
	 * is cleared after every onDateSet call and on Cancel.
	 */
	boolean dateChosen = false;
	/**
	 * Id sent with the save: "0" for a new reading, replaced with the edited record's id by
	 * fillForm.
	 */
	String recordId="0";
	/**
	 * Codes sent with the save: 0 for Select and 1 to 3 for the spinner choices in list order
	 * (Lying, Sitting, Back Supported; Wrist, Neck, Elbow).
	 */
	String positionValue="0";
	String	locationValue="0";
	VitalAddBinding binding;
	SpinnerAdapter spinnerAdapter;
	Activity activity;
	/**
	 * Holds the picked date. It starts at the current time and seeds both pickers, so the time
	 * dialog opens at the hour and minute captured when the form was set up.
	 */
	Calendar calendar;
	private int year, month, day;
	/**
	 * Handed to CommonUtils.validateFilled together with the date and time fields.
	 */
	String[] fieldLabels = {"date", "time", "systolic", "diastolic","heart rate","in celsius","in fahrenheit"};
	private VitalSigns editRecord = null;

	public FragVitalsAdd() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_vitals_add, container, false);
		binding = DataBindingUtil.bind(view);
		activity=getActivity();
		// An edit request passes the record as JSON under "EditData". Gson rebuilds it here, and
		// setupViews then prefills the form from it.
		if(getArguments()!=null) {
			editRecord = new Gson().fromJson(getArguments().getString("EditData"),	VitalSigns.class);

		}
		setupViews();
		return view;
	}

	private void setupViews() {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		ButtonStyler.applyPrimaryButtonStyle(binding.submitButton, activity);
		ButtonStyler.applySignUpButtonStyle(binding.resetButton, activity);
		// Spinner items come from string arrays. The listeners below match on item text and
		// fillForm selects by index, so the labels and their order in these arrays must agree with
		// the codes 0 to 3.
		String[] positions = getResources().getStringArray(R.array.vitaladd_position);
		ArrayList<String> positionlist = new ArrayList<String>(Arrays.asList(positions));
		spinnerAdapter = new SpinnerAdapter(activity, R.layout.row_spinner, positionlist);
		binding.positionSpinner.setAdapter(spinnerAdapter);
		binding.positionSpinner.setSelection(0);
		binding.positionSpinner.setPadding(0, 0, 0, 10);

		String[] locations = getResources().getStringArray(R.array.vitaladd_location);
		ArrayList<String> locationlist = new ArrayList<String>(Arrays.asList(locations));
		// The same field now points to the location adapter; the position spinner keeps its own
		// reference to its adapter.
		spinnerAdapter = new SpinnerAdapter(activity, R.layout.row_spinner, locationlist);
		binding.locationSpinner.setAdapter(spinnerAdapter);
		binding.locationSpinner.setSelection(0);
		binding.locationSpinner.setPadding(0, 0, 0, 10);

		binding.positionSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {

						// A label that matches none of the four choices leaves the previous code
						// in place.
						if(binding.positionSpinner.getSelectedItem().equals("Lying"))
						{
							positionValue="1";
						}
						else  if(binding.positionSpinner.getSelectedItem().equals("Sitting"))
						{
							positionValue="2";
						}
						else  if(binding.positionSpinner.getSelectedItem().equals("Back Supported"))
						{
							positionValue="3";
						}
						else  if(binding.positionSpinner.getSelectedItem().equals("Select"))
						{
							positionValue="0";
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		binding.locationSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {

						if(binding.locationSpinner.getSelectedItem().equals("Wrist"))
						{
							locationValue="1";
						}
						else  if(binding.locationSpinner.getSelectedItem().equals("Neck"))
						{
							locationValue="2";
						}
						else  if(binding.locationSpinner.getSelectedItem().equals("Elbow"))
						{
							locationValue="3";
						}
						else  if(binding.locationSpinner.getSelectedItem().equals("Select"))
						{
							locationValue="0";
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});


		binding.dateLayout.setOnClickListener(this);
		binding.dateEdit.setOnClickListener(this);
		binding.timeLayout.setOnClickListener(this);
		binding.timeEdit.setOnClickListener(this);
		binding.bloodPressureText.setOnClickListener(this);
		binding.pulseText.setOnClickListener(this);
		binding.temperatureText.setOnClickListener(this);
		binding.respiratoryText.setOnClickListener(this);
		binding.submitButton.setOnClickListener(this);
		binding.resetButton.setOnClickListener(this);
		// Prefill runs after both spinners have adapters and listeners, so the setSelection
		// indices in fillForm refer to loaded items.
		if (editRecord != null)
			fillForm(editRecord);

	}

	@Override
	public void onClick(View view) {
		if (view == binding.dateLayout || view == binding.dateEdit) {
			showDatePicker(binding.dateEdit);
		}
		else if(view == binding.timeLayout||view == binding.timeEdit){
			showTimePicker(binding.timeEdit);
		}
		else if (view == binding.submitButton) {
			// Each submit press sends a screen view for the add-vitals key. This happens before
			// validation, whether or not the save goes ahead.
			Tracker tracker = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
			tracker.setScreenName("healthapp_"+AppConstants.ADD_VITALS_KEY);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
			// validateFilled returns "valid" or a message to show; only the date and time fields
			// are checked here.
			String messages = CommonUtils.validateFilled(fieldLabels, binding.dateEdit, binding.timeEdit);
			if (messages.equalsIgnoreCase("valid")) {
				String systolic = binding.systolicEdit.getText().toString().trim();
				String diastolic = binding.diastolicEdit.getText().toString().trim();
				String cel = binding.celsiusEdit.getText().toString().trim();
				String fahr = binding.fahrenheitEdit.getText().toString().trim();
				String heartRate = binding.heartRateEdit.getText().toString().trim();
				String respiratoryRate = binding.respiratoryEdit.getText().toString().trim();

				// Each measurement is optional, but at least one of the six must be entered, so a
				// form with only date and time is refused.
				if(TextUtils.isEmpty(systolic)&&TextUtils.isEmpty(diastolic)&&TextUtils.isEmpty(cel)&&
						TextUtils.isEmpty(fahr)&&TextUtils.isEmpty(heartRate)&&TextUtils.isEmpty(respiratoryRate))
				{
					CommonUtils.showMessageDialog(activity, "Please enter atleast one data.", false);
				}
				else{
					submitVitals();
				}

			}
			else {
				CommonUtils.showMessageDialog(activity, messages, false);
			}
		}
		else if(view==binding.bloodPressureText)
		{
			CommonUtils.showMessageDialog(getActivity(),getResources().getString(R.string.vitals_blood_presure),false);
		}
		else if(view==binding.pulseText)
		{
			CommonUtils.showMessageDialog(getActivity(),getResources().getString(R.string.vitals_pulse),false);
		}
		else if(view==binding.temperatureText)
		{
			CommonUtils.showMessageDialog(getActivity(),getResources().getString(R.string.vitals_temperature),false);
		}
		else if(view==binding.respiratoryText)
		{
			CommonUtils.showMessageDialog(getActivity(),getResources().getString(R.string.vitals_respiratory),false);
		}
		else if(view==binding.resetButton){
			clearForm();
		}
	}

	/**
	 * Clears the six measurement fields and the date and time. The spinners, their codes, recordId
	 * and calendar keep their values.
	 */
	private void clearForm() {
		binding.systolicEdit.setText("");
		binding.diastolicEdit.setText("");
		binding.celsiusEdit.setText("");
		binding.fahrenheitEdit.setText("");
		binding.heartRateEdit.setText("");
		binding.respiratoryEdit.setText("");
		binding.dateEdit.setText("");
		binding.timeEdit.setText("");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports the host activity's start, and in onStop its stop, to Google Analytics along
		// with this fragment's lifecycle.
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

	}


	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Copies a stored record into the form. Measurement strings go straight into the fields, and
	 * the yyyy-MM-dd'T'HH:mm:ss testDate is split into a dd/MM/yyyy date and a 12-hour time. The
	 * position and location codes pick spinner indices, and recordId takes the record's id so a
	 * later submit edits that record.
	 */
	public void fillForm(VitalSigns record) {
		
		recordId = Integer.toString(record.id);

		binding.systolicEdit.setText(record.systolic);
		binding.diastolicEdit.setText(record.diastolic);
		binding.celsiusEdit.setText(record.tempCelsius);
		binding.fahrenheitEdit.setText(record.tempFahrenheit);
		binding.heartRateEdit.setText(record.pulseRate);
		binding.respiratoryEdit.setText(record.respiratoryRate);

		String testDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", record.testDate);
		String testTime = CommonUtils.to12HourTime(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss", record.testDate));
		binding.dateEdit.setText(testDate);
		binding.timeEdit.setText(testTime);
		
		positionValue=record.bloodPressurePosition;
		locationValue=record.pulseRateLocation;

		// Code n selects index n, the same order the spinner listeners map back from. A code
		// outside 0 to 3 leaves the spinner as it was, though positionValue still holds that code.
		if(positionValue.equals("1"))
		{
			binding.positionSpinner.setSelection(1);		
		}
		else  if(positionValue.equals("2"))
		{
			binding.positionSpinner.setSelection(2);
		}
		else  if(positionValue.equals("3"))
		{
			binding.positionSpinner.setSelection(3);
		}
		else  if(positionValue.equals("0"))
		{
			binding.positionSpinner.setSelection(0);
		}
		
		if(locationValue.equals("1"))
		{
			binding.locationSpinner.setSelection(1);		
		}
		else  if(locationValue.equals("2"))
		{
			binding.locationSpinner.setSelection(2);
		}
		else  if(locationValue.equals("3"))
		{
			binding.locationSpinner.setSelection(3);
		}
		else  if(locationValue.equals("0"))
		{
			binding.locationSpinner.setSelection(0);
		}
		
	}

	/**
	 * Also called directly by the OK button. It writes into calendar only when dateChosen is set,
	 * then shows the result in dateEdit.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,	int dayOfMonth) {
			if(dateChosen) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateDateField();
			}
			dateChosen = false;
		}

	};
	/**
	 * Opens a date dialog limited to today or earlier. It starts from calendar or, if dateEdit
	 * already has text, from that text. The stock buttons are replaced so Cancel clears
	 * dateChosen, and OK sets it before feeding the picker's values to dateSetListener.
	 */
	private void showDatePicker(final AppCompatEditText editText) {
		final DatePickerDialog dialog = new DatePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		DatePicker datePicker = dialog.getDatePicker();
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface p_dialog, int which) {
				if (which == DialogInterface.BUTTON_NEGATIVE) {
					p_dialog.cancel();
					dateChosen = false;
				}
			}
		});
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface p_dialog, int which) {
				dateChosen = true;
				if (which == DialogInterface.BUTTON_POSITIVE) {
					DatePicker datePicker = dialog.getDatePicker();
					dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				}
			}
		});
		if (!editText.getText().toString().equals("")) {
			// The text is dd/MM/yyyy, so part 2 is the year, part 1 the month and part 0 the day.
			// The month is lowered by one because Calendar months start at 0; e.g. parts 05 and 03
			// give day 5 and month index 2.
			String[] date = editText.getText().toString().trim().split("/");
			datePicker.init(Integer.parseInt(date[2]), Integer.parseInt(date[1])-1, Integer.parseInt(date[0]), dialog);

		}
		// Not cancelable, so the dialog closes only through its buttons.
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * Shows calendar as dd/MM/yyyy in Locale.US, the same format that showDatePicker and
	 * submitVitals parse back.
	 */
	private void updateDateField() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		binding.dateEdit.setText(dateFormat.format(calendar.getTime()));
	}

	/**
	 * Opens a 12-hour time dialog and writes the choice into editText as hh:mm a. updateTime
	 * replaces the current time given to the constructor with calendar's hour and minute. Choosing
	 * hour 14 and minute 5 gives 02:05 PM in an English default locale.
	 */
	private void showTimePicker(final AppCompatEditText editText) {
		Calendar mcurrentTime = Calendar.getInstance();
		int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
		int minute = mcurrentTime.get(Calendar.MINUTE);
		TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
				Calendar datetime = Calendar.getInstance();
				datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
				datetime.set(Calendar.MINUTE, selectedMinute);

				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, selectedHour);
				c.set(Calendar.MINUTE, selectedMinute);
				SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
				editText.setText(dateFormat.format(c.getTime()));
			}
		}, hour, minute, false);
		mTimePicker.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		mTimePicker.show();

	}

	/**
	 * Reads every field at send time, joins date and time into a yyyy-MM-dd'T'HH:mm:ss timestamp,
	 * and posts it with the codes and recordId. A new WebCaller is built for each submit, and a
	 * JSONException while building the request is only printed.
	 */
	private void submitVitals() {

		try {
			WebCaller webRequest = new WebCaller(activity, true, true);
			String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
			String recordId = this.recordId;
			String systolicValue=binding.systolicEdit.getText().toString().trim();
			String diastolicValue = binding.diastolicEdit.getText().toString().trim();

			String bloodPressurePosition=this.positionValue;
			String pulseRateLocation=this.locationValue;
			String tempCelsius = binding.celsiusEdit.getText().toString().trim();
			String tempFahrenhiet = binding.fahrenheitEdit.getText().toString().trim();
			String pulseRate = binding.heartRateEdit.getText().toString().trim();
			String respiratoryRate = binding.respiratoryEdit.getText().toString().trim();
			// The 12-hour time is turned back into 24-hour form so the joined text fits the
			// dd/MM/yyyy HH:mm pattern parsed on the next line.
			String dateValue = binding.dateEdit.getText().toString().trim()+" "+CommonUtils.to24HourTime(binding.timeEdit.getText().toString().trim());
			dateValue = CommonUtils.reformatDate("dd/MM/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss", dateValue);
			HealthApi.saveMainVital(webRequest, customerCode, recordId, systolicValue, diastolicValue,bloodPressurePosition,pulseRateLocation, dateValue, tempCelsius, tempFahrenhiet, pulseRate, respiratoryRate,new ResponseCallback() {
				@Override
				public void onSuccess(String response) {
					// A reply that arrives after the activity is gone or finishing is ignored.
					if(activity !=null && !activity.isFinishing()) {
						DebugLog.log("WebCalls", response);
						handleSaveResponse(response);
					}
				}

				@Override
				public void onError(String errorMessage) {
					DebugLog.log("WebCalls", errorMessage);
					CommonUtils.showMessageDialog(activity, errorMessage, false);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A Fail status shows the server's ErrorText and keeps the form. Otherwise any records in
	 * setMainVitalResult are saved to VitalsDb before the form is cleared and the screen closed. A
	 * parse error shows its message and leaves the screen open.
	 */
	private void handleSaveResponse(String response) {
		if(CommonUtils.getJsonValue("Status",response).equalsIgnoreCase("Fail")){
			CommonUtils.showMessageDialog(activity,CommonUtils.getJsonValue("ErrorText",response),false);
		}
		else {
			try {
				ArrayList<VitalSigns> savedRecords = CommonUtils.parseJson(new ApiResponse(), response).setMainVitalResult;
				if (savedRecords != null && savedRecords.size() > 0) {
					VitalsDb.saveVitals(savedRecords);
				}
				clearForm();
				CommonUtils.finishScreen(activity);
			} catch (IOException e) {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			} catch (XmlPullParserException e) {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			}
		}
	}
	
}
