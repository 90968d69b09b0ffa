/*
 * Runs the app's main screen: a left navigation drawer, a shared header with toolbar icons, and
 * one content frame. The fragment in that frame is swapped by drawer taps, by the "pageid" launch
 * extra, by back presses and by answers returned from the daily questionnaire screen. In-place
 * switches go through showFragment, which empties the back stack first so only one screen is ever
 * stacked, while some destinations open a separate host activity through startFragmentActivity.
 * When offline, data-backed screens open only if their local tables hold rows; otherwise a
 * no-internet dialog appears. Lifecycle methods set up the image loader, the steps service and its
 * receiver, analytics and the Google sign-in client used on logout, and a permission grant
 * triggers push-token registration.
 */
package com.health.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.database.AboutDb;
import com.health.database.AllergyDao;
import com.health.database.FamilyHistoryDao;
import com.health.database.HealthCalculatorDao;
import com.health.database.MedicalConditionDao;
import com.health.database.MedicationDao;
import com.health.database.PersonalProfileDao;
import com.health.database.QuestionDao;
import com.health.database.ReportDateDb;
import com.health.database.VaccinationDb;
import com.health.database.VitalsDb;
import com.health.fragment.FragAboutHConnect;
import com.health.fragment.FragAddMember;
import com.health.fragment.FragAppointments;
import com.health.fragment.FragDashboard;
import com.health.fragment.FragEmergencyMedicalCard;
import com.health.fragment.FragFamilyHistory;
import com.health.fragment.FragFeedback;
import com.health.fragment.FragFeelingLog;
import com.health.fragment.FragHealthCalculator;
import com.health.fragment.FragHealthTips;
import com.health.fragment.FragHelp;
import com.health.fragment.FragMedicalReport;
import com.health.fragment.FragMyHealth;
import com.health.fragment.FragMyInsurance;
import com.health.fragment.FragMyProfile;
import com.health.fragment.FragSetting;
import com.health.fragment.FragVaccination;
import com.health.fragment.FragVitals;
import com.health.model.ApiResponse;
import com.health.model.DiagnosisRecord;
import com.health.model.HealthArticle;
import com.health.model.HealthCalculatorInfo;
import com.health.model.Allergy;
import com.health.model.MedicalCondition;
import com.health.model.PatientHistory;
import com.health.model.PersonalProfile;
import com.health.model.SurveyQuestion;
import com.health.model.TestDate;
import com.health.model.Vaccination;
import com.health.model.VitalSigns;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.service.StepsService;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalrinor.KcsTextView;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every clickable drawer row and toolbar icon registers this activity as its listener, so all
 * navigation taps arrive in the single onClick switch below. The header text also serves as state:
 * onClick reads it back to decide what the add icon does.
 */
