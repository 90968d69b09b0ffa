/*
 * Lets a user set a new password. The screen is filled from launch extras or saved preferences,
 * the four fields are checked, then a push-token registration is tried before the change-password
 * request is sent. Profile values live in static fields shared by every instance: initViews writes
 * them, and they are copied into preferences once the server accepts the change. By default
 * control goes from onValidationPassed to registerDevice to callChangePasswordApi, after a
 * registration success, error or skip. The static showMessageDialog reports the result and, when
 * asked, finishes the screen and picks the next one.
 */
package com.health.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.model.ApiResponse;
import com.health.model.OrgAgeInfo;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsButton;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ViewChangePasswordBase extends FragmentActivity implements View.OnClickListener {
    private KcsButton submitButton;
    private AppCompatEditText userNameField, oldPasswordField, newPasswordField, confirmPasswordField;
    /**
     * Labels match the four fields passed to validateFilled by position, so reorder both together.
     */
    String[] validationLabels = new String[]{"user name", "current password", "set your own password", "re-confirm password"};
    /**
     * These fields are static, so their values outlive any one instance. initViews overwrites them
     * only when the launch intent carries extras, and onChangePasswordResponse copies them into
     * preferences.
     */
    public static String userId, userName, orgId, name, fullName = "", gender, dob, fileName, customerCode, stakeHolderType, password;
    public static String currentScreen = "";
    ImageView backIcon;

    /**
     * Shows a message with a single OK button and returns the dialog. It returns null and shows
     * nothing if the activity is already finishing, since a dialog cannot attach to a closing
     * window. With redirection false, OK only dismisses.
     */
    public static Dialog showMessageDialog(Activity activity, String Message, final boolean redirection) {
        if (activity.isFinishing()) {
            return null;
        }
        final Activity currentActivity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_commonmsg);
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Neither back nor an outside touch closes the dialog, so OK is the only way out and the
        // redirection below cannot be skipped.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout RelativeLayout1 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);
        TextView dialog_commonmsg_txtHeader = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        TextView dialog_commonmsg_txtOkBtn = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);

        dialog_commonmsg_txtHeader.setText(Message);


        dialog_commonmsg_txtOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (redirection) {
                    // The activity finishes first, then launches the next screen. The destination
                    // depends first on the shared page title and then on the stored flag.
                    currentActivity.finish();
                    if (ViewBaseActivity.pageTitle.equals("Change Password")) {
                        Intent intent = new Intent(currentActivity, ViewBaseActivity.class);
                        currentActivity.startActivityForResult(intent, 10);
                    } else {
                    // Reads the preference stored under key "Yes" with an empty default. Only the
                    // exact value "Yes" opens ViewWelcomeTabs; anything else, including a missing
                    // entry, opens ViewBaseActivity with request code 10.
                    String HealthTip = (String) CommonUtils.getPackagePreference(currentActivity, "Yes", "");
                    if (HealthTip.equals("Yes")) {
                        CommonUtils.openScreen(currentActivity, ViewWelcomeTabs.class);
                    }
                    else {
                        Intent intent = new Intent(currentActivity, ViewBaseActivity.class);
                        currentActivity.startActivityForResult(intent, 10);
                    }
                }
                }
            }
        });
        dialog.show();
        return dialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_changepassword);
        initViews();

    }

    /**
     * Binds the views, routes the clicks to this activity and pre-fills the user name and current
     * password. It must run after setContentView because it looks views up by id.
     */
    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.icon_back);
        submitButton = (KcsButton) findViewById(R.id.changepassword_btnSubmit);
        userNameField = (AppCompatEditText) findViewById(R.id.changepassword_edtUserName);
        oldPasswordField = (AppCompatEditText) findViewById(R.id.changepassword_edtOldPassword);
        newPasswordField = (AppCompatEditText) findViewById(R.id.changepassword_edtSetOwnPassword);
        confirmPasswordField = (AppCompatEditText) findViewById(R.id.changepassword_edtConfirmPassword);

        ButtonStyler.applyPrimaryButtonStyle(submitButton, this);

        submitButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        if("com.prayojana".equalsIgnoreCase("com.hplus.android")){
            findViewById(R.id.ll_user_name).setVisibility(View.GONE);
        }


        // Extras overwrite every static profile field. A key missing from the extras sets its
        // field to null, which the fallbacks below then treat as absent.
        if (getIntent().getExtras() != null) {
            name = getIntent().getStringExtra("Name");
            fullName = getIntent().getStringExtra("fullname");
            userId = getIntent().getStringExtra("UserId");
            userName = getIntent().getStringExtra("UserName");
            gender = getIntent().getStringExtra("Gender");
            orgId = getIntent().getStringExtra("OrgId");
            customerCode = getIntent().getStringExtra("CustomerCode");
            stakeHolderType = getIntent().getStringExtra("StakeHolderType");
            password = getIntent().getStringExtra("Password");
            dob = getIntent().getStringExtra("Dob");
            fileName = getIntent().getStringExtra("FileName");
        }
        // The user name comes from the extras when present, else from the stored "UserName"
        // preference, which is empty if never saved.
        if (userName != null) {
            userNameField.setText(userName);

        } else {
            userName = (String) CommonUtils.getPackagePreference(this, "UserName", "");
            userNameField.setText(userName);
        }

        // Under the "Change Password" page title the current-password box starts empty, so the
        // user must type it. Otherwise it is pre-filled from the extras or from the stored
        // "password" preference.
        if(ViewBaseActivity.pageTitle.equals("Change Password")){
            oldPasswordField.setText("");
        }
        else if (password != null) {
            oldPasswordField.setText(password);
        } else {
            password = (String) CommonUtils.getPackagePreference(this, "password", "");
            oldPasswordField.setText(password);
        }
        // Sends one screen-view hit on each onCreate, so a recreation such as a rotation counts
        // again.
        Tracker t = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        t.setScreenName("prayojana_CHANGE_PASSWORD");
        t.send(new HitBuilders.ScreenViewBuilder().build());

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


    @Override
    public void onClick(View view) {

        // Submit runs three checks in order and stops at the first failure with a message dialog:
        // all fields filled, new password at least 6 characters, and confirmation equal to the new
        // password. For example "abc12" fails the length check even when confirmed, and "abc123"
        // confirmed as "abc124" fails only the last check.
        if (view == submitButton) {
            String validationMessage = CommonUtils.validateFilled(validationLabels, userNameField, oldPasswordField, newPasswordField, confirmPasswordField);
            // validateFilled returns "valid" (any case) when the fields pass; any other text is
            // shown as the error itself.
            if (!validationMessage.equalsIgnoreCase("valid")) {
                CommonUtils.showMessageDialog(this, validationMessage, false);
                return;
            }

            if(newPasswordField.getText().toString().length() < 6){
                CommonUtils.showMessageDialog(this, getResources().getString(R.string.changepassword_validation), false);
                return;
            }


            if(confirmPasswordField.getText().toString().equals(newPasswordField.getText().toString())){
                onValidationPassed();
            }else{
                CommonUtils.showMessageDialog(this, getResources().getString(R.string.changepassword_confirmpasswordnotvalid), false);
                return;
            }

        }else if (view == backIcon) {

            // Back with the "Yes" preference set opens the login screen and closes this one.
            // Otherwise the caller gets RESULT_OK with a "Home" extra naming the dashboard screen.
            String HealthTip = (String) CommonUtils.getPackagePreference(this, "Yes", "");
            if (HealthTip.equals("Yes")) {
                CommonUtils.openScreen(this, ViewLogin.class);
                CommonUtils.finishScreen(this);
            } else {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Home", getResources().getString(R.string.screenname_dashboard));
                setResult(Activity.RESULT_OK, resultIntent);
                CommonUtils.finishScreen(this);
            }
        }
    }

    /**
     * Sends the change request using userId as the mobile number and the confirmation field as the
     * new password; after validation that field equals the new-password field.
     */
    private void callChangePasswordApi() {
        try {
            String mobileNo = userId;
            HealthApi.changePassword(new WebCaller(this, true, true), mobileNo, userNameField.getText().toString(),
                    oldPasswordField.getText().toString(), confirmPasswordField.getText().toString(), new ResponseCallback() {

                        @Override
                        public void onSuccess(String response) {
                            // A response that arrives after the screen started finishing is
                            // dropped, so no dialog is opened on a closing window.
                            if (isFinishing()) return;
                            DebugLog.log("WebCalls", response);
                            onChangePasswordResponse(response);
                        }

                        @Override
                        public void onError(String error) {
                            DebugLog.log("WebCalls", error);
                            // The error text is shown as received and the fields stay filled for
                            // another try.
                            CommonUtils.showMessageDialog(ViewChangePasswordBase.this, error, false);
                        }


                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A "Status" of "Fail" (any case) shows the server's "ErrorText" and stops. Any other status
     * is parsed as success, and the static profile values plus the org id and age from the first
     * result entry are saved as the logged-in session.
     */
    private void onChangePasswordResponse(String response) {
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", response), false);
            return;
        }
        try {
            final ApiResponse resp = CommonUtils.parseJson(new ApiResponse(), response);
            ArrayList<OrgAgeInfo> orgAgeInfo = resp.setPasswordDetailResult;

            CommonUtils.setPackagePreference(this, "loginUserName", fullName);
            CommonUtils.setPackagePreference(this, "OrgId", orgAgeInfo.get(0).orgId);
            CommonUtils.setPackagePreference(this, "UserId", userId);
            CommonUtils.setPackagePreference(this, "username", name);
            CommonUtils.setPackagePreference(this, "UserName", userName);
            CommonUtils.setPackagePreference(this, "Gender", gender);
            CommonUtils.setPackagePreference(this, "CustomerCode", customerCode);
            CommonUtils.setPackagePreference(this, "stakeHolderType", stakeHolderType);
            CommonUtils.setPackagePreference(this, "dob", dob);
            CommonUtils.setPackagePreference(this, "FileName", fileName);
            // Marks the session logged in and replaces the stored password with the new one.
            // Outside the "Change Password" page title, initViews reads that password back as the
            // current one when no extra supplies it.
            CommonUtils.setPackagePreference(this, "isLogin", true);
            CommonUtils.setPackagePreference(this, "Age", orgAgeInfo.get(0).age);
            CommonUtils.setPackagePreference(this, "password", confirmPasswordField.getText().toString());
            // Redirection is on, so OK finishes this screen and opens the next.
            showMessageDialog(this, getResources().getString(R.string.changepassword_success), true);
        } catch (IOException e) {
            CommonUtils.showMessageDialog(this, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(this, e.getMessage(), false);
        }
    }

    /**
     * Hook that runs once all checks pass. Subclasses can override it; by default it registers the
     * device token first.
     */
    public void onValidationPassed() {
        registerDevice();
    }

    /**
     * Registers this device's push token for the user before changing the password. A null or
     * blank user id, push token or device id skips straight to the change request, and a
     * registration error also continues with it. A JSONException while building the request is
     * only logged, and nothing is sent.
     */
    public void registerDevice() {
        WebCaller caller = new WebCaller(this, false, false);
        try {
            String deviceId = CommonUtils.getDeviceId2(this);
            String pushToken = CommonUtils.getRegistrationId(this);
            // The static field is named explicitly because this local variable of the same name
            // shadows it.
            String userId = ViewChangePasswordBase.userId;
            if (userId == null || userId.trim().length() < 1) { callChangePasswordApi(); return; }
            if (pushToken == null || pushToken.trim().length() < 1) { callChangePasswordApi(); return; }
            if (deviceId == null || deviceId.trim().length() < 1) { callChangePasswordApi(); return; }

            HealthApi.registerUserToken(caller, userId, deviceId, pushToken, "A", new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    if (isFinishing()) return;
                    DebugLog.log("WebCalls", response);
                    onDeviceRegistered(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    // Goes on to the password change unless the screen is closing.
                    if (!isFinishing()) callChangePasswordApi();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the registration in preferences unless the status is "Fail", then continues to the
     * change request in every case.
     */
    private void onDeviceRegistered(String response) {
        if (!CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail"))
            CommonUtils.setPackagePreference(this, "prefs_device_register", true);
        callChangePasswordApi();
    }
}
