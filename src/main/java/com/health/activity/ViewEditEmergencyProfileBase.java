/*
 * Screen for adding or editing one emergency contact. It fills a name field, a number field and a
 * relationship spinner from the launching intent's extras, can overwrite name and number from a
 * contact picked on the device, and on save sends the three values with the stored customer code
 * and org id to the server. A successful reply that carries a non-empty contact list replaces the
 * locally stored emergency contacts and closes the screen, reopening the call screen first when
 * the intent said the user came from it. Picking a contact needs the read-contacts permission,
 * requested under code 114, and the picker's result returns under code 101.
 */
package com.health.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.health.NativeApp;
import com.health.adapter.ProfileListAdapter;
import com.health.database.EmergencyContactDao;
import com.health.model.ApiResponse;
import com.health.model.FamilyMember;
import com.health.network.ResponseCallback;
import com.health.network.HealthApi;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.health.utils.ButtonStyler;
import com.zalrinor.KcsButton;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every click goes to the single onClick below, which tells the save button, cancel button and
 * call icon apart by comparing view references.
 */
public abstract class ViewEditEmergencyProfileBase extends Activity implements View.OnClickListener {

    Activity activity;
    private KcsButton saveButton, cancelButton;
    Spinner relationshipSpinner;
    LinearLayout contactNameLayout, relationshipLayout,
            contactNoLayout;
    private AppCompatEditText contactNameEdit, contactNoEdit;
    /**
     * Passed to CommonUtils.validateFilled in the same order as contactNameEdit and contactNoEdit,
     * so the labels and fields must stay in matching positions.
     */
    String[] contactHints = new String[] {"Contact Name", "Contact No"};
    ProfileListAdapter adapter;
    /**
     * Replaced in initViews by the intent's "Id" extra and sent unchanged with every save; the
     * call screen's add path passes "0".
     */
    String emergencyId = "0";
    private GoogleApiClient googleApiClient;
    private ImageView callIcon;
    /**
     * Stays false unless the intent carries the "is from emergency screen" extra; it decides where
     * handleSaveResponse sends the user after a successful save.
     */
    private boolean fromEmergencyScreen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.act_editemergencyprofile);

        initViews();
        // Built here so that onStart can connect it and start indexing, and onStop can end
        // indexing and disconnect it.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }
    private void initViews() {
        // Kept so that anonymous listeners and network callbacks can reach the activity for
        // dialogs and navigation.
        activity = this;
        relationshipSpinner = (Spinner) findViewById(R.id.editemcprofile_spinnerrelationship);
        contactNameLayout = (LinearLayout) findViewById(R.id.editemcprofile_lnrcontactname);
        relationshipLayout = (LinearLayout) findViewById(R.id.editemcprofile_lnrrelationship);
        contactNoLayout = (LinearLayout) findViewById(R.id.editemcprofile_lnrcontactno);
        saveButton = (KcsButton) findViewById(R.id.editemcprofile_btnSave);
        cancelButton = (KcsButton) findViewById(R.id.editemcprofile_btnCancel);
        contactNameEdit = (AppCompatEditText) findViewById(R.id.editemcprofile_edtContactName);
        contactNoEdit = (AppCompatEditText) findViewById(R.id.editemcprofile_edtContactNo);
        callIcon = (ImageView) findViewById(R.id.icon_calling);
        // The same array fills the spinner and is later searched for the incoming relation, so
        // spinner positions match array indexes.
        String[] relations = getResources().getStringArray(R.array.emergency_relationship);
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(relations));
        adapter = new ProfileListAdapter(this, R.layout.row_spinner_editprofile, list);
        relationshipSpinner.setAdapter(adapter);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        callIcon.setOnClickListener(this);
        ButtonStyler.applyPrimaryButtonStyle(saveButton, this);
        ButtonStyler.applySignUpButtonStyle(cancelButton, this);

        setupTouchListeners();

        if(getIntent()!=null){
            emergencyId = getIntent().getStringExtra("Id");

            String name =  getIntent().getStringExtra("Name");
            String relation = getIntent().getStringExtra("Relation");
            String contactNo = getIntent().getStringExtra("ContactNo");

            // Checked with hasExtra so the flag keeps its false default when the extra is absent.
            if(getIntent().hasExtra("is from emergency screen")){
                fromEmergencyScreen = getIntent().getExtras().getBoolean("is from emergency screen");
            }

            contactNameEdit.setText(name);
            contactNoEdit.setText(contactNo);

            ArrayList<String> relationStrList = new ArrayList<>(Arrays.asList(relations));

            // With no relation given, the first array entry is replaced with "Select" and a fresh
            // adapter on the row_spinner layout is installed, so position 0 shows that
            // placeholder; saveProfile turns "Select" back into an empty relation.
            if(TextUtils.isEmpty(relation)) {
                relations[0] = "Select";
                ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(relations));
                adapter = new ProfileListAdapter(this, R.layout.row_spinner, arrayList);
                relationshipSpinner.setAdapter(adapter);
            }else{
                // indexOf matches the incoming text exactly and case-sensitively against the
                // resource entries.
                int index = Arrays.asList(relations).indexOf(relation);
                relationshipSpinner.setSelection(index);
            }
        }
        //Google Analytics
        Tracker t = ((NativeApp) getApplication())
                .getTracker(NativeApp.TrackerName.APP_TRACKER);
        // The screen view hit is sent once per creation, not on every return to the screen.
        t.setScreenName("prayojana_EMERGENCY_PROFILE");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
    @Override
    protected void onStart() {
        super.onStart();

        googleApiClient.connect();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // Indexing starts only after connect, and onStop ends it before disconnecting, which keeps
        // start and end in mirrored order.
        AppIndex.AppIndexApi.start(googleApiClient, getPageAction());
    }

    @Override
    protected void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(googleApiClient, getPageAction());
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        googleApiClient.disconnect();
    }
    /**
     * Each row consumes its own touches and acts only on ACTION_UP: the name and number rows bring
     * up the keyboard and the relationship row opens the spinner, so a tap anywhere on a row works
     * like a tap on its field.
     */
    private void setupTouchListeners() {
        contactNameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewEditEmergencyProfileBase.this);
                }
                // Returning true consumes the initial DOWN event, which is what lets this listener
                // receive the later UP event of the same gesture.
                return true;
            }
        });

        relationshipLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    relationshipSpinner.performClick();
                }
                return true;
            }
        });

        contactNoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    CommonUtils.showKeyboard(ViewEditEmergencyProfileBase.this);
                }
                return true;
            }
        });
    }
    @Override
    public void onClick(View v) {
        if(v == saveButton) {
            // Any result other than the text "valid", compared case-insensitively, is taken as the
            // message to show, and nothing is sent.
            String validate = CommonUtils.validateFilled(contactHints, contactNameEdit, contactNoEdit);
            if(!validate.equalsIgnoreCase("valid")){
                CommonUtils.showMessageDialog(activity, validate, false);
            }
            else{
                saveProfile();
            }
        } else if(v == cancelButton) {
            CommonUtils.finishScreen(activity);
        }else if(v == callIcon){
            // Without the permission, it is requested under code 114, and
            // onRequestPermissionsResult opens the picker once it is granted.
            if(CommonUtils.hasPermission(activity, Manifest.permission.READ_CONTACTS)) {
                pickContact();
            }else{
                CommonUtils.requestPermission(activity, Manifest.permission.READ_CONTACTS, 114);
            }
        }
    }

    private void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Code 101 is the one onActivityResult checks for this pick.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 114 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 114:
                {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickContact();
                } else {
                    Toast.makeText(activity, "The app was not allowed to read your contact.",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (101):

                // A cancelled pick leaves both fields as they were.
                if (resultCode == Activity.RESULT_OK) {

                    Uri contactData = data.getData();
                    // managedQuery hands the cursor to the activity to manage, so it is not closed
                    // here, unlike the phone cursor below, which is closed in finally.
                    Cursor c =  managedQuery(contactData, null, null, null, null);
                    String phoneNumber = null;
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // Only when the contact row reports "1" is the phone table queried,
                        // filtered by the contact's _ID.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            try {
                                if (phones.moveToFirst()) {
                                    // Only the first phone row is used; "data1" is the column that
                                    // CommonDataKinds.Phone.NUMBER names.
                                    phoneNumber = phones.getString(phones.getColumnIndex("data1"));
                                }
                            } finally {
                                phones.close();
                            }
                        }
                        // A missing name or number clears the field instead of keeping the old
                        // text, so a picked contact always replaces both fields.
                        String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        if(!TextUtils.isEmpty(name) && name!=null)
                            contactNameEdit.setText(name);
                        else
                            contactNameEdit.setText("");

                        if(phoneNumber != null && !TextUtils.isEmpty(phoneNumber))
                            contactNoEdit.setText(phoneNumber);
                        else
                            contactNoEdit.setText("");
                    }
                    break;
                }
        }
    }


    private void saveProfile() {
        try {
            WebCaller caller = new WebCaller(this, true, true);
            // Both preferences default to an empty string when they were never stored.
            String customerCode = (String) CommonUtils.getPackagePreference(this, "CustomerCode", "");
            String orgId = (String) CommonUtils.getPackagePreference(this, "OrgId", "");

            // The "Select" placeholder is sent as an empty relation; any other entry is sent
            // exactly as it is shown.
            String relation = relationshipSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")?"":relationshipSpinner.getSelectedItem().toString();
            String cName = contactNameEdit.getText().toString();
            String cNo = contactNoEdit.getText().toString();

            HealthApi.saveEmergencyInfo(caller, customerCode, orgId, emergencyId, relation, cName, cNo, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Because the callback arrives asynchronously, the activity may already be
                    // closing; handling the reply then would touch a finished screen.
                    if(isFinishing()) {     // If screen is finishing before result is received. return.
                        return;
                    }

                    DebugLog.log("WebCalls", response);
                    handleSaveResponse(response);
                }

                @Override
                public void onError(String errorDesc) {
                    DebugLog.log("WebCalls", errorDesc);
                    CommonUtils.showMessageDialog(activity, errorDesc, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * A "Fail" status, compared case-insensitively, shows the reply's ErrorText; any other status
     * is parsed into ApiResponse and its emergency contact list is used.
     */
    private void handleSaveResponse(String response){
        String status = CommonUtils.getJsonValue("Status", response);
        if(status.equalsIgnoreCase("Fail")){
            CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", response), false);
        }else{
            try {
                ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
                ArrayList<FamilyMember> familyMembers = apiResponse.emergencyInfoResult;

                // A missing or empty list stores nothing and leaves the screen open. Otherwise
                // every stored contact is deleted before the new list is saved, so the local table
                // holds exactly the server's list.
                if(familyMembers != null && familyMembers.size() > 0){
                    //Delete all existing contacts
                    EmergencyContactDao.deleteAllEmergencyContacts();
                    //Save Emrgency contact list

                    EmergencyContactDao.saveEmergencyContacts(familyMembers);

                    // Starting the call screen again lets it rebuild its rows from the contacts
                    // just saved, before this screen closes.
                    if(fromEmergencyScreen){
                        Intent intent = new Intent(activity, ViewEmergencyCall.class);
                        CommonUtils.startIntent(intent, activity);
                        CommonUtils.finishScreen(activity);
                    }else{
                        CommonUtils.finishScreen(activity);
                    }
                }
            } catch (IOException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

    /**
     * A new Action is built on each call, so onStart and onStop each get their own object with the
     * same name, view type and completed status.
     */
    public Action getPageAction() {
        Thing object = new Thing.Builder()
                .setName("ViewEditEmergencyProfileBase Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

}
