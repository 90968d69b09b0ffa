/*
 * Runs the appointment booking form inside a host activity, which supplies the header views and
 * the fragment container. Each choice unlocks the next: a specialization, then a doctor, then a
 * hospital, then a date, then a time slot. Tapping a field opens a search or slot screen with a
 * request code, and onActivityResult stores the picked id and starts the next server call. Each
 * network handler checks the JSON "Status" value, stores the parsed lists in local tables or keeps
 * the raw slot response, and shows "ErrorText" on "Fail". Validation then sends every field to the
 * server in one save call.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.SpinnerAdapter;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewAddHealthDetailSearch;
import com.health.activity.ViewDoctorProfile;
import com.health.activity.ViewSelectSlot;
import com.health.database.OrganizationNameDao;
import com.health.database.PersonalProfileDao;
import com.health.database.SpecializationDb;
import com.health.database.DoctorDao;
import com.health.database.EmergencyContactDao;
import com.health.database.InsuranceDao;
import com.health.databinding.AddDocumentBaseBinding;
import com.health.model.ApiResponse;
import com.health.model.BookingTime;
import com.health.model.DoctorAddress;
import com.health.model.DoctorInfo;
import com.health.model.FamilyMember;
import com.health.model.InsurancePolicy;
import com.health.model.PersonalProfile;
import com.health.model.Specialization;
import com.health.model.TimeSlot;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the selection ids, the profile values and the slot data that the touch handlers, the
 * network callbacks and onActivityResult read and write. Every view is reached through binding.
 */
public abstract class FragBookAppointmentBase extends Fragment {
    /**
     * Set in onCreateView before setupViews runs. Every handler and network callback below reads
     * views through it.
     */
    AddDocumentBaseBinding binding;
    SpinnerAdapter adapter;
    /**
     * Captured in onCreateView and used as the context for dialogs, intents, preferences and web
     * calls. The success callbacks check it is not finishing before touching views.
     */
    Activity activity;
    /**
     * Profile values loaded by fillSelfDetails. If no stored profile exists they keep their
     * previous contents, so the form is refilled with whatever was last held, which is empty
     * strings at first.
     */
    String firstName = "";
    String lastName = "";
    String gender = "";
    String mobile = "";
    String email = "";
    /**
     * Labels passed to validateFilled with seven views in validateForm. The order must match those
     * views one for one, or a message will name the wrong field.
     */
    String[] requiredFields = {"first name",
            "last name", "mobile", "doctor", "hospital",
            "appointment date", "appointment time"};
    /**
     * Paired in order with the doctor, hospital and date fields in openSlotPicker.
     */
    String[] requiredSlotFields = {"doctor", "hospital",
            "appointment date"};
    /**
     * The ids start as "0" until a pick arrives in onActivityResult, or until handleHospitalList
     * auto-selects a single hospital. They are sent unchanged to the slot and save calls.
     */
    String doctorId = "0";
    String hospitalId = "0";
    String specializationId = "0";
    String date = "";
    String doctorName = "";
    /**
     * Raw slot JSON from the last successful slot call. loadSlots empties it at the start of each
     * request, so the slot screen gets "" while a request is pending or after one fails.
     */
    String slotResponse = "";
    /**
     * Profile link of the chosen doctor. A non-empty value shows termsText, and choosing a new
     * specialization or resetting the form clears it.
     */
    String doctorUrl = "";
    /**
     * Holds the date in dd-MMM-yyyy form once loadSlots runs. resetForm clears it.
     */
    String appointmentDate = "";
    String slotId ="";

    ImageView familyAccountIcon;
    private KcsTextView headerText;
    private ImageView backIcon;

    /**
     * Date Picker
     */

    boolean datePicked = false;
    /**
     * Created once in setupViews at the current time. It then keeps the last confirmed date, so
     * the picker reopens there and onDateChosen reads the weekday from it.
     */
    Calendar calendar;

    /**
     * Calendar.DAY_OF_WEEK of the chosen date, from 1 for Sunday to 7 for Saturday. It stays 0
     * until a date is picked and is sent as text with the slot request.
     */
    int dayOfWeek = 0;

    /**
     * Value from the chosen hospital, either the single auto-selected one or the search result. It
     * is passed to the slot screen as the "timeSlot" extra.
     */
    int timeSlot = 0;

