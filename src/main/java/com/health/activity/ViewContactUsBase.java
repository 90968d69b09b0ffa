/*
 * Contact screen: three rows place phone calls, one icon saves a clinic contact and opens a chat
 * with it, and two rows open a mail composer and a website. Actions that need a runtime permission
 * go through checkAndRequestPermissions, which either runs the action at once or asks the system.
 * onRequestPermissionsResult then re-runs the action chosen by request code. The number to call is
 * kept in a field between the tap and that answer, because the result callback does not carry it.
 */
package com.health.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.callbacks.Refreshable;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ViewContactUsBase extends Activity {
    Activity currentActivity;
    String selectedPhoneNumber;
    /**
     * These request codes tell onRequestPermissionsResult which action to resume, so they must
     * differ from each other.
     */
    final private int callPhoneRequestCode = 1112;
    final private int writeContactsRequestCode = 2224;
    Tracker t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contact_us);
        currentActivity = this;
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void setupViews() {
        RelativeLayout callNumber1 = (RelativeLayout) findViewById(R.id.relativeLayout_callus);
        RelativeLayout callNumber2 = (RelativeLayout) findViewById(R.id.relativeLayout_callus_2);
        RelativeLayout callNumber3 = (RelativeLayout) findViewById(R.id.relativeLayout_callus_3);
        ImageView whatsapp = (ImageView) findViewById(R.id.imageview_whatsapp);
        RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.relativeLayout_email);
        RelativeLayout websiteLayout = (RelativeLayout) findViewById(R.id.relativeLayout_website);

        // Each call row stores its number before calling, so a call resumed after the permission
        // prompt dials the row tapped last.
        callNumber1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPhoneNumber = getResources().getString(R.string.contact_no);
                callPhone(selectedPhoneNumber);
            }
        });

        callNumber2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPhoneNumber = getResources().getString(R.string.contact_no_2);
                callPhone(selectedPhoneNumber);
            }
        });

        callNumber3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPhoneNumber = getResources().getString(R.string.contact_no_3);
                callPhone(selectedPhoneNumber);
            }
        });


        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Write-contacts access is asked first because saveContact may insert the clinic
                // contact before opening the chat.
                String[] permissions = new String[]{android.Manifest.permission.WRITE_CONTACTS};
                String[] permisionStatements = new String[]{"Access Write Contact"};
                checkAndRequestPermissions(permissions, permisionStatements, writeContactsRequestCode, new Refreshable() {
                    @Override
                    public void refresh() {
                        saveContact();
                    }
                });

            }
        });

        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        websiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String websiteUrl = getResources().getString(R.string.website_sun);
                openWebsite(websiteUrl);

            }
        });

        t = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        t.setScreenName("prayojana_Contact Us");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Dials through ACTION_CALL, which places the call directly and so needs CALL_PHONE. When that
     * is already granted the callback runs at once; otherwise the answer comes back through
     * onRequestPermissionsResult.
     */
    private void callPhone(final String phone) {
        final String[] permissions = {Manifest.permission.CALL_PHONE};
        final String[] permissionLabels = new String[]{"Access Phone Call"};
        checkAndRequestPermissions(permissions, permissionLabels, callPhoneRequestCode, new Refreshable() {
            @Override
            public void refresh() {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phone));
                // Checked again because starting ACTION_CALL without the permission throws a
                // SecurityException. Without the permission nothing happens.
                if (ActivityCompat.checkSelfPermission(currentActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    currentActivity.startActivity(callIntent);
                }
            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        final String[] requiredPermissions;
        Map<String, Integer> permissionsMap;
        switch (requestCode) {
            case callPhoneRequestCode:
                requiredPermissions = new String[]{Manifest.permission.CALL_PHONE};
                permissionsMap = new HashMap<String, Integer>();
                permissionsMap.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++)
                    permissionsMap.put(permissions[i], grantResults[i]);
                if (permissionsMap.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    callPhone(selectedPhoneNumber);
                } else {
                    handlePermissionDenied(requiredPermissions);
                }
                break;
            case writeContactsRequestCode:
                requiredPermissions = new String[]{Manifest.permission.WRITE_CONTACTS};
                permissionsMap = new HashMap<String, Integer>();
                permissionsMap.put(Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++)
                    permissionsMap.put(permissions[i], grantResults[i]);
                if (permissionsMap.get(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    saveContact();
                } else {
                    handlePermissionDenied(requiredPermissions);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * While CommonUtils reports at least one permission still needing a rationale, a short toast
     * is shown. When none do, an OK/Cancel dialog offers to open the app settings page, where the
     * permission can be granted by hand.
     */
    private void handlePermissionDenied(String[] requiredPermissions) {
        int rationaleNeeded = CommonUtils.countRationaleNeeded(this, requiredPermissions);
        if (rationaleNeeded > 0) {
            Toast.makeText(this, getResources().getString(R.string.marshmellow_permission_denied_text), Toast.LENGTH_SHORT).show();

        } else {
            CommonUtils.showOkCancelDialog(currentActivity,
                    getResources().getString(R.string.marshmellow_setting_permission_text),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.openAppSettings(currentActivity);
                        }
                    });
        }
    }


    private void openWebsite(String website) {
        Uri webSite = Uri.parse(website);
        Intent intent = new Intent(Intent.ACTION_VIEW, webSite);
        startActivity(intent);
    }

    /**
     * Targets one mail app's compose activity by explicit class name, with the clinic address
     * filled in and an empty subject and body. The chooser wraps that single target.
     */
    private void sendEmail() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/png");
        sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"exampleclinic@mail.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(sendIntent, "Select Email Client"));
    }


    /**
     * If a contact with the third contact number already exists, the chat opens at once. Otherwise
     * a contact named "ExampleClinic" is inserted in one batch, and the chat opens only if the
     * batch succeeds.
     */
    private void saveContact() {
        String num = getResources().getString(R.string.contact_no_3);
        if (num != null && contactExists(num)) {
            openWhatsApp(num);
            return;
        }
        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        final String DISPLAY_NAME = "ExampleClinic";
        // A null account type and name make this a raw contact stored on the device rather than in
        // a synced account. Later operations point back to it through index 0.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, DISPLAY_NAME)
                .build());

        // The phone row is typed as mobile and is added only when the resource gave a number.
        if (num != null) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, num)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }

        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            openWhatsApp(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the number up through PhoneLookup and closes the cursor on every path. A query error
     * counts as not found, which makes saveContact insert a new contact.
     */
    private boolean contactExists(String num) {
        Cursor c = null;
        try {
            c = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(num)),
                    new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            return c != null && c.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Opens a chat with the number through an smsto: URI limited to one messaging package. Any
     * exception while launching shows a not-installed toast.
     */
    void openWhatsApp(String num) {
        try {
            Uri uri = Uri.parse("smsto:" + num);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.setPackage("com.whatsapp");
            startActivity(Intent.createChooser(i, ""));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * permissions and permisionStatements are parallel arrays: label i describes permission i.
     * addPermissionIfNeeded collects the permissions to request, and each permission for which it
     * returns false adds its label to one message, e.g. "You need to grant access to Access Phone
     * Call". With labels, the request waits for OK in a dialog; without them it is sent at once.
     * The callback runs only when nothing needs requesting.
     */
    public void checkAndRequestPermissions(String[] permissions, String[] permisionStatements, int requestCode, Refreshable callback) {
        List<String> permissionsToRequest = new ArrayList<String>();
        List<String> permissionsMissing = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (!CommonUtils.addPermissionIfNeeded(currentActivity, permissionsToRequest, permissions[i])) {
                permissionsMissing.add(permisionStatements[i]);
            }
        }
        if (permissionsToRequest.size() > 0) {
            if (permissionsMissing.size() > 0) {
                String missingPermissionsText = "You need to grant access to " + permissionsMissing.get(0);
                for (int i = 1; i < permissionsMissing.size(); i++) {
                    missingPermissionsText = missingPermissionsText + ", " + permissionsMissing.get(i);
                }
                CommonUtils.showOkCancelDialog(currentActivity, missingPermissionsText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener captures permissionsToRequest and requestCode. This
                        // compiles because neither is ever reassigned, which makes them
                        // effectively final.
                        ActivityCompat.requestPermissions(currentActivity, permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                                requestCode);
                    }
                });
                return;
            }
            ActivityCompat.requestPermissions(currentActivity, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), requestCode);
            return;
        }
        if (callback != null) {
            callback.refresh();
        }
    }
}
