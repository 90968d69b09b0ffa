/*
 * Runs a two-step form for booking a home visit: step one takes the patient's contact details, and
 * step two takes test details, two preferred date and time slots and an optional photo. Every tap
 * on the form reaches onClick, which uses the proceed button's label to choose between validating
 * step one and opening a confirmation dialog whose OK sends the form through HealthApi. The
 * response's Status field then picks an error dialog or a thank-you dialog. One shared Calendar
 * feeds both pickers, while flags record which slot a picked value fills. The camera or gallery
 * result, obtained after a storage permission check, becomes a scaled preview whose PNG base64
 * text goes into the submission.
 */
package com.health.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsButton;
import com.zalrinor.KcsEditText;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;

/**
 * The activity is the single click listener for the step headers, the photo link, the four
 * schedule fields and the proceed button, so onClick tells them apart by object identity.
 */
abstract public class ViewBookHomeVisitBase extends Activity  implements View.OnClickListener {

    private LinearLayout patientDetailsLayout, testDetailsLayout;

    private KcsEditText firstNameField, lastNameField, mobileField, emailField,
            addressField, testDetailsField;

    private KcsTextView cityText, headerText,takePhotoText,scheduleOneDateText,
            scheduleOneTimeText,scheduleTwoDateText,scheduleTwoTimeText,
            patientDetailsText,stepOneText, stepTwoText, testDetailsText;

    private KcsButton proceedButton;
    /**
     * The two step headers work as tabs: tapping the first always goes back to step one, while
     * tapping the second only advances once validateForm passes.
     */
    LinearLayout stepOneLayout, stepTwoLayout;
    private ImageView doctorImage;

    // Date picker
    private Calendar calendar;
    /**
     * These are filled once in initViews; the date picker opens at the date held in calendar, not
     * at these values.
     */
    private int currentYear, currentMonth, currentDay;
    /**
     * Set only by the date dialog's OK handler just before it calls dateSetListener, and cleared
     * by Cancel and by the listener itself, so the calendar changes only after OK.
     */
    boolean pickingDate = false;

    // Time picker
    String selectedTime;
    /**
     * Read from calendar each time the time picker opens, so the picker starts at the calendar's
     * time of day, which is set when initViews runs and is not changed by picking a date.
     */
    private int currentHour, currentMinute;
    /**
     * True routes the next picked date or time into the first schedule slot and false into the
     * second; onClick sets them just before opening a picker.
     */
    boolean selectingFirstDate = false, selectingFirstTime = false;
    /**
     * Set by the attachment dialog so onActivityResult can tell a camera return from a gallery
     * return.
     */
    boolean usingCamera;

    /**
     * Both stay empty until a photo is decoded; submitBooking sends photoBase64 as it is, so a
     * booking without a photo sends an empty string.
     */
    String photoPath = "", photoBase64 = "";


