/*
 * Runs the add-or-edit appointment screen: a form for who, where, phone, date, time, visit reason,
 * notes and two checkboxes, prefilled when the launching Intent carries an appointment as JSON.
 * Date and time come only from picker dialogs, which share one Calendar, the selectedTime field
 * and the isMainDateField and isMaxDateLimited flags; callers set those flags just before
 * showDatePicker so the chosen date lands in the right field with the right limits. Checking the
 * reminder box opens a dialog whose submit stores the reminder date and time and opens the device
 * calendar's new-event screen. Submitting validates name, date and time, converts the fields to
 * the server's formats, calls HealthApi.saveAppointment, stores the returned appointments locally
 * and finishes with RESULT_OK.
 */
package com.health.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.database.AppointmentDao;
import com.health.model.ApiResponse;
import com.health.model.AppointmentDetail;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsButton;
import com.zalrinor.KcsCheckBox;
import com.prayojana.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own click listener, so onClick below only handles the submit button; every
 * other view gets an anonymous listener in initViews, setDateTimeListeners or showReminderDialog.
 */
public abstract class ViewAppointmentAddBase extends Activity implements View.OnClickListener {

    private KcsButton submitButton;

    private AppCompatEditText toWhomEditText, addressEditText, mobileNoEditText, dateEditText, timeEditText, visitReasonEditText;
    private AppCompatEditText doctorNoteEditText, reminderEditText, myNoteEditText;
    /**
     * Set to this in initViews and used as the dialog and toast context inside anonymous
     * listeners.
     */
    Activity activity;

    KcsCheckBox recommendationCheckBox, reminderCheckBox;
    ImageView deleteReminderImage;


    private TextInputLayout dateInputLayout, timeInputLayout;
    private LinearLayout reminderLayout;

    /**
     * "0" marks a new appointment; populateForm replaces it with the passed appointmentId, and
     * submitAppointment sends it as behalfRowId.
     */
    private String appointmentType = "0";

    private String  tempDate = null, tempTime = null;

    /**
     * Reminder date and time as shown to the user, dd/MM/yyyy and 12-hour text; set by
     * populateForm or the reminder dialog's submit and converted to server formats in
     * submitAppointment.
     */
    public String appointmentDate = null, appointmentTime = null;


