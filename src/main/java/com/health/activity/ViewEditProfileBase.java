/*
 * An abstract Activity base that lets the user view and edit their personal profile and change
 * their profile photo. onCreate inflates the layout, and initViews wires the views, fills the form
 * from the first stored PersonalProfile and sets up the spinners and touch handling. Save runs the
 * checks in onClick, then submitProfile sends the form through HealthApi, and handleUpdateResponse
 * replaces the stored profile and preferences and closes the screen. A tap on the photo opens a
 * camera or gallery chooser, asking for permission first when needed and resuming in
 * onRequestPermissionsResult. onActivityResult decodes, downsamples, rotates, scales, shows and
 * uploads the picture, and handleUploadResponse records the returned file name. The fields
 * imagePath and fromCamera carry the photo source from the launch methods to onActivityResult, and
 * gender carries the spinner choice to submitProfile.
 */
package com.health.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.ProfileListAdapter;
import com.health.callbacks.Marker;
import com.health.model.ApiResponse;
import com.health.model.PatientProfile;
import com.health.model.PersonalProfile;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own click listener for the photo, save and cancel views, and initViews also
 * assigns it to the callback field.
 */
public abstract class ViewEditProfileBase extends Activity implements android.view.View.OnClickListener, Marker {

    /**
     * Set to "yes" once a profile save succeeds; because it is static, the value outlives this
     * activity instance for the rest of the process.
     */
    public static String loginState = "no";
    private TextInputLayout userNameLayout, surNameLayout, mobileNoLayout, addressLayout, emailLayout, birthDateLayout;
    private TextInputEditText userNameEdit, surNameEdit, mobileNoEdit, emailEdit, addressEdit, birthDateEdit;
    private KcsButton saveButton, cancelButton;
    private Spinner sexSpinner, bloodGroupSpinner;
    Marker callback;
    ImageView profileImage;
    Calendar calendar;
    private int year, month, day;
    /**
     * dateSetListener applies a picked date only while this is true, and it resets the flag to
     * false after every callback.
     */
    boolean pickingDate = false;
    ProfileListAdapter genderAdapter, bloodGroupAdapter;
    /**
     * Labels handed to validateFilled in the same order as the three edit texts it checks: first
     * name, surname, mobile.
     */
    String[] requiredFields = {"FirstName", "LastName", "Mobile no"};
    /**
     * Loaded from the launching intent's extras, but the form itself is filled from the stored
     * profile; gender is also rewritten by the sex spinner listener and is the value submitProfile
     * sends.
     */
    String firstName, lastName, mobile, address, bloodGroup, dob, email, gender;
    ImageLoader imageLoader;
    /**
     * Path of the chosen or captured photo; launchCamera sets it before the camera starts,
     * launchGallery clears it, and onActivityResult decodes from it.
     */
    String imagePath = "";
    /**
     * True after launchCamera and false after launchGallery; onActivityResult needs it together
     * with request code 1 to accept the camera file already at imagePath.
     */
    boolean fromCamera;

