/*
 * Collects a thyroid lab result in a form and posts it through HealthApi.saveDiagnosis. The form
 * holds a test date, an optional time, a doctor, five hormone readings and a note. initViews binds
 * the views, installs touch handlers that open date or time pickers or the keyboard, and sends an
 * analytics screen view. The shared calendar holds the chosen date and seeds both pickers. A date
 * is applied only when a dialog's OK button sets dateSelected before calling dateSetListener. On a
 * successful reply, handleSubmitResponse stores the returned test date and results locally and
 * sets ViewAddReports.reportAdded.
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
import com.health.model.TemplateParameter;
import com.health.model.TestDate;
import com.health.model.TestInformation;
import com.health.model.ApiResponse;
import com.health.network.ResponseCallback;
import com.health.network.HealthApi;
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
 * Only the submit button is registered with this click listener, so onClick reacts to that view
 * alone.
 */
public abstract class ViewAddThyroidBase extends Activity implements View.OnClickListener {

    private KcsButton submitButton;
    private AppCompatEditText testDateEdit;
    private AppCompatEditText testTimeEdit;
    private AppCompatEditText noteEdit;
    private AppCompatEditText doctorEdit;
    private AppCompatEditText freeT3Edit;
    private AppCompatEditText freeT4Edit;
    private AppCompatEditText totalT3Edit;
    private AppCompatEditText totalT4Edit;
    private AppCompatEditText tshEdit;
    /**
     * Created at the current moment in initViews and later changed only in year, month and day by
     * dateSetListener. Its hour and minute therefore stay at the creation time, and the time
     * pickers open at that time.
     */
    Calendar calendar;
    /**
     * Gate for dateSetListener: OK sets it to true, while Cancel and every onDateSet call reset it
     * to false. Any listener call not preceded by OK is ignored.
     */
    boolean dateSelected = false;
    boolean timeSelected = false;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int pickerHour;
    private int pickerMinute;
    private LinearLayout testDateLayout;
    private LinearLayout testTimeLayout;
    private LinearLayout laboratoryLayout;
    private LinearLayout doctorLayout;
    private LinearLayout ft3Layout;
    private LinearLayout ft4Layout;
    private LinearLayout t3Layout;
    private LinearLayout t4Layout;
    private LinearLayout tshLayout;
    Tracker tracker;