    /**
     * Date callback that acts only when the OK button has set datePicked. Any other call to
     * onDateSet is ignored and just clears the flag.
     */
    DatePickerDialog.OnDateSetListener date_listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // datePicked is true only for the call made from the OK button in showDatePicker.
            if (datePicked) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                onDateChosen();
            }
            // Reset after every call, so each confirmation needs a fresh OK press.
            datePicked = false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_book_appointment, container, false);
        // Binding happens before setupViews, which reads every view through binding.
        binding = DataBindingUtil.bind(view);
        // activity must be set before setupViews, because the spinner adapters and touch handlers
        // use it.
        activity = getActivity();
        setupViews();
        return view;
    }

    private void setupViews() {
        // Starts the picker at today. After that, onDateSet moves it to each confirmed date.
        calendar = Calendar.getInstance();


        ButtonStyler.applyPrimaryButtonStyle(binding.cancelButton, activity);
        ButtonStyler.applySignUpButtonStyle(binding.submitButton, activity);


        // These views come from the host activity, not from this fragment's layout, so the host
        // layout must contain these ids.
        headerText = (KcsTextView) getActivity().findViewById(R.id.common_header_txtheader);
        backIcon = (ImageView) getActivity().findViewById(R.id.icon_back);
        familyAccountIcon = (ImageView) getActivity().findViewById(R.id.icon_familyaccount);
        headerText.setText(getResources().getString(R.string.screenname_bookappointment));
        familyAccountIcon.setVisibility(View.GONE);

        //Relation Spinner
        String[] typesArray = getResources().getStringArray(R.array.bookapp_select);
        // The resource array is copied into an ArrayList for the adapter. The relation listener
        // compares the selected item with the literal texts "For You" and "For Someone else", so
        // the array entries must match them exactly.
        ArrayList<String> types = new ArrayList<String>(Arrays.asList(typesArray));
        adapter = new SpinnerAdapter(activity, R.layout.row_spinner, types);
        binding.relationSpinner.setAdapter(adapter);

        //Gender Spinner
        String[] subTypesArray = getResources().getStringArray(R.array.bookapp_gender);
        ArrayList<String> subTypes =
                new ArrayList<String>(Arrays.asList(subTypesArray));
        // The adapter field is reused, so after this line it refers to the gender spinner's
        // adapter.
        adapter = new SpinnerAdapter(activity, R.layout.row_spinner, subTypes);
        binding.typeSpinner.setAdapter(adapter);
        binding.typeSpinner.setPadding(0, 0, 0, 10);

        // A stored profile fills the form at once. Otherwise the profile is fetched, and
        // handleCustomerDetails fills the form when the response arrives.
        ArrayList<PersonalProfile> personalProfileList = PersonalProfileDao.getAll();
        if (null != personalProfileList && personalProfileList.size() > 0) {
            fillSelfDetails();
        } else {
            loadCustomerDetails(true,true);
        }

        // countryEdit is the specialization field. Each touch handler below returns true, which
        // consumes the event so the field never takes focus or shows a keyboard and acts like a
        // button.
        binding.countryEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // A new specialization makes every later choice stale, so doctor, hospital,
                    // date, slot and the profile link are cleared before the search opens.
                    binding.stateEdit.setText("");
                    binding.zipEdit.setText("");
                    binding.cityEdit.setText("");
                    doctorUrl = "";
                    binding.termsText.setVisibility(View.GONE);
                    Intent specializationIntent = new Intent(activity,
                            ViewAddHealthDetailSearch.class);
                    specializationIntent.putExtra("title",getResources().getString(R.string.bookapp_specialization));
                    // Request code 1 is handled in onActivityResult, which stores specializationId
                    // and reloads doctors.
                    startActivityForResult(specializationIntent, 1);
                }
                return true;
            }
        });

        // stateEdit is the doctor field. Changing the doctor clears the hospital and slot, but not
        // the date, which stays valid for the new doctor.
        binding.stateEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    binding.zipEdit.setText("");
                    binding.cityEdit.setText("");
                    Intent doctorIntent = new Intent(activity,
                            ViewAddHealthDetailSearch.class);
                    doctorIntent.putExtra("title",getResources().getString(R.string.bookapp_doctor));
                    // Request code 2 is handled in onActivityResult, which stores the doctor id
                    // and URL and loads that doctor's hospitals.
                    startActivityForResult(doctorIntent, 2);
                }
                return true;
            }
        });

        binding.zipEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // A hospital can be chosen only after a doctor. Otherwise a message dialog is
                    // shown and no search opens.
                    if (TextUtils.isEmpty(binding.stateEdit.getText().toString().trim())) {
                        CommonUtils.showMessageDialog(activity,
                                getResources().getString(R.string.bookapp_selappointment_doctor),
                                false);
                    } else {
                        binding.cityEdit.setText("");
                        Intent zipCodeIntent = new Intent(activity,
                                ViewAddHealthDetailSearch.class);
                        zipCodeIntent.putExtra("title",getResources().getString(R.string.bookapp_hospitallab_title));
                        // Request code 3 is also used by handleHospitalList when a doctor has
                        // several hospitals.
                        startActivityForResult(zipCodeIntent, 3);
                    }
                }
                return true;
            }
        });

        binding.relationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Choosing "For You" reloads the stored profile into the personal fields. "For
                // Someone else" blanks them, and any other entry leaves them as they are.
                if (binding.relationSpinner.getSelectedItem().equals("For You")) {
                    fillSelfDetails();
                } else if (binding.relationSpinner.getSelectedItem().equals("For Someone else")) {
                    clearForSomeoneElse();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // addressEdit holds the appointment date, always written by onDateChosen in dd/MM/yyyy
        // form.
        binding.addressEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    showDatePicker(binding.addressEdit);
                }
                return true;
            }
        });

        binding.addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // cityEdit is the time-slot field. openSlotPicker opens the slot screen only when doctor,
        // hospital and date are filled.
        binding.cityEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openSlotPicker();
                }
                return true;
            }
        });

        // The cancel-styled button validates the form and, when it passes, submits the booking.
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });

        // Only the texts "Male" and "Female" change gender, to "M" and "F". Any other entry keeps
        // the previous value.
        binding.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (binding.typeSpinner.getSelectedItem().toString().equalsIgnoreCase("Male")) {
                    gender = "M";
                } else if (binding.typeSpinner.getSelectedItem().toString().equalsIgnoreCase("Female")) {
                    gender = "F";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Loads doctors with the id "0", the same value specializationId holds before any pick.
        loadDoctors("0");
        // Fetches the organization's specializations and replaces the local table with them.
        loadOrgInfo();

        // The submit-styled button restores the stored profile details and clears every
        // appointment field.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillSelfDetails();
                resetForm();
            }
        });

        // termsText is visible only when the chosen doctor has a non-empty profile URL, and this
        // opens that URL in the profile screen.
        binding.termsText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    Intent doctorprofile =new Intent(activity, ViewDoctorProfile.class);
                    doctorprofile.putExtra("DoctorUrl", doctorUrl);
                    CommonUtils.startIntent(doctorprofile,activity);

                }
                return true;
            }
        });
        // Sends one screen view to the app tracker each time the view is set up, under the name
        // "prayojana_" plus BOOK_APPOINTMENT_KEY.
        NativeApp application = (NativeApp) getActivity().getApplication();
        Tracker mTracker = application
                .getTracker(NativeApp.TrackerName.APP_TRACKER);
        String name = "prayojana_" + AppConstants.BOOK_APPOINTMENT_KEY;
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop report activity start and stop to Google Analytics, using the host
        // activity.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    /**
     * Opens the slot screen with the last slot response, the hospital's timeSlot value and the
     * date text. Its result comes back as request code 4.
     */
    private void openSlotPicker() {
        String msg = CommonUtils.validateFilled(requiredSlotFields,
                binding.stateEdit, binding.zipEdit,
                binding.addressEdit);
        // validateFilled returns "valid" when it passes. Any other return value is shown to the
        // user as the message.
        if (!msg.equalsIgnoreCase("valid")) {
            CommonUtils.showMessageDialog(activity, msg,
                    false);
        } else {
            Intent slotSelectIntent = new Intent(activity, ViewSelectSlot.class);
            // This may be "" when the slot call has not finished or has failed, because loadSlots
            // clears it first.
            slotSelectIntent.putExtra("slotresponse", slotResponse);
            slotSelectIntent.putExtra("timeSlot", timeSlot);
            slotSelectIntent.putExtra("slotdate",binding.addressEdit.getText().toString().trim());
            startActivityForResult(slotSelectIntent, 4);
        }
    }

    /**
     * Reads only the first stored profile. Null fields become empty strings, and with no stored
     * profile the current field values are written back.
     */
    private void fillSelfDetails() {
        ArrayList<PersonalProfile> personalProfileList = PersonalProfileDao.getAll();
        if (null != personalProfileList && personalProfileList.size() > 0) {
            firstName = (null != personalProfileList.get(0).firstName) ?
                    personalProfileList.get(0).firstName : "";
            lastName = (null != personalProfileList.get(0).lastName) ?
                    personalProfileList.get(0).lastName : "";
            gender = (null != personalProfileList.get(0).genderLabel) ?
                    personalProfileList.get(0).genderLabel : "";
            mobile = (null != personalProfileList.get(0).mobile) ?
                    personalProfileList.get(0).mobile : "";
            email = (null != personalProfileList.get(0).emailId) ?
                    personalProfileList.get(0).emailId : "";
        }
        // The fields are used by position, not by their binding names: descriptionEdit takes the
        // first name, contactEdit the last name, emailEdit the mobile and dateEdit the email.
        // validateForm and submitBooking read them in the same way.
        binding.descriptionEdit.setText(firstName);
        binding.contactEdit.setText(lastName);
        binding.emailEdit.setText(mobile);
        binding.dateEdit.setText(email);
        // A gender of "M" in any case selects entry 1. Anything else, including an empty value,
        // selects entry 2.
        if (gender.equalsIgnoreCase("M")) {
            binding.typeSpinner.setSelection(1);
        } else {
            binding.typeSpinner.setSelection(2);
        }
    }

    /**
     * Clears the specialization, doctor, date, hospital, slot and the two extra fields, and hides
     * the profile link. The selected ids and the personal fields are kept.
     */
    private void resetForm() {
        binding.countryEdit.setText("");
        binding.stateEdit.setText("");
        binding.addressEdit.setText("");
        binding.zipEdit.setText("");
        binding.cityEdit.setText("");
        binding.phoneEdit.setText("");
        binding.nameEdit.setText("");
        binding.termsText.setVisibility(View.GONE);
        doctorUrl = "";
        appointmentDate = "";
    }

    /**
     * Blanks the four personal fields and the gender. Entry 0 of the gender spinner is selected,
     * so its listener does not set "M" or "F" again unless that entry reads "Male" or "Female".
     */
    private void clearForSomeoneElse() {
        binding.descriptionEdit.setText("");
        binding.contactEdit.setText("");
        binding.emailEdit.setText("");
        binding.dateEdit.setText("");
        gender = "";
        binding.typeSpinner.setSelection(0);
    }

    /**
     * Fetches the specialization list of the organization from the server.
     */
    private void loadOrgInfo() {
        // The organization id comes from the "OrgId" package preference. JSONException is thrown
        // while building the request and is only logged, so no call is made in that case.
        try {
            HealthApi.fetchSpecializations(
                    new WebCaller(activity, true, true),
                    (String) CommonUtils.getPackagePreference(activity,
                            "OrgId", ""), new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            // The callback may arrive after the screen is closing, and then the
                            // response is dropped without touching views.
                            if (null == activity || activity.isFinishing()) {
                                return;
                            }
                            DebugLog.log("WebCalls", result);
                            handleOrgList(result);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            DebugLog.log("WebCalls", errorMsg);
                            CommonUtils.showMessageDialog(activity, errorMsg,
                                    false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the fetched specialization list in the database, or shows the
     * server's error text.
     *
     * @param result : the server response
     */
    private void handleOrgList(String result) {
        // A "Fail" status shows the server's ErrorText. Otherwise the local table is emptied and
        // refilled, so an empty or missing list leaves it empty.
        if (CommonUtils.getJsonValue(
                "Status", result).equalsIgnoreCase(
                "Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue(
                    "ErrorText", result), false);

        } else {
            try {
                ApiResponse response = CommonUtils.parseJson(
                        new ApiResponse(), result);
                ArrayList<Specialization> mOrgList = response.specializationList;
                //Removing old values from table

                SpecializationDb.deleteAll();

                //Storing new values in table
                if (mOrgList != null && mOrgList.size() > 0) {
                    SpecializationDb.saveSpecializations(mOrgList);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the doctors for a specialization in the organization taken from the "OrgId"
     * preference. The response replaces the local doctor table in handleDoctorList.
     */
    private void loadDoctors(String specializationId) {
        try {
            HealthApi.fetchDoctorsBySpecialization(
                    new WebCaller(activity, true, true),
                    specializationId,
                    (String) CommonUtils.getPackagePreference(activity,
                            "OrgId", ""), new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            if (null == activity || activity.isFinishing()) {
                                return;
                            }
                            DebugLog.log("WebCalls", result);
                            handleDoctorList(result);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            DebugLog.log("WebCalls", errorMsg);
                            CommonUtils.showMessageDialog(activity, errorMsg,
                                    false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Follows the same pattern as handleOrgList: a "Fail" status shows ErrorText, otherwise old
     * doctor rows are removed and the new list is saved when it is not empty. Parse errors are
     * only logged.
     */
    private void handleDoctorList(String result) {
        if (CommonUtils.getJsonValue(
                "Status", result).equalsIgnoreCase(
                "Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue(
                    "ErrorText", result), false);

        } else {
            try {
                ApiResponse response = CommonUtils.parseJson(
                        new ApiResponse(), result);
                ArrayList<DoctorInfo> mDoctorList = response.doctorBySpecializationId;
                //Removing old values from table
                DoctorDao.deleteAllDoctors();

                //Storing new values in table
                if (mDoctorList != null && mDoctorList.size() > 0) {
                    DoctorDao.saveDoctors(mDoctorList);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the addresses of one doctor. handleHospitalList either auto-selects a single address
     * or asks the user to choose one.
     */
    private void loadHospitals(String doctorId) {
        try {
            HealthApi.fetchDoctorAddress(
                    new WebCaller(activity, true, true),
                    doctorId, new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            if (null == activity || activity.isFinishing()) {
                                return;
                            }
                            DebugLog.log("WebCalls", result);
                            handleHospitalList(result);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            DebugLog.log("WebCalls", errorMsg);
                            CommonUtils.showMessageDialog(activity, errorMsg,
                                    false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the local hospital table with the doctor's addresses. With exactly one address it
     * fills the hospital field, hospitalId and timeSlot directly. With several it opens the search
     * screen under request code 3.
     */
    private void handleHospitalList(String result) {
        if (CommonUtils.getJsonValue(
                "Status", result).equalsIgnoreCase(
                "Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue(
                    "ErrorText", result), false);

        } else {
            try {
                ApiResponse response = CommonUtils.parseJson(
                        new ApiResponse(), result);
                ArrayList<DoctorAddress> mHospitalList = response.doctorAddressByDoctorId;
                //Removing old values from table
                OrganizationNameDao.deleteAll();

                //Storing new values in table
                if (mHospitalList != null && mHospitalList.size() > 0) {
                    OrganizationNameDao.saveAll(mHospitalList);
                    // A single address needs no choice. Its id becomes hospitalId, and slots are
                    // loaded at once if a date is already set.
                    if (mHospitalList.size() == 1) {
                        timeSlot = mHospitalList.get(0).getTimeSlot();
                        binding.zipEdit.setText(mHospitalList.get(0).getOrganizationName());
                        hospitalId = String.valueOf(mHospitalList.get(0).getId());
                        // Without a date there is nothing to query yet. onDateChosen loads slots
                        // later, once a date is picked.
                        if (!TextUtils.isEmpty(binding.addressEdit.getText().toString().trim()))
                            loadSlots();
                    } else {
                        // With two or more addresses the user must pick one, and onActivityResult
                        // handles the choice as request code 3.
                        Intent hospitalIntent = new Intent(activity,
                                ViewAddHealthDetailSearch.class);
                        hospitalIntent.putExtra("title",getResources().getString(R.string.bookapp_hospitallab_title));
                        startActivityForResult(hospitalIntent, 3);
                    }
                    timeSlot = mHospitalList.get(0).getTimeSlot();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Requests the doctor's schedule at the chosen hospital for the date in the date field, along
     * with dayOfWeek. It uses the current doctorId and hospitalId.
     */
    private void loadSlots() {
        try {
            // The old response is cleared first, so the slot screen never shows slots for a
            // previous doctor, hospital or date while this request is running or after it fails.
            slotResponse = "";
            WebCaller webCaller = new WebCaller(activity, true, true);
            // The date is converted from the display form dd/MM/yyyy to dd-MMM-yyyy before
            // sending. For example, day 5 of month 3 goes from "05/03/..." to "05-" followed by
            // the month abbreviation.
            String formattedDate = CommonUtils.reformatDate("dd/MM/yyyy",
                    "dd-MMM-yyyy",
                    binding.addressEdit.getText().toString().trim());
            appointmentDate = formattedDate;
            HealthApi.fetchDoctorSlots(
                    webCaller,doctorId,hospitalId,
                    formattedDate,
                    String.valueOf(dayOfWeek),new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            if (null == activity || activity.isFinishing()) {
                                return;
                            }
                            DebugLog.log("WebCalls", result);
                            handleSlotList(result);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            DebugLog.log("WebCalls", errorMsg);
                            CommonUtils.showMessageDialog(activity, errorMsg,
                                    false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a non-"Fail" response that parses, the raw text is kept for the slot screen. On "Fail" or
     * a parse error, slotResponse stays "".
     */
    private void handleSlotList(String result) {
        if (CommonUtils.getJsonValue(
                "Status", result).equalsIgnoreCase(
                "Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue(
                    "ErrorText", result), false);

        } else {
            try {
                ApiResponse response = CommonUtils.parseJson(
                        new ApiResponse(), result);
                ArrayList<TimeSlot> mSlotList = response.doctorScheduleForAddress;
                ArrayList<BookingTime> mBookedList = response.bookData;
                // The raw JSON is stored rather than the parsed lists, because openSlotPicker
                // passes it to ViewSelectSlot as a string extra.
                slotResponse = result;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Checks the seven required fields in the order of requiredFields, then the optional email,
     * before submitBooking runs.
     */
    private void validateForm() {
        String msg = CommonUtils.validateFilled(requiredFields,
                binding.descriptionEdit, binding.contactEdit, binding.emailEdit,
                binding.stateEdit, binding.zipEdit, binding.addressEdit,
                binding.cityEdit);
        if (!msg.equalsIgnoreCase("valid")) {
            CommonUtils.showMessageDialog(activity, msg,
                    false);
        } else if (!TextUtils.isEmpty(binding.dateEdit.getText().toString().trim())
                && !(CommonUtils.isValidEmail(binding.dateEdit.getText().toString().trim()))) {
            // Reached only when every required field is filled. The email is optional, so an empty
            // dateEdit passes and only a non-empty invalid address is rejected.
            CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_validemail), false);
        } else {
            submitBooking();
        }
    }

    /**
     * Sends the whole booking, with the customer code from preferences, the personal fields, the
     * selected ids, the reformatted date, the slot text and the category, to the save call.
     * handleBookingResponse then decides where to go next.
     */
    private void submitBooking() {
        try {
            HealthApi.saveAppointment(
                    new WebCaller(activity, true, true),
                    (String) CommonUtils.getPackagePreference(activity, "CustomerCode", ""),
                    binding.descriptionEdit.getText().toString().trim(),
                    binding.contactEdit.getText().toString().trim(),
                    gender,
                    binding.emailEdit.getText().toString().trim(),
                    binding.dateEdit.getText().toString().trim(),
                    specializationId, doctorId, hospitalId,
                    CommonUtils.reformatDate("dd/MM/yyyy",
                            "dd-MMM-yyyy",
                            binding.addressEdit.getText().toString().trim()),
                    binding.cityEdit.getText().toString().trim(),
                    binding.phoneEdit.getText().toString().trim(),
                    binding.nameEdit.getText().toString().trim(),
                    binding.categorySpinner.getSelectedItem().toString(),
                    true, new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            // Drops the response when the activity is finishing, so no dialog or
                            // fragment change runs on a closing screen.
                            if (activity.isFinishing()) {
                                return;
                            }
                            DebugLog.log("WebCalls",
                                    result);
                            // Both clears run only on success, before the response is handled. The
                            // relation spinner is not reset, so the branch in handleBookingResponse
                            // still sees the choice made at submit time.
                            if (!CommonUtils.getJsonValue("Status", result).equalsIgnoreCase("Fail")) {
                                clearForSomeoneElse();
                                resetForm();
                            }
                            handleBookingResponse(result);

                        }

                        @Override
                        public void onError(String result) {
                            DebugLog.log("WebCalls", result);
                            CommonUtils.showMessageDialog(activity, result,
                                    false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On "Fail" the server's ErrorText is shown. On success the next screen depends on the
     * relation spinner, which still shows the submit-time choice because the success path does not
     * reset it.
     */
    private void handleBookingResponse(String result) {
        if (CommonUtils.getJsonValue(
                "Status", result).equalsIgnoreCase(
                "Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue(
                    "ErrorText", result), false);

        } else {
            // For the user's own booking, a dialog asks whether to share health records with the
            // chosen doctor, whose name is put into the question.
            if (binding.relationSpinner.getSelectedItem().equals("For You")) {
                CommonUtils.showNotNowDialog(activity,
                        getString(R.string.msg_share_hrecord)
                                + " " + doctorName
                                + "?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The first listener opens the share summary. Its bundle carries
                                // BOOK_APPOINTMENT_KEY as both key and value, and it is both set
                                // as arguments and passed to showFragment.
                                FragShareSummary fragShareSummary = new FragShareSummary();
                                Bundle fragBundle = new Bundle();
                                fragBundle.putString(AppConstants.BOOK_APPOINTMENT_KEY, AppConstants.BOOK_APPOINTMENT_KEY);
                                fragShareSummary.setArguments(fragBundle);
                                ((CommonFragmentActivity) getActivity()).showFragment(fragShareSummary, fragBundle);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The second listener goes straight to the appointments list.
                                FragAppointments fragAppointmentDashboard=new FragAppointments();
                                ((CommonFragmentActivity) getActivity()
                                ).showFragment(fragAppointmentDashboard, null);
                            }
                        });
            }
            // A booking for someone else skips the share question and opens the appointments list.
            if (binding.relationSpinner.getSelectedItem().equals("For Someone else")) {
                FragAppointments fragAppointmentDashboard=new FragAppointments();
                ((CommonFragmentActivity) getActivity()).showFragment(fragAppointmentDashboard, null);
            }
        }
    }

    /**
     * Runs after a confirmed pick. It records the weekday, shows the date as dd/MM/yyyy and
     * fetches slots, using whatever doctor and hospital ids are currently held.
     */
    private void onDateChosen() {
        SimpleDateFormat displayFormat = new SimpleDateFormat(
                "dd/MM/yyyy", Locale.US);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // A slot chosen for the earlier date is no longer valid, so it is cleared before new slots
        // load.
        binding.cityEdit.setText("");
        binding.addressEdit.setText(displayFormat.format(calendar.getTime()));
        loadSlots();
    }

    /**
     * Shows the date picker dialog
     *
     * @param editText :
     *                 edit text whose date, if set, the picker starts at
     */
    private void showDatePicker(final AppCompatEditText editText) {
        // Opens at the calendar's date, or at the date already in editText when one is set. Only
        // the OK button applies the choice, through date_listener.
        final DatePickerDialog dialog = new DatePickerDialog(
                activity,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar, date_listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = dialog.getDatePicker();

        // Cancel closes the dialog and leaves datePicked false, so no date is applied.
        dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            datePicked = false;
                        }
                    }
                });

        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The flag is set before calling date_listener directly, so its gate lets
                        // this one call through.
                        datePicked = true;
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DatePicker dateP = dialog.getDatePicker();
                            date_listener.onDateSet(dateP, dateP.getYear(),
                                    dateP.getMonth(), dateP.getDayOfMonth());

                        }
                    }

                });
        // Past days cannot be chosen, because the earliest date is now minus one second.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        if (!editText.getText().toString()
                .equals("")) {
            String splitDate[] = editText.getText().toString()
                    .split("/");
            // Expects the dd/MM/yyyy text written by onDateChosen: part 2 is the year, part 1 the
            // month and part 0 the day. The month has 1 subtracted because DatePicker months start
            // at 0, so "03" becomes 2.
            datePicker.init(Integer.parseInt(splitDate[2]),
                    Integer.parseInt(splitDate[1]) - 1,
                    Integer.parseInt(splitDate[0]), dialog);
        }
        // The dialog cannot be dismissed by Back or an outside tap, so it closes only through
        // Cancel or OK.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(1);
        // A color value of 0 has zero alpha, so the window background is fully transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * Fetches customer profile details from the server
     *
     * @param showLoading : first flag passed to the WebCaller
     * @param mclose      : second flag passed to the WebCaller
     */
    private void loadCustomerDetails(boolean showLoading,
                                     boolean mclose) {
        // Fetches the profile, emergency contacts and insurance for the customer code and
        // organization id held in preferences. The two flags are passed to the WebCaller as given.
        try {
            HealthApi.fetchPersonalProfile(new WebCaller(activity,
                            showLoading, mclose), (String) CommonUtils.getPackagePreference(
                            activity, "CustomerCode",
                            ""), (String) CommonUtils.getPackagePreference(
                            activity, "OrgId",
                            ""),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            if (null == activity || activity.isFinishing()) {
                                return;
                            }
                            DebugLog.log("WebCalls", result);
                            handleCustomerDetails(result);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            DebugLog.log("WebCalls", errorMsg);
                            CommonUtils.showMessageDialog(activity, errorMsg,
                                    false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param result : the XML server response
     */
    private void handleCustomerDetails(String result) {
        // A "Fail" status is ignored without any message, and the form stays as it was.
        if (CommonUtils.getJsonValue(
                "Status", result).equalsIgnoreCase(
                "Fail")) {
            return;
        }
        try {
            ApiResponse response = CommonUtils.parseJson(
                    new ApiResponse(), result);
            ArrayList<PersonalProfile> mUserList = response.personalProfileResult;
            ArrayList<FamilyMember> mFamilyList = response.emergencyInfoResult;
            ArrayList<InsurancePolicy> mInsuranceList = response.displayInsuranceList;

            // The three tables are replaced only when at least one profile came back. The
            // "FileName" preference is then taken from the first profile.
            if (mUserList != null && mUserList.size() > 0) {
                PersonalProfileDao
                        .deleteAll();
                EmergencyContactDao
                        .deleteAllEmergencyContacts();
                InsuranceDao.deleteAll();

                PersonalProfileDao
                        .saveAll(mUserList);
                EmergencyContactDao
                        .saveEmergencyContacts(mFamilyList);
                InsuranceDao.saveAll(mInsuranceList);
                CommonUtils.putPackagePreference(activity,
                        "FileName", mUserList.get(0).fileName);
            }
            // Runs even when no profile came back. In that case fillSelfDetails finds no stored
            // profile and writes back the values it already holds.
            fillSelfDetails();

        } catch (IOException e) {
            // Unlike the other handlers, parse failures here are shown to the user rather than
            // only logged.
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    /**
     * Results that are not RESULT_OK, or that carry other codes, change nothing. Codes 1 to 3 come
     * from the search screen and code 4 from the slot screen, each returning its choice in the
     * "value" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The specialization's id replaces specializationId, and doctors are reloaded for it.
            String specialization = data.getExtras().getString("value");
            specializationId = data.getExtras().getString("Id");
            binding.countryEdit.setText(specialization);
            loadDoctors(specializationId);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            String doctor = data.getExtras().getString("value");
            doctorId = data.getExtras().getString("Id");
            // The "valueUrl" extra decides whether the doctor profile link is shown.
            doctorUrl = data.getExtras().getString("valueUrl");
            doctorName = doctor;
            binding.stateEdit.setText(doctor);
            if (doctorUrl.trim().equalsIgnoreCase("")) {
                binding.termsText.setVisibility(View.GONE);
            } else {
                binding.termsText.setVisibility(View.VISIBLE);
            }
            // A new doctor triggers the address fetch. That may auto-select a hospital and load
            // slots without any further taps.
            loadHospitals(doctorId);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            String hospital = data.getExtras().getString("value");
            slotId = data.getExtras().getString("Id");
            // The same "Id" extra is stored as both slotId and hospitalId.
            hospitalId = data.getExtras().getString("Id");
            timeSlot = data.getExtras().getInt("timeSlot");
            binding.zipEdit.setText(hospital);
            // A new hospital means the slot list must be fetched again for the current date.
            loadSlots();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            String slotSelect = data.getExtras().getString("value");
            // Only the slot text is kept, and it is sent as-is in the save call.
            binding.cityEdit.setText(slotSelect);
        }

    }


}
