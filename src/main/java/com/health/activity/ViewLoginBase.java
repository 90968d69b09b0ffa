/*
 * Runs the sign-in screen: typed credentials, fingerprint re-login with stored credentials, an
 * add-family-account mode, and Facebook or Google sign-in. Every path ends in a HealthApi call.
 * Its callback checks the "Status" value, writes session values into package preferences, opens a
 * home screen chosen by stakeholder type, then finishes this activity. savedUserId and
 * savedPassword are set just before each validateLogin call and read back by the success handlers.
 * Those handlers save them as the single UserDataDb row whose tertiary "true" is what
 * checkFingerprint later requires. The "AddAccount" intent extra changes the mode: it hides
 * sign-up and social sections, skips fingerprint and the Google client, calls addFamilyAccount,
 * and leaves stored credentials alone.
 */
package com.health.activity;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.digitus.FingerprintDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.health.NativeApp;
import com.health.database.UserDataDb;
import com.health.model.ApiResponse;
import com.health.model.CustomerProfile;
import com.health.model.TextTriple;
import com.health.model.UserAccount;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsButton;
import com.zalrinor.KcsCheckBox;
import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One onClick dispatches clicks for every view that registers this activity as its listener. The
 * FingerprintDialog.Callback methods receive fingerprint dialog events, starting with the dialog
 * shown from checkFingerprint.
 */
