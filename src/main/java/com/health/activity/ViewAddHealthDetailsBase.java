/*
 * Runs a form for adding health details: medication, medical condition, allergy, a chronic problem
 * with its date, and an about-me note. When the stakeholdertype_doc preference is D, it also
 * collects a follow-up hospital, date and time slot. Most pick-list fields open
 * ViewAddHealthDetailSearch for a result, and onActivityResult writes the returned value into the
 * field tied to that request code. The follow-up path runs from hospital choice to the test date
 * dialog, then a slot lookup kept in slotResponse, then ViewSelectSlot, whose choice returns as
 * the time. Submitting posts every field in one HealthApi call; on success the local medication,
 * allergy, condition and problem tables are reloaded from the reply and the screen finishes. Both
 * date dialogs share one Calendar and the dateConfirmed flag.
 */
package com.health.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.SpinnerAdapter;
import com.health.database.AllergyDao;
import com.health.database.HealthProblemInfoDao;
import com.health.database.HealthProblemListDao;
import com.health.database.MedicalConditionDao;
import com.health.database.MedicationDao;
import com.health.database.PersonalProfileDao;
import com.health.model.ApiResponse;
import com.health.model.Allergy;
import com.health.model.AppointmentSlot;
import com.health.model.BookingTime;
import com.health.model.DiagnosisRecord;
import com.health.model.HospitalItem;
import com.health.model.MedicalCondition;
import com.health.model.PersonalProfile;
import com.health.model.ProblemItem;
import com.health.model.ProblemRecord;
import com.health.model.TimeSlot;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;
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

/**
 * 
 * ViewAddHealthDetailsBase to add health Information
 * 
 */
public abstract class ViewAddHealthDetailsBase extends Activity implements View.OnClickListener {
    /**
     * Hospital field for the follow-up. Its touch listener opens the hospital search under request
     * code 7 and consumes the event, so a choice arrives only through onActivityResult.
     */
    private AppCompatEditText hospitalEdit;
    private LinearLayout genericLayout, problemContainerLayout, problemLayout, brandNameLayout, dosageLayout,
            dosageFormLayout, frequencyLayout, selectFromMenuLayout, allergyLayout, severityLayout, followUpLayout;
    private TextInputLayout testDateLayout, testTimeLayout, hospitalLayout, problemDateLayout;
    private KcsTextView aboutMeText, followUpText, headerText;
    /**
     * Assigned to this activity at the start of initViews. The preference checks in onCreate and
     * every dialog and callback pass it along, so initViews must run before any of them.
     */
    Activity activity;
    /**
     * Reused for each spinner in initViews. After setup it refers to the allergy status adapter,
     * the last one created.
     */
    SpinnerAdapter adapter;
    AppCompatSpinner medicineSpinner;
    AppCompatSpinner conditionSpinner;
    AppCompatSpinner allergySpinner;
    AppCompatSpinner chronicSpinner;
    private KcsButton submitButton;
    private AppCompatEditText selectFromMenuEdit, problemEdit, genericEdit, dosageFormEdit, frequencyEdit,
            allergyEdit, severityEdit, brandNameEdit, dosageEdit, aboutMeEdit;

