/*
 * Exercises the patient's document feature: adding a document with a file, downloading and sharing
 * it, the order of validation on submit, the terms link, and the paging of downloaded images.
 * openAdd prepares the device with permissions and a registered file picker before it starts the
 * add screen. attach answers that picker with a local file, and submit fills the fields around it
 * until the screen finishes. The uploaded bytes are compared with the object stored on the rule's
 * server or with the file that was downloaded.
 */
package com.health.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.health.AppRun;
import com.health.database.AboutDb;
import com.health.database.DocumentDao;
import com.health.model.DocumentRecord;
import com.health.utils.AppConstants;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * This is fixed file content; the download test expects exactly these bytes back and uses
     * their length to tell when the download has finished writing.
     */
    private final byte[] scan = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    /** The add-document screen, opened as the documents tab opens it, with its categories loaded. */
    private ViewDocumentAdd openAdd() throws Exception {
        app.loginAsPatient();
        return openAdd(new Intent(RuntimeEnvironment.getApplication(), ViewDocumentAdd.class));
    }

    /** The add-document screen its opener's intent starts, on a device with a file picker. */
    public static ViewDocumentAdd openAdd(Intent intent) throws Exception {
        // Camera and storage permissions are granted before the screen starts, so its capture and
        // file actions find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a file picker on the device
        IntentFilter picker = new IntentFilter(Intent.ACTION_GET_CONTENT);
        picker.addCategory(Intent.CATEGORY_OPENABLE);
        picker.addDataType("application/*");
        ComponentName files = new ComponentName("com.example.files", "Picker");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(files);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(files, picker);
        // submit and the validation test later select categories by position, which works only
        // once the fetched categories are in the adapter; hence the wait for more than one entry.
        ViewDocumentAdd add = AppRun.start(intent);
        Spinner category = add.findViewById(R.id.sp_document_category);
        AppRun.until(() -> category.getCount() > 1);
        return add;
    }

    /** Attaches a file through the chooser's document picker. */
    public static void attach(Activity add, File file) {
        // The capture button opens a chooser dialog, and its document option starts the picker for
        // a result.
        add.findViewById(R.id.btn_capture_images).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_document_textview).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The result is handed straight back as RESULT_OK with a file URI, so the screen reads the
        // file without any picker running.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Fills the form with the name, a date and a category, attaches the file, agrees and submits. */
    private static void submit(ViewDocumentAdd add, String name, File file) {
        ((EditText) add.findViewById(R.id.edt_document_name)).setText(name);
        ((EditText) add.findViewById(R.id.edt_document_date)).setText("01/12/2026");
        ((Spinner) add.findViewById(R.id.sp_document_category)).setSelection(3);
        // The file is attached after the text fields and the category are set, and the agreement
        // box is ticked last, just before submitting.
        attach(add, file);
        ((CheckBox) add.findViewById(R.id.checkbox_document_agree)).setChecked(true);
        add.findViewById(R.id.submit_button).performClick();
        // The upload runs asynchronously, and the screen finishing is the sign that it succeeded.
        AppRun.until(add::isFinishing);
    }

    @Test
    public void uploadedDocumentCanBeDownloaded() throws Exception {
        ViewDocumentAdd add = openAdd();
        File file = new File(add.getCacheDir(), "scan.png");
        Files.write(file.toPath(), scan);
        submit(add, "Blood test", file);
        assertTrue(add.isFinishing());

        // The saved record's path ends with the original file name, placed after a prefix and an
        // underscore.
        DocumentRecord saved = DocumentDao.getAllDocuments().get(0);
        assertEquals("Blood test", saved.documentName);
        assertTrue(saved.filePath, saved.filePath.endsWith("_scan.png"));
        // The record is passed to the viewer as Gson JSON under the FileName extra.
        Intent open = new Intent(add, ViewDocumentDischargeSummary.class).putExtra("FileName", new Gson().toJson(saved));
        ViewDocumentDischargeSummary view = AppRun.start(open);
        // The first row is tapped before the download icon, just as the share test does before
        // sharing.
        view.findViewById(R.id.row_framlayout1).performClick();
        File dir = new File(AppConstants.APP_DIR);
        // The directory listing taken before the download lets the new file be told apart; a
        // missing directory lists as null and is treated as empty.
        List<String> before = dir.list() == null ? Collections.emptyList() : Arrays.asList(dir.list());
        view.findViewById(R.id.icon_download).performClick();
        File[] got = new File[1];
        // The poll stops only when a new file exists and has reached the full length, so a partly
        // written file is never read; the one-element array lets the lambda hand the file out.
        AppRun.until(() -> (got[0] = downloaded(dir, before)) != null && got[0].length() == scan.length);
        assertArrayEquals(scan, Files.readAllBytes(got[0].toPath()));
    }

    @Test
    public void twoFilesOfTheSameNameKeepTheirOwnBytes() throws Exception {
        ViewDocumentAdd first = openAdd();
        File file = new File(first.getCacheDir(), "scan.png");
        // Both uploads use the same local file name with different content, and each stored object
        // must still hold its own text.
        Files.write(file.toPath(), "Blood test scan".getBytes());
        submit(first, "Blood test", file);
        Files.write(file.toPath(), "X-ray scan".getBytes());
        // The second add screen is opened from the first activity and reuses the login that was
        // already done.
        submit(openAdd(new Intent(first, ViewDocumentAdd.class)), "X-ray", file);

        int scans = 0;
        for (DocumentRecord saved : DocumentDao.getAllDocuments()) {
            if (!saved.filePath.endsWith("scan.png")) continue;
            scans++;
            // Each matching record's object is fetched from the rule's server using its filePath,
            // and it must read as the document name plus " scan", for example "X-ray scan" for the
            // second upload.
            String stored = new String(new java.net.URL(app.server.baseUrl() + "/S3/examplebucket/Document/" + saved.filePath)
                    .openStream().readAllBytes());
            assertEquals(saved.documentName + " scan", stored);
        }
        // Exactly two records end with scan.png, which shows that neither upload was dropped.
        assertEquals(2, scans);
    }

    /**
     * Returns the first file in the directory whose name was not in the earlier listing, or null
     * when there is no such file or the directory does not exist.
     */
    private static File downloaded(File dir, List<String> before) {
        for (File f : dir.listFiles() == null ? new File[0] : dir.listFiles()) {
            if (!before.contains(f.getName())) return f;
        }
        return null;
    }

    @Test
    public void termsLinkShowsTheUserAgreement() throws Exception {
        ViewDocumentAdd add = openAdd();
        // the home screen, where the app reaches the documents, fetches the About pages
        AppRun.start(new Intent(add, ViewBaseActivity.class));
        // The About entries must be stored before the link is used, so the poll waits until more
        // than one of them is present.
        AppRun.until(() -> AboutDb.getAboutEntries().size() > 1);
        // The terms text carries a ClickableSpan, and the test calls its onClick directly rather
        // than tapping screen coordinates.
        TextView terms = add.findViewById(R.id.textview_document_term);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        // Started intents are popped from this screen's queue until the tips screen's intent
        // appears, skipping any intents started earlier.
        Intent shown;
        do shown = shadowOf(add).getNextStartedActivity();
        while (!shown.getComponent().getClassName().equals(ViewHealthTips.class.getName()));
        assertEquals(ViewHealthTips.class.getName(), shown.getComponent().getClassName());
        // The tips screen receives the agreement text in its Description extra.
        assertEquals("Documents you add are kept for your care and shared only with those you choose.",
                shown.getStringExtra("Description"));
    }

    @Test
    public void submitNeedsAFileACategoryAndTheTerms() throws Exception {
        ViewDocumentAdd add = openAdd();
        ((EditText) add.findViewById(R.id.edt_document_name)).setText("Blood test");
        ((EditText) add.findViewById(R.id.edt_document_date)).setText("01/12/2026");
        // With the name and date filled but no file attached, the upload message is the first one
        // reported.
        add.findViewById(R.id.submit_button).performClick();
        assertEquals(add.getString(R.string.msg_document_upload), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        File file = new File(add.getCacheDir(), "scan.png");
        Files.write(file.toPath(), scan);
        // Once a file is attached, the missing category is reported next.
        attach(add, file);
        add.findViewById(R.id.submit_button).performClick();
        assertEquals(add.getString(R.string.msg_document_category), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ((Spinner) add.findViewById(R.id.sp_document_category)).setSelection(1);
        // With a category selected, the unchecked agreement is the only thing left to report.
        add.findViewById(R.id.submit_button).performClick();
        assertEquals(add.getString(R.string.msg_document_term_condition), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void downloadedImagesPageWithTheArrows() throws Exception {
        // Two image paths in a Gson JSON list give the pager two pages.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewDownloadDocumentImage.class)
                .putExtra("downloadedImage", new Gson().toJson(Arrays.asList("/sdcard/a.png", "/sdcard/b.png")));
        ViewDownloadDocumentImage pages = AppRun.start(open);
        ViewPager pager = pages.findViewById(R.id.pagerDownloadImage);
        assertEquals(2, pager.getAdapter().getCount());
        // the screen's own arrow, beside the pager (its pages carry arrows of the same id)
        View next = null;
        // Only the direct children of the pager's parent are searched, and the last child with a
        // matching id wins.
        ViewGroup screen = (ViewGroup) pager.getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.row_imageView_next) next = screen.getChildAt(i);
        }
        // A non-zero size shows that the arrow was laid out and can be tapped.
        assertTrue(next.getWidth() > 0 && next.getHeight() > 0);
        next.performClick();
        // Idling the main looper lets the pending main-thread work run before the current page is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // On the last of the two pages, the next arrow is hidden.
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void selectedFilesAreSharedByMailToAValidAddress() throws Exception {
        app.loginAsPatient();
        // a record of the documents list, as the list passes it on
        String record = "{\"Id\":12,\"CustomerCode\":\"CUST101\",\"CustomerName\":\"Asha Patel\",\"Category\":\"Prescription\","
                + "\"DocumentDate\":\"2026-11-20T00:00:00\",\"FilePath\":\"prescription-nov.png\",\"DocumentName\":\"November prescription\"}";
        ViewDocumentDischargeSummary view = AppRun.start(new Intent(RuntimeEnvironment.getApplication(),
                ViewDocumentDischargeSummary.class).putExtra("FileName", record));
        // The row is tapped first, and then the share icon opens the email dialog.
        view.findViewById(R.id.row_framlayout1).performClick();
        view.findViewById(R.id.icon_share).performClick();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        EditText email = share.findViewById(R.id.dialog_forgot_edtEmail);
        // An address with no domain fails the check with msg_validemail, and the same dialog is
        // used again for the second try.
        email.setText("asha@");
        share.findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        assertEquals(view.getString(R.string.msg_validemail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        email.setText("asha@mail.example");
        share.findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        String sent = view.getString(R.string.common_doc_sharesuccess);
        // Sending is asynchronous, so the poll waits for the success alert.
        AppRun.until(() -> sent.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(sent, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