public abstract class ViewBaseActivityBase extends FragmentActivity implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance of this activity and can be read by other
     * classes; the settings branch of onClick writes it just before showing the settings fragment.
     */
    public static String pageTitle = "";
    /**
     * Set by the welcome and tutorial screens just before they open this one.
     */
    public static String fromScreen = "";
    private final int permissionRequestCode = 1115;
    /**
     * Holds the library singleton configured in initViews; onResume uses it to load the drawer
     * profile photo.
     */
    ImageLoader imageLoader;
    RelativeLayout homeLayout, addMemberLayout, feelingLogLayout, feedbackLayout, faqLayout, settingLayout, rateUsLayout, logoutLayout, aboutUsLayout, menuLayout;
    /**
     * Replaced on each questionnaire response, then serialized to JSON and handed to the questions
     * screen.
     */
    ArrayList<SurveyQuestion> questionList;
    /**
     * Null until the first onStart builds it; signOutGoogle relies on it, so logout only works
     * after the activity has started.
     */
    GoogleApiClient googleApiClient;
    /**
     * Always this activity; kept as a field so anonymous callbacks and dialogs can reach it
     * without qualifying this.
     */
    Activity activity;
    /**
     * Set to true by the add icon just before it opens the add-reports screen; nothing in this
     * class sets it back to false.
     */
    public boolean openingAddReports = false;
    public android.support.v4.widget.DrawerLayout drawerLayout;
    /**
     * Registered in initViews with a filter for "StepsBroadcast" and unregistered in onDestroy, so
     * it lives exactly as long as this activity. The step count is read from the "steps" extra,
     * which defaults to 0 if absent.
     */
    public android.content.BroadcastReceiver stepsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter already limits delivery to this action, so the check matches every intent
            // that reaches the receiver and keeps getAction non-null here.
            if (action.equals("StepsBroadcast")) {
                int stepCount = intent.getIntExtra("steps", 0);
            }
        }
    };
    private ImageView openIcon, notificationIcon, callingIcon, calculatorIcon, familyIcon;
    private KcsTextView headerText, drawerUserName;
    private ImageView drawerIcon, editIcon, addIcon, drawerUserImage, shareIcon;
    /**
     * Cleared at the start of every onClick and set only by the home tap, showFamilyAccount and
     * showMyProfile. onRestart treats it as proof that the dashboard was opened by a home tap; a
     * dashboard reached through back press or pageid leaves it null.
     */
    private Fragment currentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_baseactivity);
        activity = this;
        // Views have to be looked up before setClickListeners attaches listeners to them;
        // reversing these two calls would dereference null fields.
        initViews();
        setClickListeners();
    }

    // Find the Xml View by their Id's
    private void initViews() {
        CommonUtils.putPackagePreference(ViewBaseActivityBase.this, "Yes", "");
        drawerLayout = findViewById(R.id.drawer_drawerLayout);
        drawerIcon = findViewById(R.id.icon_drawer);
        drawerUserImage = findViewById(R.id.drawer_imguser);
        menuLayout = findViewById(R.id.base_lnr_menu);
        homeLayout = findViewById(R.id.base_lnr_home);
        addMemberLayout = findViewById(R.id.base_lnr_add_member);
        feelingLogLayout = findViewById(R.id.base_lnr_feelinglog);
        feedbackLayout = findViewById(R.id.base_lnr_feedback);
        faqLayout = findViewById(R.id.base_lnr_faq);
        rateUsLayout = findViewById(R.id.base_lnr_rateus);
        settingLayout = findViewById(R.id.base_lnr_setting);
        logoutLayout = findViewById(R.id.base_lnr_logout);
        headerText = findViewById(R.id.common_header_txtheader);
        editIcon = findViewById(R.id.icon_edit);
        drawerUserName = findViewById(R.id.drawer_txtMenu);
        addIcon = findViewById(R.id.icon_add);
        openIcon = findViewById(R.id.icon_open);
        familyIcon = findViewById(R.id.icon_familyaccount);
        calculatorIcon = findViewById(R.id.icon_calculator_graph);
        shareIcon = findViewById(R.id.icon_share);
        callingIcon = findViewById(R.id.icon_calling);
        notificationIcon = findViewById(R.id.icon_notification);
        // This is a fixed value, so the variant checks below resolve the same way on every run: it
        // matches neither compared string, so the about-us row is hidden and the FAQ row stays
        // visible.
        String packPreference = "com.example.mainapp";

        packPreference.equalsIgnoreCase("com.example.partnerone");
        // The steps service starts only on devices that report step-counter hardware. Stopping
        // first means any running instance is shut down and a new one started each time this
        // activity is created.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
            Intent intent = new Intent(getApplicationContext(), StepsService.class);
            stopService(intent);
            startService(intent);
        }
        aboutUsLayout = findViewById(R.id.base_lnr_aboutus);
        if (packPreference.equalsIgnoreCase("com.example.partnerone")) {
            aboutUsLayout.setVisibility(View.VISIBLE);
        } else {
            aboutUsLayout.setVisibility(View.GONE);
        }
        if (packPreference.equalsIgnoreCase("com.example.partnertwo")) {
            faqLayout.setVisibility(View.GONE);
        }

        // ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ViewBaseActivityBase.this)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        imageLoader = ImageLoader.getInstance();
        ImageLoader.getInstance().init(config);

        // The "pageid" extra picks the first screen. Both "0" and "1" give the dashboard, "4"
        // shows the medical report without changing the header, and "8" opens the change-password
        // screen for result 10 without filling the frame. Any other non-null value, such as "9",
        // leaves the frame empty and the header unchanged. A missing extra gives the dashboard.
        Intent inte = getIntent();
        if (inte != null) {
            String pageId = getIntent().getStringExtra("pageid");
            if (pageId != null) {
                if (pageId.equals("0")) {
                    headerText.setText(getResources().getString(R.string.screenname_dashboard));
                    showFragment(new FragDashboard(), null);
                } else if (pageId.equals("1")) {
                    headerText.setText(getResources().getString(R.string.screenname_dashboard));
                    showFragment(new FragDashboard(), null);
                } else if (pageId.equals("2")) {
                    Log.e("pageid",pageId);
                    headerText.setText(getResources().getString(R.string.screenname_myprofile));
                    showFragment(new FragMyProfile(), null);
                } else if (pageId.equals("3")) {
                    headerText.setText(getResources().getString(R.string.screenname_myhealth));
                    showFragment(new FragMyHealth(), null);
                } else if (pageId.equals("4")) {
                    showFragment(new FragMedicalReport(), null);
                } else if (pageId.equals("5")) {
                    headerText.setText(getResources().getString(R.string.screenname_emergencymedicalcard));
                    showFragment(new FragEmergencyMedicalCard(), null);
                } else if (pageId.equals("6")) {
                    headerText.setText(getResources().getString(R.string.screenname_healthcalculator));
                    showFragment(new FragHealthCalculator(), null);
                } else if (pageId.equals("7")) {
                    headerText.setText(getResources().getString(R.string.screenname_healthtips));
                    showFragment(new FragHealthTips(), null);
                } else if (pageId.equals("8")) {
                    // The change-password screen receives the stored profile fields, each
                    // defaulting to an empty string when absent, plus an empty password. Its
                    // answer comes back in onActivityResult under request code 10 with a "Home"
                    // extra.
                    Intent intent2 = new Intent(this, ViewChangePassword.class);
                    intent2.putExtra("Name", (String) CommonUtils.getPackagePreference(this, "username", ""));
                    intent2.putExtra("UserId", (String) CommonUtils.getPackagePreference(this, "UserId", ""));
                    intent2.putExtra("UserName", (String) CommonUtils.getPackagePreference(this, "UserName", ""));
                    intent2.putExtra("Gender", (String) CommonUtils.getPackagePreference(this, "Gender", ""));
                    intent2.putExtra("OrgId", (String) CommonUtils.getPackagePreference(this, "OrgId", ""));
                    intent2.putExtra("CustomerCode", (String) CommonUtils.getPackagePreference(this, "CustomerCode", ""));
                    intent2.putExtra("StakeHolderType", (String) CommonUtils.getPackagePreference(this, "stakeHolderType", ""));
                    intent2.putExtra("Dob", (String) CommonUtils.getPackagePreference(this, "dob", ""));
                    intent2.putExtra("FileName", (String) CommonUtils.getPackagePreference(this, "FileName", ""));
                    intent2.putExtra("Password", "");
                    startActivityForResult(intent2, 10);
                }
            } else {
                showFragment(new FragDashboard(), null);
            }
        } else {
            showFragment(new FragDashboard(), null);
        }
        // Only broadcasts whose action is "StepsBroadcast" reach stepsReceiver. From Android 14 an
        // app receiver must say whether other apps may reach it; this one hears StepsService only.
        if (android.os.Build.VERSION.SDK_INT >= 33)
            registerReceiver(stepsReceiver, new IntentFilter("StepsBroadcast"), Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(stepsReceiver, new IntentFilter("StepsBroadcast"));
        boolean isFirst = (boolean) CommonUtils.getPreference(activity, "isFirst", false);
    }

    /**
     * Fetches the questionnaire at most once per new calendar day, unless
     * AppConstants.DEFAULT_FLAG is still false. On the first call of a new day it stores today's
     * date, clears the flag and fetches. Later calls that same day fetch again only while the flag
     * stays false, and this class never sets it to true.
     */
    public void checkDailyQuestions() {
        // Both operands are fixed literals that differ, so this comparison is always false and the
        // method always goes on.
        if ("com.example.mainapp".equalsIgnoreCase("com.example.partnerthree"))
            return;
        String todaydate = (String) CommonUtils.getPackagePreference(activity, "todaydate", "");
        // Both dates use the same dd/MM/yyyy pattern, so plain string equality is enough to detect
        // a new day.
        String currentdate = CommonUtils.formatCurrentTime("dd/MM/yyyy");
        if (!todaydate.equals(currentdate)) {
            CommonUtils.putPackagePreference(activity, "todaydate", currentdate);
            AppConstants.DEFAULT_FLAG = false;
            loadQuestionnaire();
        } else if (!AppConstants.DEFAULT_FLAG) {
            loadQuestionnaire();
        }
    }

    /**
     * Requests the questionnaire for the stored customer code and organisation id, each of which
     * falls back to an empty string. A JSONException thrown while building the request is only
     * printed, so no callback runs and nothing is shown to the user.
     */
    private void loadQuestionnaire() {
        try {
            WebCaller webCaller = new WebCaller(activity, true, true);
            HealthApi.fetchQuestionnaire(webCaller, (String) CommonUtils.getPackagePreference(activity, "CustomerCode", ""), (String) CommonUtils.getPackagePreference(activity, "OrgId", ""), new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    // The response can arrive after the user has left the screen; returning here
                    // stops a finishing activity from saving questions and starting the questions
                    // screen.
                    if (activity.isFinishing())// Activity got finished
                        return;
                    DebugLog.log("WebCalls", responseString);
                    handleQuestionnaireResponse(responseString);
                }

                @Override
                public void onError(String errorMessage) {
                    DebugLog.log("WebCalls", errorMessage);
                    // Network errors are shown in a dialog; the stored date has already been
                    // updated, so the next checkDailyQuestions that day fetches again only while
                    // DEFAULT_FLAG is false.
                    CommonUtils.showMessageDialog(activity, errorMessage, false);
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * A "Fail" status, compared case-insensitively, is dropped silently. Otherwise the body is
     * parsed into ApiResponse, and a non-empty question list replaces everything in QuestionDao
     * (delete all, then save all) before the questions screen opens. A null or empty list leaves
     * questionList as a new empty list and opens nothing.
     */
    private void handleQuestionnaireResponse(String responseString) {
        if (CommonUtils.getJsonValue("Status", responseString).equalsIgnoreCase("Fail"))
            return;
        try {
            ApiResponse parsedObj = CommonUtils.parseJson(new ApiResponse(), responseString);
            ArrayList<SurveyQuestion> surveyQuestions = parsedObj.questionnaireResult;
            questionList = new ArrayList<>();
            // The cache is cleared only once a usable list has arrived, so an empty response keeps
            // the previously saved questions.
            if (surveyQuestions != null && surveyQuestions.size() > 0) {
                questionList = surveyQuestions;
                QuestionDao.deleteAll();
                QuestionDao.saveAll(surveyQuestions);
                openQuestionsScreen();
            }
        } catch (IOException e) {
            // Parse failures surface as a dialog showing the exception message rather than
            // stopping the activity.
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    /**
     * Passes the questions to the next screen as a Gson JSON string under "List". Request code 111
     * routes the chosen answer back to onActivityResult, which reads its "Question" extra.
     */
    private void openQuestionsScreen() {
        Gson gson = new Gson();
        Intent intent = new Intent(activity, ViewQuestions.class);
        intent.putExtra("List", gson.toJson(questionList));
        startActivityForResult(intent, 111);
    }

    // Setting Click Listeners
    public void setClickListeners() {
        drawerLayout.setOnClickListener(this);
        drawerIcon.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        addMemberLayout.setOnClickListener(this);
        feelingLogLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        openIcon.setOnClickListener(this);
        calculatorIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String displayusername = (String) CommonUtils.getPackagePreference(this, "loginUserName", "");
        String filename = (String) CommonUtils.getPackagePreference(this, "FileName", "");
        drawerUserName.setText(displayusername);
        if (filename.equals("")) {
            drawerUserImage.setImageResource(R.drawable.noprofiledraw);
        } else {
            DisplayImageOptions profileImgOptions = CommonUtils.buildImageOptions(this, false, false);
            imageLoader.displayImage(filename, drawerUserImage, profileImgOptions);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        boolean isFirst = (boolean) CommonUtils.getPreference(activity, "isFirst", false);
        if (isFirst && !AppConstants.DEFAULT_FLAG && currentFragment != null && currentFragment instanceof FragDashboard) {
            checkDailyQuestions();
        }
    }

    @Override
    public void onClick(View view) {
        // Cleared before every branch, so any tap other than home makes onRestart's dashboard test
        // fail until home is tapped again.
        currentFragment = null;
        switch (view.getId()) {
            case R.id.icon_drawer:
                // The drawer icon opens or closes the drawer. Every drawer-row branch below also
                // toggles first, because the tap came from the open drawer and toggling closes it.
                toggleDrawer();
                break;
            case R.id.base_lnr_home:
                toggleDrawer();
                headerText.setText(getResources().getString(R.string.screenname_dashboard));
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.INVISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.VISIBLE);
                currentFragment = new FragDashboard();
                showFragment(currentFragment, null);
                break;
            // Online, the profile always opens. Offline, it opens only if PersonalProfileDao holds
            // at least one cached profile; otherwise a no-internet dialog appears and the header
            // and frame stay as they were.
            case R.id.base_lnr_menu:
                toggleDrawer();
                Fragment fragMyProfile = new FragMyProfile();
                if (CommonUtils.isNetworkAvailable(this)) {
                    headerText.setText(getResources().getString(R.string.screenname_myprofile));
                    editIcon.setVisibility(View.INVISIBLE);
                    addIcon.setVisibility(View.INVISIBLE);
                    calculatorIcon.setVisibility(View.INVISIBLE);
                    shareIcon.setVisibility(View.INVISIBLE);
                    openIcon.setVisibility(View.INVISIBLE);
                    familyIcon.setVisibility(View.INVISIBLE);
                    showFragment(fragMyProfile, null);
                } else {
                    ArrayList<PersonalProfile> profileObjList = PersonalProfileDao.getAll();
                    if (profileObjList != null && profileObjList.size() > 0) {
                        headerText.setText(getResources().getString(R.string.screenname_myprofile));
                        editIcon.setVisibility(View.INVISIBLE);
                        addIcon.setVisibility(View.INVISIBLE);
                        calculatorIcon.setVisibility(View.INVISIBLE);
                        shareIcon.setVisibility(View.INVISIBLE);
                        openIcon.setVisibility(View.INVISIBLE);
                        familyIcon.setVisibility(View.INVISIBLE);
                        showFragment(fragMyProfile, null);
                    } else {
                        CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_internet_unavailable_msg), false);
                    }
                }
                break;
            case R.id.base_lnr_add_member:
                toggleDrawer();
                // Add member reuses the dashboard title and keeps the family icon visible, unlike
                // the other non-dashboard rows.
                headerText.setText(getResources().getString(R.string.screenname_dashboard));
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.INVISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.VISIBLE);
                Fragment fragment = new FragAddMember();
                showFragment(fragment, null);
                break;
            case R.id.base_lnr_feelinglog:
                toggleDrawer();
                editIcon.setVisibility(View.INVISIBLE);
                // The add icon becomes visible here, but its handler acts only when the header
                // equals the reports title, so tapping it on this screen does nothing in this
                // class.
                addIcon.setVisibility(View.VISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.INVISIBLE);
                headerText.setText(getResources().getString(R.string.screenname_feelinglog));
                showFragment(new FragFeelingLog(), null);
                break;
            case R.id.icon_edit:
                CommonUtils.openScreen(ViewBaseActivityBase.this, ViewEditProfile.class);
                break;
            case R.id.icon_add:
                // The fixed literals never match, so the else branch always runs. For example,
                // after showMedicalReports sets the header to the reports title, tapping add opens
                // the add-reports screen; with any other header the tap does nothing.
                if ("com.example.mainapp".equalsIgnoreCase("com.example.partnerone")) {
                    if (headerText.getText().toString().equals(getResources().getString(R.string.screenname_medical_record))) {
                        openingAddReports = true;
                        CommonUtils.openScreen(ViewBaseActivityBase.this, ViewAddReports.class);
                    }
                } else {
                    if (headerText.getText().toString().equals(getResources().getString(R.string.screenname_myreports))) {
                        openingAddReports = true;
                        CommonUtils.openScreen(ViewBaseActivityBase.this, ViewAddReports.class);
                    }
                }
                break;
            case R.id.icon_calculator_graph:
                CommonUtils.openScreen(ViewBaseActivityBase.this, ViewHealthCalculatorLineChart.class);
                break;
            case R.id.base_lnr_feedback:
                toggleDrawer();
                // Feedback hides the calling and notification icons itself; showFragment would
                // hide them anyway, since the feedback fragment is not a dashboard.
                callingIcon.setVisibility(View.INVISIBLE);
                notificationIcon.setVisibility(View.INVISIBLE);
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.INVISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.INVISIBLE);
                headerText.setText(getResources().getString(R.string.screenname_feedback));
                showFragment(new FragFeedback(), null);
                break;
            case R.id.base_lnr_faq:
                toggleDrawer();
                // The header is set before the network check, so the FAQ title stays even when the
                // offline branch ends in the no-internet dialog.
                String faq = getResources().getString(R.string.menu_faq);
                headerText.setText(faq);
                if (CommonUtils.isNetworkAvailable(this)) {
                    // The analytics screen view is sent only on the online path; offline visits
                    // are not reported.
                    Tracker mTracker = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
                    mTracker.setScreenName("mainapp_HELP");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    editIcon.setVisibility(View.INVISIBLE);
                    addIcon.setVisibility(View.INVISIBLE);
                    calculatorIcon.setVisibility(View.INVISIBLE);
                    shareIcon.setVisibility(View.INVISIBLE);
                    openIcon.setVisibility(View.INVISIBLE);
                    familyIcon.setVisibility(View.INVISIBLE);
                    showFragment(new FragHelp(), null);
                } else {
                    // Offline FAQ is gated on the same AboutDb entries as the about-us row, not on
                    // a table of its own.
                    ArrayList<HealthArticle> entries = AboutDb.getAboutEntries();
                    if (entries != null && entries.size() > 0) {
                        editIcon.setVisibility(View.INVISIBLE);
                        addIcon.setVisibility(View.INVISIBLE);
                        calculatorIcon.setVisibility(View.INVISIBLE);
                        shareIcon.setVisibility(View.INVISIBLE);
                        openIcon.setVisibility(View.INVISIBLE);
                        familyIcon.setVisibility(View.INVISIBLE);
                        showFragment(new FragHelp(), null);
                    } else {
                        CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_internet_unavailable_msg), false);
                    }
                }
                break;
            // Tries the store app first. If no installed app handles the market scheme,
            // ActivityNotFoundException is caught and the same listing opens as a web page
            // instead. This row does not toggle the drawer, so it stays open behind the store.
            case R.id.base_lnr_rateus:
                Uri uri = Uri.parse("market://details?id=com.example.mainapp");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back history, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task, so returning lands back on this
                // activity.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.mainapp")));
                }
                break;
            case R.id.base_lnr_setting:
                toggleDrawer();
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.INVISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.INVISIBLE);
                // Written to the shared static before the settings fragment is created, so it is
                // already set when that fragment is first shown.
                pageTitle = "Change Password";

                headerText.setText(getResources().getString(R.string.screenname_setting));
                showFragment(new FragSetting(), null);
                break;
            case R.id.base_lnr_aboutus:
                toggleDrawer();
                // Same online and offline rule as the FAQ row: online always opens and sends a
                // screen-view hit named after the about title; offline opens only if AboutDb has
                // entries.
                FragAboutHConnect fragabout = new FragAboutHConnect();
                if (CommonUtils.isNetworkAvailable(this)) {
                    headerText.setText(getResources().getString(R.string.screenname_abouthconnect));
                    Tracker mTracker = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
                    mTracker.setScreenName("mainapp_" + getResources().getString(R.string.screenname_abouthconnect));
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    editIcon.setVisibility(View.INVISIBLE);
                    addIcon.setVisibility(View.INVISIBLE);
                    shareIcon.setVisibility(View.INVISIBLE);
                    calculatorIcon.setVisibility(View.INVISIBLE);
                    openIcon.setVisibility(View.INVISIBLE);
                    familyIcon.setVisibility(View.INVISIBLE);
                    showFragment(fragabout, null);
                } else {
                    ArrayList<HealthArticle> entries = AboutDb.getAboutEntries();
                    if (entries != null && entries.size() > 0) {
                        headerText.setText(getResources().getString(R.string.screenname_abouthconnect));
                        editIcon.setVisibility(View.INVISIBLE);
                        addIcon.setVisibility(View.INVISIBLE);
                        calculatorIcon.setVisibility(View.INVISIBLE);
                        shareIcon.setVisibility(View.INVISIBLE);
                        openIcon.setVisibility(View.INVISIBLE);
                        familyIcon.setVisibility(View.INVISIBLE);
                        showFragment(fragabout, null);
                    } else {
                        CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_internet_unavailable_msg), false);
                    }
                }
                break;
            case R.id.base_lnr_logout:
                // Nothing happens until the user confirms; all logout work runs in the dialog's OK
                // listener, and cancel leaves the drawer and screen untouched.
                CommonUtils.showOkCancelDialog(activity, getString(R.string.msg_logout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toggleDrawer();
                        editIcon.setVisibility(View.INVISIBLE);
                        addIcon.setVisibility(View.INVISIBLE);
                        calculatorIcon.setVisibility(View.INVISIBLE);
                        shareIcon.setVisibility(View.INVISIBLE);
                        openIcon.setVisibility(View.INVISIBLE);
                        familyIcon.setVisibility(View.INVISIBLE);
                        Tracker mTracker = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
                        mTracker.setScreenName("LOGOUT");
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        // Sign-out goes through the client built in onStart; the dialog can only
                        // be confirmed while the activity is started, so the client has already
                        // been built.
                        signOutGoogle();
                        // The Facebook SDK is initialised before LoginManager is used, so the
                        // logout call has an initialised SDK even if nothing else set it up.
                        FacebookSdk.sdkInitialize(getApplicationContext());
                        // Logging out from facebook.
                        LoginManager.getInstance().logOut();
                        // The stored "isCheck" preference, default false, decides which of the two
                        // CommonUtils logout routines runs.
                        boolean isCheck = (boolean) CommonUtils.getPackagePreference(ViewBaseActivityBase.this, "isCheck", false);
                        if (isCheck) {
                            CommonUtils.logout(activity);
                        } else {
                            CommonUtils.logoutClearPreferences(activity);
                        }
                    }

                });
                break;
            default:
                break;
        }
    }

    /**
     * Google sign-out is asynchronous; the result arrives later on the callback, cast to Status.
     */
    private void signOutGoogle() {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback() {
            public void onResult(Result result) {
                handleSignOut((Status) result);
            }

            private void handleSignOut(Status status) {
            }
        });
    }

    /**
     * A new sign-in client is built and connected on every start, and disconnected on stop, so
     * signOutGoogle always uses the latest one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Analytics start reporting is paired with reportActivityStop in onStop, so the screen is
        // timed only while visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // Sign-in options use the default sign-in configuration plus an email request; the client
        // must include the sign-in API for GoogleSignInApi.signOut to work.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        googleApiClient = new GoogleApiClient.Builder(ViewBaseActivityBase.this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Disconnecting here balances the connect in onStart, so each start/stop cycle opens and
        // closes exactly one client.
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        googleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the single registration made in
        // initViews; the receiver is registered once per activity instance.
        unregisterReceiver(stepsReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Reads the fragment actually in the frame rather than currentFragment, so a dashboard
        // opened through pageid or back press still triggers the exit dialog.
        Fragment myFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (myFragment instanceof FragDashboard) {
            Log.e("Current", "find the current fragment");
            showExitDialog();
        } else {
            headerText.setText(getResources().getString(R.string.screenname_dashboard));
            editIcon.setVisibility(View.INVISIBLE);
            addIcon.setVisibility(View.INVISIBLE);
            calculatorIcon.setVisibility(View.INVISIBLE);
            openIcon.setVisibility(View.INVISIBLE);
            familyIcon.setVisibility(View.VISIBLE);
            showFragment(new FragDashboard(), null);
        }
    }

    /**
     * Works on the left drawer only. Some show methods call it and onActivityResult then calls
     * closeDrawer: with the drawer closed, showVitals opens it and closeDrawer shuts it again,
     * ending closed.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Pops the whole back stack first, then replaces the frame and adds one entry, so at most one
     * transaction is ever stacked. A null bundle is allowed and leaves the fragment without
     * arguments. The commit is asynchronous, so the new fragment appears after this method
     * returns.
     */
    private void showFragment(Fragment fragment, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // The calling and notification icons are shown only on the dashboard and hidden for every
        // other fragment, so callers need not set them.
        if (fragment instanceof FragDashboard) {
            callingIcon.setVisibility(View.VISIBLE);
            notificationIcon.setVisibility(View.VISIBLE);
        } else {
            callingIcon.setVisibility(View.INVISIBLE);
            notificationIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called from onRequestPermissionsResult when request 111 is granted; a permission grant is
     * the trigger for push registration.
     */
    public void onStoragePermissionGranted() {
        registerPushToken();
    }

    // Register User push Token.
    public void registerPushToken() {
        WebCaller web = new WebCaller(activity, false, false);
        try {
            String deviceId = CommonUtils.getDeviceId2(activity);
            String pushToken = CommonUtils.getRegistrationId(activity);
            String userId = (String) CommonUtils.getPackagePreference(activity, "UserId", "");
            String devicePlatform = "A";
            if ((userId == null || userId.trim().length() == 0) || (pushToken == null || pushToken.trim().length() == 0) || (deviceId == null || deviceId.trim().length() == 0)) {
                return;
            }
            HealthApi.registerUserToken(web, userId, deviceId, pushToken, devicePlatform, new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    // Guards against the response arriving after the activity has finished, so no
                    // preference is written from a closed screen.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", responseString);
                    handleRegisterResponse(responseString);
                }

                @Override
                public void onError(String errorMessage) {
                    DebugLog.log("WebCalls", errorMessage);
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * A "Fail" status, compared case-insensitively, leaves "prefs_device_register" unchanged; any
     * other status stores true.
     */
    private void handleRegisterResponse(String responseString) {
        if (CommonUtils.getJsonValue("Status", responseString).equalsIgnoreCase("Fail")) {
            return;
        }
        CommonUtils.putPackagePreference(activity, "prefs_device_register", true);
    }

    // Invoking and handling Exit Dialog
    public Dialog showExitDialog() {
        if (isFinishing())
            return null;
        final Dialog myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_sharereport);
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.getWindow().setGravity(Gravity.CENTER);
        // A zero colour makes the window background transparent, so only the layout's own
        // background is drawn around the content.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back and outside taps cannot close it, so only the two buttons end the dialog.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        RelativeLayout dialoglayout = myDialog.findViewById(R.id.RelativeLayout1);
        KcsTextView dialoghead = myDialog.findViewById(R.id.dialog_title);
        dialoghead.setText(getResources().getString(R.string.app_name));
        KcsTextView dialogmsg = myDialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        dialogmsg.setText(getResources().getString(R.string.common_exitmsg));
        dialogmsg.setTextSize(15);
        KcsTextView yesBtn = myDialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        yesBtn.setText(getResources().getString(R.string.common_yes));
        TextView noBtn = myDialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        noBtn.setText(getResources().getString(R.string.common_no));
        TextInputEditText email = myDialog.findViewById(R.id.dialog_forgot_edtEmail);
        email.setVisibility(View.GONE);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Yes dismisses the dialog before finishing the activity, so the window is not
                // left attached to a finished activity.
                finish();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }

        });
        myDialog.show();
        return myDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10) {
            String home = data.getExtras().getString("Home");
            headerText.setText(home);
            showFragment(new FragDashboard(), null);
        } else if (resultCode == RESULT_OK && requestCode == 111) {
            String question = data.getExtras().getString("Question");
            if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_profile))) {
                // The profile answer passes "0" and the emergency answer passes "2" as the
                // "screen" argument, so both open the same profile fragment with different
                // starting flags.
                showMyProfile("0");
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_insurance))) {
                showInsurance();
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_addcalc))) {
                showHealthCalculator();
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_family))) {
                showFamilyHistory();
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_adddoc))) {
                showMedicalReports();
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_addemergency))) {
                showMyProfile("2");
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_vital))) {
                showVitals();
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_vaccination))) {
                showVaccinations();
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_healthdetail))) {
                showMyHealth();
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_appointment))) {
                showAppointments();
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_family_member))) {
                showFamilyAccount();
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (question.equalsIgnoreCase(activity.getResources().getString(R.string.question_fingerprint))) {
                showSettings();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        }
    }

    /**
     * Shows the add icon, but the add handler acts only on the reports title, so tapping add here
     * does nothing in this class.
     */
    private void showAppointments() {
        Fragment fragAppointments = new FragAppointments();
        headerText.setText(getResources().getString(R.string.screenname_appointments));
        editIcon.setVisibility(View.INVISIBLE);
        addIcon.setVisibility(View.VISIBLE);
        calculatorIcon.setVisibility(View.INVISIBLE);
        shareIcon.setVisibility(View.INVISIBLE);
        openIcon.setVisibility(View.INVISIBLE);
        familyIcon.setVisibility(View.INVISIBLE);
        showFragment(fragAppointments, null);
    }

    /**
     * Sets currentFragment, so onRestart's dashboard test fails while family accounts is the last
     * screen opened here. The fragment is shown with no arguments.
     */
    private void showFamilyAccount() {
        int buttonFlag = 4;
        Bundle bundle = new Bundle();
        bundle.putInt("screen", buttonFlag);
        currentFragment = new FragAddMember();
        headerText.setText(getResources().getString(R.string.menu_family_account));
        editIcon.setVisibility(View.INVISIBLE);
        addIcon.setVisibility(View.VISIBLE);
        calculatorIcon.setVisibility(View.INVISIBLE);
        shareIcon.setVisibility(View.INVISIBLE);
        openIcon.setVisibility(View.INVISIBLE);
        familyIcon.setVisibility(View.INVISIBLE);
        showFragment(currentFragment, null);
    }

    /**
     * Same header and icon state as the settings row in onClick, but without toggling the drawer
     * or writing pageTitle.
     */
    private void showSettings() {
        Fragment fragSetting = new FragSetting();
        headerText.setText(getResources().getString(R.string.screenname_setting));
        editIcon.setVisibility(View.INVISIBLE);
        addIcon.setVisibility(View.INVISIBLE);
        calculatorIcon.setVisibility(View.INVISIBLE);
        shareIcon.setVisibility(View.INVISIBLE);
        openIcon.setVisibility(View.INVISIBLE);
        familyIcon.setVisibility(View.INVISIBLE);
        showFragment(fragSetting, null);
    }

    /**
     * The header is changed before the network check, so an offline visit with no cached family
     * history keeps this title even though the dialog appears and the frame is unchanged.
     */
    protected void showFamilyHistory() {
        int buttonFlag = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("screen", buttonFlag);
        headerText.setText(getResources().getString(R.string.screenname_familyhistory));
        Fragment fragmentFamilyHistory = new FragFamilyHistory();
        if (CommonUtils.isNetworkAvailable(this)) {
            editIcon.setVisibility(View.INVISIBLE);
            addIcon.setVisibility(View.VISIBLE);
            calculatorIcon.setVisibility(View.INVISIBLE);
            shareIcon.setVisibility(View.INVISIBLE);
            openIcon.setVisibility(View.INVISIBLE);
            familyIcon.setVisibility(View.INVISIBLE);
            showFragment(fragmentFamilyHistory, null);
        } else {
            ArrayList<PatientHistory> entries = FamilyHistoryDao.getAll();
            if (entries != null && entries.size() > 0) {
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.VISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.INVISIBLE);
                showFragment(fragmentFamilyHistory, null);
            } else {
                CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_internet_unavailable_msg), false);
            }
        }
    }

    /**
     * Offline, insurance opens only if a cached personal profile exists; PersonalProfileDao is the
     * gate, not an insurance table.
     */
    private void showInsurance() {
        headerText.setText(getResources().getString(R.string.screenname_myinsurance));
        Fragment fragmentMyInsurance = new FragMyInsurance();
        if (CommonUtils.isNetworkAvailable(this)) {
            editIcon.setVisibility(View.INVISIBLE);
            addIcon.setVisibility(View.VISIBLE);
            calculatorIcon.setVisibility(View.INVISIBLE);
            shareIcon.setVisibility(View.INVISIBLE);
            openIcon.setVisibility(View.INVISIBLE);
            familyIcon.setVisibility(View.INVISIBLE);
            showFragment(fragmentMyInsurance, null);
        } else {
            ArrayList<PersonalProfile> profileObjList = PersonalProfileDao.getAll();
            if (profileObjList != null && profileObjList.size() > 0) {
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.VISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.INVISIBLE);
                showFragment(fragmentMyInsurance, null);
            } else {
                CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_internet_unavailable_msg), false);
            }
        }
    }

    /**
     * Public entry to the profile screen; buttonFlag is passed to the fragment as the "screen"
     * string argument. Online it always opens; offline it needs a cached profile, else it shows
     * the no-internet dialog.
     */
    public void showMyProfile(String buttonFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", buttonFlag);
        currentFragment = new FragMyProfile();
        if (CommonUtils.isNetworkAvailable(this)) {
            headerText.setText(getResources().getString(R.string.screenname_myprofile));
            editIcon.setVisibility(View.INVISIBLE);
            addIcon.setVisibility(View.INVISIBLE);
            calculatorIcon.setVisibility(View.INVISIBLE);
            shareIcon.setVisibility(View.INVISIBLE);
            openIcon.setVisibility(View.INVISIBLE);
            familyIcon.setVisibility(View.INVISIBLE);
            showFragment(currentFragment, bundle);
        } else {
            ArrayList<PersonalProfile> profileObjList = PersonalProfileDao.getAll();
            if (profileObjList != null && profileObjList.size() > 0) {
                headerText.setText(getResources().getString(R.string.screenname_myprofile));
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.INVISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.INVISIBLE);
                showFragment(currentFragment, bundle);
            } else {
                CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_internet_unavailable_msg), false);
            }
        }
    }

    /**
     * Opens the reports fragment in a separate host activity rather than this frame, but still
     * sets this header and icons. The fixed literal check always picks the reports title, which is
     * the title the add handler checks, so add works once this screen returns. Offline, it needs
     * at least one stored report date.
     */
    private void showMedicalReports() {
        int buttonFlag = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("screen", buttonFlag);
        toggleDrawer();
        Fragment fragMyReports = new FragMedicalReport();
        if (CommonUtils.isNetworkAvailable(this)) {
            editIcon.setVisibility(View.INVISIBLE);
            addIcon.setVisibility(View.VISIBLE);
            calculatorIcon.setVisibility(View.INVISIBLE);
            shareIcon.setVisibility(View.INVISIBLE);
            openIcon.setVisibility(View.INVISIBLE);
            familyIcon.setVisibility(View.INVISIBLE);
            if ("com.example.mainapp".equalsIgnoreCase("com.example.partnerone")) {
                headerText.setText(getResources().getString(R.string.screenname_medical_record));
            } else {
                headerText.setText(getResources().getString(R.string.screenname_myreports));
            }
            startFragmentActivity(fragMyReports, bundle);
        } else {
            ArrayList<TestDate> reportDates = ReportDateDb.getReportDates();
            if (reportDates != null && reportDates.size() > 0) {
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.VISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.INVISIBLE);
                if ("com.example.mainapp".equalsIgnoreCase("com.example.partnerone")) {
                    headerText.setText(getResources().getString(R.string.screenname_medical_record));
                } else {
                    headerText.setText(getResources().getString(R.string.screenname_myreports));
                }
                startFragmentActivity(fragMyReports, bundle);
            } else {
                CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_internet_unavailable_msg), false);
            }
        }
    }

    /**
     * Passes screen flag 0 to the host activity. The header is set before the network check, and
     * offline it opens only if VitalsDb holds readings.
     */
    private void showVitals() {
        int buttonFlag = 0;
        Bundle bundle = new Bundle();
        bundle.putInt("screen", buttonFlag);
        toggleDrawer();
        headerText.setText(getResources().getString(R.string.screenname_vitals));
        Fragment fragVitals = new FragVitals();
        if (CommonUtils.isNetworkAvailable(this)) {
            editIcon.setVisibility(View.INVISIBLE);
            addIcon.setVisibility(View.VISIBLE);
            calculatorIcon.setVisibility(View.INVISIBLE);
            shareIcon.setVisibility(View.INVISIBLE);
            openIcon.setVisibility(View.INVISIBLE);
            familyIcon.setVisibility(View.INVISIBLE);
            startFragmentActivity(fragVitals, bundle);
        } else {
            ArrayList<VitalSigns> vitalSigns = VitalsDb.getVitals();
            if (vitalSigns != null && vitalSigns.size() > 0) {
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.VISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.INVISIBLE);
                startFragmentActivity(fragVitals, bundle);
            } else {
                CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_internet_unavailable_msg), false);
            }
        }
    }

    /**
     * Same pattern as vitals but without arguments; offline it opens only if VaccinationDb holds
     * records.
     */
    private void showVaccinations() {
        toggleDrawer();
        headerText.setText(getResources().getString(R.string.screenname_vaccination));
        Fragment fragmentVaccinations = new FragVaccination();
        if (CommonUtils.isNetworkAvailable(this)) {
            editIcon.setVisibility(View.INVISIBLE);
            addIcon.setVisibility(View.VISIBLE);
            calculatorIcon.setVisibility(View.INVISIBLE);
            shareIcon.setVisibility(View.INVISIBLE);
            openIcon.setVisibility(View.INVISIBLE);
            familyIcon.setVisibility(View.INVISIBLE);
            startFragmentActivity(fragmentVaccinations, null);
        } else {
            ArrayList<Vaccination> vaccinations = VaccinationDb.getVaccinations();
            if (vaccinations != null && vaccinations.size() > 0) {
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.VISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.INVISIBLE);
                startFragmentActivity(fragmentVaccinations, null);
            } else {
                CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_internet_unavailable_msg), false);
            }
        }
    }

    /**
     * Only the fragment's class name and the bundle are sent, so the instance passed in is used
     * just for its class and any state set on it does not reach the other activity.
     */
    private void startFragmentActivity(Fragment fragment, Bundle bundle) {
        Intent intent = new Intent(this, CommonFragmentActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("fragment", fragment.getClass().getName());
        CommonUtils.startIntent(intent, this);
    }

    /**
     * The only screen that shows the calculator icon, which opens the line-chart screen. Offline,
     * it needs at least one stored calculator entry.
     */
    private void showHealthCalculator() {
        toggleDrawer();
        headerText.setText(getResources().getString(R.string.screenname_healthcalculator));
        Fragment fragHealthcalculator = new FragHealthCalculator();
        if (CommonUtils.isNetworkAvailable(this)) {
            editIcon.setVisibility(View.INVISIBLE);
            addIcon.setVisibility(View.VISIBLE);
            calculatorIcon.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.INVISIBLE);
            openIcon.setVisibility(View.INVISIBLE);
            familyIcon.setVisibility(View.INVISIBLE);
            showFragment(fragHealthcalculator, null);
        } else {
            ArrayList<HealthCalculatorInfo> enteries = HealthCalculatorDao.getAll();
            if (enteries != null && enteries.size() > 0) {
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.VISIBLE);
                calculatorIcon.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.INVISIBLE);
                showFragment(fragHealthcalculator, null);
            } else {
                CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_internet_unavailable_msg), false);
            }
        }
    }

    /**
     * Offline, the screen opens if any of the three local tables has rows, and the dialog appears
     * only when all three are empty or null. For example, no medications, no conditions and one
     * allergy still opens it.
     */
    private void showMyHealth() {
        toggleDrawer();
        Fragment fragment = new FragMyHealth();
        if (CommonUtils.isNetworkAvailable(this)) {
            headerText.setText(getResources().getString(R.string.screenname_myhealth));
            editIcon.setVisibility(View.INVISIBLE);
            addIcon.setVisibility(View.VISIBLE);
            calculatorIcon.setVisibility(View.INVISIBLE);
            shareIcon.setVisibility(View.INVISIBLE);
            openIcon.setVisibility(View.INVISIBLE);
            familyIcon.setVisibility(View.INVISIBLE);
            showFragment(fragment, null);
        } else {
            ArrayList<DiagnosisRecord> medications = MedicationDao.getAll();
            ArrayList<MedicalCondition> conditions = MedicalConditionDao.getAll();
            ArrayList<Allergy> allergiesResults = AllergyDao.getAllAllergies();
            if ((medications == null || medications.size() <= 0) && (conditions == null || conditions.size() <= 0) && (allergiesResults == null || allergiesResults.size() <= 0)) {
                CommonUtils.showMessageDialog(this, getResources().getString(R.string.msg_internet_unavailable_msg), false);
            } else {
                headerText.setText(getResources().getString(R.string.screenname_myhealth));
                editIcon.setVisibility(View.INVISIBLE);
                addIcon.setVisibility(View.VISIBLE);
                calculatorIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
                openIcon.setVisibility(View.INVISIBLE);
                familyIcon.setVisibility(View.INVISIBLE);
                showFragment(fragment, null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        switch (requestCode) {
            case 111: {
                // Permission arrays can be empty when the request is interrupted, so the length is
                // checked before reading the first result; empty is treated as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onStoragePermissionGranted();
                } else {
                    Toast.makeText(this, "The app was not allowed to write to your storage.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