    /**
     * Sent as isSetAlarm; only the strings "true" and "false" are ever assigned in this class.
     */
    String reminderFlag = "false";
    /**
     * Sent unchanged as the recommendation value; the checkbox listener only assigns "1" or "0",
     * but populateForm may store whatever the model carried.
     */
    String recommendationFlag = "0";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.act_add_appointment);

        initViews();

    }

    private void initViews() {

        activity = this;

        // Created before any listener exists, because both pickers read it. Only its year, month
        // and day are changed later, so its hour and minute stay at the moment the screen opened.
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);



        submitButton = (KcsButton) findViewById(R.id.submit_button);

        // Other Widgets
        toWhomEditText = (AppCompatEditText) findViewById(R.id.to_whom_edittext);
        addressEditText = (AppCompatEditText) findViewById(R.id.address_edittext);
        mobileNoEditText = (AppCompatEditText) findViewById(R.id.mobile_no_edittext);

        dateEditText = (AppCompatEditText) findViewById(R.id.date_edittext);
        timeEditText = (AppCompatEditText) findViewById(R.id.time_edittext);

        visitReasonEditText = (AppCompatEditText) findViewById(R.id.visit_reason_edittext);
        reminderEditText = (AppCompatEditText) findViewById(R.id.reminder_edittext);
        myNoteEditText = (AppCompatEditText) findViewById(R.id.my_note_edittext);
        doctorNoteEditText = (AppCompatEditText) findViewById(R.id.doctor_note_edittext);

        deleteReminderImage = (ImageView) findViewById(R.id.delete_reminder_imageview);

        dateInputLayout = (TextInputLayout) findViewById(R.id.addappo_inputlaydate);
        timeInputLayout = (TextInputLayout)findViewById(R.id.addappo_inputlaytime);


        reminderLayout = (LinearLayout) findViewById(R.id.reminder_lnr);

        recommendationCheckBox = (KcsCheckBox) findViewById(R.id.set_as_recommendation_checkbox);
        reminderCheckBox = (KcsCheckBox) findViewById(R.id.set_reminder_checkbox);


        submitButton.setOnClickListener(this);

        ButtonStyler.applyPrimaryButtonStyle(submitButton, this);

        // The checkbox has already toggled when onClick runs, so isChecked() gives the new state.
        // Name, then date, then doctor note are checked in that order, and the first empty one
        // unchecks the box, shows its message and leaves recommendationFlag unchanged.
        recommendationCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String dateText = null, nameText = null,doctorNote=null;
                CheckBox cb = (CheckBox) v;

                dateText = dateEditText.getText().toString().trim();
                nameText = toWhomEditText.getText().toString().trim();
                doctorNote = doctorNoteEditText.getText().toString().trim();

                if (TextUtils.isEmpty(nameText) || nameText == null) {

                    recommendationCheckBox.setChecked(false);
                    CommonUtils.showMessageDialog(activity, "please enter name.", false);

                } else if (TextUtils.isEmpty(dateText) || dateText == null)
                {

                    recommendationCheckBox.setChecked(false);

                    CommonUtils.showMessageDialog(activity, "please select date.", false);
                }
                else if (TextUtils.isEmpty(doctorNote) || doctorNote == null)
                {

                    recommendationCheckBox.setChecked(false);

                    CommonUtils.showMessageDialog(activity, "please enter doctor note.", false);
                } else {
                    if (cb.isChecked()) {
                        recommendationFlag = "1";
                    } else {
                        recommendationFlag = "0";
                    }

                }

            }

        });

        // A reminder needs a name and a date. Checking opens the reminder dialog; unchecking
        // clears the reminder text and hides its row.
        reminderCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateText = null, nameText = null;
                CheckBox cb = (CheckBox) v;
                dateText = dateEditText.getText().toString().trim();
                nameText = toWhomEditText.getText().toString().trim();

                // The delete icon is hidden on every click, whichever branch follows.
                deleteReminderImage.setVisibility(View.GONE);

                if (TextUtils.isEmpty(nameText) || nameText == null) {

                    reminderCheckBox.setChecked(false);
                    CommonUtils.showMessageDialog(activity, "please select name", false);

                } else if (TextUtils.isEmpty(dateText) || dateText == null) {
                    reminderCheckBox.setChecked(false);

                    CommonUtils.showMessageDialog(activity, "please select date", false);
                } else {
                    if (cb.isChecked()) {
                        showReminderDialog(activity);
                        // The flag becomes "true" as soon as the dialog opens; only the dialog's
                        // Cancel button sets it back to "false" and unchecks the box.
                        reminderFlag = "true";
                    } else {
                        reminderEditText.setText("");
                        reminderLayout.setVisibility(View.GONE);
                        reminderFlag = "false";
                    }
                }
            }
        });



        // Runs after every view lookup, since the listeners it adds touch the date and time
        // fields.
        setDateTimeListeners();

        // Edit mode: the extra holds an AppointmentDetail serialized as JSON, which Gson turns
        // back into an object before the form is filled.
        if (getIntent().hasExtra("AppointmentModelPass")) {

            AppointmentDetail appointmentDetail = new Gson().fromJson(getIntent().getStringExtra("AppointmentModelPass"), AppointmentDetail.class);

            populateForm(appointmentDetail);
        }


        // The tracker is assigned here and used by onClick when submitting, so submit relies on
        // initViews having run.
        tracker = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("prayojana_" + AppConstants.ADD_APPOINTMENT_KEY);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());



    }

    private void populateForm(AppointmentDetail appObj) {

        String id = appObj.rowNum;
        String appointmentId = appObj.appointmentId;
        String name = appObj.name;
        String address = appObj.address;
        String mobileNo = appObj.mobileNo;
        String data = appObj.reason;
        // The server sends dates as yyyy-MM-dd'T'HH:mm:ss; the form shows only the dd/MM/yyyy
        // part.
        String date = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", appObj.date);

        String time = appObj.time;

        String isSetAlarm = appObj.isSetAlarm;


        appointmentDate = appObj.alarmDate;
        appointmentTime = appObj.alarmTime;

        String doctornotes = appObj.doctorNotes;
        String mynotes = appObj.myNotes;
        String recommendation = String.valueOf(appObj.recommendation);


        if (name != null && !name.equals("")) {
            toWhomEditText.setText(name);
            // A loaded appointment keeps its name: the field can no longer take focus, so it can't
            // be typed into.
            toWhomEditText.setFocusable(false);
        }
        if (address != null && !address.equals("")) {
            addressEditText.setText(address);
        }
        if (mobileNo != null && ! mobileNo.equals("")) {
            mobileNoEditText.setText(mobileNo);
        }
        if (data != null && ! data.equals("")) {
            visitReasonEditText.setText(data);
        }
        if (date != null && ! date.equals("")) {
            dateEditText.setText(date);
        }
        if (time != null && ! time.equals("")) {
            // selectedTime is only set when the model has a time; otherwise it keeps its earlier
            // value, null on first load.
            selectedTime = CommonUtils.to12HourTime(time);
        }
        // Runs whether or not the model had a time, so the field always mirrors selectedTime.
        timeEditText.setText(selectedTime);




        if (doctornotes != null && ! doctornotes.equals("")) {
            doctorNoteEditText.setText(doctornotes);
        }
        if (mynotes != null && ! mynotes.equals("")) {
            myNoteEditText.setText(mynotes);
        }
        // Only exactly "1" checks the box below; any other string form of the model value unchecks
        // it but is still kept as recommendationFlag and sent on submit.
        if (recommendation != null && ! TextUtils.isEmpty(recommendation)) {
            recommendationFlag = recommendation;
        }
        if(recommendationFlag.equals("1") || recommendationFlag == "1")
        {
            recommendationCheckBox.setChecked(true);
        }
        else {
            recommendationCheckBox.setChecked(false);
        }
        if (appointmentId != null && !appointmentId.equals("")) {
            appointmentType = appointmentId;
        } else {
            appointmentType = "0";
        }


        // With a null isSetAlarm the reminder checkbox and flag stay as initViews left them.
        if(isSetAlarm != null) {

            if (isSetAlarm.equalsIgnoreCase("true")) {
                // The stored alarm values are turned into the same 12-hour time and dd/MM/yyyy
                // date the reminder dialog produces, so submitAppointment converts both sources
                // the same way.
                appointmentTime = CommonUtils.to12HourTime(appointmentTime);
                appointmentDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", appointmentDate);

                AppointmentDao.getNextAlarm();
                reminderCheckBox.setVisibility(View.VISIBLE);
                reminderCheckBox.setChecked(true);
                // Two spaces separate date and time, the same text the reminder dialog writes.
                reminderEditText.setText(appointmentDate + "  " + appointmentTime);
                reminderLayout.setVisibility(View.VISIBLE);
                deleteReminderImage.setVisibility(View.GONE);
                reminderFlag = "true";

            } else {
                reminderCheckBox.setVisibility(View.VISIBLE);
                reminderCheckBox.setChecked(false);
                reminderFlag = "false";
            }
        }



    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees each visible period of this
        // screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * The date field opens the picker on click; the time field and its wrapping layout open it on
     * touch, and only after a date exists.
     */
    private void setDateTimeListeners() {


        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // These flags are read by showDatePicker and updateDateField: the result goes to
                // the main date field, with no upper limit.
                isMainDateField = true;
                isMaxDateLimited = false;
                showDatePicker(dateEditText);

            }
        });

        // Only ACTION_UP opens the picker, so one tap gives one dialog. Returning true consumes
        // every touch, so the field never gets it. A date is required first because
        // showTimePicker's past-time check compares against it.
        timeInputLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(MotionEvent.ACTION_UP == event.getAction()) {

                    if (!TextUtils.isEmpty(dateEditText.getText().toString().trim()) ) {

                        showTimePicker(timeEditText);

                    } else {
                        CommonUtils.showMessageDialog(activity, "Please Select date", false);
                    }
                }
                return  true;
            }
        });



        timeEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(MotionEvent.ACTION_UP == event.getAction()) {

                    if (!TextUtils.isEmpty(dateEditText.getText().toString().trim()) ) {

                        showTimePicker(timeEditText);

                    } else {
                        CommonUtils.showMessageDialog(activity, "Please Select date", false);
                    }
                }
                return  true;
            }
        });

    }


    @Override
    public void onClick(View view) {
        if (view == submitButton) {


            // The analytics event is sent on every press, before validation, so failed attempts
            // are counted too.
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("prayojana_" + AppConstants.ADD_APPOINTMENT_KEY)
                    .setAction(AppConstants.ADD_APPOINTMENT_KEY + "_SUBMIT")
                    .build());


            // Labels pair with fields by position: Name with toWhomEditText, Date with
            // dateEditText, Time with timeEditText. Any result other than "valid", ignoring case,
            // is shown as the message.
            String validationResult = CommonUtils.validateFilled(validationLabels, toWhomEditText, dateEditText, timeEditText);



            if (!validationResult.equalsIgnoreCase("valid")) {
                CommonUtils.showMessageDialog(activity, validationResult, false);
            } else {


                submitAppointment();


            }
        }
    }



    /**
     * datePickPending is true only between the date picker's OK press and dateSetListener.
     * isMainDateField picks which field gets the date, and isMaxDateLimited caps it at the
     * appointment date.
     */
    boolean datePickPending = false, timePickPending = false, isMainDateField = false, isMaxDateLimited = false;


    private int currentYear, currentMonth, currentDay;




    /**
     * Writes the shared calendar's date as dd/MM/yyyy, the same pattern the split-and-parse code
     * in showDatePicker and the reminder dialog expects.
     */
    private void updateDateField() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        if(isMainDateField) {
            dateEditText.setText(sdf.format(calendar.getTime()));
        }else {
            dialogDateEditText.setText(sdf.format(calendar.getTime()));
        }
    }





    /**
     * Fields change only when datePickPending is true, which only the OK button sets. The flag is
     * cleared after every call, so each later write needs a fresh OK press.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            if (datePickPending) {
                // The picked date is kept in the shared calendar, so the next date picker opens on
                // it.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                updateDateField();

            }
            datePickPending = false;

        }
    };

    Calendar calendar;
    Tracker tracker;
    /**
     * These point at the fields of the latest reminder dialog and are reassigned each time it
     * opens; updateDateField and showTimePicker compare against them.
     */
    AppCompatEditText dialogDateEditText, dialogTimeEditText;
    private void submitAppointment() {
        String customerCode = null;

        WebCaller webCaller = null;
        String OrgId = null;
        try {
            webCaller = new WebCaller(activity, true, true);
            // Both identifiers come from the package preferences and default to empty strings.
            customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            OrgId = (String) CommonUtils.getPackagePreference(activity, "OrgId", "");





            String behalfRowId = appointmentType;

            String name = toWhomEditText.getText().toString().trim();
            String address = addressEditText.getText().toString().trim();
            String mobileNo = mobileNoEditText.getText().toString().trim();
            // The server expects yyyy-MMM-dd, so the displayed dd/MM/yyyy date is reformatted.
            String date = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", dateEditText.getText().toString().trim());
            // selectedTime only decides whether a time was picked; the time actually sent is
            // converted from the field's text below.
            String time = selectedTime;
            String timeTo24 = null;
            // No time chosen: the appointment is sent as ending the day
            if(TextUtils.isEmpty(time) || time == "" || time == null)
            {
                timeTo24 = "23:59";
            }
            else
            {
                timeTo24 = CommonUtils.to24HourTime(timeEditText.getText().toString().trim());
            }
            String data = visitReasonEditText.getText().toString().trim();
            String isSetAlarm = reminderFlag;

            String alarmDate;
            // No reminder date gives an empty alarmDate; otherwise it gets the same reformatting
            // as the appointment date.
            if (TextUtils.isEmpty(appointmentDate) || appointmentDate == null)
            {
                alarmDate = "";
            }
            else {
                alarmDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", appointmentDate);
            }
            String alarmTime;
            // An empty reminder time is sent as an empty string; otherwise the 12-hour text is
            // converted to 24-hour.
            if (TextUtils.isEmpty(appointmentTime) || appointmentTime == null)
            {
                alarmTime = "";

            }
            else {

                String appointmentTime24Hour = CommonUtils.to24HourTime(appointmentTime);
                alarmTime = appointmentTime24Hour;
            }



            String mynotes = myNoteEditText.getText().toString().trim();


            HealthApi.saveAppointment(webCaller, customerCode, OrgId, behalfRowId, name, address,
                    mobileNo, date, timeTo24, data, isSetAlarm,
                    alarmDate, alarmTime, doctorNoteEditText.getText().toString().trim(), mynotes, recommendationFlag,
                    false, new ResponseCallback() {

                        @Override
                        public void onSuccess(String response) {

                            // If the activity is already finishing when the reply arrives, the
                            // response is ignored, so no dialog or finish runs on a closed screen.
                            if (isFinishing()) return;

                            DebugLog.log("WebCalls", response);



                            handleSubmitResponse(response);

                        }


                        @Override
                        public void onError(String response) {
                            DebugLog.log("WebCalls", response);

                            // The raw error response is shown as the message and the form stays
                            // open for another try.
                            CommonUtils.showMessageDialog(activity, response, false);

                        }
                    });

        } catch (JSONException e) {
            // A JSONException while building the request is only logged with its stack trace.
            e.printStackTrace();
        }
    }

    /**
     * A Status of "Fail", ignoring case, shows ErrorText and keeps the form open. Any other reply
     * is parsed; a non-empty appointment list is saved through AppointmentDao, then the result is
     * set and the screen closes. Parse errors show their message and keep the form open.
     */
    private void handleSubmitResponse(String response) {

        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
            return;
        }
        try {
            ArrayList<AppointmentDetail> appointmentSet =
                    CommonUtils.parseJson(new ApiResponse(), response).appointment;


            if (appointmentSet != null) {

                if (appointmentSet.size() > 0) {



                    AppointmentDao.saveAppointments(appointmentSet, "1");

                }
            }


            Intent resultIntent = new Intent();
            resultIntent.putExtra(AppConstants.APPOINTMENT_UPDATED_KEY, true);
            // The result must be set before finish() so the caller receives
            // APPOINTMENT_UPDATED_KEY.
            setResult(Activity.RESULT_OK, resultIntent);

            finish();
            // Called right after finish() so this slide animation replaces the default exit
            // transition.
            overridePendingTransition(R.anim.push_out_to_right, R.anim.push_in_from_left);


        } catch (IOException exception) {

            CommonUtils.showMessageDialog(activity, exception.getMessage(), false);

        } catch (XmlPullParserException exception) {
            CommonUtils.showMessageDialog(activity, exception.getMessage(), false);

        }

    }


    //  ------------FORM FIELDS LABELS------------ //

    String[] validationLabels = {"Name", "Date", "Time"};





    /**
     * Last accepted time as "hh: mm a" text from the time picker, or 12-hour text from
     * populateForm. The reminder dialog's time picker overwrites it as well, since showTimePicker
     * sets it for either field.
     */
    String selectedTime = null;








    /**
     * Returns null without showing anything if the activity is finishing. Otherwise it shows a
     * dialog prefilled with the main date and time; submit needs a reminder date, a reminder time
     * and a name, and with any of them empty it does nothing and the dialog stays open.
     */
    private Dialog showReminderDialog(final Activity context) {
        if (context.isFinishing())
            return null;




        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_set_appointment_reminder);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor an outside touch closes it, so it only closes through Cancel or a
        // complete submit, which keeps the checkbox and reminderFlag matching the outcome.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        LinearLayout dateLayout, timeLayout;
        dateLayout = (LinearLayout) mDialog
                .findViewById(R.id.date_lnrrelationship);
        timeLayout = (LinearLayout) mDialog
                .findViewById(R.id.time_lnrrelationship);

        dialogDateEditText = (AppCompatEditText) mDialog
                .findViewById(R.id.date_edittext);

        dialogTimeEditText = (AppCompatEditText) mDialog
                .findViewById(R.id.time_edittext);



        TextView cancelText = (TextView) mDialog
                .findViewById(R.id.dialog_cancel);
        TextView submitText = (TextView) mDialog
                .findViewById(R.id.dialog_submit);


        // Prefilled from the main form, so by default the reminder is at the appointment itself.
        dialogDateEditText.setText(dateEditText.getText().toString().trim());
        dialogTimeEditText.setText(timeEditText.getText().toString().trim());



        // Points the dialog's date layout at the dialog field, with the date capped at the
        // appointment date.
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isMainDateField = false;
                isMaxDateLimited = true;
                showDatePicker(dialogDateEditText);

            }
        });
        // Unlike the main time field, no date check happens here; showTimePicker then pairs this
        // field with the dialog's own date field.
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTimePicker(dialogTimeEditText);

            }
        });
        dialogDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isMainDateField = false;
                isMaxDateLimited = true;

                showDatePicker(dialogDateEditText);

            }
        });
        dialogTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTimePicker(dialogTimeEditText);

            }
        });


        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Stored before the empty-field check, so even a submit that does nothing still
                // replaces the reminder date and time.
                appointmentDate = dialogDateEditText.getText().toString().trim();
                appointmentTime = dialogTimeEditText.getText().toString().trim();

                String nameText = null;
                nameText = toWhomEditText.getText().toString().trim();


                // With any field empty the click is ignored and the dialog stays open.
                if (TextUtils.isEmpty(appointmentDate) || TextUtils.isEmpty(appointmentTime) || TextUtils.isEmpty(nameText)) {



                } else {


                    /* ----- update on calender and reminder flag ---*/


                    reminderEditText.setText(appointmentDate + "  " + appointmentTime);
                    reminderLayout.setVisibility(View.VISIBLE);

                   String preferVisit = visitReasonEditText.getText().toString().trim();
                   String whom = timeEditText.getText().toString().trim();
                   String dateText = dateEditText.getText().toString().trim();

                    // The calendar event description lists the main appointment's date, its time
                    // from the main time field, and the visit reason.
                    String reminderContext = "Appointment Date:- "+ dateText
                            +"\nAppointment Time:- "+ whom +
                            "\n"+ preferVisit;

                   // The reminder date is dd/MM/yyyy, so index 0 is the day, 1 the month and 2 the
                   // year.
                   String getData[] = appointmentDate.split("/");
                    int day = Integer.parseInt(getData[0]);
                    int month = Integer.parseInt(getData[1]);
                    int year = Integer.parseInt(getData[2]);


                    // The 12-hour text is converted, then split on ":" into hour and minute.
                    String getConvert[] = CommonUtils.to24HourTime(appointmentTime).split(":");
                    int hour = Integer.parseInt(getConvert[0]);
                    int mins = Integer.parseInt(getConvert[1]);

                    Calendar startTime = Calendar.getInstance();
                    // Calendar months start at zero, hence month - 1. The current seconds and
                    // milliseconds from getInstance() stay in both times.
                    startTime.set(year, month - 1, day, hour, mins);
                    Calendar endTime = Calendar.getInstance();
                    // The event lasts four hours. Calendar is lenient by default, so a 22:00 start
                    // gives hour 26, which rolls over to 02:00 the next day.
                    endTime.set(year, month - 1, day, hour+4, mins);

                    // ACTION_INSERT only opens the calendar app's new-event screen with these
                    // values; the user still saves it there. AVAILABILITY 0 is the busy value.
                    Intent i1 = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTimeInMillis())
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                            .putExtra(CalendarContract.Events.TITLE, nameText)
                            .putExtra(CalendarContract.Events.DESCRIPTION,reminderContext)
                            .putExtra(CalendarContract.Events.AVAILABILITY, 0);

                    try {
                        // Without an app that handles the insert a toast explains it, and the
                        // dialog is still dismissed below.
                        ViewAppointmentAddBase.this.startActivity(i1);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ViewAppointmentAddBase.this, "There are no applications installed  to perform this action", Toast.LENGTH_SHORT).show();
                    }


                    mDialog.dismiss();


                }


            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // Cancelling undoes the optimistic "true" set when the box was checked.
                reminderCheckBox.setChecked(false);
                reminderFlag = "false";

                mDialog.dismiss();

            }
        });


        mDialog.show();



        return mDialog;
    }

    /**
     * The picker opens on the shared calendar's date, or on the target field's own dd/MM/yyyy date
     * when it has one. The minimum is always now; the maximum is the main appointment date when
     * isMaxDateLimited is set. Callers must set isMainDateField and isMaxDateLimited first.
     */
    private void showDatePicker(AppCompatEditText editText) {



        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));


        final DatePicker datePicker = datePickerDialog.getDatePicker();


        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Cancel button click
                    dialog.cancel();

                    // Clearing the flag keeps a later call into dateSetListener from writing a
                    // date.
                    datePickPending = false;

                }
            }
        });

        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Set before forwarding, so the listener accepts this call.
                datePickPending = true;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // OK button click
                    DatePicker datePicker = datePickerDialog.getDatePicker();

                    dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                }
            }
        });




        // Minus one second so today is still selectable.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);


        // Only the reminder dialog sets this, so a reminder can't fall after the appointment. If
        // parsing fails the error is only logged and the picker has no maximum.
        if(isMaxDateLimited) {

            try {
                String cereateDate = dateEditText.getText().toString().trim();
                if((!TextUtils.isEmpty(cereateDate))) {

                    long maxDatetoSet = CommonUtils.parseDateMillis(cereateDate);

                    datePicker.setMaxDate(maxDatetoSet);
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!editText.getText().toString().equals("")) {

            String date = editText.getText().toString();

            String getData[] = date.split("/");
            int day = Integer.parseInt(getData[0]);
            int month = Integer.parseInt(getData[1]);
            int year = Integer.parseInt(getData[2]);


            // Passing the dialog as the change listener lets it follow the picker as the user
            // scrolls.
            datePicker.init(year, month - 1, day, datePickerDialog);
        }

        datePickerDialog.setCancelable(false);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(0));
        datePickerDialog.show();
    }

    private String meridiem = "AM";


    /**
     * A time picked for a field whose paired date is today, or empty, must not be in the past;
     * such a time gives a toast and leaves the field unchanged. Any other date takes any time.
     * Accepted times go into the field and into selectedTime.
     */
    private void showTimePicker(final AppCompatEditText editText) {

        Calendar mcurrentTime = Calendar.getInstance();
        // The dialog's time field pairs with the dialog's date field; any other field pairs with
        // the main date field.
        final AppCompatEditText dateField = (editText == dialogTimeEditText) ? dialogDateEditText : dateEditText;

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Today at the picked hour and minute, so before() compares against now.
                final Calendar caltest = Calendar.getInstance();
                caltest.set(Calendar.HOUR_OF_DAY, selectedHour);
                caltest.set(Calendar.MINUTE, selectedMinute);



                if (!TextUtils.isEmpty(dateField.getText().toString())) {


                    // The past-time check applies only when the date paired with this time field
                    // equals today in dd/MM/yyyy. Any other date accepts any time.
                    if( dateField.getText().toString().trim().equals(CommonUtils.formatCurrentTime("dd/MM/yyyy")))
                    {
                        if (caltest.before(GregorianCalendar.getInstance())) {
                            //not a valid date

                            Toast.makeText(activity, "Cannot select a past time", Toast.LENGTH_SHORT).show();

                        } else {


                            // valid date

                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                            cal.set(Calendar.MINUTE, selectedMinute);

                            // 12-hour format with a space after the colon: 14:05 becomes "02: 05
                            // PM". to24HourTime later reads this text back.
                            SimpleDateFormat sdf = new SimpleDateFormat("hh: mm a");
                            editText.setText(sdf.format(cal.getTime()));

                            selectedTime = editText.getText().toString();
                        }

                    }else{

                        // valid date

                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                        cal.set(Calendar.MINUTE, selectedMinute);

                        SimpleDateFormat sdf = new SimpleDateFormat("hh: mm a");
                        editText.setText(sdf.format(cal.getTime()));

                        selectedTime = editText.getText().toString();
                    }

                } else {
                    // With no date, the time is treated as being for today.
                    if (caltest.before(GregorianCalendar.getInstance())) {
                        //not a valid date
                        Toast.makeText(activity, "Cannot select a past time", Toast.LENGTH_SHORT).show();

                    } else {


                        // valid date

                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                        cal.set(Calendar.MINUTE, selectedMinute);

                        SimpleDateFormat sdf = new SimpleDateFormat("hh: mm a");
                        editText.setText(sdf.format(cal.getTime()));

                        selectedTime = editText.getText().toString();
                    }


                }

            }
        }, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE), false);


        // Overrides the constructor's start time with the shared calendar's hour and minute, which
        // are from when the screen opened, because date picks change only year, month and day.
        mTimePicker.updateTime(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));

        mTimePicker.show();

    }

}
