/*
 * Collects a vaccination record in a form, can add a calendar reminder for it, and sends it to the
 * server through HealthApi. An "EditData" argument holds a JSON Vaccination that fillForm copies
 * into the form, so the same screen edits an existing record; without it vaccinationId stays "0".
 * Dates appear in the form as dd/MM/yyyy and are converted to and from the yyyy-MM-dd'T'HH:mm:ss
 * pattern when loading and submitting. The shared calendar, dateSetListener and the datePending
 * and dateFromReminder flags route a confirmed date to whichever field opened the picker. On a
 * successful reply the returned records are stored through VaccinationDb and the screen is
 * finished.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.database.VaccinationDb;
import com.health.databinding.FragVaccinationAddBinding;
import com.health.model.ApiResponse;
import com.health.model.Vaccination;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class FragVaccinationAdd extends Fragment implements View.OnClickListener {

    Activity activity;
    /**
     * Id sent with the record; it is "0" unless fillForm replaced it with the id of the record
     * being edited.
     */
    String vaccinationId = "0";
    /**
     * Reminder time sent to the server, taken from the loaded record in fillForm or from the
     * reminder dialog's time field at submit.
     */
    String reminderTime = "";
    Calendar calendar;
    private int year, month, day;
    /**
     * Set by a picker's OK handler just before it calls dateSetListener, and cleared by that
     * listener, so the listener changes the calendar only for a confirmed date.
     */
    boolean datePending = false;

    /**
     * Field names handed to CommonUtils.validateFilled, in the same order as binding.p and
     * binding.v are passed with them.
     */
    String labels[] = {"vaccination for", "taken on"};
    private FragVaccinationAddBinding binding;
    private Vaccination editData = null;
    /**
     * Point at the fields of the most recent reminder dialog; they stay null until
     * showReminderDialog has run, which submitVaccination checks before reading them.
     */
    private TextInputEditText dateEdit, timeEdit;
    private String reminderDate = "";
    private String reminderTimeText = "";
    /**
     * Kept as the strings "true" or "false" because it is sent to the server unchanged through
     * reminderEnabled.
     */
    private String reminderFlag = "false";
    /**
     * Reminder date in the server pattern yyyy-MM-dd'T'HH:mm:ss, either loaded by fillForm or
     * converted at submit.
     */
    private String reminderDateTime = "";
    /**
     * Selects the field updateDateText writes: true for the reminder dialog's date field, false
     * for binding.v.
     */
    private boolean dateFromReminder = false;
    String reminderEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_vaccination_add,
                container, false);
        binding = DataBindingUtil.bind(rootView);
        activity = getActivity();
        if (getArguments() != null) {
            // The argument is a JSON string; the parsed record is copied into the form by
            // setupView through fillForm.
            editData = new Gson().fromJson(getArguments().getString("EditData"), Vaccination.class);
        }
        setupView();
        return rootView;
    }

    private void setupView() {
        // One Calendar seeds both date pickers and receives each confirmed date, so the next
        // picker opens on the last chosen date.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Apply styling to buttons
        ButtonStyler.applyPrimaryButtonStyle(binding.u, activity);
        ButtonStyler.applySignUpButtonStyle(binding.t, activity);

        binding.w.setOnClickListener(this);
        binding.v.setOnClickListener(this);
        binding.u.setOnClickListener(this);
        binding.t.setOnClickListener(this);

        // fillForm may tick binding.m directly; setChecked does not fire a click listener, so no
        // reminder dialog opens while loading.
        if (editData != null) {
            fillForm(editData);
        }
        // A reminder may only be set once both binding.p and binding.v hold text; otherwise the
        // tick is undone and a message names the missing value.
        binding.m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Date = binding.v.getText().toString().trim();
                String forname = binding.p.getText().toString().trim();
                if (!TextUtils.isEmpty(forname) && forname != null) {
                    if (!TextUtils.isEmpty(Date) && Date != null) {
                        // Ticking opens the reminder dialog and sets the flag at once, because
                        // show() returns before the user answers; the dialog's cancel resets it.
                        // Unticking discards the chosen reminder date and time and hides
                        // binding.j.
                        if (((CheckBox) v).isChecked()) {
                            showReminderDialog(getActivity());
                             reminderFlag = "true";
                        } else {
                            reminderDate = "";
                            reminderTimeText = "";
                            binding.o.setText("");
                            binding.j.setVisibility(View.GONE);
                             reminderFlag = "false";
                        }
                    } else {
                        binding.m.setChecked(false);
                        CommonUtils.showMessageDialog(activity, "Please select vaccination taken on.", false);
                    }
                } else {
                    binding.m.setChecked(false);
                    CommonUtils.showMessageDialog(activity, "Please enter vaccination for.", false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A screen-view hit is sent on every attempt, then the record is submitted only when
        // validation passes.
        if (view == binding.u) {
            // Get tracker.
            Tracker t = ((NativeApp) activity.getApplication()).getTracker(
                    NativeApp.TrackerName.APP_TRACKER);

            // Set screen name.
            t.setScreenName("prayojana_" + AppConstants.ADD_VACCINATION_KEY);

            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());

            // CommonUtils.validateFilled returns the literal "valid" on success. Any other string
            // is shown to the user as the message.
            String result = CommonUtils.validateFilled(labels,
                    binding.p, binding.v);
            if (!result.equalsIgnoreCase("valid")) {
                CommonUtils.showMessageDialog(activity, result, false);
            } else {
                submitVaccination();
            }

        } else if (view == binding.w || view == binding.v) {
            // Clicks on both binding.w and binding.v open the picker that writes into binding.v.
            showDatePicker(binding.v);
        } else if (view == binding.t) {
            clearForm();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop report the hosting activity's start and stop to Google Analytics as a
        // pair.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    public void fillForm(Vaccination data) {
        // Copies a stored record into the form, converting the server date pattern to dd/MM/yyyy
        // for display.
        vaccinationId = Integer.toString(data.id);
        binding.p.setText(data.vaccinationFor);

        String testDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", data.testDate);
        binding.v.setText(testDate);
        binding.r.setText(data.vaccinationName);
        binding.n.setText(data
                .vaccinationDetails);
        binding.q.setText(data
                .vaccinationLotNumber);
        binding.s.setText(data.notes);
        // Reminder state is restored only when isSetAlarm equals "true" in any letter case; the
        // saved date and time are then kept so a submit without reopening the dialog sends them
        // again.
        if (data.isSetAlarm.equalsIgnoreCase("true")) {
            binding.j.setVisibility(View.VISIBLE);
            String rDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", data.alarmDate);
            binding.o.setText(rDate + " " + data.alarmTime);
            binding.m.setChecked(true);
            reminderDateTime = data.alarmDate;
            reminderFlag = data.isSetAlarm;
            reminderTime = data.alarmTime;
        }
    }

    private void clearForm() {
        // Only the text fields are cleared; the reminder tick, binding.o and the reminder fields
        // keep their values.
        binding.p.setText("");
        binding.v.setText("");
        binding.r.setText("");
        binding.n.setText("");
        binding.q.setText("");
        binding.s.setText("");
        binding.p.setFocusable(true);
    }

    private void showDatePicker(final AppCompatEditText edit) {

        // The dialog starts on the shared calendar's date and reports through dateSetListener.
        final DatePickerDialog dialog = new DatePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        final DatePicker datepick = dialog.getDatePicker();
        // A date picked here belongs to binding.v, so the reminder target flag is reset.
        dateFromReminder = false;
        // Cancel clears datePending, so a later call of the listener without a confirmation
        // changes nothing.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            datePending = false;
                        }
                    }
                });
        // The OK handler sets datePending, then calls the listener itself with the picker's
        // current values.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        datePending = true;
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DatePicker datePicker = dialog.getDatePicker();
                            dateSetListener.onDateSet(datePicker,
                                    datePicker.getYear(),
                                    datePicker.getMonth(),
                                    datePicker.getDayOfMonth());
                        }
                    }
                });

        // When binding.v already holds a date the picker starts on it instead: "05/03/2021" splits
        // into day 5, month 3 - 1 = 2 (Calendar months start at 0) and year 2021. The text must be
        // in dd/MM/yyyy form for the index lookups and parseInt calls to succeed.
        if (!edit.getText().toString().equals("")) {
            String[] date = edit.getText().toString().split("/");
            datepick.init(Integer.parseInt(date[2]),
                    Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]),
                    dialog);
        }
        // Not cancelable, so the dialog closes only through its Cancel or OK buttons.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private void showReminderDatePicker(final TextInputEditText edit) {

        final DatePickerDialog dialog = new DatePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.getDatePicker();
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            datePending = false;
                        }
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        datePending = true;
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DatePicker datePicker = dialog.getDatePicker();
                            dateSetListener.onDateSet(datePicker,
                                    datePicker.getYear(),
                                    datePicker.getMonth(),
                                    datePicker.getDayOfMonth());
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * Shared by both date pickers: copies a confirmed date into calendar, refreshes the target
     * field, and clears datePending on every call.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                int monthOfYear, int dayOfMonth) {

            if (datePending) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateDateText();
            }
            datePending = false;
        }
    };

    private void updateDateText() {
        String DATE_FORMAT = "dd/MM/yyyy";
        // Locale.US keeps the digits ASCII, so the dd/MM/yyyy text can later be split on '/' and
        // parsed.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
       if (dateFromReminder) {
           dateEdit.setText(sdf.format(calendar.getTime()));
       } else {
           binding.v.setText(sdf.format(calendar.getTime()));
       }

    }

    private void submitVaccination() {
        try {
            WebCaller wc = new WebCaller(activity, true, true);
            // Customer code and organisation id come from package preferences, with an empty
            // string as default.
            String customerId = (String) CommonUtils.getPackagePreference(
                    activity, "CustomerCode", "");
            String branchId = (String) CommonUtils.getPackagePreference(
                    activity, "OrgId", "");

                String vaccinationId = this.vaccinationId;
                String vaccinationFor = binding.p.getText()
                        .toString().trim();
                String testDate = binding.v.getText().toString().trim();
                // The displayed dd/MM/yyyy date is converted back to the server pattern before
                // sending.
                testDate = CommonUtils.reformatDate("dd/MM/yyyy","yyyy-MM-dd'T'HH:mm:ss",testDate);
                String vaccinationName = binding.r.getText()
                        .toString().trim();
                String vaccinationDetails = binding.n.getText()
                        .toString().trim();
                String vaccinationLotNumber = binding.q
                        .getText().toString().trim();
                String notes = binding.s.getText()
                        .toString().trim();
            // The sent flag follows reminderFlag, which the checkbox listener and the dialog's
            // cancel keep in step with binding.m.
            reminderEnabled = reminderFlag;
            // With the box ticked and a dialog having run, date and time come from that dialog; in
            // edit mode without reopening it, the values loaded by fillForm are sent instead.
            if (binding.m.isChecked()) {
                if (dateEdit != null) {
                    // Converts the date submitted in the reminder dialog to the server format,
                    // so it can be sent as reminderDateTime.
                    reminderDateTime = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss", reminderDate);
                    reminderTime = timeEdit.getText().toString();
                }
            }

                // The callback runs later; onSuccess drops replies that arrive after the activity
                // began finishing.
                HealthApi.saveFamilyInfo(wc, customerId, vaccinationId,
                        vaccinationFor, testDate, vaccinationName,
                        vaccinationDetails, vaccinationLotNumber,
                        notes ,reminderEnabled,reminderDateTime,reminderTime,
                        new ResponseCallback() {

                            @Override
                            public void onSuccess(String result) {
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                DebugLog.log("WebCalls",
                                        result);
                                handleResponse(result);
                            }

                            @Override
                            public void onError(String errmsg) {
                                DebugLog.log("WebCalls",
                                        errmsg);
                                // Server or network errors are shown to the user as a message
                                // dialog.
                                CommonUtils.showMessageDialog(activity, errmsg,
                                        false);
                            }
                        });
        } catch (JSONException e) {
            // If the call throws JSONException it is only printed, and the user sees no message.
            e.printStackTrace();
        }
    }

    private void handleResponse(String result) {
        // A Status of "Fail" in any letter case shows the ErrorText value; any other status is
        // treated as success.
        String mSuccess = CommonUtils.getJsonValue("Status",
                result);

        if (mSuccess.equalsIgnoreCase("Fail")) {
            // popup the error message.
            CommonUtils.showMessageDialog(activity,
                    CommonUtils.getJsonValue("ErrorText",
                            result), false);

        } else {

            try {
                // Records in setVaccinationResult are stored locally only when the list is
                // non-empty; the form is then cleared and the screen closed.
                ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), result);
                ArrayList<Vaccination> vaccine = apiResponse.setVaccinationResult;
                if (vaccine != null && vaccine.size() > 0) {
                    VaccinationDb.saveVaccinations(vaccine);
                }
                clearForm();
                CommonUtils.finishScreen(activity);

            } catch (IOException e) {
                // Parse failures show the exception's message and leave the screen open.
                CommonUtils.showMessageDialog(activity,
                        e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity,
                        e.getMessage(), false);
            }
        }
    }


    private Dialog showReminderDialog(Activity activity) {
        // Returns null without showing anything when the activity is finishing.
        if (activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_appointment_reminder);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        KcsTextView title = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtTitle);
        title.setText(getString(R.string.app_name) + " " + "Vaccination Reminder");

        // Kept in fields so submitVaccination and updateDateText can reach the dialog's values
        // from outside it.
        dateEdit = (TextInputEditText) dialog.findViewById(R.id.date_edittext);
        timeEdit = (TextInputEditText) dialog.findViewById(R.id.time_edittext);

        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView submit = (TextView) dialog.findViewById(R.id.dialog_submit);

        // The reminder date defaults to the vaccination date in binding.v.
        String date_ = binding.v.getText().toString().trim();
        dateEdit.setText(date_);

        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the reminder field as the target before opening the picker, since
                // showReminderDatePicker does not set the flag.
                dateFromReminder = true;
                showReminderDatePicker(dateEdit);
            }
        });

        timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(timeEdit);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens, and the dialog stays open, until both a date and a time are
                // present.
                reminderDate = dateEdit.getText().toString().trim();
                reminderTimeText = timeEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(reminderDate) && !TextUtils.isEmpty(reminderTimeText)) {
                    binding.o.setText(reminderDate + "  " + reminderTimeText);
                    binding.j.setVisibility(View.VISIBLE);
                    // The date is dd/MM/yyyy text, so month is 1-based here, hence month - 1
                    // below.
                    String[] date = reminderDate.split("/");
                    int day = Integer.parseInt(date[0]);
                    int month = Integer.parseInt(date[1]);
                    int year = Integer.parseInt(date[2]);

                    // The result is split on ':' and its first two parts are parsed as hour and
                    // minute.
                    String time24 = CommonUtils.to24HourTime(reminderTimeText);

                    String[] time = time24.split(":");
                    int hour = Integer.parseInt(time[0]);
                    int mins = Integer.parseInt(time[1]);

                    // getInstance seeds seconds and milliseconds from the current time; set()
                    // replaces only year through minute.
                    final Calendar beginTime = Calendar.getInstance();
                    beginTime.set(year, month - 1, day, hour, mins);

                    final Calendar endTime = Calendar.getInstance();
                    // The event lasts four hours; Calendar is lenient by default, so a 22:00 start
                    // gives hour 26, which becomes 02:00 on the next day.
                    endTime.set(year, month - 1, day, hour + 4, mins);

                    // Asks a calendar app to insert the event, titled with binding.p's text and
                    // described with binding.r and binding.n text.
                    Intent intent = new Intent(Intent.ACTION_INSERT)
                            .setData(CalendarContract.Events.CONTENT_URI)
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                            .putExtra(CalendarContract.Events.TITLE, binding.p.getText().toString())
                            .putExtra(CalendarContract.Events.DESCRIPTION, "Vaccination for:- "+binding.r.getText().toString() + "\n"
                                            +  binding.n.getText().toString())
                            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

                       // Without an app that handles the insert intent a toast is shown instead;
                       // the dialog closes in both cases.
                       try {
                                startActivity(intent);
                         } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(getActivity(),
                                        "There are no applications installed  to perform this action", Toast.LENGTH_SHORT).show();
                           }
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling undoes the tick and the reminder flag. Calling setChecked does not
                // invoke the binding.m click listener.
                binding.m.setChecked(false);
                reminderFlag = "false";
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    private void showTimePicker(final TextInputEditText text) {
        // The current time read here is replaced by the updateTime call below.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                Calendar datetime = Calendar.getInstance();
                datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
                datetime.set(Calendar.MINUTE, selectedMinute);
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, selectedHour);
                c.set(Calendar.MINUTE, selectedMinute);

                // Yields 12-hour text with a space after the colon, e.g. 15:05 becomes "03: 05 PM"
                // in an English locale; this text later goes through CommonUtils.to24HourTime.
                SimpleDateFormat sdf1 = new SimpleDateFormat("hh: mm a");
                text.setText(sdf1.format(c.getTime()));

            }
        }, hour, minute, false);
        // The picker opens on the shared calendar's time, which is the time setupView ran, since
        // the date pickers change only its date fields.
        mTimePicker.updateTime(calendar.get(Calendar.HOUR_OF_DAY),  calendar.get(Calendar.MINUTE));
        mTimePicker.show();
    }
}
