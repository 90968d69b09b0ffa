/*
 * Runs a form that books an appointment for the doctor whose id is stored in the package
 * preferences. On creation it loads that doctor's hospitals and fills in the hospital when there
 * is exactly one. Picking a hospital (returned from a search screen) or a date (from a dialog)
 * starts a slot fetch, and the raw reply is kept in slotResponse and handed to the slot picker.
 * The chosen slot comes back through onActivityResult. The save button validates the fields, posts
 * the booking and closes the screen on success. hospitalId, timeSlot and slotResponse are shared
 * state that these callbacks overwrite in turn.
 */
package com.health.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import com.health.databinding.AddAppointmentBinding;
import com.health.model.ApiResponse;
import com.health.model.BookingTime;
import com.health.model.HospitalItem;
import com.health.model.TimeSlot;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ViewAddDoctorAppointmentBase extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Labels for validateFilled, matched by position to the six fields that validateForm passes.
	 */
	String[] requiredFields = { "first name", "last name", "mobile", "hospital", "appointment date", "appointment time" };
	/**
	 * Labels checked before slots can be fetched or picked: a date needs a hospital, and a time
	 * needs both a hospital and a date.
	 */
	String[] slotRequiredFields = { "hospital", "appointment date" };
	private AddAppointmentBinding binding;
	/**
	 * Holds the last confirmed date, which seeds the picker; setupListeners starts it at the
	 * current moment.
	 */
	private Calendar calendar;
	// true only while the OK button hands the chosen date to dateSetListener
	private boolean dateConfirmed = false;
	/**
	 * Calendar.DAY_OF_WEEK of the confirmed date, where Sunday is 1 and Saturday 7, sent with each
	 * slot request.
	 */
	private int dayOfWeek = 0;
	/**
	 * Slot setting passed to the slot picker; it comes from the first hospital for stakeholder
	 * type D or from the hospital search result.
	 */
	private int timeSlot = 0;
	/**
	 * Raw slot reply for the current hospital and date; it is null while a fetch is pending or
	 * after one fails.
	 */
	private String slotResponse;
	/**
	 * Id of the chosen hospital; it stays "0" until a hospital is auto-filled or picked.
	 */
	private String hospitalId = "0";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// binding must exist before setupListeners and the hospital callback touch its views.
		binding = DataBindingUtil.setContentView(this, R.layout.act_doctor_addappointment);
		setupListeners();
		fetchDoctorDetails();
	}

	public void setupListeners() {
		calendar = Calendar.getInstance();

		binding.saveButton.setOnClickListener(this);

		binding.dateInput.setOnKeyListener(null);
		binding.timeInput.setOnKeyListener(null);
		// Clearing the key listener makes the hospital field non-editable, so its text comes only
		// from the search result or the auto-fill.
		binding.hospitalInput.setKeyListener(null);

		binding.dateInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Action 1 is MotionEvent.ACTION_UP, so the check runs once per tap. Returning
				// true consumes every touch, so the field's own touch handling does not run.
				if (1 == event.getAction()) {
					// A date may be picked only after a hospital is set, because slots are fetched
					// per hospital and date.
					String validationString = CommonUtils.validateFilled(slotRequiredFields, binding.hospitalInput);
					if (!validationString.equalsIgnoreCase("valid")) {
						CommonUtils.showMessageDialog(ViewAddDoctorAppointmentBase.this, validationString, false);
					} else {
						showDatePicker(binding.dateInput);
					}
				}
				return true;
			}

		});

		binding.timeInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					openSlotSelection();
				}
				return true;
			}
		});

		binding.hospitalInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					// Clearing the time first drops a slot that belonged to the previous hospital.
					binding.timeInput.setText("");
					Intent intent_question = new Intent(ViewAddDoctorAppointmentBase.this, ViewAddHealthDetailSearch.class);
					intent_question.putExtra("title", getResources().getString(R.string.hospital_title));
					// Hands the hospital list cached by handleHospitalList to the search screen;
					// request code 3 is handled in onActivityResult.
					intent_question.putExtra("hospitallist", (String) CommonUtils.getPackagePreference(ViewAddDoctorAppointmentBase.this, "hospitallist", ""));
					startActivityForResult(intent_question, 3);
				}
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v == binding.dateInput) {
			showDatePicker(binding.dateInput);
		} else if (v == binding.timeInput) {
			openSlotSelection();
		}else if (v == binding.saveButton) {
			validateForm();
		}
	}

	private void fetchDoctorDetails() {
		WebCaller webCaller = new WebCaller(ViewAddDoctorAppointmentBase.this);
		try {
		// The doctor id preference is parsed as an int here, while fetchSlots and
		// submitAppointment send the stored string as is.
		HealthApi.fetchDoctorHospitals(webCaller, Integer.parseInt((String) CommonUtils.getPackagePreference(ViewAddDoctorAppointmentBase.this, "DoctorId", "")), new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				// Ignores replies that arrive after the activity has begun finishing, so no views
				// or dialogs are touched then.
				if (isFinishing()) return;
				DebugLog.log("WebCalls", response);
				handleHospitalList(response);
			}

			@Override
			public void onError(String error) {
				DebugLog.log("WebCalls", error);
				CommonUtils.showMessageDialog(ViewAddDoctorAppointmentBase.this, error, false);
			}
		});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handleHospitalList(String responseData) {
		// A Fail status leaves the hospital field, hospitalId and timeSlot unchanged.
		if (CommonUtils.getJsonValue("Status", responseData).equalsIgnoreCase("Fail")) {
			return;
		}
		try {
			ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), responseData);
			// The raw reply is cached so the hospital search screen can list the same hospitals.
			CommonUtils.putPackagePreference(this, "hospitallist", responseData);
			ArrayList<HospitalItem> items = apiResponse.hospitalList;

			ArrayAdapter<HospitalItem> dataAdapter = new ArrayAdapter<HospitalItem>(this, android.R.layout.simple_spinner_item, items);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// For stakeholder type D the first hospital's slot setting is taken; the isEmpty check
			// keeps get(0) from throwing on an empty list.
			if (CommonUtils.getPackagePreference(this, "stakeHolderType", "").toString().equalsIgnoreCase("D") && !items.isEmpty()) {
				timeSlot = items.get(0).getTimeSlot();
			}
			// With exactly one hospital it is filled in directly; with two or more, the user must
			// pick one through the search screen.
			if (items.size() == 1) {
				binding.hospitalInput.setText(items.get(0).getName());
				hospitalId = String.valueOf(items.get(0).getId());
			}

		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	private void openSlotSelection() {
		// Both hospital and date must be filled before the slot picker opens.
		String validationString = CommonUtils.validateFilled(slotRequiredFields, binding.hospitalInput, binding.dateInput);
		if (!validationString.equalsIgnoreCase("valid")) {
			CommonUtils.showMessageDialog(ViewAddDoctorAppointmentBase.this, validationString, false);
		} else {
			Intent intent = new Intent(this, ViewSelectSlot.class);
			// slotResponse may be null here if the slot fetch has not succeeded yet.
			intent.putExtra("slotresponse", slotResponse);
			intent.putExtra("isfromdoctor", true);
			intent.putExtra("timeSlot", timeSlot);
			intent.putExtra("slotdate", binding.dateInput.getText().toString().trim());
			startActivityForResult(intent, 4);
		}
	}

	/**
	 * Applies a date only when dateConfirmed is true and then resets the flag, so any call not
	 * preceded by the OK button changes nothing.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			if (dateConfirmed) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateDateField();
			}
			dateConfirmed = false;
		}
	};

	private void updateDateField() {
		// Writes dd/MM/yyyy, the format that showDatePicker splits and that fetchSlots and
		// submitAppointment reformat.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

		// The day of week is captured before fetchSlots reads it, and the time is cleared because
		// a slot picked for the old date no longer applies.
		dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		binding.timeInput.setText("");
		binding.dateInput.setText(dateFormat.format(calendar.getTime()));
		fetchSlots();
	}

	private void showDatePicker(final AppCompatEditText inputField) {
		// The picker opens on the calendar's current date, and every onDateSet goes through
		// dateSetListener, guarded by dateConfirmed.
		final DatePickerDialog dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		DatePicker datePicker = dialog.getDatePicker();

		DialogInterface.OnClickListener dialogOnclick = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (which == -2)// Cancel button
				{
					dialogInterface.cancel();
					dateConfirmed = false;
				}
			}
		};
		// showing there proper names instead of +ve -ve
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", dialogOnclick);
		// Sets the flag and then calls the listener directly with the picker's values; this is the
		// path that commits a date.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dateConfirmed = true;
				if (which == -1)// OK button
				{
					DatePicker datePicker = dialog.getDatePicker();
					dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				}
			}
		});

		// Subtracting a second from now keeps today at or after the minimum while earlier days are
		// blocked.
		datePicker.setMinDate(System.currentTimeMillis() - 1000);
		if (!inputField.getText().toString().equals("")) {
			// Reopens on the date already in the field. Splitting dd/MM/yyyy puts the year at
			// index 2, and the month is lowered by one because DatePicker months start at 0, so
			// 05/03 gives day 5 and month index 2.
			String[] selected_date_array = inputField.getText().toString().split("/");
			datePicker.init(Integer.parseInt(selected_date_array[2]), Integer.parseInt(selected_date_array[1]) - 1, Integer.parseInt(selected_date_array[0]), dialog);
		}
		// Not cancelable, so the dialog closes only through its OK or Cancel buttons.
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.show();
	}

	private void fetchSlots() {
		WebCaller webCaller = new WebCaller(ViewAddDoctorAppointmentBase.this, true, true);
		// Cleared first so that a pending or failed fetch cannot leave behind a reply from the
		// earlier hospital or date.
		slotResponse = null;
		// The date is converted for the request, so 05/03/yyyy becomes yyyy-03-05; the day of week
		// is sent as a string, so a Monday goes as "2".
		String convertedDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd", binding.dateInput.getText().toString().trim());
		String dayOfWeekStr = String.valueOf(dayOfWeek);
		try {
		HealthApi.fetchDoctorSlots(webCaller, (String) CommonUtils.getPackagePreference(this, "DoctorId", ""), hospitalId, convertedDate, dayOfWeekStr, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (ViewAddDoctorAppointmentBase.this == null || isFinishing()) return;
				DebugLog.log("WebCalls", response);
				handleSlotResponse(response);
			}

			@Override
			public void onError(String error) {
				DebugLog.log("WebCalls", error);
				CommonUtils.showMessageDialog(ViewAddDoctorAppointmentBase.this, error, false);
			}
		});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * slotResponse is set only after a successful parse. On "Fail" or a parse error, it stays
	 * empty, because fetchSlots clears it before each request.
	 */
	private void handleSlotResponse(String responseData) {
		String statusName = CommonUtils.getJsonValue("Status", responseData);
		if (statusName.equalsIgnoreCase("Fail")) {
			CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", responseData), false);
		} else {
			try {
				ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), responseData);

				ArrayList<TimeSlot> scheduleForAddressObject = apiResponse.doctorScheduleForAddress;
				ArrayList<BookingTime> bookDataObject = apiResponse.bookData;
				slotResponse = responseData;

			} catch (IOException | XmlPullParserException e) {
				e.printStackTrace();
			}
		}
	}

	private void validateForm() {
		// Each of the six fields is checked in the order of requiredFields before the mobile
		// length is tested.
		String validationString = CommonUtils.validateFilled(requiredFields, binding.firstNameInput, binding.lastNameInput, binding.mobileInput, binding.hospitalInput, binding.dateInput, binding.timeInput);
		if (!validationString.equalsIgnoreCase("valid")) {
			CommonUtils.showMessageDialog(ViewAddDoctorAppointmentBase.this, validationString, false);
		} else if (binding.mobileInput.getText().toString().length() < 10) {
			CommonUtils.showMessageDialog(this, "Please enter valid mobile no.", false);
		} else {
			submitAppointment();
		}
	}

	private void submitAppointment() {
		try {
			WebCaller webCaller = new WebCaller(ViewAddDoctorAppointmentBase.this, true, true);
			String doctorId = (String) CommonUtils.getPackagePreference(this, "DoctorId", "");
			String firstName = binding.firstNameInput.getText().toString().trim();
			String lastNameValue = binding.lastNameInput.getText().toString().trim();
			String mobileNumber = binding.mobileInput.getText().toString().trim();
			// The date is sent as dd-MMM-yyyy here, a different pattern from the slot request's
			// yyyy-MM-dd.
			String apptDate = CommonUtils.reformatDate("dd/MM/yyyy", "dd-MMM-yyyy", binding.dateInput.getText().toString().trim());
			String timeAssign = binding.timeInput.getText().toString().trim();
			String bookingStartTime = binding.reasonInput.getText().toString().trim();
			String bookingEndTime = binding.additionalInfoInput.getText().toString().trim();

			// The spinner's selected item is sent as its toString text.
			String userName = binding.typeSpinner.getSelectedItem().toString();

			HealthApi.saveMainVital(webCaller, firstName, lastNameValue, mobileNumber, doctorId, hospitalId, apptDate, timeAssign, bookingStartTime, bookingEndTime, userName, new ResponseCallback() {
				@Override
				public void onSuccess(String response) {
					if (isFinishing()) return;
					DebugLog.log("WebCalls", response);
					handleBookingResponse(response);
				}

				@Override
				public void onError(String error) {
					DebugLog.log("WebCalls", error);
					CommonUtils.showMessageDialog(ViewAddDoctorAppointmentBase.this, error, false);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handleBookingResponse(String responseData) {
		String statusName = CommonUtils.getJsonValue("Status", responseData);
		// A Fail keeps the form and shows the server's ErrorText; any other status clears every
		// input and closes the screen.
		if (statusName.equalsIgnoreCase("Fail")) {
			CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", responseData), false);
		} else {
			clearPatientFields();
			resetForm();
			finish();
		}
	}

	private void resetForm() {
		binding.dateInput.setText("");
		binding.hospitalInput.setText("");
		binding.timeInput.setText("");
		binding.reasonInput.setText("");
		binding.additionalInfoInput.setText("");
	}

	private void clearPatientFields() {
		binding.firstNameInput.setText("");
		binding.lastNameInput.setText("");
		binding.mobileInput.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 4 returns a slot from ViewSelectSlot; request 3 returns a hospital from the
		// search screen.
		if (resultCode == RESULT_OK && requestCode == 4) {
			// The picked slot text goes straight into the time field, which validateForm requires
			// and submitAppointment sends.
			String selectedSlot = data.getExtras().getString("value");
			binding.timeInput.setText(selectedSlot);
		} else if (resultCode == RESULT_OK && requestCode == 3) {
			String hospitalName = data.getExtras().getString("value");
			// A new hospital replaces hospitalId and timeSlot, and slots are then fetched again
			// for the current date field.
			hospitalId = data.getExtras().getString("Id");
			timeSlot = data.getExtras().getInt("timeSlot");
			binding.hospitalInput.setText(hospitalName);
			fetchSlots();
		}
	}
}
