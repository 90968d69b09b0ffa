/*
 * Emergency call screen. It builds one tappable, numbered row per entry, with the locally stored
 * emergency contacts first and fixed service entries after them, and asks for confirmation before
 * dialling the tapped number. Dialling goes through requestPermissionsWithRationale: if CALL_PHONE
 * is already held the call starts at once; otherwise the permission is requested, sometimes after
 * an explanation dialog, and onRequestPermissionsResult retries with the number kept in
 * pendingNumber. A denial leads either to a toast or to a dialog that opens the app settings. The
 * add icon opens the editor for a new contact only when the user is logged in and came from the
 * login screen.
 */
package com.health.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.database.EmergencyContactDao;
import com.health.databinding.ScrollViewBinding;
import com.health.model.FamilyMember;
import com.health.callbacks.Refreshable;
import com.health.utils.CommonUtils;
import com.health.utils.AppConstants;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ViewEmergencyCallBase extends FragmentActivity implements View.OnClickListener {

    Activity activity;
    /**
     * Filled in initView with the stored contacts first and the fixed entries appended after them,
     * so stored contacts are numbered from 1.
     */
    ArrayList<FamilyMember> emergencyContacts = new ArrayList();
    private ScrollViewBinding binding;
    ImageView addIcon;
    private boolean fromLoginScreen;
    /**
     * Must match the code that callNumber passes when requesting, because
     * onRequestPermissionsResult switches on it.
     */
    private final int callPermissionRequestCode = 1112;
    /**
     * Holds the last confirmed number while the permission request is in progress; each new
     * confirmation overwrites it.
     */
    private String pendingNumber;

    Tracker tracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's emergencyCall container is where each inflated row is added.
        binding = (ScrollViewBinding) DataBindingUtil.setContentView(this, R.layout.act_emergency_call);
        initView();
    }
    private void initView() {
        activity = this;
        addIcon = (ImageView) activity.findViewById(R.id.icon_add);
        addIcon.setVisibility(View.VISIBLE);

        // The flag keeps its false default unless the login screen sets the extra.
        if(getIntent().hasExtra("is from login screen")){
            fromLoginScreen = getIntent().getExtras().getBoolean("is from login screen");
        }

        emergencyContacts = EmergencyContactDao.getAllEmergencyContacts();

        // A null result from the DAO is replaced so that the appends below always have a list to
        // add to.
        if(emergencyContacts == null) emergencyContacts = new ArrayList<FamilyMember>();

        // Fixed entries take their label from string resources and their number from a literal,
        // and they are appended again on every creation of the screen.
        FamilyMember familyMemberMain = new FamilyMember();
        familyMemberMain.firstName = getResources().getString(R.string.all_in_one_emergency);
        familyMemberMain.mobile = "112";
        emergencyContacts.add(familyMemberMain);

        FamilyMember familyMember = new FamilyMember();
        familyMember.firstName = getResources().getString(R.string.police);
        familyMember.mobile = "100";
        emergencyContacts.add(familyMember);

        FamilyMember familyMemberFire = new FamilyMember();
        familyMemberFire.firstName = getResources().getString(R.string.fire_brigade);
        familyMemberFire.mobile = "101";
        emergencyContacts.add(familyMemberFire);

        FamilyMember familyMemberAmbulance = new FamilyMember();
        familyMemberAmbulance.firstName = getResources().getString(R.string.ambulance);
        familyMemberAmbulance.mobile = "102";
        emergencyContacts.add(familyMemberAmbulance);

        FamilyMember familyMemberManagement = new FamilyMember();
        familyMemberManagement.firstName = getResources().getString(R.string.emergency_disaster_management);
        familyMemberManagement.mobile = "108";
        emergencyContacts.add(familyMemberManagement);

        if ("com.prayojana".equalsIgnoreCase("com.hplus.android")) {

            FamilyMember familyMemberSA = new FamilyMember();
            familyMemberSA.firstName = getResources().getString(R.string.emergency_sa);
            familyMemberSA.mobile = "10177";
            emergencyContacts.add(familyMemberSA);

            FamilyMember familyMemberSAPolice = new FamilyMember();
            familyMemberSAPolice.firstName = getResources().getString(R.string.emergency_sa_police);
            familyMemberSAPolice.mobile = "10111";
            emergencyContacts.add(familyMemberSAPolice);

            FamilyMember familyMemberAU = new FamilyMember();
            familyMemberAU.firstName = getResources().getString(R.string.emergency_au);
            familyMemberAU.mobile = "000";
            emergencyContacts.add(familyMemberAU);

            FamilyMember familyMemberUSA = new FamilyMember();
            familyMemberUSA.firstName = getResources().getString(R.string.emergency_usa);
            familyMemberUSA.mobile = "911";
            emergencyContacts.add(familyMemberUSA);

            FamilyMember familyMemberJapan = new FamilyMember();
            familyMemberJapan.firstName = getResources().getString(R.string.emergency_japan);
            familyMemberJapan.mobile = "119";
            emergencyContacts.add(familyMemberJapan);

            FamilyMember familyMemberJapanPolice = new FamilyMember();
            familyMemberJapanPolice.firstName = getResources().getString(R.string.emergency_japan_police);
            familyMemberJapanPolice.mobile = "110";
            emergencyContacts.add(familyMemberJapanPolice);
        }

        if(emergencyContacts != null && emergencyContacts.size() >0){
            int callCount = 0;
            for (int i = 0; i <emergencyContacts.size(); i++) {
                // Each row is inflated without a parent and only then added to the container
                // below.
                View view = View.inflate(activity, R.layout.row_emergency_call, null);
                // Copied into a final local so that each row's click listener dials its own
                // contact and not the last one in the loop.
                final FamilyMember contact = emergencyContacts.get(i);
                LinearLayout row = (LinearLayout)view.findViewById(R.id.row_lnr_emc);
                KcsTextView title =  (KcsTextView)view.findViewById(R.id.row_emc_txtTitle);
                KcsTextView callCountView =  (KcsTextView)view.findViewById(R.id.row_emc_textCount);
                KcsTextView callerName =  (KcsTextView)view.findViewById(R.id.txt_emc_relation_name);
                KcsTextView callNumber =  (KcsTextView)view.findViewById(R.id.txt_emc_relation_number);
                callCount++;
                // callCount always equals i + 1, so the third row shows "#3. ".
                callCountView.setText("#" + callCount + ". ");
                title.setText(contact.firstName);
                if(!TextUtils.isEmpty(contact.relation) || contact.relation != null)
                    callerName.setText(""+ contact.relation);
                else
                    callerName.setVisibility(View.INVISIBLE);

                // The number passes through Html.fromHtml, so any markup in the stored value is
                // rendered rather than shown as raw text.
                callNumber.setText(Html.fromHtml(contact.mobile));

                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only opens a confirmation; dialling happens from that dialog's yes
                        // button.
                        createCallDialog(activity, contact.mobile);
                    }
                });


                binding.emergencyCall.addView(view);
            }
        }

        addIcon.setOnClickListener(this);

        //Google Analytics
        tracker = ((NativeApp) getApplication())
                .getTracker(NativeApp.TrackerName.APP_TRACKER);
        // The screen name joins a fixed prefix with AppConstants.EMERGENCY_CALL_KEY and is sent
        // once per creation.
        tracker.setScreenName("prayojana_" + AppConstants.EMERGENCY_CALL_KEY);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    @Override
    public void onClick(View v) {
        // The editor opens only when the "isLogin" preference (default false) is true and the user
        // came from login. Every other case just closes this screen.
        if(v == addIcon){
            if(((Boolean) CommonUtils.getPackagePreference(this, "isLogin", false))){
                if(fromLoginScreen) {
                    Intent intent = new Intent(activity, ViewEditEmergencyProfile.class);
                    intent.putExtra("Id", "0");
                    intent.putExtra("Name", "");
                    // Relation "0" is not empty, so the editor tries to select a matching entry
                    // instead of showing its "Select" placeholder.
                    intent.putExtra("Relation", "0");
                    intent.putExtra("ContactNo", "");
                    // With this flag set, a successful save in the editor reopens the call screen.
                    intent.putExtra("is from emergency screen", true);
                    CommonUtils.startIntent(intent, activity);
                    CommonUtils.finishScreen(activity);
                }else{
                    CommonUtils.finishScreen(activity);
                }
            }else {
                CommonUtils.finishScreen(activity);
            }
        }
    }

    private void callNumber(final String number){
        // Remembered so the call can be placed once the permission is granted
        pendingNumber = number;
        // The rationale at each index describes the permission at the same index.
        String[] permissions = {Manifest.permission.CALL_PHONE};
        String[] rationales = {"Access Phone Call"};
        // refresh runs only when no permission still needs requesting, and it checks CALL_PHONE
        // again right before starting the ACTION_CALL intent.
        requestPermissionsWithRationale(permissions, rationales, callPermissionRequestCode, new Refreshable() {
            @Override
            public void refresh() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + number));
                if (ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    activity.startActivity(intent);
                }

            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case callPermissionRequestCode: {
                // Seeded with GRANTED so the lookup below never returns null; the entries from the
                // results then overwrite it.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check for the call permission
                if (perms.get(Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // The retry goes back through callNumber, so the permission is checked again
                    // before anything is dialled.
                    callNumber(pendingNumber);
                }
                else {
                    handleDeniedPermissions(new String[]{Manifest.permission.CALL_PHONE});
                }
                break;
            }
            default:
                // Codes other than callPermissionRequestCode are left to the framework.
                super.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
        }
    }

    private void handleDeniedPermissions(String[] permissions){
        // A count above zero from countRationaleNeeded shows a toast; a count of zero shows an
        // OK/Cancel dialog whose OK opens the app's settings screen.
        if(CommonUtils.countRationaleNeeded(this, permissions) > 0){
            Toast.makeText(this, getResources().getString(R.string.marshmellow_permission_denied_text), Toast.LENGTH_SHORT).show();
        }else {
            CommonUtils.showOkCancelDialog(activity,  getResources().getString(R.string.marshmellow_setting_permission_text),  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommonUtils.openAppSettings(activity);
                }
            });
        }
    }

    /**
     * For each permission, addPermissionIfNeeded may add it to permissionsList, and its rationale
     * at the same index is collected whenever that call returns false. rationales therefore needs
     * at least as many entries as permissions.
     */
    public void requestPermissionsWithRationale(String[] permissions, String[] rationales, final int requestCode, Refreshable refreshable) {
        final List<String> permissionsList = new ArrayList<>();
        List<String> rationaleList = new ArrayList<>();

        final Refreshable finalRefreshable = refreshable;
        for(int i=0; i<permissions.length; i++){
            if(!CommonUtils.addPermissionIfNeeded(activity, permissionsList, permissions[i])){
                rationaleList.add(rationales[i]);
            }
        }

        if (permissionsList.size() > 0) {
            if (rationaleList.size() > 0) {
                // The rationales are joined with commas, so ["A", "B"] gives "You need to grant
                // access to A, B".
                String str = "You need to grant access to " + rationaleList.get(0);
                for (int i = 1; i < rationaleList.size(); i++) {
                    str = str + ", " + rationaleList.get(i);
                }
                CommonUtils.showOkCancelDialog(activity, str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request goes out only when the dialog's OK is pressed; cancelling
                        // sends no request and never runs the refreshable.
                        ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[permissionsList.size()]),
                                requestCode);
                    }
                });
            }else {
                ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[permissionsList.size()]),
                        requestCode);
            }
        }else if(finalRefreshable != null){
            refreshable.refresh();
        }
    }

    public Dialog createCallDialog(Activity activity_, final String number){
        // Returns null without building a dialog when the given activity is already finishing.
        if(activity_.isFinishing()) return null;

        final Dialog dialog = new Dialog(activity_);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The dialog cannot be dismissed with back or an outside tap, so only the yes and no
        // buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout mainLayout = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);
        KcsTextView dialogTitle = (KcsTextView) dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(activity_.getResources().getString(R.string.app_name));
        KcsTextView dialogHeader = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        dialogHeader.setVisibility(View.VISIBLE);
        dialogHeader.setText("Do you really want to call?");
        dialogHeader.setTextSize(15);

        KcsTextView yesBtn = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        yesBtn.setText(activity_.getResources().getString(R.string.common_yes));

        TextView noBtn = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        noBtn.setText(activity_.getResources().getString(R.string.common_no));

        TextInputEditText emailEdit = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);
        // The shared layout's email field is hidden because this dialog only asks a yes/no
        // question.
        emailEdit.setVisibility(View.GONE);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before dialling, so it is gone before any permission
                // prompt or explanation dialog appears.
                dialog.dismiss();
                callNumber(number);
            }
        });


        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The dialog is returned already showing; the row click handler ignores the return value.
        return dialog;
    }
}
