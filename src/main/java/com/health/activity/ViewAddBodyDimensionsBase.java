/*
 * Runs a form screen where the user records height, weight, waist, hips, activity level and a
 * date, then posts them through HealthApi and closes on success. onCreate inflates the layout and
 * calls initViews, which finds the views, wires the click and touch listeners, fills the spinners
 * and logs an analytics screen view; every lookup there needs the inflated layout. When the
 * launching intent carries a "ModelHealthCalcy" JSON extra, setupSpinners decodes it and
 * preselects the stored values and date. The Calculate button validates, submitForm sends the
 * request, and handleResponse either shows the server's error text or caches the returned records
 * and finishes. The date picker, dateSetListener and the shared calendar cooperate through the
 * dateSelectPending flag.
 */
package com.health.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.adapter.SpinnerAdapter;
import com.health.database.HealthCalculatorDao;
import com.health.fragment.FragHealthCalculatorBase;
import com.health.model.ApiResponse;
import com.health.model.HealthCalculatorInfo;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsButton;
import com.prayojana.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Declared abstract but declares no abstract method here; the activity itself is the click
 * listener for both buttons and the three info icons, all routed through onClick.
 */
public abstract class ViewAddBodyDimensionsBase extends Activity implements View.OnClickListener {
    private Spinner waistSpinner;
    LinearLayout waistLayout;
    private ImageView waistInfoIcon;

    private Spinner hipsSpinner;
    private RelativeLayout hipsLayout;

    private Spinner heightSpinner;
    private LinearLayout heightLayout;

    private Spinner weightSpinner;
    LinearLayout weightLayout;
    private ImageView weightInfoIcon;

    private Spinner activityLevelSpinner;
    private LinearLayout activityLevelLayout;
    private ImageView activityInfoIcon;

    private int currentYear;
    private int currentMonth;
    private int currentDay;

    private TextInputEditText dateInput;
    private TextInputLayout dateLayout;

    private KcsButton calculateButton;
    private KcsButton resetButton;

    Activity activityContext;
    /**
     * Set true only by the picker's OK button and read by dateSetListener, so a date is copied
     * into calendar and the field only after OK; onDateSet clears it again after each call.
     */
    boolean dateSelectPending = false;
    /**
     * Passed to the API unchanged; starts as "0.0", is overwritten with the record's id when a
     * record is being edited, and submitForm restores "0.0" if it has become null or empty.
     */
    String calcValue = "0.0";
    /**
     * Filled only from the "ModelHealthCalcy" extra; heightValue, weightValue, waistValue and
     * hipsValue drive the spinner preselection, activityLevel picks the activity row, and dateText
     * is later overwritten with the submitted date.
     */
    String heightValue, weightValue, activityLevel = "", codeValue, idValue,
            waistValue, notesValue, infoValue, dateText, hipsValue;
    /**
     * numberAdapter is shared by the four measurement spinners, so all of them list the same 201
     * entries.
     */
    SpinnerAdapter numberAdapter, activityAdapter;
    /**
     * Holds both the date the picker opens on and the date written to the field; it starts at the
     * current date.
     */
    Calendar calendar;

