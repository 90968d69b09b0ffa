/*
 * Lets the user record an "other" medical report: pick a report template, fill in its parameter
 * values, choose a date and an optional time, and send it to the server. On creation it fetches
 * the customer's report list, caches any returned records locally and draws one input row per
 * template parameter; choosing a report in the search screen reloads the rows for that report's
 * id. showRows fills the parallel valueIds and labels lists, and collectRows reads the row values
 * back in the same container order, so submitReport can pair ids, labels and values by index. A
 * successful submit stores the returned test date, record ids and parameter values in local tables
 * and sets the static reportAdded flag of ViewAddReports.
 */
package com.health.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.health.database.ReportDao;
import com.health.database.ReportListOtherDb;
import com.health.databinding.AddOtherBinding;
import com.health.model.TemplateParameter;
import com.health.model.TestDate;
import com.health.model.TestInformation;
import com.health.model.ApiResponse;
import com.health.model.TransactionRecord;
import com.health.model.OtherReportItem;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.network.HealthApi;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.health.database.LabReportDao;
import com.health.database.ReportDateDb;
import com.zalrinor.KcsTextView;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Form state shared by the callbacks below: calendar carries the picked date, selectedTime the
 * formatted time text, selectedId the report id to send, and valueIds, labels and filledValues
 * hold one entry per parameter row, aligned by index.
 */
