/*
 * Collects one liver-panel lab report on a single screen and submits it to the health API. Touch
 * handlers on the date and time fields open pickers that fill those fields, and the other layouts
 * only bring up the keyboard. A shared Calendar seeds each picker, and confirmed date picks are
 * written back into it. The submit tap checks that a date is set and that at least one lab value
 * is entered, then sends all values with the date and time. A successful reply is written into the
 * local report-date, report and lab-value stores before a success dialog appears.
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
 * Handles the submit button's clicks itself through onClick, so the button is the only view
 * registered with this listener.
 */
public abstract class ViewAddLiverBase extends Activity implements View.OnClickListener {
    /**
     * Created once in initViews and reused in onClick for the submit event, so onClick assumes
     * initViews has already run.
     */
    Tracker tracker;
    private KcsButton submitButton;
    private TextInputEditText dateEdit, timeEdit, doctorEdit, noteEdit, bilirubinEdit,
            sgotEdit, sgptEdit, alkalineEdit, albuminEdit, globulinEdit, totalProteinEdit;
    private TextInputLayout dateLayout, timeLayout, doctorLayout, laboratoryLayout, bilirubinLayout,
            sgotLayout, sgptLayout, alkalineLayout, albuminLayout, globulinLayout, totalProteinLayout;
    /**
     * Holds this same activity and is used as the context for dialogs, preferences and the web
     * call made from inner callbacks.
     */
    Activity activity;
    private int day;
    private int month;
    private int year;
    /**
     * Reloaded from calendar on every time-field release, just before the time picker is built.
     */
    private int hour, minute;
    /**
     * Set only by the time pickers, and stays null until one is confirmed; submitReport then falls
     * back to midnight.
     */
    String selectedTime;
    /**
     * State shared by the date and time pickers. Confirmed date picks write into it, so the date
     * picker reopens on the last chosen day, while its hour and minute stay at the activity's
     * creation time.
     */
    Calendar calendar;
    /**
     * Guard raised only by the date dialog's OK button and cleared after each onDateSet call. Any
     * other call to dateSetListener therefore changes nothing.
     */
    boolean dateConfirmed = false;
    boolean pendingFlag = false;
    /**
     * Labels for the fields passed to CommonUtils.validateSelected, matched by position. Here
     * "Date" pairs with dateEdit.
     */
    String[] requiredFields = new String[]{"Date"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.act_addliver);
        initViews();
    }

    private void initViews() {
        activity = this;
        // Snapshot of the current time. It seeds the first date picker and every time picker.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        submitButton = (KcsButton) findViewById(R.id.addliver_btnSubmit);
        dateEdit = (TextInputEditText) findViewById(R.id.addliver_edttestdate);
        timeEdit = (TextInputEditText) findViewById(R.id.addliver_edttesttime);
        noteEdit = (TextInputEditText) findViewById(R.id.addliver_edtnote);
        doctorEdit = (TextInputEditText) findViewById(R.id.addliver_edtdoctor);
        bilirubinEdit = (TextInputEditText) findViewById(R.id.addliver_edtbilirubin);
        sgotEdit = (TextInputEditText) findViewById(R.id.addliver_edtsgot);
        sgptEdit = (TextInputEditText) findViewById(R.id.addliver_edtsgpt);
        alkalineEdit = (TextInputEditText) findViewById(R.id.addliver_edtalkaline);
        albuminEdit = (TextInputEditText) findViewById(R.id.addliver_edtalbumin);
        globulinEdit = (TextInputEditText) findViewById(R.id.addliver_edtglobulin);
        totalProteinEdit = (TextInputEditText) findViewById(R.id.addliver_edttotalprotein);
        // The note field accepts at most 250 characters; typed or pasted text beyond that is
        // dropped.
        noteEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});

        dateLayout = (TextInputLayout) findViewById(R.id.addliver_inputLayout_date);
        timeLayout = (TextInputLayout) findViewById(R.id.addliver_inputLayout_time);
        doctorLayout = (TextInputLayout) findViewById(R.id.addliver_inputLayout_doctor);
        laboratoryLayout = (TextInputLayout) findViewById(R.id.addliver_inputLayout_laboratory);
        bilirubinLayout = (TextInputLayout) findViewById(R.id.addliver_inputLayout_bilirubin);
        sgotLayout = (TextInputLayout) findViewById(R.id.addliver_inputLayout_sgot);
        sgptLayout = (TextInputLayout) findViewById(R.id.addliver_inputLayout_sgpt);
        alkalineLayout = (TextInputLayout) findViewById(R.id.addliver_inputLayout_alkaline);
        albuminLayout = (TextInputLayout) findViewById(R.id.addliver_inputLayout_albumin);
        globulinLayout = (TextInputLayout) findViewById(R.id.addliver_inputLayout_globulin);
        totalProteinLayout = (TextInputLayout) findViewById(R.id.addliver_inputLayout_totalprotein);

        submitButton.setOnClickListener(this);
        ButtonStyler.applyPrimaryButtonStyle(submitButton, this);
        // Touch handling must be attached after all layouts and fields are looked up, because the
        // listeners reference those fields.
        setupTouchListeners();
        // Get tracker.
        tracker = ((NativeApp) getApplication()).getTracker(
                NativeApp.TrackerName.APP_TRACKER);
        // Set screen name.
        tracker.setScreenName("prayojana_LIVER");
        // Send a screen view.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Reports the visible lifecycle to Google Analytics. Together with onStop, this lets the
     * library track time spent on this screen.
     */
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
     * Attaches every touch listener. Each handler acts only on ACTION_UP and returns true for all
     * events, so it consumes the touch before the view's own handling runs.
     */
    private void setupTouchListeners() {

        dateLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // A fresh dialog is built on each release, opened at calendar's current year,
                    // month and day, which is the last confirmed pick or today.
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddLiverBase.this,
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    final DatePicker dp = datePickerDialog.getDatePicker();

                    // Replaces the default negative button. Cancel leaves calendar and the field
                    // unchanged and clears the guard.
                    datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                dateConfirmed = false;
                            }

                        }
                    });
                    // Replaces the default positive button. OK sets the guard first and then calls
                    // dateSetListener directly with the picker's current values.
                    datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Must come before the onDateSet call, because the listener ignores
                            // the date when the flag is false.
                            dateConfirmed = true;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                DatePicker view = datePickerDialog.getDatePicker();
                                dateSetListener.onDateSet(view, view.getYear(), view.getMonth(), view.getDayOfMonth());
                            }
                        }
                    });

                    // Stops the user from picking a day after today.
                    dp.setMaxDate(System.currentTimeMillis());

                    // Back presses and outside taps do not dismiss the dialog, so it closes only
                    // through Cancel or OK.
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));

                    datePickerDialog.show();

                }
                // Consuming every event keeps the layout from passing the touch on, so the picker
                // is the only input path here.
                return true;
            }
        });

        // Same dialog as the date layout, attached to the text field as well. Because this handler
        // returns true, the field never takes focus or opens the keyboard.
        dateEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddLiverBase.this,
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    final DatePicker dp = datePickerDialog.getDatePicker();

                    datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                dateConfirmed = false;
                            }
                        }
                    });
                    datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dateConfirmed = true;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                DatePicker view = datePickerDialog.getDatePicker();
                                dateSetListener.onDateSet(view, view.getYear(), view.getMonth(), view.getDayOfMonth());
                            }
                        }
                    });
                    dp.setMaxDate(System.currentTimeMillis());
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));
                    datePickerDialog.show();
                }
                return true;
            }
        });

        // The time layout and the time field both open a 12-hour picker that starts at calendar's
        // hour and minute. Here selectedTime gets zero-padded hours and minutes followed by AM or
        // PM, and the field shows it.
        timeLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // Reads calendar, which the date picks never change in hour or minute, so the
                    // picker always opens at the time the activity was created.
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                    TimePickerDialog tpd = new TimePickerDialog(ViewAddLiverBase.this,
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            String amPm = "";
                            String paddedHour = "", paddedMinute = "";
                            // Converts from the 24-hour value to a 12-hour label. For example,
                            // 12:30 stays 12 and gets PM, 09:04 keeps 9 and gets AM, and 23:59
                            // becomes 11 PM.
                            if (hourOfDay >= 12) {
                                if (hourOfDay > 12) {
                                    hourOfDay -= 12;
                                }
                                amPm = "PM";
                            } else {
                                amPm = "AM";
                                if (hourOfDay == 0) {
                                    hourOfDay += 12;
                                }
                            }
                            paddedHour = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
                            paddedMinute = minute < 10 ? "0" + minute : minute + "";
                            selectedTime = paddedHour + ":" + paddedMinute + " " + amPm;
                            timeEdit.setText(selectedTime);

                        }
                    }, hour, minute, false);
                    tpd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    tpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    tpd.show();

                }
                return true;
            }
        });

        // Same picker as the time layout, but here selectedTime is shown as is. For example,
        // 13:05 becomes "01:05 PM" and 00:07 becomes "12:07 AM".
        timeEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                    TimePickerDialog tpd = new TimePickerDialog(ViewAddLiverBase.this,
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            String amPm = "";
                            String paddedHour = "", paddedMinute = "";
                            if (hourOfDay >= 12) {
                                if (hourOfDay > 12) {
                                    hourOfDay -= 12;
                                }
                                amPm = "PM";
                            } else {
                                amPm = "AM";
                                if (hourOfDay == 0) {
                                    hourOfDay += 12;
                                }
                            }
                            paddedHour = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
                            paddedMinute = minute < 10 ? "0" + minute : minute + "";
                            selectedTime = paddedHour + ":" + paddedMinute + " " + amPm;
                            timeEdit.setText(selectedTime);

                        }
                    }, hour, minute, false);
                    tpd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    tpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    tpd.show();

                }
                return true;
            }
        });

        // The remaining layouts only show the keyboard on release. Because they return true, the
        // touch does not pass on to the layout's own handling.
        laboratoryLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewAddLiverBase.this);
                }
                return true;
            }
        });

        doctorLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewAddLiverBase.this);
                }
                return true;
            }
        });

        bilirubinLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewAddLiverBase.this);
                }

                return true;
            }
        });

        sgotLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewAddLiverBase.this);
                }
                return true;
            }
        });

        sgptLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewAddLiverBase.this);
                }
                return true;
            }
        });

        alkalineLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewAddLiverBase.this);
                }
                return true;
            }
        });

        albuminLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewAddLiverBase.this);
                }
                return true;
            }
        });

        globulinLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewAddLiverBase.this);
                }
                return true;
            }
        });

        totalProteinLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewAddLiverBase.this);
                }
                return true;
            }
        });

    }

    /**
     * Applies a confirmed date. The dialog's OK button calls it directly after raising
     * dateConfirmed.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Copies year, month (zero-based, as DatePicker gives it) and day into calendar, then
            // refreshes the field. The hour and minute of calendar are kept.
            if (dateConfirmed) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }
            // Always reset, so the next call needs a new OK press before it can change the date.
            dateConfirmed = false;
        }
    };

    /**
     * Formats calendar as day/month/four-digit year with Locale.US, so digits stay ASCII whatever
     * the device locale. submitReport later parses this exact pattern back.
     */
    private void updateDateField() {
        SimpleDateFormat desiredFormat = new SimpleDateFormat("dd/MM/yyyy",
                Locale.US);
        String desiredDate = desiredFormat.format(calendar.getTime());
        dateEdit.setText(desiredDate);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so other clicks fall through
        // untouched.
        if (v == submitButton) {
            // The event is sent before validation, so every submit tap is counted, including ones
            // rejected below.
            tracker.send(new HitBuilders.EventBuilder().setCategory("prayojana_LIVER")
                            .setAction("LIVER_REPORT_SUBMIT").build()
            );
            String requiredTP = CommonUtils.validateSelected(requiredFields, dateEdit);
            // validateSelected returns "valid" when every required field is filled, and otherwise
            // returns the message to show.
            if (!requiredTP.equalsIgnoreCase("valid")) {
                CommonUtils.showMessageDialog(activity, requiredTP, false);
            } else {
                // At least one of the seven lab values must have text. A note on its own does not
                // count, and the user gets the common report message instead.
                if (CommonUtils.hasAnyText(bilirubinEdit, sgotEdit, sgptEdit, alkalineEdit, albuminEdit, globulinEdit, totalProteinEdit)) {
                    submitReport();
                } else {
                    CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_reportmsg), false);
                }
            }

        }

    }

    /**
     * Builds the request from the form and sends it. The reply then goes through handleResponse,
     * or to an error dialog.
     */
    private void submitReport() {
        try {
            WebCaller webCaller = new WebCaller(activity, true, true);
            JSONObject marConfig = new JSONObject();
            JSONArray pTemplateParameterArray = new JSONArray();

            // Customer code saved earlier in preferences, with an empty string when none is
            // stored.
            String customerCode = (String) CommonUtils.getPreference(activity, "CustomerCode", "");

            // With no time picked, the test date gets "00:00" appended instead of the 12-hour text
            // the pickers produce.
            if (selectedTime == null)
                selectedTime = "00:00";
            // Swaps day and month into month/day/year order, then appends the time. For example, a
            // picked time of 13:05 gives "... 01:05 PM".
            String testDate = CommonUtils.reformatDate("dd/MM/yyyy", "MM/dd/yyyy", dateEdit.getText().toString()) + " " + selectedTime;
            String DoctorName = doctorEdit.getText().toString();
            // The id array, label array and field list are matched by position: the i-th id goes
            // with the i-th label and the i-th field. Eight entries each, with the note last, so
            // adding a value means adding to all three in the same slot.
            pTemplateParameterArray = CommonUtils.appendParameters(new String[]{"997", "505", "1029", "1001", "1003", "1004", "1002", "1075"},
                    new String[]{"Total Bilirubin", "SGOT", "SGPT", "Serum Alkaline Phosphate", "Albumin", "Globulin", "Total Protein", "Notes"},
                    pTemplateParameterArray, bilirubinEdit, sgotEdit, sgptEdit, alkalineEdit, albuminEdit, globulinEdit, totalProteinEdit, noteEdit);

            marConfig.put("Parameters", pTemplateParameterArray);

            // Sends the report under template 1217 with the "LIVER" type, the combined test date,
            // the doctor field and the parameter array.
            HealthApi.saveDiagnosis(webCaller, customerCode, 1217, "LIVER", testDate, DoctorName, pTemplateParameterArray, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Skips handling when the user has already left the screen. Otherwise the
                    // dialogs would be shown on a closing activity.
                    if (activity.isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    handleResponse(response);
                }

                @Override
                public void onError(String response) {
                    DebugLog.log("WebCalls", response);
                    CommonUtils.showMessageDialog(activity, response, false);
                }
            });


        } catch (JSONException e) {
            // A JSON failure while building parameters is only printed, so no request is sent and
            // no dialog tells the user.
            e.printStackTrace();
        }
    }

    /**
     * Checks the reply's Status field first. On success, it stores the returned test and its
     * parameter values locally and tells ViewAddReports that a report was added.
     */
    private void handleResponse(String response) {
        // A "Fail" status, matched case-insensitively, shows the server's ErrorText and stores
        // nothing.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
        } else {
            try {
                // Maps the whole JSON reply onto ApiResponse. Only the last-test list and the
                // template-parameter list are used below.
                ApiResponse crb = CommonUtils.parseJson(new ApiResponse(), response);
                ArrayList<TestInformation> mInformations = crb.lastTestInformationResult;
                ArrayList<TemplateParameter> mParameters = crb.templateParameterValueResult;
                // Only the first returned test record is used for the report date.
                if (mInformations != null && mInformations.size() > 0) {
                    ArrayList<TestDate> mTestDates = new ArrayList<TestDate>();

                    TestDate testDate = new TestDate();
                    // The server date arrives as year-month-dayTtime and is stored as day/short
                    // month name/year for display. The raw value is kept as patientDate.
                    testDate.testDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy",
                            mInformations.get(0).testDate);
                    testDate.patientDate = mInformations.get(0).testDate;
                    mTestDates.add(testDate);

                    // Looks up the same converted date in ReportDate_Tbl, so the check matches the
                    // format that is saved just below.
                    boolean isTestAvailable = CommonUtils.recordExists("ReportDate_Tbl",
                            "testDate",
                            CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy",
                                    mInformations.get(0).testDate));

                    // Deletes the existing entry for that day before saving, so the same date is
                    // not stored twice in the report-date table.
                    if (isTestAvailable) {
                        ReportDateDb.deleteReportDateByTestDate(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy",
                                mInformations.get(0).testDate));
                    }

                    // Saves the single new date entry, then the returned test records.
                    ReportDateDb.saveReportDates(mTestDates);

                    ReportDao.saveAllTrimmedIds(mInformations);
                }

                // Lab values are saved only when the reply carries some, keyed by the first test
                // record's id.
                if (mParameters != null && mParameters.size() > 0) {
                    // Removes ".0" from the id, so a numeric id that came back as "42.0" is stored
                    // as "42".
                    LabReportDao.saveForId(mParameters, mInformations.get(0).id.replace(".0", ""));
                }
                // Static flag set after the local stores are updated, so ViewAddReports can see
                // that a report was added.
                ViewAddReports.reportAdded = "yes";
                // Passes true to the success dialog, unlike the false used by every error dialog
                // in this class.
                CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_recordsuccess), true);
            } catch (IOException e) {
                // Parsing failures from CommonUtils.parseJson show the exception message, and no
                // success flag or dialog follows.
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }
}