    /**
     * Returns the largest power of two by which both half-dimensions can be divided while each
     * stays at or above the requested size. Example for a 4000x3000 image and 500x500: the halves
     * are 2000x1500, 2 gives 1000x750 and 4 gives 500x375, where the height falls below 500, so
     * the result is 4 and the decode comes out near 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int RequiredWidth, int RequiredHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within both bounds keeps a sample size of 1, so it is decoded at full
        // size.
        if (height > RequiredHeight || width > RequiredWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Both dimensions must stay large enough, so the decoded image is never smaller than
            // the requested size on either side.
            while ((halfHeight / inSampleSize) >= RequiredHeight && (halfWidth / inSampleSize) >= RequiredWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The layout must be set before initViews runs, because initViews looks up every view by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_editprofile);
        initViews();
    }


    private void initViews() {
        callback = this;
        // The shared calendar starts at today's date; dateSetListener writes a picked date into it
        // and updateBirthDateText reads it back.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        saveButton = (KcsButton) findViewById(R.id.editprofile_btnSave);
        cancelButton = (KcsButton) findViewById(R.id.editprofile_btnCancel);
        profileImage = (ImageView) findViewById(R.id.editprofile_imgUser);
        userNameLayout = (TextInputLayout) findViewById(R.id.editprofile_layouyt_UserName);
        surNameLayout = (TextInputLayout) findViewById(R.id.editprofile_layouyt_SurName);
        mobileNoLayout = (TextInputLayout) findViewById(R.id.editprofile_layouyt_MobileNo);
        addressLayout = (TextInputLayout) findViewById(R.id.editprofile_layouyt_Address);
        emailLayout = (TextInputLayout) findViewById(R.id.editprofile_layouyt_EmailId);
        birthDateLayout = (TextInputLayout) findViewById(R.id.editprofile_layout_BirthDate);

        userNameEdit = (TextInputEditText) findViewById(R.id.editprofile_edtUserName);
        surNameEdit = (TextInputEditText) findViewById(R.id.editprofile_edtSurName);
        mobileNoEdit = (TextInputEditText) findViewById(R.id.editprofile_edtMobileno);
        emailEdit = (TextInputEditText) findViewById(R.id.editprofile_edtEmailId);
        addressEdit = (TextInputEditText) findViewById(R.id.editprofile_edtAddress);
        birthDateEdit = (TextInputEditText) findViewById(R.id.editprofile_edtBirthDate);
        sexSpinner = (Spinner) findViewById(R.id.editProfile_spinnerSex);
        bloodGroupSpinner = (Spinner) findViewById(R.id.editProfile_spinnerBloodGroup);
        profileImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        ButtonStyler.applyPrimaryButtonStyle(saveButton, this);
        ButtonStyler.applySignUpButtonStyle(cancelButton, this);
        // Sets up the Universal Image Loader singleton: LIFO makes the newest request load first,
        // and denyCacheImageMultipleSizesInMemory keeps only one size of each image in the memory
        // cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ViewEditProfileBase.this)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // getInstance returns the same singleton that init configures on the next line, so taking
        // the reference before init still refers to the configured loader.
        imageLoader = ImageLoader.getInstance();
        ImageLoader.getInstance().init(config);
        String[] genderArray = getResources().getStringArray(R.array.bookapp_gender);
        ArrayList<String> genders = new ArrayList<String>(Arrays.asList(genderArray));
        genderAdapter = new ProfileListAdapter(this, R.layout.row_spinner, genders);
        sexSpinner.setAdapter(genderAdapter);
        String[] bloodGroupArray = getResources().getStringArray(R.array.blood_group);
        ArrayList<String> bloodGroupList = new ArrayList<String>(Arrays.asList(bloodGroupArray));
        bloodGroupAdapter = new ProfileListAdapter(this, R.layout.row_spinner, bloodGroupList);
        bloodGroupSpinner.setAdapter(bloodGroupAdapter);
        setTouchListeners();

        // The displayed values come from get(0) of PersonalProfileDao.getAll(), so at least one
        // stored profile must exist when this screen opens; an empty list throws
        // IndexOutOfBoundsException here.
        Intent previous = getIntent();
        if (previous != null) {
            firstName = previous.getStringExtra("FName");
            lastName = previous.getStringExtra("LName");
            mobile = previous.getStringExtra("Mobile");
            address = previous.getStringExtra("Address");
            bloodGroup = previous.getStringExtra("BloodGroup");
            dob = previous.getStringExtra("Dob");
            email = previous.getStringExtra("Email");
            gender = previous.getStringExtra("Gender");
            ArrayList<PersonalProfile> personalProfiles = com.health.database.PersonalProfileDao.getAll();
            userNameEdit.setText(personalProfiles.get(0).firstName);
            surNameEdit.setText(personalProfiles.get(0).lastName);
            mobileNoEdit.setText(personalProfiles.get(0).mobile);
            addressEdit.setText(personalProfiles.get(0).postalAddress);
            // The stored date is in yyyy-MM-dd and the field shows dd/MM/yyyy, e.g. 1990-04-07
            // becomes 07/04/1990.
            birthDateEdit.setText(CommonUtils.reformatDate("yyyy-MM-dd", "dd/MM/yyyy", personalProfiles.get(0).dob));
            emailEdit.setText(personalProfiles.get(0).emailId);
            // The stored label is matched by its first letter, ignoring case: anything starting
            // with M selects position 1, anything starting with F selects position 2, and
            // everything else, including an empty label, selects position 0.
            if (personalProfiles.get(0).genderLabel.equals("Male") || personalProfiles.get(0).genderLabel.toUpperCase().startsWith("M")) {
                sexSpinner.setSelection(1);
            } else if (personalProfiles.get(0).genderLabel.equals("Female") || personalProfiles.get(0).genderLabel.toUpperCase().startsWith("F")) {
                sexSpinner.setSelection(2);
            } else {
                sexSpinner.setSelection(0);
            }
            // indexOf finds a position only when the stored blood group equals an entry of the
            // blood_group array exactly, with the same case and spacing; otherwise it yields -1.
            int index = Arrays.asList(bloodGroupArray).indexOf(personalProfiles.get(0).bloodGroup);
            bloodGroupSpinner.setSelection(index);

            // An empty stored file name shows the bundled placeholder; any other value is loaded
            // as an image location.
            if (personalProfiles.get(0).fileName.equals("") || personalProfiles.get(0) == null) {
                profileImage.setImageResource(R.drawable.newnoprofile);
            } else {
                CommonUtils.resizeToPlaceholder(ViewEditProfileBase.this, profileImage);
                DisplayImageOptions options = CommonUtils.buildImageOptions(ViewEditProfileBase.this, false, false);
                imageLoader.displayImage(personalProfiles.get(0).fileName, profileImage, options);
                // Glide loads the same file name as a bitmap, center-cropped, and setResource
                // wraps it in a circular RoundedBitmapDrawable so the photo appears round.
                Glide.with(this).asBitmap().load(personalProfiles.get(0).fileName).apply(new RequestOptions().centerCrop()).into(new BitmapImageViewTarget(profileImage) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                        roundDrawable.setCircular(true);
                        profileImage.setImageDrawable(roundDrawable);
                    }
                });
            }
        }
        // While a finger is down on the address box, the parent is asked not to intercept the
        // gesture, so the box can scroll its own text; ACTION_UP releases the parent again, and
        // returning false lets the EditText still handle the touch.
        addressEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.editprofile_edtAddress) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK strips the pointer-index bits, so ACTION_UP is matched whichever
                    // pointer produced the event.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        // Any selection other than "Male" (case-insensitive) sets gender to "Female", including
        // the item at position 0.
        sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Male")) {
                    gender = "Male";
                } else {
                    gender = "Female";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The screen view is reported once for each onCreate, under the fixed screen name below.
        Tracker t = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("sampleapp_EDIT_PROFILE");
        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // reportActivityStart and reportActivityStop are paired in onStart and onStop so analytics
        // sees when this activity is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Sets the touch listeners to perform default click functionality
     */
    private void setTouchListeners() {
        // Each listener returns true, consuming every touch event, so the view's own touch
        // handling never runs and only the ACTION_UP branch acts. The birth date fields therefore
        // open the picker instead of taking keyboard focus, and the text layouts call
        // showKeyboard.
        birthDateLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    showDatePicker(birthDateEdit);
                return true;
            }
        });
        birthDateEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    showDatePicker(birthDateEdit);
                return true;
            }
        });
        userNameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    CommonUtils.showKeyboard(ViewEditProfileBase.this);
                return true;
            }
        });
        surNameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    CommonUtils.showKeyboard(ViewEditProfileBase.this);
                return true;
            }
        });
        mobileNoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    CommonUtils.showKeyboard(ViewEditProfileBase.this);
                return true;
            }
        });
        addressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    CommonUtils.showKeyboard(ViewEditProfileBase.this);
                return true;
            }
        });
        // The touch is consumed here too, so the dropdown opens only through performClick on
        // release.
        bloodGroupSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    bloodGroupSpinner.performClick();
                return true;
            }
        });
    }


    /**
     * Seeds the picker from the field's dd/MM/yyyy text, or from today's date when the field is
     * empty, and writes the picked date back into the same field.
     */
    public void showDatePicker(TextInputEditText editText) {
        String initDate = editText.getText().toString();
        Date date;
        if (initDate != null && initDate.length() > 0)
            date = parseDate(initDate);
        else
            date = parseDate(CommonUtils.formatCurrentTime("dd/MM/yyyy"));

        final TextInputEditText editBox = editText;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // monthOfYear is zero-based, so 1 is added; the day is zero-padded but the month is not.
        // For 7 April 1990 this builds "1990-4-07", which reformatDate converts from the
        // yyyy-MM-dd pattern to the dd/MM/yyyy pattern shown in the field.
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String m = (monthOfYear + 1) + "";
                String d = (dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth) + "";
                String strDate = year + "-" + m + "-" + d;
                editBox.setText(CommonUtils.reformatDate("yyyy-MM-dd", "dd/MM/yyyy", strDate));
            }
        }, year, month, day);
        // Capping the picker at the current time keeps birth dates out of the future.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpd.show();
    }


    /**
     * Parses dd/MM/yyyy text in Locale.US; on a ParseException it prints the stack trace and
     * returns null.
     */
    public Date parseDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date inputDate = null;
        try {
            inputDate = format.parse(date);
            System.out.println(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return inputDate;
    }

    /**
     * Writes the picked date into the shared calendar only while pickingDate is set, then
     * refreshes the birth date text.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            if (pickingDate) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateBirthDateText();
            }
            pickingDate = false;
        }
    };

    private void updateBirthDateText() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        birthDateEdit.setText(CommonUtils.reformatDate("MM/dd/yyyy", "dd/MM/yyyy", sdf.format(calendar.getTime())));
    }

    /**
     * The save checks run in order: required fields filled (validateFilled returns "valid" or a
     * message), first name and surname passing isValidName after trimming, then the mobile length.
     * The first failure shows a dialog and stops, and submitProfile runs only when all of them
     * pass.
     */
    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            String validationResult = CommonUtils.validateFilled(requiredFields, userNameEdit, surNameEdit, mobileNoEdit);
            if (!validationResult.equalsIgnoreCase("valid")) {
                CommonUtils.showMessageDialog(this, validationResult, false);
            } else if (!CommonUtils.isValidName(userNameEdit.getText().toString().trim())) {
                CommonUtils.showMessageDialog(this, "Special character is not allow.", false);
            } else if (!CommonUtils.isValidName(surNameEdit.getText().toString().trim())) {
                CommonUtils.showMessageDialog(this, "Special character is not allow.", false);
            } else if (mobileNoEdit.getText().toString().length() < 10) {
                CommonUtils.showMessageDialog(this, "Please enter valid mobile no.", false);
            } else {
                submitProfile();
            }
        } else if (v == cancelButton) {
            CommonUtils.finishScreen(this);
        } else if (v == profileImage) {
            onPhotoClick();
        }
    }


    /**
     * AppConstants.APP_DIR is created if absent before a photo source is offered.
     */
    private void onPhotoClick() {
        ensureStorageDirectory();
        showAttachmentDialog();
    }

    private void ensureStorageDirectory() {

        File dir = new File(AppConstants.APP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Request codes 112 (storage, then gallery) and 113 (camera) match those passed in
     * showAttachmentDialog. Each request asks for a single permission, so only the first grant
     * result is checked.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 112:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchGallery();
                } else {
                    Toast.makeText(this, "The app was not allowed to write to your storage.", Toast.LENGTH_LONG).show();
                }
                break;
            case 113:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    Toast.makeText(this, "The app was not allowed to access your camera.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Sends the form together with the CustomerCode and OrgId preferences, which default to empty
     * strings. A JSONException while building the request is only printed, and onSuccess is
     * ignored once the activity is finishing, so a late reply does not touch a closing screen.
     */
    private void submitProfile() {
        try {
            WebCaller webCaller = new WebCaller(this, true, true);
            String customerCode = (String) CommonUtils.getPreference(this, "CustomerCode", "");
            String orgId = (String) CommonUtils.getPreference(this, "OrgId", "");
            String firstName = userNameEdit.getText().toString();
            String lastName = surNameEdit.getText().toString();
            String mobileNo = mobileNoEdit.getText().toString();
            String address = addressEdit.getText().toString();
            // The field's dd/MM/yyyy text is converted to the yyyy-MMM-dd pattern, e.g. 07/04/1990
            // becomes 1990 followed by the month name form of MMM and 07.
            String dob = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", birthDateEdit.getText().toString());
            String email = emailEdit.getText().toString();
            // Gender is taken from the field kept by the spinner listener, not read from the
            // spinner at this point.
            String gender = this.gender;
            // A blood group still at "Select" (any case) is sent as an empty string.
            HealthApi.savePersonalProfile(webCaller, customerCode, orgId, firstName, lastName, address, dob, mobileNo, bloodGroupSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")?"":bloodGroupSpinner.getSelectedItem().toString(), email,gender, new ResponseCallback() {
                @Override
                public void onSuccess(String output) {
                    if (isFinishing())
                        return;
                    DebugLog.log("WebCalls", output);
                    handleUpdateResponse(output);
                }

                @Override
                public void onError(String message) {
                    DebugLog.log("WebCalls", message);
                    CommonUtils.showMessageDialog(ViewEditProfileBase.this, message, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A Status of "Fail" (any case) shows the server's ErrorText. Otherwise the reply is parsed
     * into ApiResponse, and only the first result entry is used; when the list is null or empty,
     * nothing is saved and the screen stays open.
     */
    private void handleUpdateResponse(String response) {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail")) {
            String errorText = CommonUtils.getJsonValue("ErrorText", response);
            CommonUtils.showMessageDialog(this, errorText, false);
        } else {
            try {
                ApiResponse profileResponse = CommonUtils.parseJson(new ApiResponse(), response);
                ArrayList<PatientProfile> patientProfile = profileResponse.setPersonalProfileResult;
                if (patientProfile != null && patientProfile.size() > 0) {
                    CommonUtils.putPackagePreference(this, "loginUserName", patientProfile.get(0).firstName + " " + patientProfile.get(0).lastName);
                    PersonalProfile profile = new PersonalProfile();
                    profile.firstName = patientProfile.get(0).firstName;
                    profile.lastName = patientProfile.get(0).lastName;
                    profile.mobile = patientProfile.get(0).mobile;
                    profile.postalAddress = patientProfile.get(0).postalAddress;
                    profile.bloodGroup = patientProfile.get(0).bloodGroup;
                    // The server's date, in the dd-MMM-yyyy pattern, is stored in the
                    // yyyy-MM-dd'T'HH:mm:ss pattern, both here and in the "dob" preference below.
                    profile.dob = CommonUtils.reformatDate("dd-MMM-yyyy", "yyyy-MM-dd'T'HH:mm:ss", patientProfile.get(0).dob);
                    profile.genderLabel = patientProfile.get(0).gender;
                    profile.fileName = patientProfile.get(0).fileName;
                    profile.age = patientProfile.get(0).age;
                    profile.emailId = patientProfile.get(0).emailId;
                    profile.userId = patientProfile.get(0).userId;
                    CommonUtils.putPackagePreference(this, "FileName", patientProfile.get(0).fileName);
                    CommonUtils.putPackagePreference(this, "loginUserName", patientProfile.get(0).firstName + " " + patientProfile.get(0).lastName);
                    CommonUtils.putPackagePreference(this, "dob", CommonUtils.reformatDate("dd-MMM-yyyy", "yyyy-MM-dd'T'HH:mm:ss", patientProfile.get(0).dob));
                    CommonUtils.putPackagePreference(this, "Age", patientProfile.get(0).age);
                    ArrayList<PersonalProfile> personalProfiles = new ArrayList<PersonalProfile>();
                    personalProfiles.add(profile);
                    // deleteAll runs before saveAll, so the store holds just the returned profile,
                    // which is the one initViews reads with get(0).
                    com.health.database.PersonalProfileDao.deleteAll();
                    com.health.database.PersonalProfileDao.saveAll(personalProfiles);
                    loginState = "yes";
                    CommonUtils.finishScreen(this);
                }
            } catch (IOException e) {
                CommonUtils.showMessageDialog(this, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(this, e.getMessage(), false);
            }
        }
    }

    /**
     * Shows a titleless chooser with a transparent background that touches outside cannot close;
     * only the close icon or a choice dismisses it. Each choice either starts its source at once
     * or dismisses the dialog and requests the missing permission, and the result then arrives in
     * onRequestPermissionsResult.
     */
    public void showAttachmentDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_selectattachment);

        dialog.setCanceledOnTouchOutside(false);
        KcsTextView txtHeader;
        ImageView imgClose;
        txtHeader = (KcsTextView) dialog.findViewById(R.id.dialog_header_txtHeader);

        imgClose = (ImageView) dialog.findViewById(R.id.dialog_header_imgclose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        KcsTextView txtCamera, txtGallery;
        txtCamera = (KcsTextView) dialog.findViewById(R.id.dialog_selectattachment_txtcamera);
        txtCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.hasPermission(ViewEditProfileBase.this, Manifest.permission.CAMERA)) {
                    launchCamera();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    CommonUtils.requestPermission(ViewEditProfileBase.this, Manifest.permission.CAMERA,
                            113);
                }

            }
        });

        txtGallery = (KcsTextView) dialog.findViewById(R.id.dialog_selectattachment_txtImage);
        txtGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery option is gated on WRITE_EXTERNAL_STORAGE and uses request code 112.
                if (CommonUtils.hasPermission(ViewEditProfileBase.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    dialog.dismiss();
                    launchGallery();
                } else {
                    dialog.dismiss();
                    CommonUtils.requestPermission(ViewEditProfileBase.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            112);
                }


            }
        });

        dialog.show();
    }

    /**
     * imagePath is set before the camera starts, so onActivityResult can decode the file the
     * camera writes. The FileProvider authority is the package name plus ".provider" and must
     * match the provider declared for the app, and EXTRA_OUTPUT makes the camera save its
     * full-size photo to that file. Request code 1 marks the camera result.
     */
    private void launchCamera() {
        fromCamera = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String filePath = CommonUtils.getPhotoFilePath();

        imagePath = filePath;
        Uri uri = FileProvider.getUriForFile(this,
                getPackageName() + ".provider", new File(imagePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, 1);
    }

    /**
     * When no installed activity can handle ACTION_PICK on the image store, a message is shown
     * instead of starting the picker; otherwise it starts with request code 2.
     */
    private void launchGallery() {
        fromCamera = false;
        imagePath = "";
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list.size() > 0) {
            startActivityForResult(intent, 2);
        } else {
            CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_noappinstalltoselectattachment), false);
        }
    }

    /**
     * Only RESULT_OK is handled. After a camera capture the photo is already at imagePath; a
     * gallery pick resolves the returned URI to a file path first. Either way the file is then
     * decoded, rotated, scaled, shown and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (fromCamera && requestCode == 1) {
                // the camera already wrote the photo to imagePath
            } else if (requestCode == 2) {
                Uri selectedImage = data.getData();
                // The DATA column holds the file system path of the picked media row; when the
                // query gives no row, the URI's own path is used instead.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imagePath = cursor.getString(columnIndex);
                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    imagePath = data.getData().getPath();
                }
            }
            // The first decode, with inJustDecodeBounds set, only fills outWidth and outHeight
            // without allocating pixels, so the sample size can be chosen before the real decode.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = calculateInSampleSize(options, 500, 500);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            CommonUtils.resizeToPlaceholder(ViewEditProfileBase.this, profileImage);
            // Orientation is read from the file's EXIF data, because the decoded bitmap carries
            // none.
            Bitmap correctedBitmap = correctOrientation(bitmap, imagePath);
            // The image is scaled to fit within three times the placeholder's width and height,
            // keeping its own aspect ratio.
            int width = CommonUtils.setWidthToPlaceholder(ViewEditProfileBase.this, profileImage) * 3;
            int height = CommonUtils.setHeightToPlaceholder(ViewEditProfileBase.this, profileImage) * 3;
            if (correctedBitmap != null) {
                // The smaller of the two ratios keeps the aspect ratio. Example: with a 100x100
                // placeholder the bounds are 300x300, and a 1000x750 bitmap gets scale min(0.3,
                // 0.4) = 0.3, giving 300x225; Math.max keeps each side at least one pixel.
                float scale = Math.min((float) width / correctedBitmap.getWidth(), (float) height / correctedBitmap.getHeight());
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(correctedBitmap, Math.max(1, Math.round(correctedBitmap.getWidth() * scale)), Math.max(1, Math.round(correctedBitmap.getHeight() * scale)), true);
                profileImage.setImageBitmap(scaledBitmap);
                // The preview is shown before the upload, and the Base64 text of the scaled bitmap
                // is what is sent to the server.
                String encBitmap = CommonUtils.encodeBitmapBase64(scaledBitmap);
                uploadProfileImage(encBitmap);
            }


        }
    }

    /**
     * Reads the EXIF orientation tag, treated as normal when it is absent, and rotates by 90, 180
     * or 270 degrees. Other tag values leave the bitmap unchanged, and an IOException while
     * reading the tag returns the input unrotated.
     */
    private Bitmap correctOrientation(Bitmap correctedBitmap, String imgPath) {
        try {
            ExifInterface ei = new ExifInterface(imgPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    correctedBitmap = rotateBitmap(correctedBitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    correctedBitmap = rotateBitmap(correctedBitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    correctedBitmap = rotateBitmap(correctedBitmap, 270);
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return correctedBitmap;
    }

    /**
     * createBitmap with the rotation matrix returns a rotated copy (90 and 270 swap width and
     * height), and filtering smooths the result. An OutOfMemoryError is caught and null is
     * returned, which onActivityResult checks for before scaling.
     */
    private Bitmap rotateBitmap(Bitmap correctedBitmap, float rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(correctedBitmap, 0, 0, correctedBitmap.getWidth(), correctedBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return rotatedBitmap;
    }

    /**
     * Uploads the Base64 image under the CustomerCode preference, with the same finishing guard
     * and error dialog as submitProfile.
     */
    private void uploadProfileImage(String bitmap) {
        try {
            WebCaller webCaller = new WebCaller(this, true, true);
            String customerCode = (String) CommonUtils.getPreference(this, "CustomerCode", "");
            HealthApi.uploadProfileImage(webCaller, customerCode, bitmap, new ResponseCallback() {
                @Override
                public void onSuccess(String output) {
                    if (isFinishing())
                        return;
                    DebugLog.log("WebCalls", output);
                    handleUploadResponse(output);
                }

                @Override
                public void onError(String message) {
                    DebugLog.log("WebCalls", message);
                    CommonUtils.showMessageDialog(ViewEditProfileBase.this, message, false);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On any status other than "Fail", the returned FileName is written to both the stored profile
     * and the "FileName" preference, so the next initViews loads the new photo.
     */
    private void handleUploadResponse(String response) {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail")) {
            String errorText = CommonUtils.getJsonValue("ErrorText", response);
            CommonUtils.showMessageDialog(this, errorText, false);
        } else {
            String fileName = CommonUtils.getJsonValue("FileName", response);
            com.health.database.PersonalProfileDao.updateFileName(fileName);
            CommonUtils.putPackagePreference(this, "FileName", fileName);
        }
    }
}