public abstract class ViewAddOtherReportBase extends Activity implements View.OnClickListener {
    private KcsTextView headerView;
    AddOtherBinding binding;
    Calendar calendar;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    String reportTime;
    /**
     * Set true only by a picker's OK button just before it calls dateSetListener; the listener
     * applies the date only while this is true and then clears it.
     */
    boolean pickingDate = false;
    boolean pendingFlag = false;
    /**
     * Set to "yes" each time this screen is created; being static, the value outlives this
     * activity instance.
     */
    public static String otherReportAdded = "";
    Activity activity;
    private String stakeHolderType;
    /**
     * Field names passed to CommonUtils.validateSelected together with dateText when Submit is
     * pressed.
     */
    String[] requiredFields = new String[]{"Date"};
    ArrayList<String> valueIds;
    ArrayList<String> labels;
    ArrayList<String> filledValues;
    boolean hasFilledRows = false;
    /**
     * Stays null until a time is picked; submitReport then falls back to "00:00".
     */
    String selectedTime = null;
    /**
     * Report id sent on submit; written both by onActivityResult and by showRows, so whichever ran
     * last decides the id.
     */
    private String selectedId = null;
    Tracker tracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, which registers listeners on its views.
        binding = DataBindingUtil.setContentView(this, R.layout.act_addother_report);
        // Read with "" as the default value.
        stakeHolderType=(String) CommonUtils.getPackagePreference(this,"stakeHolderType","");
        initViews();

    }

    private void initViews() {
        // loadReport and every network callback use activity, so it is assigned here, before
        // loadReport runs further down.
        activity = (Activity) ViewAddOtherReportBase.this;
        otherReportAdded = "yes";
        // calendar starts at the current moment; the date pickers open on it and the time pickers
        // take their starting hour and minute from it.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        headerView = (KcsTextView) findViewById(R.id.common_header_txtheader);
        binding.reportNameText.setOnClickListener(this);
        binding.dateText.setOnClickListener(this);
        binding.datePickerIcon.setOnClickListener(this);
        binding.timeText.setOnClickListener(this);
        binding.timePickerIcon.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        ButtonStyler.applyPrimaryButtonStyle(binding.submitButton, this);

        if ("com.carebrand".equalsIgnoreCase("com.clinicbrand") && (stakeHolderType.equalsIgnoreCase("H") || stakeHolderType.equalsIgnoreCase("D"))) {
            headerView.setText(R.string.screenname_medical_record);
            binding.timePickerIcon.setVisibility(View.GONE);
            binding.timeLabel.setVisibility(View.GONE);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            binding.dateText.setText(sdf.format(new Date()));
        }
        // Starts the asynchronous report-list fetch; its rows appear only after the response
        // arrives.
        loadReport();
        setupPickers();
        // tracker is assigned here and used again by onClick when Submit is pressed.
        tracker = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("carebrand_OTHER_REPORT");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees when this screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Any call made while pickingDate is false leaves calendar and the date text
            // untouched; the flag is reset to false after every call either way.
            if (pickingDate) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateText();
            }
            pickingDate = false;
        }
    };

    /**
     * Formats with Locale.US so the digits match the dd/MM/yyyy pattern that submitReport later
     * reformats, whatever the device locale.
     */
    private void updateDateText() {
        String dateFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        binding.dateText.setText(sdf.format(calendar.getTime()));

    }

    @Override
    public void onClick(View v) {
        // Submit path: validate the date field, then collect the row values, then send; any failed
        // step shows a message dialog and stops there.
        if (v == binding.submitButton) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("VITAMIN")
                    .setAction("VITAMIN_REPORT_SUBMIT")
                    .build());
            String msg = "";
            msg = CommonUtils.validateSelected(requiredFields, binding.dateText);
            // validateSelected returns the literal "valid" when the date is filled; any other
            // return is the message to show.
            if (msg.equalsIgnoreCase("valid")) {
                // collectRows rebuilds filledValues from the current rows, so edits made since an
                // earlier press are picked up.
                hasFilledRows = collectRows();
                if (hasFilledRows) {
                    submitReport();
                } else {
                    msg = getResources().getString(R.string.common_reportmsg);
                    CommonUtils.showMessageDialog(activity, msg, false);
                }
            } else {
                CommonUtils.showMessageDialog(activity, msg, false);
            }
        } else if (v == binding.reportNameText) {
            // Opens the report search screen with request code 101, the code onActivityResult
            // checks for.
            Intent i = new Intent(activity, ViewAddHealthDetailSearch.class);
            i.putExtra("title", getResources().getString(R.string.addreport_other));
            CommonUtils.startIntentForResult(i, activity, 101);
        }
    }

    private void setupPickers() {
        // Returning true from onTouch consumes every touch on this view, so the picker opens on
        // finger-up and the view's click listener does not run for it.
        binding.datePickerIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // Opens on calendar's current date, so a second opening shows the date picked
                    // last time.
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddOtherReportBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));

                    DatePicker datepicker = datePickerDialog.getDatePicker();
                    // Custom buttons take the place of the dialog's own handling; Cancel closes
                    // the dialog and clears pickingDate.
                    datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                pickingDate = false;
                            }
                        }
                    });
                    datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Setting the flag before the direct call is the only way this code
                            // gets dateSetListener to apply a date.
                            pickingDate = true;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                DatePicker date = datePickerDialog.getDatePicker();
                                dateSetListener.onDateSet(date, date.getYear(), date.getMonth(), date.getDayOfMonth());
                            }
                        }
                    });
                    // Limits the picker to today and earlier, so a future test date cannot be
                    // chosen.
                    datepicker.setMaxDate(System.currentTimeMillis());
                    // The back key and taps outside do not close the dialog; only Cancel or OK do.
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Transparent window background so only the Holo dialog content is visible.
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    datePickerDialog.show();
                }
                return true;
            }

        });
        // Same picker setup as the calendar icon above, opened by touching the date text itself.
        binding.dateText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddOtherReportBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));

                    DatePicker datepicker = datePickerDialog.getDatePicker();
                    datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                pickingDate = false;
                            }
                        }
                    });
                    datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pickingDate = true;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                DatePicker date = datePickerDialog.getDatePicker();
                                dateSetListener.onDateSet(date, date.getYear(), date.getMonth(), date.getDayOfMonth());
                            }
                        }
                    });
                    datepicker.setMaxDate(System.currentTimeMillis());
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    datePickerDialog.show();
                }
                return true;
            }

        });
        // hour and minute come from calendar, which the time callbacks never update and the date
        // callback changes only in year, month and day, so the picker always opens at the time
        // this screen was created.
        binding.timePickerIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                    // The last argument false opens the picker in 12-hour mode.
                    TimePickerDialog tpd = new TimePickerDialog(ViewAddOtherReportBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                            new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                                    // Converts the 24-hour value the picker returns, e.g. 0:30
                                    // becomes "12:30 AM", 12:00 stays 12 and becomes "12:00 PM",
                                    // and 9:07 stays AM as "09:07 AM".
                                    String time = "AM";
                                    if (hourOfDay > 12) {
                                        hourOfDay -= 12;
                                        time = "PM";

                                    } else if (hourOfDay == 0) {
                                        hourOfDay += 12;

                                    } else if (hourOfDay == 12) {
                                        time = "PM";
                                    }
                                    // Pads single digits so hour and minute are always two
                                    // characters, e.g. 7 becomes "07".
                                    String hour = hourOfDay < 10 ? "0" + String.valueOf(hourOfDay) : String.valueOf(hourOfDay);
                                    String min = minuteOfHour < 10 ? "0" + String.valueOf(minuteOfHour) : String.valueOf(minuteOfHour);
                                    // selectedTime holds the padded 12-hour time with AM/PM,
                                    // e.g. 13:05 → "01:05 PM", and the visible text shows it.
                                    selectedTime = hour + ":" + min + " " + time;
                                    binding.timeText.setText(selectedTime);
                                }

                            }, hour, minute, false);
                    tpd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    tpd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    tpd.show();
                }
                return true;
            }
        });
        // Same time picker as the clock icon above, opened by touching the time text itself.
        binding.timeText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                    TimePickerDialog tpd = new TimePickerDialog(ViewAddOtherReportBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                            // Same 24-to-12-hour conversion as the icon picker, e.g. 23:45 becomes
                            // "11:45 PM".
                            String time = "AM";
                            if (hourOfDay > 12) {
                                hourOfDay -= 12;
                                time = "PM";

                            } else if (hourOfDay == 0) {
                                hourOfDay += 12;


                            } else if (hourOfDay == 12) {
                                time = "PM";
                            }
                            String hour = hourOfDay < 10 ? "0" + String.valueOf(hourOfDay) : String.valueOf(hourOfDay);
                            String min = minuteOfHour < 10 ? "0" + String.valueOf(minuteOfHour) : String.valueOf(minuteOfHour);
                            selectedTime = hour + ":" + min + " " + time;
                            binding.timeText.setText(selectedTime);
                        }

                    }, hour, minute, false);
                    tpd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    tpd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    tpd.show();
                }
                return true;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search returns another result code and leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                // The search screen returns the chosen report's display name under "value" and its
                // id under "Id".
                String selectedReport = data.getExtras().getString("value");
                selectedId = data.getExtras().getString("Id");
                binding.reportNameText.setText(selectedReport);
                // With a null or empty id the name is still shown, but no template fetch is made
                // and the current rows stay.
                if (!TextUtils.isEmpty(selectedId)) {
                    loadReportById(selectedId);
                }
            }

        }
    }

    /**
     * Fetches the customer's report list and templates; CustomerCode comes from package
     * preferences, with "" when none is stored.
     */
    private void loadReport() {
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            String CustomerCode = (String) CommonUtils
                    .getPackagePreference(activity,
                            "CustomerCode", "");
            HealthApi.fetchReportList(caller, CustomerCode, new ResponseCallback() {
                @Override
                public void onSuccess(String jsonResponse) {
                    // Drops the response if the screen is already closing, so no dialog or row is
                    // added to a finishing activity.
                    if (activity.isFinishing()) return;
                    DebugLog.log("WebCalls", jsonResponse);
                    handleLoadResponse(jsonResponse);
                }

                @Override
                public void onError(String errorDetails) {
                    DebugLog.log("WebCalls", errorDetails);
                    // Server and network errors are shown to the user exactly as received.
                    CommonUtils.showMessageDialog(activity, errorDetails, false);
                }
            });
        } catch (JSONException ex) {
            // A JSONException while building the request is only logged, leaving the screen
            // without rows.
            ex.printStackTrace();
        }
    }

    private void handleLoadResponse(String jsonResponse) {
        // A "Fail" status shows the server's ErrorText and skips all parsing and saving.
        String status = CommonUtils.getJsonValue("Status", jsonResponse);
        if (status.equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", jsonResponse), false);
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), jsonResponse);
            ArrayList<TransactionRecord> customerRecords = apiResponse.customerWiseReportList;
            ArrayList<OtherReportItem> templateRecords = apiResponse.serTemplateList;
            // The cached list is replaced only when the response carries records; deleteAll runs
            // first so the table then holds exactly the new list, and an empty or missing list
            // keeps the old cache.
            if (customerRecords != null && customerRecords.size() > 0) {
                ReportListOtherDb.deleteAll();
                ReportListOtherDb.saveReportListOther(customerRecords);
            }
            // Rows are redrawn only for a non-empty template list; otherwise any rows already
            // shown remain.
            if (templateRecords != null && templateRecords.size() > 0) {
                showRows(templateRecords);
            }
        } catch (IOException ex) {
            // Parse failures are shown as a dialog with the exception message instead of ending
            // the screen.
            CommonUtils.showMessageDialog(activity, ex.getMessage(), false);
        } catch (XmlPullParserException ex) {
            CommonUtils.showMessageDialog(activity, ex.getMessage(), false);
        }
    }

    /**
     * Same request flow as loadReport but for one report id; its result only feeds showRows and is
     * not cached.
     */
    private void loadReportById(String Id) {
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            String CustomerCode = (String) CommonUtils
                    .getPackagePreference(activity,
                            "CustomerCode", "");
            HealthApi.fetchReportTemplates(caller, CustomerCode, Id, new ResponseCallback() {
                @Override
                public void onSuccess(String jsonResponse) {
                    if (activity.isFinishing()) return;
                    DebugLog.log("WebCalls", jsonResponse);
                    handleReportByIdResponse(jsonResponse);
                }

                @Override
                public void onError(String errorDetails) {
                    DebugLog.log("WebCalls", errorDetails);
                    CommonUtils.showMessageDialog(activity, errorDetails, false);
                }
            });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private void handleReportByIdResponse(String jsonResponse) {
        String status = CommonUtils.getJsonValue("Status", jsonResponse);
        // A "Fail" status shows ErrorText and leaves the current rows as they are.
        if (status.equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", jsonResponse), false);
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), jsonResponse);
            ArrayList<OtherReportItem> templateRecords = apiResponse.serTemplateList;
            if (templateRecords != null && templateRecords.size() > 0) {
                showRows(templateRecords);
            }
        } catch (IOException ex) {
            CommonUtils.showMessageDialog(activity, ex.getMessage(), false);
        } catch (XmlPullParserException ex) {
            CommonUtils.showMessageDialog(activity, ex.getMessage(), false);
        }
    }

    private void showRows(ArrayList<OtherReportItem> templateRecords) {
        // Clears old rows and starts valueIds and labels afresh, so index i in both lists always
        // matches the i-th child of parameterContainer.
        binding.parameterContainer.removeAllViews();
        valueIds = new ArrayList(); //Contains IDs of the values
        labels = new ArrayList();//Contains labels of the value IDs
        for (int i = 0; i < templateRecords.size(); i++) {
            // Each template record becomes one row_other_report view whose hint is the parameter
            // name.
            View child = View.inflate(this, R.layout.row_other_report, null);
            OtherReportItem rec = templateRecords.get(i);
            TextInputEditText editText = (TextInputEditText) child.findViewById(R.id.edt_other_txt);
            TextInputLayout layout = (TextInputLayout) child.findViewById(R.id.layout_other_txt);
            layout.setHint(rec.getParameterName());
            // Every record overwrites the report name and selectedId, so with several records the
            // last one's values are kept.
            binding.reportNameText.setText(rec.getReportName());
            selectedId = String.valueOf(rec.getReportId());
            // The parameter id is stored as text, e.g. int 7 becomes "7", and is parsed again only
            // on the server side.
            valueIds.add(String.valueOf(rec.getParameterId()));
            labels.add(rec.getParameterName());
            binding.parameterContainer.addView(child);
        }
    }

    /**
     * Walks the rows in container order and keeps each trimmed value, blank ones too, so index i
     * in filledValues matches valueIds and labels (appendParameterValues drops the blanks).
     * Returns true only if at least one row has text.
     */
    private boolean collectRows() {
        filledValues = new ArrayList();
        hasFilledRows = false;
        // Walks the rows in the same order showRows added them, keeping filledValues aligned with
        // valueIds and labels.
        for (int i = 0; i < binding.parameterContainer.getChildCount(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.row_other_report, null, false);
            // Reaches the text field by descending row, then its first child, then that child's
            // first child; this depends on the nesting inside row_other_report, and a changed
            // layout makes these casts throw ClassCastException.
            LinearLayout container = (LinearLayout) binding.parameterContainer.getChildAt(i);
            LinearLayout editHolder = (LinearLayout) container.getChildAt(0);
            TextInputLayout editLayout = (TextInputLayout) editHolder.getChildAt(0);
            String filledText = editLayout.getEditText().getText().toString().trim();
            // Added before the emptiness check, so blank rows keep their position in the list.
            filledValues.add(filledText);
            if (!TextUtils.isEmpty(filledText)) {
                hasFilledRows = true;
            }
        }
        return hasFilledRows;
    }

    private void submitReport() {
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            JSONObject reportData = new JSONObject();
            JSONArray parameters = new JSONArray();
            String CustomerCode = (String) CommonUtils
                    .getPackagePreference(activity,
                            "CustomerCode", "");
            // The report id is sent as an int, parsed from the text kept in selectedId.
            int Id = Integer.parseInt(selectedId);
            String Diag = binding.reportNameText.getText().toString().trim();
            // Without a picked time the time part defaults to "00:00", and selectedTime keeps that
            // value for later submits.
            if (selectedTime == null) {
                selectedTime = "00:00";
            }
            // The dd/MM/yyyy date text is reformatted to MM/dd/yyyy and joined by one space to the
            // time text, e.g. "01:05 PM" or "00:00".
            String testingDate = CommonUtils.reformatDate("dd/MM/yyyy", "MM/dd/yyyy", binding.dateText.getText().toString()) + " " + selectedTime;
            String remark = binding.remarkText.getText().toString();
            // The three lists become arrays of their own sizes, keeping the order set by showRows
            // and collectRows.
            String[] valuesid = new String[valueIds.size()];
            valuesid = valueIds.toArray(valuesid);
            String[] names = new String[labels.size()];
            names = labels.toArray(names);
            String[] values = new String[filledValues.size()];
            values = filledValues.toArray(values);
            // appendParameterValues builds the parameter JSON from the index-aligned arrays, and
            // its return value replaces parameters.
            parameters = CommonUtils.appendParameterValues(valuesid, names, parameters, values);
            reportData.put("Parameters", parameters);
            // Sends the report asynchronously; the response is handled in handleSubmitResponse
            // unless the screen is closing.
            HealthApi.saveDiagnosis(caller, CustomerCode, Id, Diag, testingDate, remark, parameters, new ResponseCallback() {
                @Override
                public void onSuccess(String jsonResponse) {
                    if (activity.isFinishing()) return;
                    DebugLog.log("WebCalls", jsonResponse);
                    handleSubmitResponse(jsonResponse);
                }
                @Override
                public void onError(String errorDetails) {
                    DebugLog.log("WebCalls", errorDetails);
                    CommonUtils.showMessageDialog(activity, errorDetails, false);
                }
            });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private void handleSubmitResponse(String jsonResponse) {
        String status = CommonUtils.getJsonValue("Status", jsonResponse);
        // On "Fail" the server's ErrorText is shown and nothing is saved locally.
        if (status.equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", jsonResponse), false);
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), jsonResponse);
            final ArrayList<TestInformation> firstTestInformationResults = apiResponse.lastTestInformationResult;
            final ArrayList<TemplateParameter> templateParameterValues = apiResponse.templateParameterValueResult;
            // Only the first returned test entry supplies the test date saved below.
            if (firstTestInformationResults != null && firstTestInformationResults.size() > 0) {
                ArrayList<TestDate> dateList = new ArrayList<TestDate>();
                TestDate td = new TestDate();
                // The server timestamp in yyyy-MM-dd'T'HH:mm:ss form is stored as dd/MMM/yyyy,
                // with a month abbreviation, while patientDate keeps the raw timestamp.
                td.testDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", firstTestInformationResults.get(0).testDate);
                td.patientDate = firstTestInformationResults.get(0).testDate;
                dateList.add(td);
                // An existing row for the same formatted test date is deleted first, so the date
                // table keeps one row per test date.
                if (CommonUtils.recordExists("ReportDate_Tbl", "testDate",
                        CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", firstTestInformationResults.get(0).testDate))) {
                    ReportDateDb.deleteReportDateByTestDate(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", firstTestInformationResults.get(0).testDate));
                }
                ReportDateDb.saveReportDates(dateList);
                ReportDao.saveAllTrimmedIds(firstTestInformationResults);
            }
            if (templateParameterValues != null && templateParameterValues.size() > 0) {
                // Trims ".0" from the returned id, e.g. "42.0" becomes "42", before using it as
                // the key for the parameter values.
                String recordId = firstTestInformationResults.get(0).id.replace(".0", "");
                LabReportDao.saveForId(templateParameterValues, recordId);
            }
            // Tells ViewAddReports through its static flag that a report was added.
            ViewAddReports.reportAdded = "yes";
            // The success dialog is shown with true, unlike the error dialogs in this file, which
            // all pass false.
            CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_recordsuccess), true);
        } catch (IOException ex) {
            CommonUtils.showMessageDialog(activity, ex.getMessage(), false);
        } catch (XmlPullParserException ex) {
            CommonUtils.showMessageDialog(activity, ex.getMessage(), false);
        }
    }
}