    private AppCompatEditText testDateEdit, testTimeEdit;
    private TextInputEditText problemDateEdit;
    /**
     * Status strings sent with the submit. Each starts as "Ongoing" and changes only through its
     * spinner listener, and only when the selected item is exactly "Ongoing" or "Past".
     */
    String medicineStatus = "Ongoing";
    String conditionStatus = "Ongoing";
    String allergyStatus = "Ongoing";
    /**
     * Shared by both date dialogs. Only an OK button sets it true; the matching OnDateSetListener
     * reads it and always resets it to false. An onDateSet call with no OK press before it
     * therefore leaves the calendar and the fields untouched.
     */
    boolean dateConfirmed = false;
    /**
     * Calendar.DAY_OF_WEEK of the chosen test date, from 1 for Sunday to 7 for Saturday.
     * applyTestDate sets it, and it is sent as text with the slot lookup. It stays 0 until a test
     * date is applied.
     */
    private int dayOfWeek = 0;
    /**
     * Slot setting of the chosen hospital, taken from the hospital search result or from the
     * fetched hospital list. It is handed to ViewSelectSlot under the key "timeSlot".
     */
    private int timeSlot = 0;
    /**
     * hospitalId stays empty until a hospital is chosen; a non-empty value makes
     * handleSubmitResponse store the follow-up. slotResponse holds the raw JSON of the last slot
     * lookup that parsed, and it is cleared at the start of every lookup.
     */
    private String hospitalId = "", slotResponse = "";
    /**
     * One calendar backs both pickers: each dialog opens at its current day, and each confirmed
     * pick overwrites it. A problem date picked last therefore becomes the starting day of the
     * next test date dialog while the test date field is empty.
     */
    private Calendar calendar;
    /**
     * Labels handed to CommonUtils.validateFilled together with the fields to check, in the same
     * order: hospital, date, time.
     */
    String[] validationFields = { "hospital", "date", "time" };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addhealthdetails);
        // Must run before the preference checks below, because it assigns activity, which they
        // pass to getPackagePreference.
        initViews();

        // Branches on the stakeholdertype_doc preference, ignoring case. Any value other than D or
        // H hides the follow-up label and section. H only swaps the note and header texts. D swaps
        // them too, fetches the doctor's hospitals and shows the follow-up section.
        if (!CommonUtils.getPackagePreference(activity, "stakeholdertype_doc", "").toString().equalsIgnoreCase("D")
                && !CommonUtils.getPackagePreference(activity, "stakeholdertype_doc", "").toString()
                               .equalsIgnoreCase("H")) {
            followUpText.setVisibility(View.GONE);
            followUpLayout.setVisibility(View.GONE);
        }
        else {
            aboutMeText.setText(getResources().getString(R.string.vaccination_note));
            headerText.setText(getResources().getString(R.string.screenname_health_detail));
            if (CommonUtils.getPackagePreference(activity, "stakeholdertype_doc", "").toString()
                    .equalsIgnoreCase("D")) {
                loadHospitals();
                followUpText.setVisibility(View.VISIBLE);
                followUpLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs once from onCreate. It binds every view, wires the touch and selection listeners, fills
     * the four spinners and prefills the about-me text. When a network is available it also starts
     * the problem catalog fetch.
     */
    private void initViews() {
        activity = this;
        calendar = Calendar.getInstance();
        submitButton = (KcsButton) findViewById(R.id.addhealthdetail_btnSubmit);
        selectFromMenuEdit = (AppCompatEditText) findViewById(R.id.addhealthdetail_edttypeselectfrommenu);
        headerText = (KcsTextView) findViewById(R.id.common_header_txtheader);
        genericEdit = (AppCompatEditText) findViewById(R.id.addhealthdetail_edtgeneric);
        dosageFormEdit = (AppCompatEditText) findViewById(R.id.addhealthdetail_edtdosageform);
        frequencyEdit = (AppCompatEditText) findViewById(R.id.addhealthdetail_edtfrequency);
        allergyEdit = (AppCompatEditText) findViewById(R.id.addhealthdetail_edtselectallergy);
        severityEdit = (AppCompatEditText) findViewById(R.id.addhealthdetail_edtseverity);
        problemEdit = (AppCompatEditText) findViewById(R.id.addhealthdetail_edtselectProblem);
        genericLayout = (LinearLayout) findViewById(R.id.addhealthdetail_lnrgeneric);
        brandNameLayout = (LinearLayout) findViewById(R.id.addhealthdetail_lnrbrandname);
        dosageLayout = (LinearLayout) findViewById(R.id.addhealthdetail_lnrdosage);
        dosageFormLayout = (LinearLayout) findViewById(R.id.addhealthdetail_lnrdosageform);
        frequencyLayout = (LinearLayout) findViewById(R.id.addhealthdetail_lnrfrequency);
        selectFromMenuLayout = (LinearLayout) findViewById(R.id.addhealthdetail_lnrselectfrommenu);
        allergyLayout = (LinearLayout) findViewById(R.id.addhealthdetail_lnrallergy);
        problemLayout = (LinearLayout) findViewById(R.id.addhealthdetail_lnrProblem);
        severityLayout = (LinearLayout) findViewById(R.id.addhealthdetail_lnrseverity);
        brandNameEdit = (AppCompatEditText) findViewById(R.id.addhealthdetail_edtbrandname);
        dosageEdit = (AppCompatEditText) findViewById(R.id.addhealthdetail_edtdosage);
        aboutMeEdit = (AppCompatEditText) findViewById(R.id.addhealthdetail_edtAboutMe);
        medicineSpinner = (AppCompatSpinner) findViewById(R.id.addhdetail_spinnermedicine);
        // Each spinner gets 10 pixels of bottom padding; the other sides are set to 0.
        medicineSpinner.setPadding(0, 0, 0, 10);
        conditionSpinner = (AppCompatSpinner) findViewById(R.id.addhdetail_spinnermedicondition);
        conditionSpinner.setPadding(0, 0, 0, 10);
        allergySpinner = (AppCompatSpinner) findViewById(R.id.addhdetail_spinnerallergy);
        allergySpinner.setPadding(0, 0, 0, 10);
        chronicSpinner = (AppCompatSpinner) findViewById(R.id.addhdetail_spinnerChronic);
        chronicSpinner.setPadding(0, 0, 0, 10);
        aboutMeText = (KcsTextView) findViewById(R.id.about_me);
        followUpText = (KcsTextView) findViewById(R.id.follow_upon);
        followUpLayout = (LinearLayout) findViewById(R.id.layout_followup);
        testDateEdit = (TextInputEditText) findViewById(R.id.addhdetail_edttestdate);
        testTimeEdit = (TextInputEditText) findViewById(R.id.addhdetail_edttesttime);
        hospitalEdit = (AppCompatEditText) findViewById(R.id.addappo_doc_edthospital);
        testDateLayout = (TextInputLayout) findViewById(R.id.addhdetail_inptLayout_date);
        testTimeLayout = (TextInputLayout) findViewById(R.id.addhdetail_inptLayout_time);
        hospitalLayout = (TextInputLayout) findViewById(R.id.addappo_doc_layouthospital);
        problemDateLayout = (TextInputLayout) findViewById(R.id.addproblem_inptLayout_date);
        problemDateEdit = (TextInputEditText) findViewById(R.id.addproblem_edttestdate);
        problemContainerLayout = (LinearLayout) findViewById(R.id.lnr_problem);
        // Only the submit button is routed to onClick here. The date, time and hospital fields
        // react through the touch listeners below.
        submitButton.setOnClickListener(this);
        testDateEdit.setOnKeyListener(null);
        testTimeEdit.setOnKeyListener(null);
        hospitalEdit.setOnKeyListener(null);
        // Set date picker listeners for the problem date
        setDatePickerListeners();
        // On finger lift, the test date dialog opens only once a hospital is filled; otherwise the
        // message returned by validateFilled is shown. Returning true consumes every touch event,
        // so the field's own touch handling never runs.
        testDateEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // validateFilled returns the text "valid" when the given fields are filled;
                    // any other return is a message for the user.
                    String msg = CommonUtils.validateFilled(validationFields, hospitalEdit);
                    if (!msg.equalsIgnoreCase("valid")) {
                        CommonUtils.showMessageDialog(activity, msg, false);
                    }
                    else {
                        showDatePicker(testDateEdit);
                    }
                }
                return true;
            }
        });
        // Launches the slot picker on finger lift. openSlotPicker itself checks that both the
        // hospital and the test date are filled.
        testTimeEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openSlotPicker();
                }
                return true;
            }
        });
        // Choosing a hospital first clears the chosen time, because slots belong to one hospital.
        // The search receives the hospital list JSON that handleHospitalResponse cached under
        // "hospitallist", and its result comes back as request code 7.
        hospitalEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    testTimeEdit.setText("");
                    Intent menuItemIntent = new Intent(activity, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.hospital_title));
                    menuItemIntent.putExtra("hospitallist",
                            (String) CommonUtils.getPackagePreference(activity, "hospitallist", ""));
                    startActivityForResult(menuItemIntent, 7);
                }
                return true;
            }
        });
        ButtonStyler.applyPrimaryButtonStyle(submitButton, this);
        setSearchTouchListeners();
        // Sends one screen view to the app tracker every time the views are set up.
        Tracker t = ((NativeApp)getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("prayojana_ADD_HEALTH");

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Prefills the about-me box from the first stored profile only. With no stored profile the
        // box stays empty.
        ArrayList<PersonalProfile> profiles = PersonalProfileDao.getAll();
        if (profiles != null && profiles.size() > 0) {
            aboutMeEdit.setText(profiles.get(0).aboutMe);
        }

        // add drug status
        String[] drugStatus = getResources().getStringArray(R.array.myhealthedit_status);
        ArrayList<String> medicinelist = new ArrayList<String>(Arrays.asList(drugStatus));
        adapter = new SpinnerAdapter(this, R.layout.row_spinner, medicinelist);
        medicineSpinner.setAdapter(adapter);
        medicineSpinner.setSelection(0);
        // add health Problem
        String[] healthProblem = getResources().getStringArray(R.array.myhealthedit_healthProblem);
        ArrayList<String> chronicList = new ArrayList<String>(Arrays.asList(healthProblem));
        adapter = new SpinnerAdapter(this, R.layout.row_spinner, chronicList);
        chronicSpinner.setAdapter(adapter);
        chronicSpinner.setSelection(0);
        // add medical condition status
        String[] medicalCondition = getResources().getStringArray(R.array.myhealthedit_status);
        ArrayList<String> medicalList = new ArrayList<String>(Arrays.asList(medicalCondition));
        adapter = new SpinnerAdapter(this, R.layout.row_spinner, medicalList);
        conditionSpinner.setAdapter(adapter);
        conditionSpinner.setSelection(0);
        // add Allergy status
        String[] allergy = getResources().getStringArray(R.array.myhealthedit_status);
        ArrayList<String> allergyList = new ArrayList<String>(Arrays.asList(allergy));
        adapter = new SpinnerAdapter(this, R.layout.row_spinner, allergyList);
        allergySpinner.setAdapter(adapter);
        allergySpinner.setSelection(0);
        // Maps the selected item to medicineStatus. Any item other than the exact strings
        // "Ongoing" and "Past" leaves the previous status in place.
        medicineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (medicineSpinner.getSelectedItem().equals("Ongoing")) {
                    medicineStatus = "Ongoing";
                }
                else if (medicineSpinner.getSelectedItem().equals("Past")) {
                    medicineStatus = "Past";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // Same mapping as the medicine spinner, feeding conditionStatus.
        conditionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (conditionSpinner.getSelectedItem().equals("Ongoing")) {
                    conditionStatus = "Ongoing";
                }
                else if (conditionSpinner.getSelectedItem().equals("Past")) {
                    conditionStatus = "Past";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        // Same mapping again, feeding allergyStatus.
        allergySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (allergySpinner.getSelectedItem().equals("Ongoing")) {
                    allergyStatus = "Ongoing";
                }
                else if (allergySpinner.getSelectedItem().equals("Past")) {
                    allergyStatus = "Past";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        // The catalog fetch runs only with a network. loadCatalog also skips it when the problem
        // list is already stored.
        if (CommonUtils.isNetworkAvailable(activity)) {
            loadCatalog();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees when this screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Wires the request codes that onActivityResult handles: 1 generic, 2 medical condition, 3
     * dosage form, 4 frequency, 5 allergy, 6 severity and 9 problem. Each pick-list wires both its
     * container layout and its edit text to the same launch, so a touch on either opens the search
     * with the same title and code.
     */
    private void setSearchTouchListeners() {

        // searching parameter
        selectFromMenuLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.myhealth_medical_condition));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this, 2);
                }
                return true;
            }
        });
        selectFromMenuEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.myhealth_medical_condition));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this, 2);
                }
                return true;
            }
        });
        frequencyLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectfrequency));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this, 4);
                }
                return true;
            }
        });
        frequencyEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectfrequency));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this, 4);
                }
                return true;
            }
        });
        dosageFormLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectdosageform));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this,
                            3);

                }
                return true;
            }
        });
        dosageFormEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectdosageform));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this,
                            3);
                }
                return true;
            }
        });
        genericLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectgenric));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this, 1);

                }
                return true;
            }
        });
        genericEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectgenric));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this, 1);

                }
                return true;
            }
        });
        allergyLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectallergy));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this,
                            5);
                }
                return true;
            }
        });
        allergyEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectallergy));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this,
                            5);
                }
                return true;
            }
        });
        severityLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectseverity));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this,
                            6);

                }
                return true;
            }
        });

        severityEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectseverity));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this,
                            6);

                }
                return true;
            }
        });
        // Brand name and dosage are typed freely. Their containers only bring up the keyboard on
        // finger lift and consume the touch.
        brandNameLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewAddHealthDetailsBase.this);
                }
                return true;
            }
        });
        dosageLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewAddHealthDetailsBase.this);
                }
                return true;
            }
        });
        problemLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectProblem));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this, 9);

                }
                return true;
            }
        });
        problemEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    Intent menuItemIntent = new Intent(ViewAddHealthDetailsBase.this, ViewAddHealthDetailSearch.class);
                    menuItemIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectProblem));
                    CommonUtils.startIntentForResult(menuItemIntent, ViewAddHealthDetailsBase.this, 9);

                }
                return true;
            }
        });

    }

    /**
     * A chosen problem needs a problem date before submitting. For example, a filled problem with
     * an empty date shows "Please select Date" and sends nothing. With no problem, the form is
     * submitted without that check.
     */
    @Override
    public void onClick(View v) {

        if (v == submitButton) {
            if (!TextUtils.isEmpty(problemEdit.getText().toString())) {
                if (TextUtils.isEmpty(problemDateEdit.getText().toString())) {
                    CommonUtils.showMessageDialog(activity, "Please select Date", false);
                }
                else {
                    submitForm();
                }
            }
            else {
                submitForm();
            }
        }
        if (v == testDateEdit) {
            showDatePicker(testDateEdit);
        }
        if (v == testTimeEdit) {
            openSlotPicker();
        }
    }

    /**
     * Every branch needs RESULT_OK, so a cancelled result changes nothing. Codes 1 to 6 and 9 copy
     * the returned "value" into their field. Code 7 also stores the hospital "Id" and "timeSlot"
     * and fetches slots. Code 8 sets the chosen time.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && (requestCode == 1)) {
            Bundle extras = data.getExtras();
            String returnValue = extras.getString("value");
            genericEdit.setText(returnValue);
        }
        else if (resultCode == RESULT_OK && requestCode == 2) {
            Bundle extras = data.getExtras();
            String returnValue = extras.getString("value");
            selectFromMenuEdit.setText(returnValue);
        }

        else if (resultCode == RESULT_OK && requestCode == 3) {
            Bundle extras = data.getExtras();
            String returnValue = extras.getString("value");
            dosageFormEdit.setText(returnValue);

        }
        else if (resultCode == RESULT_OK && requestCode == 4) {
            Bundle extras = data.getExtras();
            String returnValue = extras.getString("value");
            frequencyEdit.setText(returnValue);

        }
        else if (resultCode == RESULT_OK && requestCode == 5) {
            Bundle extras = data.getExtras();
            String returnValue = extras.getString("value");
            allergyEdit.setText(returnValue);

        }
        else if (resultCode == RESULT_OK && requestCode == 6) {
            Bundle extras = data.getExtras();
            String returnValue = extras.getString("value");
            severityEdit.setText(returnValue);

        }
        else if (resultCode == RESULT_OK && (requestCode == 7)) {
            Bundle extras = data.getExtras();
            String returnValue = extras.getString("value");
            // hospitalId and timeSlot must be set before loadTimeSlots below, which sends
            // hospitalId with the slot request.
            hospitalId = extras.getString("Id");
            timeSlot = extras.getInt("timeSlot");
            hospitalEdit.setText(returnValue);
            loadTimeSlots();
        }
        else if (resultCode == RESULT_OK && (requestCode == 8)) {
            Bundle extras = data.getExtras();
            String returnValue = extras.getString("value");
            testTimeEdit.setText(returnValue);
        }
        else if (resultCode == RESULT_OK && (requestCode == 9)) {
            Bundle extras = data.getExtras();
            String returnValue = extras.getString("value");
            problemEdit.setText(returnValue);
        }
    }

    /**
     * Reads every field as shown, reformats the two dates and posts everything in one
     * saveHealthInformation call; empty fields are passed as empty strings. A JSONException while
     * building the request is only printed, and no dialog appears.
     */
    private void submitForm() {

        try {
            WebCaller wCaller = new WebCaller(activity, true, true);
            String customerCode = (String)CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            String selectGeneric = genericEdit.getText().toString();
            String selectBrandName = brandNameEdit.getText().toString();
            String selectMg = dosageEdit.getText().toString();
            String selectDosageForm = dosageFormEdit.getText().toString();
            String selectFrequency = frequencyEdit.getText().toString();
            String selectFromMenu = selectFromMenuEdit.getText().toString();
            String selectAllergy = allergyEdit.getText().toString();
            String selectSeverity = severityEdit.getText().toString();
            String statusMedicin = medicineStatus;
            String statusCondition = conditionStatus;
            String statusAllergy = allergyStatus;
            String aboutMe = aboutMeEdit.getText().toString().trim();
            // Both date fields hold dd/MM/yyyy text written by the pickers. The test date is sent
            // as dd-MMM-yyyy, while the problem date below is sent as yyyy-MM-dd.
            String testDate = CommonUtils.reformatDate("dd/MM/yyyy", "dd-MMM-yyyy",
                    testDateEdit.getText().toString());
            String testTime = testTimeEdit.getText().toString();
            // docId stays 0 when no DoctorId preference is stored; otherwise the stored text is
            // parsed as an int.
            int docId = 0;
            if (!((String)CommonUtils.getPackagePreference(activity, "DoctorId", ""))
                    .equalsIgnoreCase("")) {
                docId = Integer.parseInt((String)CommonUtils.getPackagePreference(activity, "DoctorId", ""));
            }
            String orgId = (String)CommonUtils.getPackagePreference(activity, "OrgId", "");
            String hId = hospitalId;
            String problemName = problemEdit.getText().toString();
            // The duration sent is the text of the chronic spinner's selected item.
            String duration = chronicSpinner.getSelectedItem().toString();
            String problemDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd",
                                                          problemDateEdit.getText().toString());

            HealthApi.saveHealthInformation(wCaller, customerCode, selectGeneric, selectBrandName, selectMg,
                                            selectDosageForm, selectFrequency, selectFromMenu, selectAllergy,
                                            selectSeverity, aboutMe, statusMedicin, statusCondition, statusAllergy,
                                            testDate, testTime, docId, hId, orgId, problemName, duration, problemDate,
                                            new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // A reply arriving after the screen started finishing is dropped, so no table
                    // is reloaded and finish is not called again.
                    if (activity.isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    handleSubmitResponse(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    // Transport errors are logged and shown in a dialog, and the form stays filled
                    // so it can be sent again.
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        }
        catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * On a "Fail" status the server's ErrorText is shown and the form stays open. Otherwise the
     * reply is parsed, the local tables are reloaded from its lists, the profile fields are
     * updated and the screen finishes. A parse error at parseJson shows its message before any
     * table is touched.
     */
    private void handleSubmitResponse(String response) {
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            ArrayList<DiagnosisRecord> diagnosisList = apiResponse.diagnosisInfoResult;
            ArrayList<MedicalCondition> medicalList = apiResponse.medicalConditionInfoResult;
            ArrayList<Allergy> allergyList = apiResponse.patientAllergyInfoResult;
            ArrayList<AppointmentSlot> slotsList = apiResponse.appointmentDateTime;
            ArrayList<ProblemRecord> problemList = apiResponse.addUpdateProblemList;
            // Alarm flags are read before MedicalConditionDao.deleteAll, so they survive the table
            // reload. They are written back by id after the server's conditions are saved.
            ArrayList<MedicalCondition> alarmList = MedicalConditionDao.getAlarmStatuses();
            // The four tables are emptied and refilled from the reply, so the server's lists
            // replace the local ones rather than being merged into them.
            AllergyDao.deleteAllAllergies();
            MedicalConditionDao.deleteAll();
            MedicationDao.deleteAll();
            HealthProblemInfoDao.deleteAll();
            // About-me is overwritten only with non-empty text, so clearing the box keeps the
            // stored note.
            if (!aboutMeEdit.getText().toString().equals("")) {
                PersonalProfileDao.updateAboutMe(aboutMeEdit.getText().toString());
            }
            // A follow-up is stored only when a hospital was chosen. It is the date text and the
            // time text joined by one space.
            if (!hospitalId.equalsIgnoreCase("")) {
                PersonalProfileDao.updateFollowUp(testDateEdit.getText().toString() + " " +
                        testTimeEdit.getText().toString());
            }
            MedicationDao.saveAll(diagnosisList);
            AllergyDao.saveAllergies(allergyList);
            MedicalConditionDao.saveAll(medicalList);
            HealthProblemInfoDao.saveAll(problemList);
            if (alarmList != null && alarmList.size() > 0) {
                for (MedicalCondition lm : alarmList) {
                    MedicalConditionDao.updateAlarm(lm.id, lm.isAlarmSet);
                }
            }

            // finish runs only after every table has been rewritten and the alarms restored.
            finish();

        }
        catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
        catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    // Date picker
    private void applyTestDate() {
        // Writes the confirmed test date as dd/MM/yyyy and records its weekday. It clears the
        // chosen time, because slots for the old date no longer apply, and then fetches slots for
        // the new date.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        testTimeEdit.setText("");
        testDateEdit.setText(sdf.format(calendar.getTime()));
        loadTimeSlots();
    }
    /**
     * Writes the confirmed calendar day into the problem date field as dd/MM/yyyy. Unlike the test
     * date, this triggers no request and touches no other field.
     */
    private void applyProblemDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        problemDateEdit.setText(sdf.format(calendar.getTime()));
    }
    /**
     * Acts only through the OK button in showDatePicker, which sets dateConfirmed before calling
     * it. The flag is reset on every call, so a later onDateSet without OK does nothing.
     */
    DatePickerDialog.OnDateSetListener testDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (dateConfirmed) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                applyTestDate();
            }
            dateConfirmed = false;
        }
    };

    /**
     * Builds the test date dialog at the calendar's day, or at the date already in txtdate. Both
     * buttons are replaced, so the date is applied only on OK.
     */
    private void showDatePicker(final AppCompatEditText txtdate) {
        DatePickerDialog dateDialog;
        dateDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, testDateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final DatePickerDialog dialog = dateDialog;
        final DatePicker datePicker = dialog.getDatePicker();
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Cancel closes the dialog and clears the flag, so the calendar and the field
                    // keep their earlier values.
                    dialog.cancel();
                    dateConfirmed = false;
                }

            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is set before the button check, and the listener is then called
                // directly with the picker's year, month and day.
                dateConfirmed = true;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    testDateListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                }
            }
        });
        // The minimum is one second before now, so today stays selectable and earlier days are
        // blocked.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        // Existing text is split on "/" into day, month and year. DatePicker months count from 0,
        // so a month part of "08" opens at index 7. An empty field keeps the calendar's day. init
        // also registers the dialog as the date-change listener.
        if (!txtdate.getText().toString().equals("")) {
            String[] dt = txtdate.getText().toString().split("/");
            datePicker.init(Integer.parseInt(dt[2]), Integer.parseInt(dt[1]) - 1, Integer.parseInt(dt[0]), dialog);
        }

        // Not cancelable, so a back press or an outside touch cannot close it; only Cancel or OK
        // can.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the window background so only the dialog's own content shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }



    /**
     * Requests the doctor's slots for the chosen hospital, the test date as yyyy-MM-dd and the
     * weekday number. Before any test date is applied, the date text is empty and the weekday is
     * 0.
     */
    private void loadTimeSlots() {
        try {
            WebCaller wCaller = new WebCaller(activity, true, true);
            // Cleared before the request, so openSlotPicker never passes slots from an earlier
            // hospital or date while this request is pending or after it fails.
            slotResponse = "";
            String testDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd",
                    testDateEdit.getText().toString().trim());

            String dateOfWeek = String.valueOf(dayOfWeek);
            HealthApi.fetchDoctorSlots(wCaller, (String)CommonUtils.getPackagePreference(this, "DoctorId", ""),
                                       hospitalId, testDate, dateOfWeek, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // As in submitForm, a reply for a finishing screen is ignored and slotResponse
                    // stays empty.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    handleSlotResponse(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        }
        catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void handleSlotResponse(String response) {
        // A failed slot lookup shows the server's ErrorText and leaves slotResponse empty.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            ArrayList<TimeSlot> scheduleTimeSlotList = apiResponse.doctorScheduleForAddress;
            ArrayList<BookingTime> bookdata = apiResponse.bookData;
            // slotResponse is set only after the response parses. A "Fail" status or a parse
            // error leaves it empty, as loadTimeSlots cleared it.
            slotResponse = response;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }



    /**
     * Needs both the hospital and the test date. The slot screen then receives the last slot
     * lookup JSON, which is empty if that lookup failed or has not finished, plus the hospital's
     * timeSlot and the date text. Its chosen time returns under request code 8.
     */
    private void openSlotPicker() {
        String msg = CommonUtils.validateFilled(validationFields, hospitalEdit, testDateEdit);
        if (!msg.equalsIgnoreCase("valid")) {
            CommonUtils.showMessageDialog(this, msg, false);
        }
        else {
            Intent intent = new Intent(this, ViewSelectSlot.class);
            intent.putExtra("slotresponse", slotResponse);
            intent.putExtra("isfromdoctor", true);
            intent.putExtra("timeSlot", timeSlot);
            intent.putExtra("slotdate", testDateEdit.getText().toString().trim());
            startActivityForResult(intent, 8);
        }
    }

    /**
     * Fetches the problem catalog only when none is stored. Once rows exist, this method returns
     * at once and never refreshes them.
     */
    private void loadCatalog() {
        ArrayList<ProblemItem> problems = HealthProblemListDao.getAll();
        if (problems != null && problems.size() > 0) {
            return;
        }
        try {
            WebCaller wCaller = new WebCaller(activity, true, true);
            HealthApi.fetchProblemList(wCaller, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    DebugLog.log("WebCalls", response);
                    handleCatalogResponse(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    // A failed catalog fetch shows the error but does not block the form. The
                    // problem search then works from whatever is stored.
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        }
        catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void handleCatalogResponse(String response) {
        // A "Fail" reply shows ErrorText and keeps the stored catalog as it was.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            ArrayList<ProblemItem> list = apiResponse.problemList;
            // The stored catalog is replaced only by a non-empty list, so an empty reply keeps the
            // existing rows.
            if (list != null && list.size() > 0) {
                HealthProblemListDao.deleteAll();
                HealthProblemListDao.saveAll(list);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }
    // Date picker
    DatePickerDialog.OnDateSetListener problemDateListener = new DatePickerDialog.OnDateSetListener() {

        // Same OK-gated flow as testDateListener, sharing dateConfirmed and calendar. It writes
        // only the problem date and fetches nothing.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (dateConfirmed) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                applyProblemDate();
            }
            dateConfirmed = false;
        }
    };

    /**
     * Attaches identical problem date dialogs to the container and to the field, so a touch on
     * either opens one. Unlike the test date dialog, this one always opens at the calendar's day,
     * not at the date already shown in the field.
     */
    private void setDatePickerListeners() {
        problemDateLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    DatePickerDialog dateDialog;
                    dateDialog = new DatePickerDialog(ViewAddHealthDetailsBase.this,
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar, problemDateListener, calendar
                                    .get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                                    .get(Calendar.DAY_OF_MONTH));
                    final DatePickerDialog dialog = dateDialog;
                    final DatePicker datePicker = dialog.getDatePicker();
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                dateConfirmed = false;
                            }

                        }
                    });
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dateConfirmed = true;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                problemDateListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                                        datePicker.getDayOfMonth());
                            }
                        }
                    });
                    // The maximum is now, so the problem date can be today or earlier but never a
                    // future day.
                    datePicker.setMaxDate(System.currentTimeMillis());
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.show();
                }
                return true;
            }
        });
        problemDateEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    DatePickerDialog dateDialog;
                    dateDialog = new DatePickerDialog(ViewAddHealthDetailsBase.this,
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar, problemDateListener, calendar
                                    .get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                                    .get(Calendar.DAY_OF_MONTH));
                    final DatePickerDialog dialog = dateDialog;
                    final DatePicker datePicker = dialog.getDatePicker();
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                dateConfirmed = false;
                            }

                        }
                    });
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dateConfirmed = true;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                problemDateListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                                        datePicker.getDayOfMonth());
                            }
                        }
                    });
                    datePicker.setMaxDate(System.currentTimeMillis());
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.show();
                }
                return true;
            }
        });
    }

    /**
     * For Fetching Hospital
     * 
     */
    private void loadHospitals() {
        // Called from onCreate only when stakeholdertype_doc is D. The stored DoctorId text is
        // parsed as an int for the request.
        try {
            WebCaller wCaller = new WebCaller(this);

            HealthApi.fetchDoctorHospitals(wCaller, Integer.parseInt((String)CommonUtils.getPackagePreference(this,
                                                                                                              "DoctorId",
                                                                                                              "")),
                                           new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Replies arriving while the screen is finishing are dropped before any
                    // parsing or preference write.
                    if (isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    handleHospitalResponse(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        }
        catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void handleHospitalResponse(String response) {
        // A "Fail" reply is ignored without any message, and the cached hospital list is left as
        // it was.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            // The raw reply is cached under "hospitallist" only after it parses. The hospital
            // search reads this cache when it is opened from the hospital field.
            CommonUtils.putPackagePreference(this, "hospitallist", response);
            ArrayList<HospitalItem> hospitalList = apiResponse.hospitalList;
            ArrayAdapter<HospitalItem> hospitalAdapter = new ArrayAdapter<HospitalItem>(this,
                    android.R.layout.simple_spinner_item, hospitalList);
            hospitalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Reads the stakeHolderType preference. When it is D and at least one hospital came
            // back, the first hospital's timeSlot becomes the default.
            if (CommonUtils.getPackagePreference(this, "stakeHolderType", "").toString()
                                                 .equalsIgnoreCase("D") && hospitalList.size() > 0) {
                timeSlot = hospitalList.get(0).getTimeSlot();
            }
            // With exactly one hospital, it is selected automatically: its name, id and timeSlot
            // are set and its slots fetched, so the user only has to pick a date. With several,
            // the user picks one through the search screen, which returns code 7.
            if (hospitalList.size() == 1) {
                hospitalEdit.setText(hospitalList.get(0).getName());
                hospitalId = String.valueOf(hospitalList.get(0).getId());
                timeSlot = hospitalList.get(0).getTimeSlot();
                loadTimeSlots();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }
}
