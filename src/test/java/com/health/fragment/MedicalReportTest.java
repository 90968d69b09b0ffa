/*
 * Tests the medical-report screen hosted by FragMedicalReport. The list for the latest date is
 * shown, shared by email and downloaded as a PDF after storage is granted. A lab report is opened
 * and saved, and picking a date without tests leaves the no-record view. The documents tab, chosen
 * with a "screen" argument of 1, downloads a stored file. Every test logs in first and waits for
 * the seeded rows before acting, because rows arrive after the initial load.
 */
package com.health.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.health.activity.ViewAddHealthDetailSearch;
import com.health.activity.ViewDownloadDocumentImage;
import com.health.activity.ViewLabReports;
import com.health.databinding.AbstractMyReportRowBinding;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewAddReports;
import com.health.activity.ViewDocumentAdd;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MedicalReportTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void listsTestsOfTheLatestDateAndSharesThem() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMedicalReport.class, null);
        View reports = activity.findViewById(R.id.myreport_recyclermyreport);
        AppRun.until(() -> Screens.text(reports).contains("LIPID"));
        // Once loaded, the date field shows the latest date that has tests.
        assertEquals("14/11/2026", ((EditText) activity.findViewById(R.id.myreport_edtDate)).getText().toString());

        // The icon is looked up under content_frame so the fragment's share icon is taken rather
        // than another view with the same id.
        activity.findViewById(R.id.content_frame).findViewById(R.id.icon_share).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_forgot_edtEmail)).setText("ravi@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        String sent = activity.getString(R.string.common_report_sharesuccess);
        // The success text appears only after the share request completes, so the test waits for
        // it.
        AppRun.until(() -> Screens.message().equals(sent));
        assertEquals(sent, Screens.message());

        activity.findViewById(R.id.icon_add).performClick();
        assertEquals(ViewAddReports.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadsTheDatesPdfOnceStorageIsGranted() throws Exception {
        Screens.keepAppDir();
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMedicalReport.class, null);
        AppRun.until(() -> Screens.text(activity.findViewById(R.id.myreport_recyclermyreport)).contains("LIPID"));
        activity.findViewById(R.id.content_frame).findViewById(R.id.icon_download).performClick();
        // The download tap requests a permission. The test grants it and then calls
        // onRequestPermissionsResult itself, with 0 being PERMISSION_GRANTED, to resume the
        // download.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        String done = activity.getString(R.string.report_download_success);
        // The latest dialog may be null or an earlier one, so the wait checks both that a dialog
        // exists and that it carries the success text.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null
                && Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(done));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // Confirming the success dialog starts a viewer intent for the saved file.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        java.io.InputStream pdf = activity.getContentResolver().openInputStream(view.getData());
        // The first four bytes read through the content URI must be the PDF header.
        assertEquals("%PDF", new String(new byte[]{(byte) pdf.read(), (byte) pdf.read(), (byte) pdf.read(), (byte) pdf.read()}));
    }

    @Test
    public void labReportDownloadSavesThePdf() throws Exception {
        Screens.keepAppDir();
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMedicalReport.class, null);
        RecyclerView reports = activity.findViewById(R.id.myreport_recyclermyreport);
        AppRun.until(() -> Screens.text(reports).contains("LIPID"));
        ((AbstractMyReportRowBinding) reports.getChildAt(0).getTag()).row.performClick();
        ViewLabReports lab = AppRun.start(shadowOf(activity).getNextStartedActivity());
        // The header joins age and gender as "Years/Gender" text.
        assertEquals("41 Years/Female", ((TextView) lab.findViewById(R.id.labreport_txtYearGender)).getText().toString());
        // Storage is granted before the tap, so unlike the previous test no permission round trip
        // is fed back by hand.
        shadowOf(lab.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        lab.findViewById(R.id.labreport_btnDownlodReport).performClick();
        String done = lab.getString(R.string.report_download_success);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null
                && Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(done));
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(done));
    }

    @Test
    public void pickingADateWithoutTestsAsksTheServerAndShowsNone() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMedicalReport.class, null);
        View reports = activity.findViewById(R.id.myreport_recyclermyreport);
        AppRun.until(() -> Screens.text(reports).contains("LIPID"));
        View date = activity.findViewById(R.id.myreport_edtDate);
        // A single ACTION_UP at the origin is enough for the date field to start the picker
        // activity.
        date.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewAddHealthDetailSearch.class.getName(), picker.getComponent().getClassName());
        // The picker result is delivered directly, carrying the date in the "value" extra.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("value", "01/01/2026"));
        // A date with no tests leads to a server query whose empty answer shows the no-record
        // layout and clears the earlier rows.
        AppRun.until(() -> activity.findViewById(R.id.lnrNorecordfound).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnrNorecordfound).getVisibility());
        assertFalse(Screens.text(reports).contains("LIPID"));
    }

    @Test
    public void documentsTabDownloadsAFileFromTheStore() throws Exception {
        app.loginAsPatient();
        Bundle bundle = new Bundle();
        bundle.putInt("screen", 1);
        // A "screen" value of 1 opens the documents tab instead of the tests list.
        CommonFragmentActivity activity = Screens.open(FragMedicalReport.class, bundle);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View documents = activity.findViewById(R.id.document_recyclermyreport);
        AppRun.until(() -> Screens.text(documents).contains("November prescription"));
        activity.findViewById(R.id.icon_add).performClick();
        assertEquals(ViewDocumentAdd.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        documents.findViewById(R.id.row_document_imgdownload).performClick();
        String done = activity.getString(R.string.common_open);
        // The wait only reads the dialog text, so it depends on a dialog already showing after the
        // download tap.
        AppRun.until(() -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(done));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDownloadDocumentImage.class.getName(), viewer.getComponent().getClassName());
        // The "downloadedImage" extra is a JSON array of paths, and the first one is the saved
        // file.
        String path = new Gson().fromJson(viewer.getStringExtra("downloadedImage"), String[].class)[0];
        // the seeded document's bytes, as the stand-in's store holds them
        byte[] seeded = new URL(app.server.baseUrl() + "/S3/examplebucket/Document/prescription-nov.png").openStream().readAllBytes();
        assertArrayEquals(seeded, Files.readAllBytes(new File(path).toPath()));
    }
}
