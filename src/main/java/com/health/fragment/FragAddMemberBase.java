/*
 * Lists the family accounts linked to the stored customer code and lets the user switch the
 * session to one of them. Fetching members fills the container with one row per account. Tapping a
 * real account runs three steps in turn: fetch that member's login details, validate the returned
 * user name and password, then rewrite the session preferences and open a screen chosen by
 * stakeholder type. The add-account rows, the add icon and the no-record panel open the login
 * screen with the current customer code so another account can be added. The activity field set in
 * onCreate is used by every call and callback.
 */
package com.health.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.activity.ViewBaseActivity;
import com.health.activity.ViewChangePassword;
import com.health.activity.ViewLogin;
import com.health.activity.ViewStakeHolderDoctor;
import com.health.activity.ViewStakeHolderHospital;
import com.health.model.ApiResponse;
import com.health.model.FamilyAccount;
import com.health.model.UserAccount;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FragAddMemberBase extends Fragment implements View.OnClickListener {

    private KcsTextView headerText;
    private KcsTextView noRecordText;
    LinearLayout accountsContainer;
    LinearLayout noRecordLayout;
    private ArrayList<FamilyAccount> accounts;
    /**
     * Host activity captured in onCreate; it is the context for web callers, dialogs, preferences
     * and screen launches, including inside network callbacks.
     */
    private Activity activity;

    public ImageView iconAdd;
    public ImageView iconCalling;
    public ImageView iconNotification;
    public ImageView iconFamilyAccount;
    /**
     * Password passed to loginWithCredentials, kept so onLoginResponse can hand it to the
     * change-password screen or store it in preferences; it stays empty until a switch is
     * attempted.
     */
    private String password = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_family_member, container, false);

        // initViews runs before loadAccounts so the container and no-record panel exist when the
        // members response arrives and fills them.
        initViews(view);
        loadAccounts();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreate runs before onCreateView, whose initViews and
        // loadAccounts already read this field.
        activity=getActivity();
    }

    private void initViews(View view) {
        accountsContainer = (LinearLayout) view.findViewById(R.id.container_insurance_lnr);
        noRecordLayout = (LinearLayout) view.findViewById(R.id.lnrNorecordfound);
        // The header and toolbar icons are looked up in the host activity's layout, not the
        // fragment's, so the host must contain these ids or the calls below fail on null.
        headerText = (KcsTextView) getActivity().findViewById(R.id.common_header_txtheader);
        noRecordText= (KcsTextView) view.findViewById(R.id.txtNorecordfound2);


        iconAdd= (ImageView) getActivity().findViewById(R.id.icon_add);

        iconCalling= (ImageView) getActivity().findViewById(R.id.icon_calling);
        iconNotification= (ImageView) getActivity().findViewById(R.id.icon_notification);

        iconFamilyAccount= (ImageView) getActivity().findViewById(R.id.icon_familyaccount);
        iconAdd= (ImageView) getActivity().findViewById(R.id.icon_add);


        headerText.setText(getResources().getString(R.string.menu_family_account));

        // Only the add icon stays visible on this screen; the others are made invisible, which
        // keeps their space in the toolbar.
        iconAdd.setVisibility(View.VISIBLE);
        iconCalling.setVisibility(View.INVISIBLE);
        iconNotification.setVisibility(View.INVISIBLE);
        iconFamilyAccount.setVisibility(View.INVISIBLE);

        iconAdd.setOnClickListener(this);

        // Obtain the shared Tracker instance.
        NativeApp application = (NativeApp) activity.getApplication();
        Tracker mTracker = application.getTracker(NativeApp.TrackerName.APP_TRACKER);

        mTracker.setScreenName("carehub_MY_PROFILE");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Tapping the no-record panel opens login with the stored customer code (an empty string
        // if none) as the AddAccount extra; unlike the add row, it does not finish the host
        // activity.
        noRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ViewLogin.class);
                intent.putExtra("AddAccount", (String) CommonUtils.getPackagePreference(getActivity(), "CustomerCode", ""));
                CommonUtils.startIntent(intent, activity);

            }
        });
    }



    /**
     * Appends one row per account without clearing the container first, so a second call adds a
     * second set of rows.
     */
    private void showAccounts(ArrayList<FamilyAccount> arrayList) {

        for (int i = 0; i < arrayList.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.row_addaccount, null, false);
            KcsTextView textView = (KcsTextView) view.findViewById(R.id.row_account_name);
            textView.setText(arrayList.get(i).getName().toString());
            textView.setSelected(false);
            textView.setCompoundDrawables(new ColorDrawable(0), null, null, null);

            // Two kinds of entry act as the add-account action: an account id of 0, or a name
            // equal, ignoring case, to the add-account string. Both get the highlight colour, and
            // other rows keep the layout colour.
            if (arrayList.get(i).getAccountId().intValue() == 0) {
                textView.setTextColor(ContextCompat.getColor(activity, R.color.color_remember_me));
            } else if (arrayList.get(i).getName().equalsIgnoreCase(activity.getResources().getString(R.string.addaccount_text))) {
                textView.setTextColor(ContextCompat.getColor(activity, R.color.color_remember_me));
            }

            // Copied to a final local so each click listener keeps its own account instead of
            // reading the loop index.
            final FamilyAccount account = arrayList.get(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same two tests decide the action: a real account is switched to, while
                    // the add entry finishes the host and opens login for a new account.
                    if (account.getAccountId().intValue() != 0 && !account.getName().equalsIgnoreCase(activity.getResources().getString(R.string.addaccount_text))) {
                        switchAccount(account);
                    } else {
                        Intent intent = new Intent(activity, ViewLogin.class);
                        intent.putExtra("AddAccount", (String) CommonUtils.getPackagePreference(getActivity(), "CustomerCode", ""));
                        getActivity().finish();
                        CommonUtils.startIntent(intent, activity);
                    }
                }
            });

            accountsContainer.addView(view);
        }

    }

    /**
     * First step of a switch: asks the server for the chosen member's login details by member id;
     * a usable answer continues through onSwitchResponse into loginWithCredentials.
     */
    public void switchAccount(FamilyAccount familyAccount) {
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            String memberId = familyAccount.getMemberId().toString();
            caller.setDialogOptions(true, true);
            HealthApi.fetchFamilyLoginInfo(caller, memberId, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Responses that arrive after the host has started finishing are dropped, so
                    // no dialog or screen is opened on a closing activity.
                    if (activity.isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    onSwitchResponse(response);
                }

                @Override
                public void onError(String message) {
                    DebugLog.log("WebCalls", message);
                    CommonUtils.showMessageDialog(activity, message, false);
                }
            });
        } catch (JSONException e) {
            // A JSONException is only printed, so a request that cannot be built leaves the screen
            // unchanged and shows no message.
            e.printStackTrace();
        }
    }
    private void onSwitchResponse(String response) {
        // A Fail status ends the switch silently; any other status is parsed as a full response.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            return;
        }
        try {
            ApiResponse result = CommonUtils.parseJson(new ApiResponse(), response);

            ArrayList<FamilyAccount> checkRes = result.familyAccount;
            if (checkRes != null && checkRes.size() > 0) {
                // Only the first returned account is used, and its user name and password go
                // straight into validation.
                loginWithCredentials(checkRes.get(0).getUserName(), checkRes.get(0).getPassword());
            } else {
                // An empty or missing list shows the server's error text instead.
                CommonUtils.showConfirmDialog(activity, result.errorText, null, null);
            }
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    /**
     * Requests family members for the customer code saved in preferences, or an empty string when
     * none is stored; the parsed result goes to onAccountsLoaded.
     */
    public void loadAccounts() {
        try {
            WebCaller caller = new WebCaller(activity);

            String customerCode = (String) CommonUtils.getPackagePreference(getActivity(), "CustomerCode", "");
            HealthApi.fetchFamilyMembers(caller, customerCode, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    onAccountsLoaded(response);
                }

                @Override
                public void onError(String message) {
                    DebugLog.log("WebCalls", message);
                    CommonUtils.showMessageDialog(activity, message, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onAccountsLoaded(String response) {
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            // A Fail status shows the no-record panel rather than an error dialog.
            noRecordLayout.setVisibility(View.VISIBLE);
            return;
        }
        try {
            ApiResponse result = CommonUtils.parseJson(new ApiResponse(), response);

            ArrayList<FamilyAccount> checkRes = result.familyAccount;
            accounts = checkRes;
            // With three accounts, for example, the container gets three rows and the panel is
            // hidden; an empty list shows the panel instead.
            showAccounts(accounts);
            if (checkRes.size() > 0) {
                noRecordLayout.setVisibility(View.GONE);
            } else {
                noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    public void loginWithCredentials(String user, String pass) {
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            // Stored before the call because the response handler has no other way to reach the
            // password.
            this.password = pass;
            HealthApi.validateUserV3(caller, user, pass, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    onLoginResponse(response);
                }

                @Override
                public void onError(String message) {
                    DebugLog.log("WebCalls", message);
                    CommonUtils.showMessageDialog(activity, message, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void onLoginResponse(String response) {
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            // A Fail status shows the server's ErrorText and leaves the current session untouched.
            CommonUtils.showMessageDialog(activity,
                    CommonUtils.getJsonValue("ErrorText", response), false);
            return;
        }
        try {
            ApiResponse response1 = CommonUtils.parseJson(new ApiResponse(), response);

            ArrayList<UserAccount> userAccounts;
            if ("com.carehub".equalsIgnoreCase("com.healthlink")) {
                userAccounts = response1.validateUserResult;
            } else {
                userAccounts = response1.validateUserOrganizationResult;
            }
            if (userAccounts != null && userAccounts.size() > 0) {

                // The stored isCheck flag chooses which logout helper ends the current session. It
                // runs before the new account's values are written below, so it cannot undo them.
                boolean isCheck = (boolean) CommonUtils.getPackagePreference(activity, "isCheck", false);
                if (isCheck) {
                    CommonUtils.logout(activity);
                } else
                    CommonUtils.logoutClearPreferences(activity);

                CommonUtils.putPreference(activity, "isFirst", true);

                // A first-time flag equal to "false", ignoring case, sends the user to the
                // change-password screen with the account details and password as extras; any
                // other value completes the login here.
                if (userAccounts.get(0).isFirstTimeLogin.equalsIgnoreCase("false")) {

                    String Username = userAccounts.get(0).firstName;

                    Intent myIntent = new Intent(activity, ViewChangePassword.class);
                    myIntent.putExtra("Name", Username);
                    myIntent.putExtra("UserId", userAccounts.get(0).userId);
                    myIntent.putExtra("UserName", userAccounts.get(0).userName);
                    myIntent.putExtra("Gender", userAccounts.get(0).gender);
                    myIntent.putExtra("OrgId", userAccounts.get(0).orgId);
                    myIntent.putExtra("CustomerCode", userAccounts.get(0).customerCode);
                    myIntent.putExtra("StakeHolderType", userAccounts.get(0).stakeHolderType);
                    myIntent.putExtra("Dob", userAccounts.get(0).dob);
                    myIntent.putExtra("FileName", userAccounts.get(0).fileName);
                    myIntent.putExtra("Password", password);
                    getActivity().finish();
                    startActivityForResult(myIntent, 10);

                } else {

                    /** Setting userId,orgId,customerCode values into shared preferences */
                    CommonUtils.putPackagePreference(activity, "isLogin", true);

                    // All values come from the first validated account; any later entries in the
                    // list are ignored.
                    String Username = userAccounts.get(0).firstName;
                    CommonUtils.putPackagePreference(activity, "username", Username);
                    CommonUtils.putPackagePreference(activity, "loginUserName", userAccounts.get(0).firstName + " " + userAccounts.get(0).lastName);
                    CommonUtils.putPackagePreference(activity, "UserId", userAccounts.get(0).userId);
                    CommonUtils.putPackagePreference(activity, "Gender", userAccounts.get(0).gender);
                    CommonUtils.putPackagePreference(activity, "UserName", userAccounts.get(0).userName);
                    CommonUtils.putPackagePreference(activity, "OrgId", userAccounts.get(0).orgId);
                    CommonUtils.putPackagePreference(activity, "CustomerCode", userAccounts.get(0).customerCode);
                    CommonUtils.putPackagePreference(activity, "stakeHolderType", userAccounts.get(0).stakeHolderType);
                    CommonUtils.putPackagePreference(activity, "dob", userAccounts.get(0).dob);
                    CommonUtils.putPackagePreference(activity, "FileName", userAccounts.get(0).fileName);
                    CommonUtils.putPackagePreference(activity, "password", password);
                    CommonUtils.putPackagePreference(activity, "Age", userAccounts.get(0).age);

                    // The stakeholder type picks the home screen: D opens the doctor screen and H
                    // the hospital screen, each after storing its doctor id, organisation name and
                    // email; any other value opens the base screen.
                    if (userAccounts.get(0).stakeHolderType.equalsIgnoreCase("D")) {

                        CommonUtils.putPackagePreference(activity, "DoctorId", userAccounts.get(0).doctorId);
                        CommonUtils.putPackagePreference(activity, "isDoctor", true);
                        CommonUtils.putPackagePreference(activity, "OrganizationName", userAccounts.get(0).organizationName);
                        CommonUtils.putPackagePreference(activity, AppConstants.EMAIL_KEY, userAccounts.get(0).email);
                        CommonUtils.putPackagePreference(activity, "UserName", userAccounts.get(0).userName);
                        CommonUtils.openScreen(activity, ViewStakeHolderDoctor.class);

                    } else if (userAccounts.get(0).stakeHolderType.equalsIgnoreCase("H")) {

                        CommonUtils.putPackagePreference(activity, "DoctorId", userAccounts.get(0).doctorId);
                        CommonUtils.putPackagePreference(activity, "isHospital", true);
                        CommonUtils.putPackagePreference(activity, AppConstants.EMAIL_KEY, userAccounts.get(0).email);
                        CommonUtils.putPackagePreference(activity, "UserName", userAccounts.get(0).userName);
                        CommonUtils.putPackagePreference(activity, "OrganizationName", userAccounts.get(0).organizationName);
                        CommonUtils.openScreen(activity, ViewStakeHolderHospital.class);

                    } else {

                        // Only this branch finishes the host and registers the device, and
                        // registration is skipped once prefs_device_register is true.
                        getActivity().finish();
                        CommonUtils.openScreenNoAnimation(activity, ViewBaseActivity.class);
                        if (!(boolean) CommonUtils.getPackagePreference(activity, "prefs_device_register", false)) {
                            registerDeviceIfNeeded();
                        }
                    }

                }
            }
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }

    }

    /**
     * Delegates unconditionally; the saved-flag check is made by the caller in onLoginResponse.
     */
    public void registerDeviceIfNeeded() {
        registerDevice();
    }

    @Override
    public void onClick(View v) {

        // Only the add icon is registered with this listener; it opens login with the current
        // customer code without finishing the host.
        if (v == iconAdd) {
            Intent intent=new Intent(activity,ViewLogin.class);
            intent.putExtra("AddAccount", (String) CommonUtils.getPackagePreference(getActivity(), "CustomerCode", ""));
            CommonUtils.startIntent(intent,activity);
        }
    }

    /**
     * Sends the device id, the registration id and the stored user id with the platform code "A";
     * onDeviceRegistered records success so that later logins skip this call.
     */
    public void registerDevice() {
        // Device registration api call.
        WebCaller regCaller = new WebCaller(activity, false, false);
        try {
            String deviceId = CommonUtils.getDeviceId2(activity);
            String fcmId = CommonUtils.getRegistrationId(activity);
            String userId = (String) CommonUtils.getPackagePreference(activity, "UserId", "");

            // Nothing is sent when any of the three ids is null or blank; for example, a user id
            // of "  " trims to length 0 and ends the call.
            if (userId == null || userId.trim().length() == 0 || fcmId == null || fcmId.trim().length() == 0 || deviceId == null || deviceId.trim().length() == 0) {
                return;
            }
            HealthApi.registerUserToken(regCaller, userId, deviceId, fcmId, "A", new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (activity == null) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    onDeviceRegistered(response);
                }

                @Override
                public void onError(String message) {
                    DebugLog.log("WebCalls", message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onDeviceRegistered(String response) {
        // Any status other than Fail, compared ignoring case, marks the device as registered; a
        // failure leaves the flag false, so the next login tries again.
        if (!CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.putPackagePreference(activity, "prefs_device_register", true);
        }
    }


}
