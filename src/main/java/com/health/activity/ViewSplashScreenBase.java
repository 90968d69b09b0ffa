/*
 * Shows a splash layout, asks for the phone-state permission, and once it is granted waits two
 * seconds before routing to a login or home screen and finishing. The grant can arrive from the
 * permission helper's listener or through onRequestPermissionsResult, and both lead to
 * startSplash. startSplash posts the activity itself as a Runnable on a Handler, so run and then
 * navigateNext fire after the delay. Meanwhile, when a network is available, it starts a medical
 * data sync and registers the device token. A stored preference flag records a successful
 * registration so later launches skip it, and onDestroy removes the pending Runnable.
 */
package com.health.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.health.dialog.MedicalDataSyncer;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.refresh.RefreshListener;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public abstract class ViewSplashScreenBase extends Activity implements Runnable {

    /**
     * Request code passed to the permission helper; onRequestPermissionsResult handles only
     * results carrying this value and forwards any other code to the superclass.
     */
    public final int PERMISSION_REQUEST_CODE = 111;
    public String tag = ViewSplashScreenBase.class.getSimpleName();
    /**
     * Created in startSplash and kept so onDestroy can cancel the delayed navigation; it stays
     * null until permission is granted.
     */
    private Handler handler;
    private Activity activity;
    /**
     * Index-aligned with permissionNames: entry i of one array names entry i of the other, so the
     * two arrays must change together.
     */
    public String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    public String[] permissionNames = new String[]{"Phone State"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash_screen);

        this.activity = this;

        // Nothing is scheduled until the helper reports the permission granted, either through the
        // listener below or through onRequestPermissionsResult.
        requestPhonePermission();
    }

    private void requestPhonePermission() {
        CommonUtils.requestPermissions(activity, permissions, permissionNames, PERMISSION_REQUEST_CODE, new RefreshListener() {
            @Override
            public void onRefresh() {
                startSplash();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            case PERMISSION_REQUEST_CODE:
                // The map is seeded with READ_PHONE_STATE marked granted and the results overwrite
                // it, so an empty result array still counts as granted and startSplash runs; only
                // an explicit denial reaches the else branch.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);

                // grantResults is read at the same index as permissions, which relies on the two
                // arrays having equal length.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    startSplash();
                } else {
                    // Permission Denied
                    CommonUtils.handlePermissionResult(activity, new String[]{Manifest.permission.READ_PHONE_STATE});
                }
                break;
            default:
                super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        }
    }


    private void startSplash() {
        // The two-second delay starts before any network work and does not wait for the sync or
        // the registration to finish.
        handler = new Handler();
        handler.postDelayed(this, 2000);

        if (CommonUtils.isNetworkAvailable(this)) {
            final MedicalDataSyncer mds = new MedicalDataSyncer(activity);
            mds.setOptions(false, false);
            mds.syncGroupOne();

            mds.setCallback(new MedicalDataSyncer.ResultCallback2() {
                @Override
                public void onSuccess(String profileItems) {

                }

                @Override
                public void onFailure(String error) {

                }
            });

            //Register Application Token
            if (CommonUtils.isNetworkAvailable(this)) {
                // Once a successful reply has set this flag to true, later launches skip
                // registerDevice; missing preference defaults to false.
                Boolean value = (Boolean) CommonUtils.getPackagePreference(this, "prefs_device_register", false);
                if (!value) {
                    registerDevice();
                }
            }
        }
    }

    public void registerDevice() {
        final WebCaller loader = new WebCaller(this, false, false);
        try {
            String deviceId = CommonUtils.getDeviceId2(this);
            String registrationId = CommonUtils.getRegistrationId(this);
            String UserId = (String) CommonUtils.getPackagePreference(this, "UserId", "");

            // All three values must be non-null and non-blank after trimming; if any is missing,
            // no request is sent and the flag stays false, so the next launch tries again.
            if (UserId != null && UserId.trim().length() > 0 && registrationId != null && registrationId.trim().length() > 0 && deviceId != null && deviceId.trim().length() > 0) {
                HealthApi.registerUserToken(loader, UserId, deviceId, registrationId, "A", new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The splash finishes after two seconds; a reply arriving later is still
                        // saved, as saveRegisterStatus only writes a preference.
                        DebugLog.log("WebCalls", result);
                        saveRegisterStatus(result);
                    }

                    @Override
                    public void onError(String error) {
                        DebugLog.log("WebCalls", error);
                    }
                });


            }
        } catch (JSONException jsonException) {
            // A JSONException is only printed; the registration flag is unchanged, so a later
            // launch retries.
            jsonException.printStackTrace();
        }
    }

    private void saveRegisterStatus(String result) {
        String status = CommonUtils.getJsonValue("Status", result);
        // Any status other than "Fail", compared ignoring case, counts as success: "Success" or
        // "OK" set the flag, while "FAIL" leaves it false.
        if (!status.equalsIgnoreCase("Fail")) {
            CommonUtils.putPackagePreference(this, "prefs_device_register", true);
        }
    }

    private void navigateNext() {
        // Each branch compares two fixed literals, so the outcome is the same on every run: only
        // the last group contains a string equal to "com.client00", which makes the login-state
        // branch the one taken.
        if ("com.client00".equalsIgnoreCase("com.client01")) {
            CommonUtils.openScreen(this, ViewHomePage.class);
        } else if ("com.client00".equalsIgnoreCase("com.client02")) {
            CommonUtils.openScreen(this, ViewHomePage.class);
        } else if ("com.client00".equalsIgnoreCase("com.client03")) {
            CommonUtils.openScreen(this, ViewEntryPage.class);
        } else if ("com.client00".equalsIgnoreCase("com.client04")
                || "com.client00".equalsIgnoreCase("com.client05")
                || "com.client00".equalsIgnoreCase("com.client06")
                || "com.client00".equalsIgnoreCase("com.client07")
                || "com.client00".equalsIgnoreCase("com.client08")
                || "com.client00".equalsIgnoreCase("com.client09")
                || "com.client00".equalsIgnoreCase("com.client10")
                || "com.client00".equalsIgnoreCase("com.client11")
                || "com.client00".equalsIgnoreCase("com.client12")
                || "com.client00".equalsIgnoreCase("com.client13")
                || "com.client00".equalsIgnoreCase("com.client14")
                || "com.client00".equalsIgnoreCase("com.client15")
                || "com.client00".equalsIgnoreCase("com.client00")) {


            // Logged-in users go to ViewDoctorHome when isDoctor or isHospital is true, otherwise
            // to ViewBaseActivity; users not logged in go to ViewLogin. Missing preferences read
            // as false.
            Boolean isLogin = (Boolean) CommonUtils.getPackagePreference(this, "isLogin", false);
            if (isLogin) {
                Boolean isDoctor = (Boolean) CommonUtils.getPackagePreference(this, "isDoctor", false);
                if (isDoctor) {
                    CommonUtils.openScreen(this, ViewDoctorHome.class);
                } else {
                    Boolean isHospital = (Boolean) CommonUtils.getPackagePreference(this, "isHospital", false);
                    if (isHospital) {
                        CommonUtils.openScreen(this, ViewDoctorHome.class);
                    } else {
                        CommonUtils.openScreen(this, ViewBaseActivity.class);
                    }
                }

            } else {
                CommonUtils.startIntent(new Intent(this, ViewLogin.class), this);
            }
        }

        // finish runs on every path, so the splash closes after handing off to the next screen.
        finish();
    }

    @Override
    public void run() {
        // Called by the Handler two seconds after startSplash posted this activity.
        navigateNext();
    }

    @Override
    protected void onDestroy() {
        // handler is still null if permission was never granted; removing the callback stops
        // navigateNext from opening a screen after the splash has been destroyed.
        if (handler != null) {
            handler.removeCallbacks(this);
        }
        super.onDestroy();
    }
}