public abstract class ViewLoginBase extends AppCompatActivity implements OnClickListener,
        FingerprintDialog.Callback {
    private AppCompatEditText emailField;
    private AppCompatEditText passwordField;
    KcsCheckBox rememberMeBox;
    private KcsButton signUpButton;
    private KcsButton signInButton;
    private KcsTextView titleView;
    private ImageView backIcon;
    private ImageView callIcon;
    private ImageView showPasswordIcon;
    /**
     * Labels passed to validateFilled in the same order as the email and password fields, so index
     * 0 describes the id field and index 1 the password.
     */
    String[] hints = {"user id / mobile no. / email id", "password"};
    /**
     * Loaded from the "isCheck" package preference on every onResume; it decides whether the
     * fields are refilled from stored values.
     */
    boolean rememberMe;
    KcsButton emergencyButton;
    KcsButton googleButton;
    KcsButton facebookButton;
    LoginButton facebookLoginButton;
    SignInButton googleSignInButton;
    private FingerprintManager fingerprintManager;
    Activity activity;
    /**
     * Credentials of the login attempt in progress. They are set before a server call and read by
     * the success handler, which stores them in UserDataDb and, for remember-me, in preferences.
     */
    String savedUserId = "";
    String savedPassword = "";

    /**
     * Static, so it is shared by every instance of the screen. It is built only outside AddAccount
     * mode and cleared in onDestroy under the same condition.
     */
    public static GoogleApiClient googleApiClient;
    /**
     * Created in initFacebookSdk; onActivityResult forwards every result to it so the Facebook
     * login result reaches facebookCallback.
     */
    CallbackManager callbackManager;
    /**
     * Flipped on each tap of the eye icon; false means the password is masked, which matches the
     * field's initial state.
     */
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK and callbackManager are set up before the layout is inflated, because
        // the layout holds a Facebook LoginButton and initViews uses callbackManager.
        initFacebookSdk();
        setContentView(R.layout.act_login);
        // Assigned before initViews because the Facebook and social-login callbacks show dialogs
        // through this reference.
        activity = this;
        printKeyHashes();
        initViews();
    }

    /**
     * Logs the Base64 form of the SHA digest of each certificate the app is signed with. Lookup or
     * digest failures are caught and the method simply returns.
     */
    private void printKeyHashes() {
        try {
            // GET_SIGNATURES fills info.signatures; without this flag the loop would have no
            // certificates to read.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    private void initViews() {
        // Hides the generic view with id "view" from the shared login layout.
        findViewById(R.id.view).setVisibility(View.GONE);
        backIcon = findViewById(R.id.icon_back);
        backIcon.setOnClickListener(this);
        callIcon = findViewById(R.id.icon_calling);
        callIcon.setOnClickListener(this);
        showPasswordIcon = findViewById(R.id.show_password);
        showPasswordIcon.setOnClickListener(this);
        KcsCommonHeader header = findViewById(R.id.login_commonheader);
        RelativeLayout signUpLayout = findViewById(R.id.relative_signup);
        LinearLayout socialLoginLayout = findViewById(R.id.lnr_social_login);
        LinearLayout socialLayout = findViewById(R.id.social);
        signInButton = findViewById(R.id.login_btnSignIn);
        signUpButton = findViewById(R.id.login_btnSignUp);
        emailField = findViewById(R.id.login_edt_email_id);
        passwordField = findViewById(R.id.login_edtPassword);
        titleView = findViewById(R.id.dialog_title);
        rememberMeBox = findViewById(R.id.login_chkRememberMe);
        KcsTextView healthyTitleView = findViewById(R.id.every_healthy_title);
        emergencyButton = findViewById(R.id.emergency_btn);
        facebookButton = findViewById(R.id.login_fbbutton);
        googleButton = findViewById(R.id.login_googlebutton);
        facebookLoginButton = findViewById(R.id.fblogin_button);
        googleSignInButton = findViewById(R.id.googlelogin_button);
        // The Google button in the layout is sized to the standard size; googleButton, the styled
        // button, is what users tap to start Google sign-in.
        googleSignInButton.setSize(SignInButton.SIZE_STANDARD);

        if ("com.example.mainapp".equals("com.example.brandone"))
            healthyTitleView.setVisibility(View.VISIBLE);
        else
            healthyTitleView.setVisibility(View.GONE);
        //Styling
        ButtonStyler.applyEmergencyButtonStyle(emergencyButton, this);
        // Only the sign-in and emergency buttons get the shared styles; the other buttons keep
        // their layout appearance.
        ButtonStyler.applyPrimaryButtonStyle(signInButton, this);

        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        emergencyButton.setOnClickListener(this);

        // Visible by default; AddAccount mode below switches it to INVISIBLE.
        callIcon.setVisibility(View.VISIBLE);
        // In the first branch the sign-up and social sections become INVISIBLE rather than GONE,
        // so they still take up layout space.
        if (!"com.example.mainapp".equals("com.example.brandtwo") && !"com.example.mainapp".equalsIgnoreCase("com.example.brandthree")) {
            header.setVisibility(View.VISIBLE);
            signUpLayout.setVisibility(View.INVISIBLE);
            socialLoginLayout.setVisibility(View.INVISIBLE);
            socialLayout.setVisibility(View.INVISIBLE);
        } else {
            header.setVisibility(View.VISIBLE);
            signUpLayout.setVisibility(View.VISIBLE);
            socialLoginLayout.setVisibility(View.VISIBLE);
            socialLayout.setVisibility(View.VISIBLE);
        }

        // Writes to preferences as soon as the box is toggled, using the current field text.
        // Checking saves the text; unchecking saves empty strings and "isCheck" false, so onResume
        // will clear the fields.
        rememberMeBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                final boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    CommonUtils.putPackagePreference(ViewLoginBase.this, "isCheck", true);
                    CommonUtils.putPackagePreference(ViewLoginBase.this, AppConstants.USER_NAME_KEY, emailField.getText().toString());
                    CommonUtils.putPackagePreference(ViewLoginBase.this, AppConstants.PASSWORD_KEY, passwordField.getText().toString());
                } else {
                    CommonUtils.putPackagePreference(ViewLoginBase.this, "isCheck", false);
                    CommonUtils.putPackagePreference(ViewLoginBase.this, AppConstants.USER_NAME_KEY, "");
                    CommonUtils.putPackagePreference(ViewLoginBase.this, AppConstants.PASSWORD_KEY, "");
                }
            }
        });

        // AddAccount mode adds a family account under the current user: it shows a back icon and
        // hides sign-up, social login and the call icon.
        if (getIntent().hasExtra("AddAccount")) {
            header.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.VISIBLE);
            signUpLayout.setVisibility(View.GONE);
            socialLoginLayout.setVisibility(View.GONE);
            callIcon.setVisibility(View.INVISIBLE);
            socialLayout.setVisibility(View.GONE);

        } else {
            // Outside AddAccount mode only: fingerprint login may be offered at once, the Google
            // client is built, and the social buttons get listeners. In AddAccount mode those
            // buttons have no click handling.
            checkFingerprint();
            buildGoogleClient();
            facebookLoginButton.setOnClickListener(this);
            facebookButton.setOnClickListener(this);
            googleButton.setOnClickListener(this);
        }

        // Get tracker.
        Tracker t = ((NativeApp) getApplication()).getTracker(
                NativeApp.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("mainapp_LOGIN");

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * enableAutoManage binds the client's connect and disconnect to this activity's lifecycle. The
     * client carries the Google Sign-In API with email and profile scopes, which
     * handleGoogleSignInResult reads from the account.
     */
    private void buildGoogleClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    // A connection failure is only logged; sign-in is still started from the
                    // Google button.
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
                        // be available.
                        Log.d("TAG", "onConnectionFailed:" + connectionResult);
                    }
                } /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * The first UserDataDb row is the one written by the login handlers. Its tertiary field must
     * read "true" (in any case) before the fingerprint dialog is offered, so a device with no
     * earlier successful login never sees it.
     */
    private void checkFingerprint() {
        ArrayList<TextTriple> triples = UserDataDb.getUserData();
        // Offer fingerprint login only when the saved credentials have it enabled.
        if (triples != null && triples.size() > 0 && triples.get(0).tertiary.equalsIgnoreCase("true")) {
            FingerprintManagerCompat.from(this);
            // FingerprintManager exists only from API level 23, so the version is checked before
            // isFingerprintAvailable touches that service.
            if (Build.VERSION.SDK_INT >= 23 && isFingerprintAvailable()) {
                // The dialog reports back through the FingerprintDialog.Callback methods of this
                // class; on success it triggers loginWithSavedCredentials.
                FingerprintDialog.show(this, getResources().getString(R.string.app_name), 69);
            }
        }

    }

    /**
     * Checks, in order, for sensor hardware, at least one enrolled fingerprint, and a secured lock
     * screen. It returns false at the first check that fails.
     */
    private boolean isFingerprintAvailable() {
        KeyguardManager keyguardManager =
                (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // Kept in a field, but only this method reads it.
        fingerprintManager =
                (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        try {

            // Check whether the device has a Fingerprint sensor.
            if (!fingerprintManager.isHardwareDetected()) {
                return false;
            }
            // Check whether at least one fingerprint is registered
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                return false;

            }
            // Check whether the lock screen is secured
            if (!keyguardManager.isKeyguardSecure()) {
                return false;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return true;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop are reported to Google Analytics so screen sessions are measured for this
        // activity.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In AddAccount mode this instance never built a client, so the static client is left as
        // it is.
        if (!getIntent().hasExtra("AddAccount")) {
            googleApiClient = null;
        }
    }

    /**
     * Runs each time the screen returns to the front. The fields are therefore refilled from
     * stored values, or emptied, every time, which also discards any text typed before leaving.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The preference helper returns an Object, cast to boolean here; false is the default when
        // "isCheck" was never written.
        rememberMe = (boolean) CommonUtils.getPackagePreference(this, "isCheck", false);
        Log.e("ischeck login", rememberMe + "");
        if (rememberMe) {
            rememberMeBox.setChecked(true);
            emailField.setText((String) CommonUtils
                    .getPackagePreference(ViewLoginBase.this, AppConstants.USER_NAME_KEY, ""));
            passwordField.setText((String) CommonUtils
                    .getPackagePreference(ViewLoginBase.this, AppConstants.PASSWORD_KEY, ""));
        } else {
            emailField.setText("");
            passwordField.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Identity comparisons pick one branch for the clicked view; the show-password check below
        // is a separate if.
        if (view == signInButton) {
            // validateFilled returns "valid" (in any case) when both fields pass; any other value
            // is shown to the user as the message.
            String status = CommonUtils.validateFilled(hints, emailField, passwordField);
            if (!status.equalsIgnoreCase("valid")) {
                CommonUtils.showMessageDialog(this, status, false);
                return;
            } else {
                checkPhonePermissionAndLogin();
            }
        } else if (view == signUpButton) {
            CommonUtils.openScreen(this, ViewSignUp.class);
        } else if (view == titleView) {
            CommonUtils.openScreen(this, ViewForgotPassword.class);
        } else if (view == backIcon) {
            CommonUtils.finishScreen(this);
        } else if (view == emergencyButton || view == callIcon) {
            Intent intent = new Intent(this, ViewEmergencyCall.class);
            intent.putExtra("is from login screen", false);
            CommonUtils.startIntent(intent, this);
        } else if (view == facebookLoginButton) {
            // Requests basic profile and email from Facebook. The result arrives through
            // callbackManager in onActivityResult and is handled by facebookCallback.
            final List<String> permissionNeeds = Arrays.asList("public_profile", "email");
            facebookLoginButton.setReadPermissions(permissionNeeds);
            facebookLoginButton.registerCallback(callbackManager, facebookCallback);
        } else if (view == googleSignInButton) {
            // Request code 83 is what onActivityResult checks to send the returned intent to
            // handleGoogleSignInResult.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(signInIntent, 83);
        } else if (view == facebookButton) {
            // The styled Facebook button simulates a tap on the Facebook LoginButton, so
            // permission setup and callback registration happen in the branch above.
            facebookLoginButton.performClick();
        } else if (view == googleButton) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(signInIntent, 83);
        }
        // Kept outside the else-if chain, so it is checked on every click whatever branch ran
        // above.
        if (view == showPasswordIcon) {
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                showPasswordIcon.setImageResource(R.drawable.eyepass);
                // HideReturnsTransformationMethod shows the characters as typed;
                // PasswordTransformationMethod masks them again.
                passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                showPasswordIcon.setImageResource(R.drawable.eyepasshidden);
                passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Login waits for READ_PHONE_STATE. If it is already granted the matching login starts at
     * once; otherwise the request is made and onRequestPermissionsResult resumes the same choice.
     */
    private void checkPhonePermissionAndLogin() {
        if (CommonUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            if (getIntent().hasExtra("AddAccount")) {
                loginForAddAccount();
            } else {
                loginWithWebService();
            }
        } else {
            // Request code 111 is matched in onRequestPermissionsResult.
            CommonUtils.requestPermission(this, Manifest.permission.READ_PHONE_STATE, 111);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 111) {
            // An empty grantResults array, as after an interrupted request, counts as denial, the
            // same as an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (getIntent().hasExtra("AddAccount")) {
                    loginForAddAccount();
                } else {
                    loginWithWebService();
                }
            } else {
                // When denied, the user is sent to the app settings page instead of being asked
                // again here.
                CommonUtils.openAppSettings(this);
            }
        }
    }

    /**
     * Checks the typed credentials with the server and hands the response to handleLoginResponse.
     */
    private void loginWithWebService() {
        try {
            WebCaller webCaller = new WebCaller(ViewLoginBase.this, true, true);
            // Captured before the call, so the success handler stores exactly what was submitted
            // even if the fields change while the request is pending.
            savedUserId = emailField.getText().toString();
            savedPassword = passwordField.getText().toString();
            HealthApi.validateLogin(webCaller, savedUserId, savedPassword, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // A response that arrives after the activity started finishing is dropped, so
                    // no dialog or navigation starts from a closing screen.
                    if (isFinishing()) return;
                    DebugLog.log("WebCalls", result);
                    handleLoginResponse(result);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(ViewLoginBase.this, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by typed login, fingerprint login and add-account login. Only a "Fail" status, in any
     * case, is an error; any other status is treated as success.
     */
    private void handleLoginResponse(String result) {
        String status = CommonUtils.getJsonValue("Status", result);
        if (status.equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", result), false);
        } else {
            // Earlier session data is cleared before the new account's values are written.
            CommonUtils.clearSessionData();
            if (!getIntent().hasExtra("AddAccount")) {
                // deleteAll followed by a single save keeps exactly one credentials row, the one
                // checkFingerprint and loginWithSavedCredentials read as row 0.
                UserDataDb.deleteAll();
                TextTriple textTriple = new TextTriple();
                textTriple.primary = savedUserId;
                textTriple.secondary = savedPassword;
                // This "true" is the flag checkFingerprint tests before offering fingerprint
                // login.
                textTriple.tertiary = "true";
                UserDataDb.saveUserData(textTriple);
                // Stored values follow the checkbox state at the time of the response, overwriting
                // what the checkbox listener wrote earlier.
                if (rememberMeBox.isChecked()) {
                    CommonUtils.putPackagePreference(ViewLoginBase.this, AppConstants.USER_NAME_KEY, savedUserId);
                    CommonUtils.putPackagePreference(ViewLoginBase.this, AppConstants.PASSWORD_KEY, savedPassword);
                }
            }
            CommonUtils.putPreference(ViewLoginBase.this, "isFirst", true);
            // Mode 0 is MODE_PRIVATE. "firstrun" defaults to true, so installDate is recorded only
            // on the first successful login and kept after that.
            SharedPreferences settings = getSharedPreferences("first_login", 0);
            boolean firstRun = settings.getBoolean("firstrun", true);
            if (firstRun) {
                // commit writes synchronously, so the flag is on disk before navigation continues.
                settings.edit().putBoolean("firstrun", false).commit();
                // Formatted as day/month/year with two-digit day and month and a four-digit year.
                String dateCurrent = CommonUtils.formatCurrentTime("dd/MM/yyyy");
                CommonUtils.putPreference(ViewLoginBase.this, "installDate", dateCurrent);

            }
            try {

                ArrayList<UserAccount> userAccounts;
                ApiResponse response = CommonUtils.parseJson(new ApiResponse(), result);
                // Picks which account list of the parsed response to read; the first entry is used
                // as the logged-in account.
                if ("com.example.mainapp".equalsIgnoreCase("com.example.brandtwo"))
                    userAccounts = response.validateUserResult;
                else
                    userAccounts = response.validateUserOrganizationResult;
                // A null or empty list does nothing more: no navigation and no finish, so the user
                // stays on this screen.
                if (userAccounts != null && userAccounts.size() > 0) {
                    // These "_doc" values are saved before the change-password branch and the
                    // session branch split.
                    CommonUtils.putPackagePreference(activity, "age_doc", userAccounts.get(0).age);
                    CommonUtils.putPackagePreference(activity, "username_doc", userAccounts.get(0).firstName + " " + userAccounts.get(0).lastName);
                    CommonUtils.putPackagePreference(activity, "customercode_doc", userAccounts.get(0).customerCode);
                    CommonUtils.putPackagePreference(activity, "stakeholdertype_doc", userAccounts.get(0).stakeHolderType);
                    // When isFirstTimeLogin reads "false" (any case), the account details and the
                    // typed password go to ViewChangePassword, and no session preferences are
                    // written here.
                    if (userAccounts.get(0).isFirstTimeLogin.equalsIgnoreCase("false")) {
                        String Name = userAccounts.get(0).firstName;
                        Intent intent = new Intent(this, ViewChangePassword.class);
                        intent.putExtra("Name", Name);
                        intent.putExtra("fullname", userAccounts.get(0).firstName + " " + userAccounts.get(0).lastName);
                        intent.putExtra("UserId", userAccounts.get(0).userId);
                        intent.putExtra("UserName", userAccounts.get(0).userName);
                        intent.putExtra("Gender", userAccounts.get(0).gender);
                        intent.putExtra("OrgId", userAccounts.get(0).orgId);
                        intent.putExtra("CustomerCode", userAccounts.get(0).customerCode);
                        intent.putExtra("StakeHolderType", userAccounts.get(0).stakeHolderType);
                        intent.putExtra("Dob", userAccounts.get(0).dob);
                        intent.putExtra("FileName", userAccounts.get(0).fileName);
                        intent.putExtra("Password", passwordField.getText().toString());
                        CommonUtils.startIntent(intent, this);
                    } else {
                        // Session values that later screens read from package preferences;
                        // "isLogin" marks a signed-in user.
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "isLogin", true);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "username", userAccounts.get(0).firstName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "loginUserName", userAccounts.get(0).firstName + " " + userAccounts.get(0).lastName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "UserId", userAccounts.get(0).userId);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "Gender", userAccounts.get(0).gender);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "UserName", userAccounts.get(0).userName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "OrgId", userAccounts.get(0).orgId);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "CustomerCode", userAccounts.get(0).customerCode);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "stakeHolderType", userAccounts.get(0).stakeHolderType);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "dob", userAccounts.get(0).dob);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "FileName", userAccounts.get(0).fileName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "password", passwordField.getText().toString());
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "Age", userAccounts.get(0).age);

                        // Stakeholder type "D" (any case) stores doctor details, sets "isDoctor"
                        // and opens ViewDoctorHome.
                        if (userAccounts.get(0).stakeHolderType.equalsIgnoreCase("D")) {
                            // Drops every ".0" substring from the id, for example "12.0" becomes
                            // "12".
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "DoctorId", userAccounts.get(0).doctorId.replace(".0", ""));
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "Designation", userAccounts.get(0).designation);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "OrganizationName", userAccounts.get(0).organizationName);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, AppConstants.EMAIL_KEY, userAccounts.get(0).email);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "UserName", userAccounts.get(0).userName);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "isDoctor", true);
                            CommonUtils.openScreen(this, ViewDoctorHome.class);
                        } else if (userAccounts.get(0).stakeHolderType.equalsIgnoreCase("H")) {
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "DoctorId", userAccounts.get(0).doctorId.replace(".0", ""));
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "OrganizationName", userAccounts.get(0).organizationName);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "isHospital", true);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, AppConstants.EMAIL_KEY, userAccounts.get(0).email);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "UserName", userAccounts.get(0).userName);
                            CommonUtils.openScreen(this, ViewDoctorHome.class);
                        } else {
                            // Any other type opens ViewBaseActivity and registers the device
                            // unless an earlier registration succeeded.
                            CommonUtils.openScreen(ViewLoginBase.this, ViewBaseActivity.class);
                            // Set only by handleDeviceRegisterResponse after a non-"Fail" reply,
                            // so registration is retried on later logins until one succeeds.
                            boolean isRegistered = (boolean) CommonUtils.getPackagePreference(this, "prefs_device_register", false);
                            if (!isRegistered)
                                registerDevice();
                        }
                    }
                    // Reached after any of the branches above, so the login screen leaves the back
                    // stack once a next screen has been opened.
                    finish();
                }
            } catch (IOException e) {
                // Parse failures are shown as a dialog and the user stays on this screen.
                CommonUtils.showMessageDialog(this, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(this, e.getMessage(), false);
            }
        }
    }

    /**
     * Run after fingerprint authentication. It reuses the stored credentials row and the same
     * response handler as typed login.
     */
    private void loginWithSavedCredentials() {
        try {
            WebCaller webCaller = new WebCaller(ViewLoginBase.this, true, true);
            ArrayList<TextTriple> triples = UserDataDb.getUserData();
            // With no stored row, savedUserId and savedPassword keep their current values, which
            // may be the empty initial strings.
            if (triples != null && triples.size() > 0) {
                savedUserId = triples.get(0).primary;
                savedPassword = triples.get(0).secondary;
            }
            HealthApi.validateLogin(webCaller, savedUserId, savedPassword, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    if (isFinishing()) return;
                    DebugLog.log("WebCalls", result);
                    handleLoginResponse(result);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(ViewLoginBase.this, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Device registration currently amounts to sending the push token.
     */
    public void registerDevice() {
        sendDeviceToken();
    }

    public void sendDeviceToken() {
        // This WebCaller is built with both flags false, unlike the login calls, which pass true
        // for both.
        WebCaller webCaller = new WebCaller(ViewLoginBase.this, false, false);
        try {
            String deviceId = CommonUtils.getDeviceId2(ViewLoginBase.this);
            String token = FirebaseInstanceId.getInstance().getToken();
            String userId = (String) CommonUtils.getPackagePreference(this, "UserId", "");
            // Skips registration when the user id, the Firebase token or the device id is null or
            // blank. A token that is not yet available just leaves the registered flag false for a
            // later try.
            if (userId == null || userId.trim().length() == 0 || token == null || token.trim().length() == 0 || deviceId == null || deviceId.trim().length() == 0)
                return;
            // "A" is sent as the fourth value together with the user, device and token.
            HealthApi.registerUserToken(webCaller, userId, deviceId, token, "A", new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    DebugLog.log("WebCalls", result);
                    handleDeviceRegisterResponse(result);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a reply whose status is not "Fail" marks the device as registered; errors leave the
     * flag unset so a later login tries again.
     */
    private void handleDeviceRegisterResponse(String result) {
        String status = CommonUtils.getJsonValue("Status", result);
        if (!status.equalsIgnoreCase("Fail")) {
            CommonUtils.putPackagePreference(this, "prefs_device_register", true);
        }
    }


    @Override
    public void onFingerprintDialogAuthenticated() {
        // A successful fingerprint match logs in with the stored credentials and does not use the
        // text fields.
        loginWithSavedCredentials();
    }

    /**
     * Password fallback inside the fingerprint dialog. The entered text is compared with the
     * stored row's password, or with savedPassword when no row exists. The dialog is told whether
     * it matched.
     */
    @Override
    public void onFingerprintDialogVerifyPassword(FingerprintDialog dialog, String password) {
        if (password.trim().length() > 0) {
            ArrayList<TextTriple> triples = UserDataDb.getUserData();
            // Row 0 is the credentials row written on the last successful login.
            String storedPassword = (triples != null && triples.size() > 0) ? triples.get(0).secondary : savedPassword;
            if (password.equals(storedPassword)) {
                dialog.notifyPasswordValidation(true);
                passwordField.setText(password);
            } else {
                dialog.notifyPasswordValidation(false);
                // The entered password is copied into the field whether or not it matched.
                passwordField.setText(password);
            }
        } else {
            // Blank or whitespace-only input is rejected without comparison and a short toast is
            // shown.
            dialog.notifyPasswordValidation(false);
            Toast.makeText(ViewLoginBase.this, getResources().getString(R.string.msg_nopassword), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stage changes need no handling on this screen.
     */
    @Override
    public void onFingerprintDialogStageUpdated(FingerprintDialog dialog, FingerprintDialog.Stage stage) {
    }

    /**
     * Cancelling leaves the manual login form in place.
     */
    @Override
    public void onFingerprintDialogCancelled() {
    }

    /**
     * Add-account mode: the typed credentials and the "AddAccount" extra's value go to
     * addFamilyAccount, and the reply goes through handleLoginResponse, which skips overwriting
     * the stored credentials in this mode.
     */
    private void loginForAddAccount() {
        try {
            WebCaller webCaller = new WebCaller(ViewLoginBase.this, true, true);
            savedUserId = emailField.getText().toString();
            savedPassword = passwordField.getText().toString();
            HealthApi.addFamilyAccount(webCaller, savedUserId, savedPassword, getIntent().getStringExtra("AddAccount"), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    if (isFinishing()) return;
                    DebugLog.log("WebCalls", result);
                    handleLoginResponse(result);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(ViewLoginBase.this, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * callbackManager must exist before the Facebook button registers facebookCallback and before
     * onActivityResult forwards results.
     */
    protected void initFacebookSdk() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Logs only the display name, and only when a current profile is present.
     */
    private void logFacebookProfile(Profile currentProfile) {
        if (currentProfile != null)
            Log.d("FBLogin Data", "getFbLoginData: " + currentProfile.getName());
    }


    /**
     * Receives the Facebook login outcome. On success it fetches the user's name, id and email
     * through a Graph "me" request and registers them with the server through socialLogin.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            LoginResult loginResults = loginResult;
            loginResults.getAccessToken();
            // The current profile may still be null right after login, which logFacebookProfile
            // allows for.
            Profile profile = Profile.getCurrentProfile();

            GraphRequest request = GraphRequest.newMeRequest(
                    loginResults.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            Log.v("LoginActivity", response.toString());

                            if (response != null) {
                                // Get facebook data from login
                                String first_name = object.optString("first_name");
                                // optString returns an empty string for a missing key, so a user
                                // who declines email sharing reaches socialLogin with an empty
                                // email.
                                String fb_id = object.optString("id");
                                String email = object.optString("email");
                                String last_name = object.optString("last_name");
                                // Phone and date of birth are not available from Facebook and are
                                // sent as empty strings.
                                socialLogin(first_name, fb_id, email, "", "", last_name);

                            }
                        }
                    });
            Bundle parameters = new Bundle();
            // Limits the Graph response to the four fields read in the callback above.
            parameters.putString("fields", "first_name,id,email,last_name");
            request.setParameters(parameters);
            // The request runs in the background; socialLogin is called later from its completion
            // callback.
            request.executeAsync();
            logFacebookProfile(profile);
        }

        @Override
        public void onCancel() {
            Log.d("Cancel:", "cancelled");
            CommonUtils.showMessageDialog(activity, "Cancelled", false);
            // Logs out of Facebook after a cancel so the next attempt starts fresh.
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onError(FacebookException error) {
            Log.d("Error:", error.toString());
            CommonUtils.showMessageDialog(activity, error.toString(), false);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the Facebook callbackManager first; Google results are then picked
        // out by request code 83.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 83) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }

    /**
     * On success, given name, family name and Google account id go to socialLoginExtended; the
     * email, though requested, is sent as an empty string.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        Log.d("TAG", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, register the account with the server.
            GoogleSignInAccount acct = result.getSignInAccount();
            String first_name = acct.getGivenName();
            String last_name = acct.getFamilyName();
            String fb_id = acct.getId();
            Log.d("", "fname: " + acct.getDisplayName());
            Log.d("", "email: " + acct.getEmail());
            Log.d("", "familyname: " + acct.getFamilyName());
            Log.d("", "givenname: " + acct.getGivenName());
            Log.d("", "id: " + acct.getId());
            Log.d("", "scope: " + acct.getGrantedScopes());
            // Argument order is first name, id, email, phone, dob, last name, device token;
            // everything except name and id is empty.
            socialLoginExtended(first_name, fb_id, "", "", "", last_name, "");
        } else {
            // Sign-in failed.
            CommonUtils.showMessageDialog(activity, "Can't login with google", false);
        }
    }

    /**
     * Registers a Facebook user via addFacebookPatient; the reply goes to
     * handleSocialLoginResponse, shared with Google sign-in.
     */
    private void socialLogin(final String fname, String fb_id, String email, String phone, String dob, String lname) {
        try {
            WebCaller webCaller = new WebCaller(activity, true, true);
            HealthApi.addFacebookPatient(webCaller, fname, fb_id, email, phone, dob, lname, "", new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // Also checks for a null reference, since this callback reads the activity
                    // field rather than the enclosing instance.
                    if (activity == null || activity.isFinishing()) return;
                    DebugLog.log("WebCalls", result);
                    handleSocialLoginResponse(result);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as socialLogin but through addGmailPatient, with an extra device token argument.
     */
    private void socialLoginExtended(final String fname, String fb_id, String email, String phone, String dob, String lname, String devtoken) {
        try {
            WebCaller webCaller = new WebCaller(activity, true, true);
            HealthApi.addGmailPatient(webCaller, fname, fb_id, email, phone, dob, lname, devtoken, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    if (activity == null || activity.isFinishing()) return;
                    DebugLog.log("WebCalls", result);
                    handleSocialLoginResponse(result);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The server reply to social registration carries the patient profile plus a user name and
     * password. After storing the profile values, the method logs in again with those credentials
     * to get full account details.
     */
    private void handleSocialLoginResponse(String result) {
        String status = CommonUtils.getJsonValue("Status", result);
        if (status.equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", result), false);
        } else {
            try {
                ApiResponse response = CommonUtils.parseJson(new ApiResponse(), result);
                // Only the first profile entry is used; a null or empty list means no second login
                // and no navigation.
                final ArrayList<CustomerProfile> profile = response.setNewPatientResult;
                if (profile != null && profile.size() > 0) {
                    CommonUtils.putPackagePreference(ViewLoginBase.this, "username", profile.get(0).firstName);
                    CommonUtils.putPackagePreference(ViewLoginBase.this, "loginUserName", profile.get(0).firstName + " " + profile.get(0).lastName);
                    CommonUtils.putPackagePreference(ViewLoginBase.this, "FirstName", profile.get(0).firstName);
                    CommonUtils.putPackagePreference(ViewLoginBase.this, "LastName", profile.get(0).lastName);
                    CommonUtils.putPackagePreference(ViewLoginBase.this, "Email", profile.get(0).email);
                    CommonUtils.putPackagePreference(ViewLoginBase.this, "CustomerCode", profile.get(0).customerCode);
                    CommonUtils.putPackagePreference(ViewLoginBase.this, "isLogin", true);

                    // Registration runs before the second login, using whatever "UserId"
                    // preference is already stored.
                    boolean isRegistered = (boolean) CommonUtils.getPackagePreference(this, "prefs_device_register", false);
                    if (!isRegistered)
                        registerDevice();

                    // The profile's status becomes loginFlag, which handleLoginSuccess uses to
                    // choose ViewWelcomeTabs or a role-based home screen.
                    loginWithCredentials(response.userName, response.password, profile.get(0).status);
                }
            } catch (IOException e) {
                CommonUtils.showMessageDialog(this, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(this, e.getMessage(), false);
            }
        }
    }

    /**
     * Second step of social login. The server-issued credentials are stored into savedUserId and
     * savedPassword so handleLoginSuccess can save them as the fingerprint credentials row.
     */
    private void loginWithCredentials(String userName, String password, final String loginFlag) {
        try {
            WebCaller webCaller = new WebCaller(ViewLoginBase.this, true, true);
            savedUserId = userName;
            savedPassword = password;
            HealthApi.validateLogin(webCaller, userName, password, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    if (isFinishing()) return;
                    DebugLog.log("WebCalls", result);
                    handleLoginSuccess(result, loginFlag);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(ViewLoginBase.this, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply to loginWithCredentials. It saves the credentials row and first-run date
     * like handleLoginResponse, then routes by loginFlag and stakeholder type.
     */
    private void handleLoginSuccess(String result, String loginFlag) {
        String status = CommonUtils.getJsonValue("Status", result);
        if (status.equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", result), false);
        } else {
            // Outside AddAccount mode the single credentials row is replaced, with tertiary
            // "true", so fingerprint login uses the social account next time.
            if ((!getIntent().hasExtra("AddAccount"))) {
                UserDataDb.deleteAll();
                TextTriple userData = new TextTriple();
                userData.primary = savedUserId;
                userData.secondary = savedPassword;
                userData.tertiary = "true";
                UserDataDb.saveUserData(userData);
            }
            CommonUtils.putPreference(ViewLoginBase.this, "isFirst", true);
            SharedPreferences settings = getSharedPreferences("first_login", 0);
            boolean firstRun = settings.getBoolean("firstrun", true);
            if (firstRun) {
                settings.edit().putBoolean("firstrun", false).commit();
                String dateCurrent = CommonUtils.formatCurrentTime("dd/MM/yyyy");
                CommonUtils.putPreference(ViewLoginBase.this, "installDate", dateCurrent);

            }
            try {

                ArrayList<UserAccount> userAccounts;
                ApiResponse response = CommonUtils.parseJson(new ApiResponse(), result);
                // Same choice of account list as in handleLoginResponse.
                if ("com.example.mainapp".equalsIgnoreCase("com.example.brandtwo"))
                    userAccounts = response.validateUserResult;
                else
                    userAccounts = response.validateUserOrganizationResult;
                if (userAccounts != null && userAccounts.size() > 0) {
                    // A loginFlag of "0" saves the session values and opens ViewWelcomeTabs
                    // without checking stakeholder type.
                    if (loginFlag.equalsIgnoreCase("0")) {
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "isLogin", true);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "username", userAccounts.get(0).firstName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "loginUserName", userAccounts.get(0).firstName + " " + userAccounts.get(0).lastName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "UserId", userAccounts.get(0).userId);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "Gender", userAccounts.get(0).gender);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "UserName", userAccounts.get(0).userName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "OrgId", userAccounts.get(0).orgId);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "CustomerCode", userAccounts.get(0).customerCode);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "stakeHolderType", userAccounts.get(0).stakeHolderType);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "dob", userAccounts.get(0).dob);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "FileName", userAccounts.get(0).fileName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "password", passwordField.getText().toString());
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "Age", userAccounts.get(0).age);
                        // Opened through the activity field; it refers to this same instance.
                        CommonUtils.openScreen(activity, ViewWelcomeTabs.class);
                    } else {
                        // Any other loginFlag saves the same session values, then picks the home
                        // screen by stakeholder type.
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "isLogin", true);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "username", userAccounts.get(0).firstName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "loginUserName", userAccounts.get(0).firstName + " " + userAccounts.get(0).lastName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "UserId", userAccounts.get(0).userId);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "Gender", userAccounts.get(0).gender);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "UserName", userAccounts.get(0).userName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "OrgId", userAccounts.get(0).orgId);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "CustomerCode", userAccounts.get(0).customerCode);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "stakeHolderType", userAccounts.get(0).stakeHolderType);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "dob", userAccounts.get(0).dob);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "FileName", userAccounts.get(0).fileName);
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "password", passwordField.getText().toString());
                        CommonUtils.putPackagePreference(ViewLoginBase.this, "Age", userAccounts.get(0).age);
                        if (userAccounts.get(0).stakeHolderType.equalsIgnoreCase("D")) {
                            // As in handleLoginResponse, every ".0" is removed from the doctor id,
                            // so "12.0" is stored as "12".
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "DoctorId", userAccounts.get(0).doctorId.replace(".0", ""));
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "isDoctor", true);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "OrganizationName", userAccounts.get(0).organizationName);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, AppConstants.EMAIL_KEY, userAccounts.get(0).email);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "UserName", userAccounts.get(0).userName);
                            CommonUtils.openScreen(ViewLoginBase.this, ViewDoctorHome.class);
                        } else if (userAccounts.get(0).stakeHolderType.equalsIgnoreCase("H")) {
                            // In this branch the doctor id is stored as received, and
                            // ViewStakeHolderHospital opens instead of ViewDoctorHome.
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "DoctorId", userAccounts.get(0).doctorId);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "OrganizationName", userAccounts.get(0).organizationName);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "isHospital", true);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, AppConstants.EMAIL_KEY, userAccounts.get(0).email);
                            CommonUtils.putPackagePreference(ViewLoginBase.this, "UserName", userAccounts.get(0).userName);
                            CommonUtils.openScreen(ViewLoginBase.this, ViewStakeHolderHospital.class);
                        } else {
                            // Other types open ViewBaseActivity and register the device if that
                            // has not yet succeeded.
                            CommonUtils.openScreen(ViewLoginBase.this, ViewBaseActivity.class);
                            boolean isRegistered = (boolean) CommonUtils.getPackagePreference(this, "prefs_device_register", false);
                            if (!isRegistered)
                                registerDevice();
                        }
                    }
                    // Finishing after any route removes the login screen once the account list was
                    // non-empty.
                    finish();
                }
            } catch (IOException e) {
                CommonUtils.showMessageDialog(this, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(this, e.getMessage(), false);
            }
        }
    }
}