    /**
     * Null until a time is picked, and then holds "hh:mm AM" or "hh:mm PM". submitReport
     * substitutes "00:00" while it is still null.
     */
    String testTime;
    /**
     * Passed with testDateEdit to CommonUtils.validateSelected, whose result is compared against
     * "valid" in onClick.
     */
    String[] requiredFields = {"Date"};
    /**
     * Set to this in initViews and used as the Context for dialogs, preferences and the web call,
     * including inside the network callbacks.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there resolves
        // against it.
        setContentView(R.layout.act_addthyroid);
        initViews();
    }

    private void initViews() {
        activity = this;
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        submitButton = (KcsButton) findViewById(R.id.addlipid_btnSubmit);
        testDateEdit = (AppCompatEditText) findViewById(R.id.addthyroid_edttestdate);
        testTimeEdit = (AppCompatEditText) findViewById(R.id.addthyroid_edttesttime);
        noteEdit = (AppCompatEditText) findViewById(R.id.addthyroid_edtnote);
        testDateLayout = (LinearLayout) findViewById(R.id.addthyroid_lnrTestdate);
        testTimeLayout = (LinearLayout) findViewById(R.id.addthyroid_lnrTesttime);
        laboratoryLayout = (LinearLayout) findViewById(R.id.addthyroid_lnrLaboratory);
        doctorLayout = (LinearLayout) findViewById(R.id.addthyroid_lnrDoctor);
        ft3Layout = (LinearLayout) findViewById(R.id.addthyroid_lnrFT3);
        ft4Layout = (LinearLayout) findViewById(R.id.addthyroid_lnrFT4);
        t3Layout = (LinearLayout) findViewById(R.id.addthyroid_lnrT3);
        t4Layout = (LinearLayout) findViewById(R.id.addthyroid_lnrT4);
        tshLayout = (LinearLayout) findViewById(R.id.addthyroid_lnrTSH);
        doctorEdit = (AppCompatEditText) findViewById(R.id.addthyroid_edtdoctor);
        freeT3Edit = (AppCompatEditText) findViewById(R.id.addthyroid_edtfreet3);
        freeT4Edit = (AppCompatEditText) findViewById(R.id.addthyroid_edtfreet4);
        totalT3Edit = (AppCompatEditText) findViewById(R.id.addthyroid_edttotalt3);
        totalT4Edit = (AppCompatEditText) findViewById(R.id.addthyroid_edttotalt4);
        tshEdit = (AppCompatEditText) findViewById(R.id.addthyroid_edttsh);

        // Caps the free-text note at 250 characters; the note is sent as the last report
        // parameter.
        noteEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(250) });
        submitButton.setOnClickListener(this);
        ButtonStyler.applyPrimaryButtonStyle(submitButton,this);
        setTouchListeners();
        // The tracker comes from the application object, and a single screen view is sent each
        // time the activity is created.
        NativeApp application = (NativeApp) getApplication();
        tracker = application.getTracker(NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("prayojana_THYROID");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so the analytics library sees this activity's
        // visible span.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    private void setTouchListeners() {

        // The date row and the date field both open the same dialog. Returning true consumes the
        // touch, so the field never gets focus or a keyboard and can only be filled through the
        // picker.
        testDateLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP opens one dialog per tap, not one for each down or move
                // event.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // The picker opens on the calendar's date, which is the last confirmed date or
                    // today.
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddThyroidBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    final DatePicker datePicker = datePickerDialog.getDatePicker();
                    // Both buttons are replaced. The negative one only dismisses and clears the
                    // flag, so no date is applied.
                    datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DatePickerDialog.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                dateSelected = false;
                            }
                        }
                    });
                    datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is raised before dateSetListener is called so its gate
                            // passes. The picker's current year, month and day are then passed to
                            // the listener by hand.
                            dateSelected = true;
                            if (which == DatePickerDialog.BUTTON_POSITIVE) {
                                DatePicker datePicker = datePickerDialog.getDatePicker();
                                dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            }
                        }
                    });
                    // Dates after the current moment cannot be chosen.
                    datePicker.setMaxDate(System.currentTimeMillis());
                    // Back presses and outside taps do not close the dialog, so it ends only
                    // through OK or Cancel.
                    datePickerDialog.setCancelable(false);
                    // The title is removed and the window background made transparent before
                    // show(), because window features must be requested before the dialog is
                    // displayed.
                    datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    datePickerDialog.show();
                }
                return true;
            }
        });

        // Mirrors the date-row handler for touches on the field itself. Changes to one handler
        // need the same change in the other.
        testDateEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddThyroidBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    final DatePicker datePicker = datePickerDialog.getDatePicker();

                    datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DatePickerDialog.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                dateSelected = false;
                            }
                        }
                    });
                    datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dateSelected = true;
                            if (which == DatePickerDialog.BUTTON_POSITIVE) {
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

        testTimeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // Seeds the picker from the calendar's hour and minute, which date choices
                    // never alter.
                    pickerHour = calendar.get(Calendar.HOUR_OF_DAY);
                    pickerMinute = calendar.get(Calendar.MINUTE);
                    // The last argument, false, puts the picker in 12-hour mode.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(ViewAddThyroidBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            // Converts the 24-hour value to 12-hour form. Hour 15 gives PM and 3,
                            // shown as "03". Hour 0 gives AM and becomes 12. Hour 12 gives PM and
                            // stays 12.
                            String ampm = hour >= 12 ? "PM" : "AM";
                            if (hour > 12)
                                hour -= 12;
                            else {
                                if (hour == 0)
                                    hour += 12;
                            }
                            // Pads single digits with a zero. For example, hour 3 and minute 5
                            // become "03:05".
                            String finalhour = hour < 10 ? "0" + hour : "" + hour;
                            String finalminute = minute < 10 ? "0" + minute : "" + minute;
                            // From this row, testTime carries the suffix too, such as "03:05 PM",
                            // matching the visible field.
                            testTime = finalhour + ":" + finalminute + " " + ampm;
                            testTimeEdit.setText(finalhour + ":" + finalminute + " " + ampm);
                        }
                    }, pickerHour, pickerMinute, false);
                    timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    timePickerDialog.show();
                }
                return true;
            }
        });

        // Same conversion as the time-row handler, but here the field's text is taken from
        // testTime.
        testTimeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    pickerHour = calendar.get(Calendar.HOUR_OF_DAY);
                    pickerMinute = calendar.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(ViewAddThyroidBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            String ampm = hour >= 12 ? "PM" : "AM";
                            if (hour > 12)
                                hour -= 12;
                            else {
                                if (hour == 0)
                                    hour += 12;
                            }
                            String finalhour = hour < 10 ? "0" + hour : "" + hour;
                            String finalminute = minute < 10 ? "0" + minute : "" + minute;
                            testTime = finalhour + ":" + finalminute + " " + ampm;
                            testTimeEdit.setText(testTime);
                        }
                    }, pickerHour, pickerMinute, false);
                    timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    timePickerDialog.show();
                }
                return true;
            }
        });

        // The laboratory, doctor and five result rows each bring up the soft keyboard when tapped
        // and consume the touch.
        laboratoryLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    CommonUtils.showKeyboard(ViewAddThyroidBase.this);
                return true;
            }
        });
        doctorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    CommonUtils.showKeyboard(ViewAddThyroidBase.this);

                return true;
            }
        });

        ft3Layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    CommonUtils.showKeyboard(ViewAddThyroidBase.this);

                return true;
            }
        });

        ft4Layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    CommonUtils.showKeyboard(ViewAddThyroidBase.this);

                return true;
            }
        });

        t3Layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    CommonUtils.showKeyboard(ViewAddThyroidBase.this);

                return true;
            }
        });

        t4Layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    CommonUtils.showKeyboard(ViewAddThyroidBase.this);

                return true;
            }
        });

        tshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    CommonUtils.showKeyboard(ViewAddThyroidBase.this);

                return true;
            }
        });
    }

    /**
     * Shared by both date dialogs. It writes the date into calendar and refreshes the field only
     * after OK, then always clears the flag, so a later call without OK changes nothing.
     */
    DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    if (dateSelected) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        // Calendar.DATE is the same field as DAY_OF_MONTH. Month is zero-based, as
                        // the DatePicker supplies it.
                        calendar.set(Calendar.DATE, day);
                        updateDateText();
                    }
                    dateSelected = false;
                }
            };

    private void updateDateText() {
        // Produces the "dd/MM/yyyy" text that submitReport parses back. For example, month index 2
        // on day 5 gives "05/03/" followed by the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        testDateEdit.setText(sdf.format(calendar.getTime()));
    }

    @Override
    public void onClick(View view) {
        // The analytics event is sent on every tap, before validation. Next the date must pass
        // validateSelected. Then at least one of the five readings must have text, while doctor
        // and note do not count. Only then is the report submitted.
        if (view == submitButton) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("THYROID").setAction("THYROID_REPORT_SUBMIT").build());
            String toastMessage = CommonUtils.validateSelected(requiredFields, testDateEdit);
            if (!toastMessage.equalsIgnoreCase("valid")) {
                CommonUtils.showMessageDialog(activity, toastMessage, false);
            }
            else if (!CommonUtils.hasAnyText(freeT3Edit, freeT4Edit, totalT3Edit, totalT4Edit, tshEdit))
                CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_reportmsg), false);
            else submitReport();
        }
    }

    private void submitReport() {
        try {
            WebCaller webCaller = new WebCaller(activity, true, true);
            JSONObject jsonObject = new JSONObject();
            JSONArray parameterArray = new JSONArray();
            // Read from package preferences, with "" when no code has been stored.
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            // Without a picked time, the fallback carries no AM or PM suffix.
            if (testTime == null)
                testTime = "00:00";
            // Turns the shown "dd/MM/yyyy" date into "MM/dd/yyyy" and appends the time. For
            // example, "05/03/yyyy" with "03:05 PM" becomes "03/05/yyyy 03:05 PM".
            String testDatetime = CommonUtils.reformatDate("dd/MM/yyyy", "MM/dd/yyyy", testDateEdit.getText().toString()) + " " + testTime;
            String doctorName = doctorEdit.getText().toString();

            // ids, labels and the six edit texts passed to appendParameters are matched by
            // position. Reordering or adding one requires changing all three together.
            String[] ids = {"1008", "1009", "1365", "1366", "508", "1075"};
            String[] values = {"Free T3", "Free T4", "T3", "T4", "TSH", "Notes"};
            parameterArray = CommonUtils.appendParameters(ids, values, parameterArray, freeT3Edit, freeT4Edit, totalT3Edit, totalT4Edit, tshEdit, noteEdit);
            jsonObject.put("Parameters", parameterArray);
            HealthApi.saveDiagnosis(webCaller, customerCode, 1212, "THYROID", testDatetime, doctorName, parameterArray, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // A reply that arrives after the activity has begun finishing is dropped, so
                    // no dialog is shown for a closing screen.
                    if (activity.isFinishing())
                        return;
                    DebugLog.log("WebCalls", response);
                    handleSubmitResponse(response);
                }

                @Override
                public void onError(String errorMessage) {
                    // Network or server errors are logged and their text shown to the user as a
                    // dialog.
                    DebugLog.log("WebCalls", errorMessage);
                    CommonUtils.showMessageDialog(activity, errorMessage, false);
                }
            });
        } catch (JSONException e) {
            // A failure while building the JSON is only printed, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * A "Status" of "Fail", in any letter case, shows the server's "ErrorText". Any other status
     * is parsed into an ApiResponse and the returned data is stored locally.
     */
    private void handleSubmitResponse(String response) {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail")) {
            String messageText = CommonUtils.getJsonValue("ErrorText", response);
            CommonUtils.showMessageDialog(activity, messageText, false);
        } else {
            try {
                ApiResponse handledResponse = CommonUtils.parseJson(new ApiResponse(), response);
                ArrayList<TestInformation> results = handledResponse.lastTestInformationResult;
                ArrayList<TemplateParameter> templateResults = handledResponse.templateParameterValueResult;
                // Only the first returned test is used for the date entry. Its
                // "yyyy-MM-dd'T'HH:mm:ss" timestamp becomes "dd/MMM/yyyy". Any existing
                // ReportDate_Tbl row with that date is deleted first, so saving does not duplicate
                // it.
                if (results != null && results.size() > 0) {
                    ArrayList<TestDate> testDates = new ArrayList<>();
                    TestDate testDate = new TestDate();
                    testDate.testDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", results.get(0).testDate);
                    // patientDate keeps the server's raw timestamp, while testDate holds the
                    // shortened display form.
                    testDate.patientDate = results.get(0).testDate;
                    testDates.add(testDate);
                    if (CommonUtils.recordExists("ReportDate_Tbl", "testDate", CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", results.get(0).testDate)))
                        ReportDateDb.deleteReportDateByTestDate(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", results.get(0).testDate));

                    ReportDateDb.saveReportDates(testDates);
                    ReportDao.saveAllTrimmedIds(results);
                }
                // Template values are saved under the first result's id with ".0" removed, so
                // "1234.0" becomes "1234".
                if (templateResults != null && templateResults.size() > 0)
                    LabReportDao.saveForId(templateResults, results.get(0).id.replace(".0", ""));

                // A static flag that ViewAddReports can read once the user returns there.
                ViewAddReports.reportAdded = "yes";
                CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_recordsuccess), true);

            } catch (IOException | XmlPullParserException e) {
                // Parse failures show the exception's message instead of the success dialog.
                String errorMessage = e.getMessage();
                CommonUtils.showMessageDialog(activity, errorMessage, false);
            }
        }

    }

}
