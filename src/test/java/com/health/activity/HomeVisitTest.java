/*
 * Exercises booking a home visit. open fills the name and mobile number on the first step and
 * presses proceed, after which the same button reads submit. The success path attaches a
 * prescription image: it registers a gallery activity, writes a small PNG to the cache directory
 * and returns its file URI as the picker's result. It then confirms the submit dialog and waits
 * for the thank-you alert. The failure path gives a five-digit number and expects the validation
 * alert, with the button still reading proceed.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeVisitTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * Logs in as the patient before starting the screen and fills only the first-name and mobile
     * fields. The returned activity is on whatever step proceed led to, so callers check the
     * button text.
     */
    private ViewBookHomeVisit open(String mobile) throws Exception {
        app.loginAsPatient();
        ViewBookHomeVisit visit = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewBookHomeVisit.class));
        ((EditText) visit.findViewById(R.id.bookHomeVisitFirstName)).setText("Asha");
        ((EditText) visit.findViewById(R.id.bookHomeVisitMobileNo)).setText(mobile);
        visit.findViewById(R.id.proceed).performClick();
        return visit;
    }

    @Test
    public void bookingIsSentAndThanked() throws Exception {
        ViewBookHomeVisit visit = open("9876543210");
        assertEquals(visit.getString(R.string.common_submit), ((TextView) visit.findViewById(R.id.proceed)).getText().toString());
        ((EditText) visit.findViewById(R.id.bookHomeVisitEnterTestDetails)).setText("CBC, lipid profile");
        // a prescription photo from the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers an activity answering ACTION_PICK with the default category and the content
        // scheme, so the gallery intent expected from the attachment option resolves in
        // Robolectric's package manager.
        IntentFilter gallery = new IntentFilter(Intent.ACTION_PICK);
        gallery.addCategory(Intent.CATEGORY_DEFAULT);
        gallery.addDataScheme("content");
        ComponentName photos = new ComponentName("com.example.photos", "Gallery");
        shadowOf(visit.getPackageManager()).addActivityIfNotPresent(photos);
        shadowOf(visit.getPackageManager()).addIntentFilterForActivity(photos, gallery);
        // A real 40 by 40 PNG is written so the returned file URI points at decodable image data;
        // the image view turning visible afterwards shows the attachment was accepted.
        File photo = new File(visit.getCacheDir(), "prescription.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        visit.findViewById(R.id.bookHomeVisitTakePhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_selectattachment_txtImage).performClick();
        // Hands the picked file back as the result of the activity that the image option started
        // for result.
        shadowOf(visit).receiveResult(shadowOf(visit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, visit.findViewById(R.id.imageview_doctor).getVisibility());
        visit.findViewById(R.id.proceed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // The thank-you alert comes later than the OK click, so the test waits for an alert dialog
        // to exist before reading its message.
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(visit.getString(R.string.email_msgthankyou), shadowOf(thanks).getMessage());
    }

    @Test
    public void shortMobileNumberStaysOnTheFirstStep() throws Exception {
        ViewBookHomeVisit visit = open("98765");
        assertEquals(visit.getString(R.string.enter_valid_mobile_no), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Proceed is still the label, showing the screen stayed on the first step instead of
        // moving on to the test details.
        assertEquals(visit.getString(R.string.proceed), ((TextView) visit.findViewById(R.id.proceed)).getText().toString());
    }
}