    /**
     * Must run after setContentView, since the findViewById calls depend on the inflated layout.
     * setupSpinners comes after dateInput is found because it may write the stored date into it.
     */
    private void initViews() {

        activityContext = this;
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        calculateButton = (KcsButton) findViewById(R.id.addbodydimension_btnCalculate);
        resetButton = (KcsButton) findViewById(R.id.addbodydimension_btnReset);

        dateInput = (TextInputEditText) findViewById(R.id.addbodydimension_edtSelectDate);
        dateLayout = (TextInputLayout) findViewById(R.id.addbodydimension_layout_SelectDate);

        waistSpinner = (Spinner) findViewById(R.id.addbodydimension_spinnerwaist);
        waistLayout = (LinearLayout) findViewById(R.id.addbodydimension_lnrwaist);
        waistInfoIcon = (ImageView) findViewById(R.id.addbodydimension_imgInfowaist);

        hipsSpinner = (Spinner) findViewById(R.id.addbodydimension_spinnerhips);
        hipsLayout = (RelativeLayout) findViewById(R.id.addbodydimension_lnrhips);

        heightSpinner = (Spinner) findViewById(R.id.addbodydimension_spinnerheight);
        heightLayout = (LinearLayout) findViewById(R.id.addbodydimension_lnrheight);

        weightSpinner = (Spinner) findViewById(R.id.addbodydimension_spinnerweight);
        weightLayout = (LinearLayout) findViewById(R.id.addbodydimension_lnrweight);
        weightInfoIcon = (ImageView) findViewById(R.id.addbodydimension_imgInfoweight);

        activityLevelSpinner = (Spinner) findViewById(R.id.addbodydimension_spinneractivitylevel);
        activityLevelLayout = (LinearLayout) findViewById(R.id.addbodydimension_lnractivitylevel);
        activityInfoIcon = (ImageView) findViewById(R.id.addbodydimension_imgInfoactivitylevel);

        ButtonStyler.applyPrimaryButtonStyle(calculateButton, this);
        ButtonStyler.applySignUpButtonStyle(resetButton, this);
        calculateButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        weightInfoIcon.setOnClickListener(this);
        activityInfoIcon.setOnClickListener(this);
        waistInfoIcon.setOnClickListener(this);

        setupTouchListeners();
        setupSpinners();

        // Records one screen view on the app-wide tracker each time the activity is created.
        NativeApp application = (NativeApp) getApplication();
        Tracker tracker = application.getTracker(NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("prayojana_ADD_HEALTH_CALCULATOR");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees the span during which the
        // activity is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Builds the adapters and applies defaults, then, when editing, overrides those defaults with
     * the stored record.
     */
    private void setupSpinners() {
        ArrayList<String> numberArray = new ArrayList<>();
        // Backed by the resource array, so set() below writes through to it
        List<String> activityItems = Arrays.asList(getResources().getStringArray(R.array.activitylevel));
        ArrayList<String> activityLevelList = new ArrayList<>(activityItems);
        // Produces 201 items in which the position equals the number shown: position 0 is the
        // "Select" prompt and position 72 reads "72". That equality is what lets the indexOf calls
        // below turn a stored value straight into a spinner position.
        for (int i = 0; i <= 200; i++) {
            if (i == 0)
                numberArray.add("Select");
            else
                numberArray.add(String.valueOf(i));
        }
        numberAdapter = new SpinnerAdapter(this, R.layout.row_spinner, numberArray);
        activityAdapter = new SpinnerAdapter(this, R.layout.row_spinner, activityLevelList);


        activityLevelSpinner.setAdapter(activityAdapter);
        activityLevelSpinner.setSelection(0);
        waistSpinner.setAdapter(numberAdapter);
        // The default position 2, showing "2", is replaced by the indexOf calls at the end of this
        // method.
        waistSpinner.setSelection(2);
        hipsSpinner.setAdapter(numberAdapter);
        hipsSpinner.setSelection(2);

        weightSpinner.setAdapter(numberAdapter);
        weightSpinner.setSelection(2);
        heightSpinner.setAdapter(numberAdapter);
        heightSpinner.setSelection(2);

        if (getIntent().hasExtra("ModelHealthCalcy")) {
            Gson gson = new Gson();
            // The HealthCalculatorInfo fields do not match the names of the locals they are copied
            // into; the assignments below are the only mapping between them.
            HealthCalculatorInfo healthClaculatorInfo = gson.fromJson(getIntent().getStringExtra("ModelHealthCalcy"), HealthCalculatorInfo.class);

            calcValue = healthClaculatorInfo.id;
            heightValue = healthClaculatorInfo.height;
            weightValue = healthClaculatorInfo.weight;
            codeValue = healthClaculatorInfo.bodyMassIndex;
            idValue = healthClaculatorInfo.calorie;
            waistValue = healthClaculatorInfo.waist;
            notesValue = healthClaculatorInfo.basicMetabolicRate;
            infoValue = healthClaculatorInfo.bodyAdiposityIndex;
            // The stored timestamp is converted to dd/MM/yyyy, the same form the picker writes and
            // the touch listeners split on '/'.
            dateText = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", healthClaculatorInfo.date);
            activityLevel = healthClaculatorInfo.activityStatus;
            hipsValue = healthClaculatorInfo.hips;
            dateInput.setText(dateText);
        }

        if (activityLevel != null && !activityLevel.isEmpty()) {
            // Searched in activityItems, whose order matches activityLevelList because the copy
            // was taken before any set call, so the index is valid for the adapter in use.
            int index = activityItems.indexOf(activityLevel);
            activityLevelSpinner.setSelection(index);
        } else {
            // With no stored level, the first entry becomes a "Select" prompt; the earlier copy in
            // activityLevelList does not see this write, so a fresh copy and adapter are built for
            // the spinner to show it.
            activityItems.set(0, "Select");
            ArrayList<String> activityLevelList1 = new ArrayList<>(activityItems);
            activityAdapter = new SpinnerAdapter(this, R.layout.row_spinner, activityLevelList1);
            activityLevelSpinner.setAdapter(activityAdapter);
        }
        // For a stored height of "170", indexOf returns 170 and the spinner shows that value; a
        // value not among the entries yields -1.
        heightSpinner.setSelection(numberArray.indexOf(heightValue));
        weightSpinner.setSelection(numberArray.indexOf(weightValue));
        waistSpinner.setSelection(numberArray.indexOf(waistValue));
        hipsSpinner.setSelection(numberArray.indexOf(hipsValue));
    }

    /**
     * Both date views open the same picker dialog, and each measurement row and its spinner jump
     * to position 50 on release.
     */
    private void setupTouchListeners() {
        dateLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Acting only on ACTION_UP opens one dialog per tap rather than one per touch
                // event.
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    // The picker opens on calendar's date, so after a pick it reopens on the last
                    // chosen day.
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddBodyDimensionsBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    final DatePicker datePicker = datePickerDialog.getDatePicker();

                    // The default buttons are replaced so that OK can set dateSelectPending before
                    // delivering the date and Cancel can clear it.
                    datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                dateSelectPending = false;
                            }
                        }
                    });
                    datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dateSelectPending = true;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                DatePicker dp = datePickerDialog.getDatePicker();
                                // Delivers the picker's current values to dateSetListener
                                // directly, with the flag already set so the date is applied.
                                dateSetListener.onDateSet(dp, dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                            }
                        }
                    });

                    // Future dates cannot be chosen.
                    datePicker.setMaxDate(System.currentTimeMillis());
                    if (!dateInput.getText().toString().equals("")) {
                        String[] date = dateInput.getText().toString().split("/");
                        // Text in dd/MM/yyyy splits into day, month and year; the month is reduced
                        // by one because DatePicker months count from 0, so a month part of 3
                        // becomes 2. This relies on the field holding exactly the form written by
                        // updateDateField and setupSpinners.
                        datePicker.init(Integer.parseInt(date[2]), (Integer.parseInt(date[1]) - 1), Integer.parseInt(date[0]), datePickerDialog);
                    }

                    // Not cancelable, so the dialog closes only through its two buttons, which
                    // keep dateSelectPending in step.
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    datePickerDialog.show();
                }
                // Consuming every event keeps the layout's own touch handling from running.
                return true;
            }
        });
        // Same dialog as above, for touches on the text field itself; returning true stops the
        // field's own touch handling, which would otherwise focus it for typing.
        dateInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {

                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddBodyDimensionsBase.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    final DatePicker datePicker = datePickerDialog.getDatePicker();

                    datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                dateSelectPending = false;
                            }
                        }
                    });
                    datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dateSelectPending = true;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                DatePicker dp = datePickerDialog.getDatePicker();
                                dateSetListener.onDateSet(dp, dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                            }
                        }
                    });

                    datePicker.setMaxDate(System.currentTimeMillis());
                    if (!dateInput.getText().toString().equals("")) {
                        String[] date = dateInput.getText().toString().split("/");
                        datePicker.init(Integer.parseInt(date[2]), (Integer.parseInt(date[1]) - 1), Integer.parseInt(date[0]), datePickerDialog);
                    }

                    datePickerDialog.setCancelable(false);
                    datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    datePickerDialog.show();
                }
                return true;
            }
        });

        // Tapping a row jumps its spinner to a default position and opens it
        waistLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // Position 50 shows "50" and replaces whatever value was chosen; performClick
                    // then opens the dropdown.
                    waistSpinner.setSelection(50);
                    waistSpinner.performClick();
                }
                return true;
            }
        });
        waistSpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    waistSpinner.setSelection(50);
                }
                // Returning false lets the spinner still handle the touch and open its dropdown
                // after the selection has moved to 50.
                return false;
            }
        });
        // Same pattern as the waist row and its spinner.
        hipsLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    hipsSpinner.setSelection(50);
                    hipsSpinner.performClick();
                }
                return true;
            }
        });
        hipsSpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    hipsSpinner.setSelection(50);
                }
                return false;
            }
        });
        // Same pattern as the waist row and its spinner.
        heightLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    heightSpinner.setSelection(50);
                    heightSpinner.performClick();
                }
                return true;
            }
        });
        heightSpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    heightSpinner.setSelection(50);
                }
                return false;
            }
        });
    }

    private void updateDateField() {
        // Locale.US with dd/MM/yyyy keeps ASCII digits and the slash layout that the picker
        // listeners and submitForm parse back.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        dateInput.setText(sdf.format(calendar.getTime()));
    }

    @Override
    public void onClick(View v) {
        // Checks run in the order date, height, weight and stop at the first failure; hips, waist
        // and activity level are optional.
        if (v == calculateButton) {
            if (dateInput.getText().toString().equals(""))
                CommonUtils.showMessageDialog(this, "Please enter date.", false);
            else if (heightSpinner.getSelectedItem().toString().equals("Select"))
                CommonUtils.showMessageDialog(this, "Please enter height (cms).", false);
            else if (weightSpinner.getSelectedItem().toString().equals("Select"))
                CommonUtils.showMessageDialog(this, "Please enter weight(kg).", false);
            else
                submitForm();
        } else if (v == resetButton)
            resetForm();
        else if (v == weightInfoIcon)
            CommonUtils.showMessageDialog(this, getResources().getString(R.string.addbodydimension_info_weight), false);
        else if (v == activityInfoIcon)
            CommonUtils.showMessageDialog(this, getResources().getString(R.string.addbodydimension_info_activitylevel), false);
        else if (v == waistInfoIcon)
            CommonUtils.showMessageDialog(this, getResources().getString(R.string.addbodydimension_info_waist), false);
    }

    /**
     * Called by the OK button handler with dateSelectPending set; a call while the flag is false
     * changes nothing.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Only apply the date when the dialog's OK button was pressed
            if (dateSelectPending) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }
            // Cleared after every call, so each later delivery needs another OK press.
            dateSelectPending = false;
        }

    };

    /**
     * Each spinner returns to position 0, which is the "Select" prompt for the number spinners and
     * the first activity entry; calendar keeps its last date, so the picker still opens there.
     */
    private void resetForm() {
        dateInput.setText("");
        waistSpinner.setSelection(0);
        hipsSpinner.setSelection(0);
        weightSpinner.setSelection(0);
        heightSpinner.setSelection(0);
        activityLevelSpinner.setSelection(0);
    }

    private void submitForm() {
        try {
            WebCaller webCaller = new WebCaller(activityContext, true, true);
            // Both ids come from stored preferences and fall back to "" when absent.
            String customerId = (String) CommonUtils.getPackagePreference(activityContext, "CustomerCode", "");
            String organizationId = (String) CommonUtils.getPackagePreference(activityContext, "OrgId", "");

            String height = heightSpinner.getSelectedItem().toString();
            String weight = weightSpinner.getSelectedItem().toString();
            // An optional spinner still on "Select" is sent as an empty string.
            String hips = hipsSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") ? "" : hipsSpinner.getSelectedItem().toString();
            String waist = waistSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") ? "" : waistSpinner.getSelectedItem().toString();
            // This local hides the activityLevel field, which keeps the value read from the extra.
            String activityLevel = activityLevelSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") ? "" : activityLevelSpinner.getSelectedItem().toString();
            dateText = dateInput.getText().toString();
            if (calcValue == null || calcValue.isEmpty()) {
                calcValue = "0.0";
            }
            // The date is sent reformatted from dd/MM/yyyy to yyyy-MMM-dd.
            HealthApi.addDoctorWiseAppointment(webCaller, customerId, height, weight, hips, waist, activityLevel, organizationId, calcValue, CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", dateText), new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // If the activity is finishing by the time the response arrives, the response
                    // is ignored.
                    if (isFinishing())
                        return;
                    DebugLog.log("WebCalls", response);
                    handleResponse(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    // The error is shown and the form stays open, so the user can submit again.
                    CommonUtils.showMessageDialog(activityContext, error, false);
                }
            });
        } catch (JSONException e) {
            // A JSONException is only printed here; no message reaches the user and the form stays
            // as it was.
            e.printStackTrace();
        }
    }

    private void handleResponse(String response) {
        String responseStatus = CommonUtils.getJsonValue("Status", response);
        // A Status of "Fail", in any letter case, shows the server's ErrorText and keeps the form
        // open.
        if (responseStatus.equalsIgnoreCase("Fail"))
            CommonUtils.showMessageDialog(activityContext, CommonUtils.getJsonValue("ErrorText", response), false);
        else {
            try {
                ArrayList<HealthCalculatorInfo> alItemInfo = CommonUtils.<ApiResponse>parseJson(new ApiResponse(), response).healthCalculatorInfo;
                // The static flag on FragHealthCalculatorBase is set before finishing, even when
                // the response carries no records.
                FragHealthCalculatorBase.suppressReload = true;

                // Only a non-empty list is written through HealthCalculatorDao.
                if (alItemInfo != null && alItemInfo.size() > 0)
                    HealthCalculatorDao.saveAll(alItemInfo);

                finish();
            } catch (IOException e) {
                // A parse failure shows its message and leaves the activity open, before the flag
                // is set or anything is saved.
                CommonUtils.showMessageDialog(activityContext, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activityContext, e.getMessage(), false);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews looks up its views.
        setContentView(R.layout.act_addbodydimensions);
        initViews();
    }
}
