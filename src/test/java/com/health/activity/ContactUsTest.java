/*
 * Checks the contact screen's call, e-mail, website and messaging rows. Both call rows first show
 * an explanation dialog and then a runtime permission request. explainedAndAsked confirms the
 * dialog text, presses OK and returns the permissions the screen then requested, and each call
 * test feeds a grant or a denial back through onRequestPermissionsResult. The e-mail and messaging
 * rows start intents that wrap their real target under EXTRA_INTENT.
 */
package com.health.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.prayojana.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    /**
     * As a field initialiser, this gives every test method its own newly created and resumed
     * screen, because JUnit makes a new instance per test.
     */
    private final ViewContactUs screen = Robolectric.buildActivity(ViewContactUs.class).setup().get();

    /** The explanation shown before the system's permission request; OK asks for it. */
    private String[] explainedAndAsked(String label) {
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to grant access to " + label, shadowOf(explain).getMessage());
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Idling first lets any work posted by the OK click run before the last requested
        // permissions are read.
        return shadowOf(screen).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void callUsDialsOnceThePhonePermissionIsGranted() {
        screen.findViewById(R.id.relativeLayout_callus_2).performClick();
        // Nothing is dialled before the permission has been asked for.
        assertNull(shadowOf(screen).getNextStartedActivity());
        String[] asked = explainedAndAsked("Access Phone Call");
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked);
        // Both steps are needed: the shadow grant is what later permission checks see, and the
        // callback is what tells the screen the result.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // This call row dials contact_no_2 as a tel: URI.
        assertEquals("tel:" + screen.getString(R.string.contact_no_2), call.getDataString());
    }

    @Test
    public void refusedPhonePermissionOffersTheSettings() {
        screen.findViewById(R.id.relativeLayout_callus).performClick();
        String[] asked = explainedAndAsked("Access Phone Call");
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial brings the settings message instead of a call.
        assertEquals(screen.getString(R.string.marshmellow_setting_permission_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void emailWebsiteAndWhatsAppOpenTheirApps() {
        screen.findViewById(R.id.relativeLayout_email).performClick();
        // The wrapped e-mail intent names a mail app's package as its component and carries a
        // single recipient under EXTRA_EMAIL.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertArrayEquals(new String[]{"exampleclinic@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        screen.findViewById(R.id.relativeLayout_website).performClick();
        assertEquals(screen.getString(R.string.website_sun), shadowOf(screen).getNextStartedActivity().getDataString());
        // WRITE_CONTACTS is granted before the messaging row is clicked, and that row is the only
        // one here to get this grant.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        screen.findViewById(R.id.imageview_whatsapp).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", chat.getPackage());
        // The chat intent is an smsto: URI with contact_no_3, restricted to the messaging app's
        // package.
        assertEquals("smsto:" + screen.getString(R.string.contact_no_3), chat.getDataString());
    }
}