    /**
     * Set up in initViews and used there to report one screen view each time the activity is
     * created.
     */
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_book_home_visit);
        // initViews looks up views with findViewById, so it must run after setContentView has
        // inflated the layout.
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * This method initializes all UI elements in the view.
     */
    private void initViews() {
        // Initialize the calendar
        calendar = Calendar.getInstance();

        // The calendar starts at the current moment, so the first date picker opens on today.
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Patient details layout
        patientDetailsLayout = (LinearLayout) findViewById(R.id.bookHomeVisitPatientDetails);
        headerText = (KcsTextView) findViewById(R.id.header_details);
        stepOneLayout = (LinearLayout) findViewById(R.id.linearLayout_step1);
        stepTwoLayout = (LinearLayout) findViewById(R.id.linearLayout_step2);
        stepOneText = (KcsTextView) findViewById(R.id.step1_txtview);
        patientDetailsText = (KcsTextView) findViewById(R.id.patient_details_txtview);
        stepTwoText = (KcsTextView) findViewById(R.id.step2_txtview);
        testDetailsText = (KcsTextView) findViewById(R.id.test_details_txtview);

        firstNameField = (KcsEditText) findViewById(R.id.bookHomeVisitFirstName);
        lastNameField = (KcsEditText) findViewById(R.id.bookHomeVisitLastName);
        mobileField = (KcsEditText) findViewById(R.id.bookHomeVisitMobileNo);
        emailField = (KcsEditText) findViewById(R.id.bookHomeVisitEmail);
        addressField = (KcsEditText) findViewById(R.id.bookHomeVisitAddress);
        cityText = (KcsTextView) findViewById(R.id.bookHomeVisitCity);
        proceedButton = (KcsButton) findViewById(R.id.proceed);

        // Test details layout
        testDetailsLayout = (LinearLayout) findViewById(R.id.bookHomeVisitTestDetails);
        testDetailsField = (KcsEditText) findViewById(R.id.bookHomeVisitEnterTestDetails);
        takePhotoText = (KcsTextView) findViewById(R.id.bookHomeVisitTakePhoto);
        scheduleOneDateText = (KcsTextView) findViewById(R.id.ScheduleOneSelectDate);
        scheduleOneTimeText = (KcsTextView) findViewById(R.id.ScheduleOneSelectTime);
        scheduleTwoDateText = (KcsTextView) findViewById(R.id.ScheduleTwoSelectDate);
        scheduleTwoTimeText = (KcsTextView) findViewById(R.id.ScheduleTwoSelectTime);
        doctorImage = (ImageView) findViewById(R.id.imageview_doctor);

        proceedButton.setOnClickListener(this);

        stepOneLayout.setOnClickListener(this);
        stepTwoLayout.setOnClickListener(this);
        takePhotoText.setOnClickListener(this);

        scheduleOneDateText.setOnClickListener(this);
        scheduleTwoDateText.setOnClickListener(this);

        scheduleOneTimeText.setOnClickListener(this);
        scheduleTwoTimeText.setOnClickListener(this);


        // The tab backgrounds start in the step-one state that showStepOne also sets.
        stepOneLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.step_select));
        stepTwoLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.step_deselect_two));

        //Google Analytics
        tracker = ((NativeApp) getApplication())
                .getTracker(NativeApp.TrackerName.APP_TRACKER);
        // The screen name joins a fixed prefix with the booking key from AppConstants, so the
        // analytics report shows one name for this screen.
        tracker.setScreenName("prayojana_" + AppConstants.BOOK_HOME_VISIT_KEY);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    // Google Analtics
    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop reports are paired in onStart and onStop so that analytics sees the
        // activity's visible period.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }


    @Override
    public void onClick(View v) {
        Resources res = getResources();

        // Returning to step one needs no checks, and the fields are not cleared, so anything typed
        // stays in place.
        if (v==stepOneLayout){
            showStepOne();
        } else if (v==stepTwoLayout){
            // The second tab runs the same checks as the proceed button, so the test details panel
            // can only be reached once the patient details are valid.
            validateForm();
        } else if (v== takePhotoText){
            // Request code 112 must match the code checked in onRequestPermissionsResult, which
            // reopens the picker once permission is granted.
            if (CommonUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openAttachmentPicker();
            } else {
                CommonUtils.requestPermission(this
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , 112);
            }

        } else if (v== scheduleOneDateText){
            // The flag is set before the picker opens because the listener that fills in the text
            // reads it only after the user confirms.
            selectingFirstDate = true;
            showDatePicker();

        } else if (v== scheduleTwoDateText){
            selectingFirstDate = false;
            showDatePicker();

        } else if (v==scheduleOneTimeText){
            selectingFirstTime = true;
            showTimePicker();
        } else if(v==scheduleTwoTimeText){
            selectingFirstTime = false;
            showTimePicker();
        } else if (v==  proceedButton){
         // The label acts as the step marker: showStepOne sets it to the proceed text and
         // showStepTwo to the submit text.
         String btnText = proceedButton.getText().toString().trim();

            // If the label matches the proceed string, the user is still on step one and is
            // validated; any other label means step two, so the confirmation dialog opens.
            if (btnText.equals(res.getString(R.string.proceed))) {
               validateForm();
            } else {
                showConfirmDialog(this);
            }
        }

    }

    /**
     * Shows the patient panel, hides the test panel, swaps the tab colours and backgrounds, and
     * resets the button label to proceed, which makes the next press validate again.
     */
    private void showStepOne(){
        patientDetailsLayout.setVisibility(View.VISIBLE);
        testDetailsLayout.setVisibility(View.GONE);

        // change activity header text
        headerText.setText(getResources().getString(R.string.patient_details));

        stepOneText.setTextColor(getResources().getColor(R.color.color_white));
        patientDetailsText.setTextColor(getResources().getColor(R.color.color_white));
        stepTwoText.setTextColor(getResources().getColor(R.color.material_grey_600));
        testDetailsText.setTextColor(getResources().getColor(R.color.material_grey_600));


        stepOneLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.step_select));
        stepTwoLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.step_deselect_two));

        proceedButton.setText(getResources().getString(R.string.proceed));
    }

    /**
     * Mirrors showStepOne for the test details panel; it changes the button label to submit, which
     * sends the next press to the confirmation dialog.
     */
    private void showStepTwo(){
        patientDetailsLayout.setVisibility(View.GONE);
        testDetailsLayout.setVisibility(View.VISIBLE);

        stepOneText.setTextColor(getResources().getColor(R.color.material_grey_600));
        patientDetailsText.setTextColor(getResources().getColor(R.color.material_grey_600));

        stepTwoText.setTextColor(getResources().getColor(R.color.color_white));
        testDetailsText.setTextColor(getResources().getColor(R.color.color_white));

        stepOneLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.step_deselect));
        stepTwoLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.step_select_two));

        // change activity header text
        headerText.setText(getResources().getString(R.string.test_details));
        proceedButton.setText(getResources().getString(R.string.common_submit));

    }

    /**
     * This method validates required details from user.
     */
    private void validateForm() {

        String firstName    = firstNameField.getText().toString().trim();
        String lastName     = lastNameField.getText().toString().trim();
        String mobileNo     = mobileField.getText().toString().trim();
        String location     = addressField.getText().toString().trim();

        // Checks run in order and only the first failure is shown: an empty first name is reported
        // even when the mobile number is also missing.
        if (firstName.equals("")) {
            CommonUtils.showMessageDialog(this, getResources()
                    .getString(R.string.enter_first_name), false);
        } else if (mobileNo.equals("")) {
            CommonUtils.showMessageDialog(this, getResources()
                    .getString(R.string.enter_mobile_no), false);
        } else if (mobileNo.length() < 10) {
            CommonUtils.showMessageDialog(this, getResources()
                    .getString(R.string.enter_valid_mobile_no), false);
        } else {
            showStepTwo();
        }

    }

    // Show Confirm Home Visit
    private void showConfirmDialog(Activity activity) {
        // Built fresh on each submit press from its own layout; the activity keeps no reference to
        // it.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_book_home_visit);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog cannot be closed by the back key or an outside touch, so only OK or Cancel
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout mainlayout 	= (RelativeLayout) dialog
                .findViewById(R.id.RelativeLayout1);
        TextView txtOk 				= (TextView) dialog
                .findViewById(R.id.dialog_commonmsg_txtOkBtn);
        TextView txtCancel 			= (TextView) dialog
                .findViewById(R.id.dialog_commonmsg_txtCancelBtn);


        txtOk.setOnClickListener(new View.OnClickListener() {

            // Confirmed: submit the booking to the web service
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so a second OK press cannot
                // send the booking twice from this dialog.
                dialog.dismiss();
                submitBooking();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * This method submits the home visit booking to the web service.
     */
    private void submitBooking() {
        try {
            // A new WebCaller is made for each submission and handed to HealthApi together with
            // the callback below.
            WebCaller webCaller = new WebCaller(this, true, true);

            String strFirstName     = firstNameField.getText().toString().trim();
            String strLastName      = lastNameField.getText().toString().trim();
            String strMobileNo      = mobileField.getText().toString().trim();
            String strAddress       = addressField.getText().toString().trim();
            String strEmailAddress  = emailField.getText().toString().trim();

            // Test details
            String strTestDetails       = testDetailsField.getText().toString().trim();
            String strDateOne           = scheduleOneDateText.getText().toString().trim();
            String strDateTwo           = scheduleTwoDateText.getText().toString().trim();
            String strTimeOne           = scheduleOneTimeText.getText().toString().trim();
            String strTImeTwo           = scheduleTwoTimeText.getText().toString().trim();
            // The city sent is a fixed value; the text in cityText is not read here.
            String strCity              = "Ahmedabad";

            // The name is the first and last names joined by one space, and each schedule slot is
            // its date text, two spaces, then its time text. Untouched date or time fields send
            // whatever text the layout gave them.
            HealthApi.savePersonalProfile(webCaller, strFirstName + " " + strLastName, strMobileNo
                    , strEmailAddress, strAddress, strCity, strTestDetails
                    , strDateOne + "  " + strTimeOne
                    , strDateTwo + "  " + strTImeTwo, photoBase64
                    , new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {

                            // Skip if the activity is already finishing
                            if (isFinishing()) {
                                return;
                            }

                            DebugLog.log("WebCalls", result);
                            handleResponse(result);
                        }

                        @Override
                        public void onError(String result) {
                            DebugLog.log("WebCalls", result);

                            // The error text from the web layer is shown to the user as it is.
                            CommonUtils.showMessageDialog(ViewBookHomeVisitBase.this, result, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method handles response of submit test booking.
     *
     * @param responseStr
     */
    private void handleResponse(String responseStr) {

        // Only the Status field decides the outcome; a value other than Fail or Success produces
        // no visible reaction.
        String status = CommonUtils.getJsonValue("Status", responseStr);

        if (status.equalsIgnoreCase("Fail")) {
            // On failure the server's ErrorText is shown, and the form keeps its contents so the
            // user can resubmit.
            String msg = CommonUtils.getJsonValue("ErrorText", responseStr);
            CommonUtils.showMessageDialog(this, msg, false);
        } else if (status.equalsIgnoreCase("Success")) {
            // On success a dialog with the thank-you and confirmation strings is shown through
            // CommonUtils.
            CommonUtils.showDialogGoHome(ViewBookHomeVisitBase.this, getResources().getString(R.string.email_msgthankyou)
                    , getResources().getString(R.string.email_confirm));
        }
    }


    /**
     * This method shows date picker.
     */
    private void showDatePicker() {
        final DatePickerDialog datePickerDialog;
        // The picker opens on the date held in calendar, so after the first slot is picked, the
        // second slot's picker starts on that same date.
        datePickerDialog = new DatePickerDialog(this
                , android.R.style.Theme_Holo_Light_Dialog_NoActionBar
                , dateSetListener, calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH));


        final DatePicker datePicker = datePickerDialog.getDatePicker();


        // Replacing the negative button makes Cancel clear pickingDate, so a later listener call
        // cannot apply a date.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.cancel();
                                pickingDate = false;
                                break;
                        }
                    }
                });

        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    // The flag is raised before the listener is called directly with the picker's
                    // current values; the listener applies the date only while the flag is true.
                    pickingDate = true;

                        switch (which) {
                            case Dialog.BUTTON_POSITIVE:
                                final DatePicker datePicker = datePickerDialog
                                        .getDatePicker();
                                dateSetListener.onDateSet(datePicker,
                                        datePicker.getYear(),
                                        datePicker.getMonth(),
                                        datePicker.getDayOfMonth());
                                break;

                        }
                    }
                });
        // The minimum is a moment just before now, so earlier days are disabled while today can
        // still be chosen.
        datePicker.setMinDate(System.currentTimeMillis()
                - 100L);
        // With cancelling turned off, only the Cancel and OK buttons close the picker, and both
        // leave pickingDate cleared.
        datePickerDialog.setCancelable(false);
        // Removes default date picker title from view
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // to make default background transparent
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();

    }


    /**
     * Listener for date picker.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Any call not preceded by OK is ignored, and the flag is cleared afterwards either
            // way, so each OK applies exactly one date.
            if(pickingDate) {

                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                // The chosen day stays in calendar, which is why the next picker of either slot
                // opens there.
                updateDateText();

            }
            pickingDate = false;
        }
    };

    /**
     * This method show updated date on textview.
     */
    private void updateDateText() {

        // Locale.US keeps the digits and separators fixed whatever the device language is, because
        // this text is sent to the server as it appears.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        // The slot is chosen by the flag set in onClick, so the date goes to whichever date field
        // was tapped.
        if(selectingFirstDate == true){
            scheduleOneDateText.setText(dateFormatter.format(calendar.getTime()));
        }else {
            scheduleTwoDateText.setText(dateFormatter.format(calendar.getTime()));
        }

    }

    /**
     * This method shows time picker.
     */
    private void showTimePicker() {
        // get current hour and minute
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // The 24-hour values come from calendar; the false passed below makes the dialog run in
        // 12-hour mode.
        currentMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this
                , android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String AM_PM;
                int hour;

                // Hours 12 to 23 are PM and 0 to 11 are AM; for example, 12 gives PM and 0 gives
                // AM.
                if (hourOfDay >= 12) {
                    AM_PM = "PM";
                } else {
                    AM_PM = "AM";
                }

                // Converts to the 12-hour clock: 13 becomes 1, 0 becomes 12 (midnight shown as 12
                // AM), and 12 stays 12 (noon shown as 12 PM).
                if (hourOfDay > 12) {
                    hour = hourOfDay - 12;
                } else if (hourOfDay == 0) {
                    hour = hourOfDay + 12;
                } else {
                    hour = hourOfDay;
                }

                final String hourString;
                // Pads to two digits, so 9:05 gives the strings 09 and 05.
                if (hour < 10) {
                    hourString = "0" + hour;
                } else {
                    hourString = hour + "";
                }

                final String minuteString;
                if (minute < 10) {
                    minuteString = "0" + minute;
                } else {
                    minuteString = minute + "";
                }

                // selectedTime keeps the padded hour, but the visible text uses the unpadded hour:
                // picking 13:05 stores 01:05 here and shows 1:05 PM.
                selectedTime = hourString + ":" + minuteString;

                 // The slot is chosen by the flag set in onClick before the picker opened.
                 if (selectingFirstTime==true){
                     scheduleOneTimeText.setText(hour + ":" + minuteString + " " + AM_PM);
                 }else
                 {
                    scheduleTwoTimeText.setText(hour + ":" + minuteString + " " + AM_PM);
                 }

            }
        }, currentHour, currentMinute, false);
        // Removes default time picker title from view
        timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // to make default background transparent
        timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timePickerDialog.show();
    }

    /**
     * The app directory is created before the dialog opens, so a camera file path under it can be
     * written.
     */
    private void openAttachmentPicker() {
        createPhotoDirectory();
        showAttachmentDialog(this);
    }

    /**
     * This method creates image directory if it does not exist.
     */
    private void createPhotoDirectory() {
        // AppConstants.APP_DIR is created with any missing parent folders; an existing directory
        // is left as it is.
        File file = new File(AppConstants.APP_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the storage request made from onClick uses 112; other codes are ignored here.
        if (requestCode == 112) {
            // An empty result array is treated as a denial, so the picker opens only on an
            // explicit grant.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAttachmentPicker();
            } else {
                Toast.makeText(this
                        , "The app was not allowed to write to your storage."
                        , Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The activity passed in launches the camera or gallery intent, so its onActivityResult
     * receives the photo; the close icon only dismisses the dialog.
     */
    public void showAttachmentDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_selectattachment);
        dialog.setCanceledOnTouchOutside(false);
        KcsTextView txtHeader = (KcsTextView) dialog
                .findViewById(R.id.dialog_header_txtHeader);
        ImageView imgClose = (ImageView) dialog
                .findViewById(R.id.dialog_header_imgclose);
        KcsTextView txtCamera = (KcsTextView) dialog
                .findViewById(R.id.dialog_selectattachment_txtcamera);
        KcsTextView txtImage = (KcsTextView) dialog
                .findViewById(R.id.dialog_selectattachment_txtImage);

        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recorded before launching so onActivityResult knows the camera wrote straight to
                // photoPath.
                usingCamera = true;
                dialog.dismiss();
                Intent intent1 = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The target path is chosen before launch, because the camera writes to it and
                // returns no path of its own.
                photoPath = CommonUtils.getPhotoFilePath();

                final File file = new File(photoPath);
                // FileProvider builds a content URI for the file under the authority of the
                // package name plus .provider; getUriForFile throws if no provider with that
                // authority covers the path.
                final Uri outputUri = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".provider", file);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                // Request code 1 marks a camera return in onActivityResult.
                activity.startActivityForResult(intent1, 1);
            }
        });

        txtImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                usingCamera = false;
                dialog.dismiss();
                Intent intent = null;
                // The old path is cleared; onActivityResult fills it from the picked image under
                // request code 2.
                photoPath = "";
                PackageManager packageManager = activity.getPackageManager();

                intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The intent is only started when some installed app can handle it; otherwise a
                // message dialog explains that nothing can pick an image.
                if (packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    activity.startActivityForResult(intent,
                            2);

                } else {
                    CommonUtils.showMessageDialog(activity, activity.getResources()
                            .getString(R.string.msg_noappinstalltoselectattachment), false);
                }
            }
        });

        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed return changes nothing, so the previous preview and photoBase64
        // remain.
        if (resultCode == Activity.RESULT_OK) {

            // For the camera, photoPath was set before launch, so decoding below reads that file.
            if (usingCamera & requestCode == 1) {
                // The camera has already written the photo to photoPath
            } else if (requestCode == 2) {

                // Looks up the file path behind the gallery URI through the MediaStore DATA
                // column.
                final Uri selectedImageUri = data.getData();
                final String[] filePath = {MediaStore.Images.Media.DATA};
                final Cursor c = getContentResolver().query(selectedImageUri,
                        filePath, null, null, null);
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    final int columnIndex = c.getColumnIndex(filePath[0]);
                    photoPath = c.getString(columnIndex);
                    c.close();
                } else {
                    if (c != null) {
                        c.close();
                    }
                    // When the query returns no row, the URI's own path is used as the file path
                    // instead.
                    photoPath = data.getData().getPath();
                }
            }

            Bitmap bmp;

            final BitmapFactory.Options options32 = new BitmapFactory.Options();
            // Sample size 8 decodes one pixel in eight on each side, so a 4000x3000 photo becomes
            // 500x375 and memory use stays small.
            options32.inSampleSize = 8;
            bmp = BitmapFactory.decodeFile(photoPath, options32);
            // If the file cannot be decoded, the method stops here and the previous preview and
            // photoBase64 stay as they were.
            if (bmp == null) {
                return;
            }
            CommonUtils.resizeToPlaceholder(this, doctorImage);
            // Orientation is read from the file's EXIF data, so photoPath must name a real file.
            // The result is scaled to fit within three times the placeholder size, keeping its own
            // aspect ratio; for example a 100x120 placeholder gives at most 300x360.
            bmp = correctOrientation(bmp, photoPath);
            // For example, a 500x375 decode and a 100x120 placeholder give min(300/500, 360/375),
            // which is 0.6, so the bitmap becomes 300x225.
            float scale = Math.min(CommonUtils.setWidthToPlaceholder(this, doctorImage) * 3f / bmp.getWidth(),
                    CommonUtils.setHeightToPlaceholder(this, doctorImage) * 3f / bmp.getHeight());
            // Each side is rounded and kept at least 1, so a very thin image still yields a valid
            // bitmap size.
            bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)),
                    Math.max(1, Math.round(bmp.getHeight() * scale)), true);

            doctorImage.setVisibility(View.VISIBLE);
            doctorImage.setImageBitmap(bmp);

            // The upload text is encoded from this scaled preview rather than from the original
            // file, so its size is bounded by the placeholder size.
            photoBase64 = bitmapToBase64(bmp);
        }


    }

    /**
     * Rotates the whole bitmap with a Matrix and filtering, and returns null when the new bitmap
     * cannot be allocated.
     */
    private Bitmap rotateBitmap(Bitmap image, float rotation) {
        Bitmap rotatedImage = null;
        Matrix nativeMatrix = new Matrix();
        nativeMatrix.postRotate(rotation);
        try {
            rotatedImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(),
                    nativeMatrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return rotatedImage;
    }

    /**
     * Compresses the bitmap to PNG in memory, then Base64-encodes the bytes with the DEFAULT flag,
     * which breaks the text into lines.
     */
    public String bitmapToBase64(Bitmap bmp) {
        String base64 = null;
        org.apache.commons.io.output.ByteArrayOutputStream baos = new org.apache.commons.io.output.ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        try {

            // A collection is requested before the encoded string is allocated, since the byte
            // array and its text form are held at the same time.
            System.gc();
            base64 = Base64.encodeToString(imageBytes,
                    Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            base64 = null;
        } catch (OutOfMemoryError e) {
            // After an out-of-memory error, compression is redone into a fresh stream and encoding
            // is tried once more; an error on this retry is not caught here.
            baos = new org.apache.commons.io.output.ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 50, baos);
            imageBytes = baos.toByteArray();
            base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            Log.e("EWN", "Out of memory error catched");
        }

        return base64;
    }


    /**
     * Reads the EXIF orientation from the file at photoPath and turns the decoded bitmap to match,
     * so photos taken sideways appear upright.
     */
    private Bitmap correctOrientation(Bitmap bmp, String photoPath) {

        Bitmap rotatedBitmap = bmp;
        ExifInterface exif;
        try {
            exif = new ExifInterface(photoPath);

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the three rotation tags cause a turn; every other value, including mirrored
            // orientations, returns the bitmap unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = rotateBitmap(bmp, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotateBitmap(bmp, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = rotateBitmap(bmp, 270);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    rotatedBitmap = bmp;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotatedBitmap;
    }

}
