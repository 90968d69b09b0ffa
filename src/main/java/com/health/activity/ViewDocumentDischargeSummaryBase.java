/*
 * Shows the files of one document record as up to five tickable thumbnails and a swipeable pager,
 * then downloads the ticked files from S3 to local storage or emails them through a share request.
 * initViews reads the record from the intent and fills the static baseUrl, fileNames and
 * fileArray; the static pager adapter and fragment read those fields. A download runs onClick →
 * startDownload → DownloadTask, whose onPreExecute resets pendingDownloads and downloadFailed, and
 * DownloadListener counts those down as each transfer ends. A share runs onClick → showShareDialog
 * → shareReport → handleShareResponse.
 */
package com.health.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.Util;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.databinding.DocumentBinding;
import com.health.model.DocumentRecord;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the single click listener for the five thumbnail frames and the download and share
 * icons; onClick tells them apart by comparing view identity.
 */
public abstract class ViewDocumentDischargeSummaryBase extends FragmentActivity implements OnClickListener {


    /**
     * Holds this screen's bound views. The anonymous listeners reach it through the enclosing
     * instance.
     */
    private DocumentBinding binding;
    /**
     * Set to this in initViews and used as the Context by the inner classes, the dialogs and the
     * transfer utility.
     */
    Activity activity;
    Gson gson = new Gson();
    ImageView downloadButton;
    ImageView shareButton;
    /**
     * Static because the static DocumentPagerAdapter and SwipeFragment cannot reach instance
     * fields. Every instance of this screen writes the same field, so the latest initViews call
     * decides what the pager shows.
     */
    private static String fileNames;
    /**
     * Holds the names from fileNames in order. getCount and each page's onCreateView index into
     * it, so it must be filled before the pager adapter is set.
     */
    private static String[] fileArray;
    private TransferUtility transferUtility;
    private DownloadListener downloadListener;
    /**
     * Number of queued transfers that have not yet reached a terminal state. onPreExecute sets it
     * to the selection size before anything is queued, so each end event counts toward it.
     */
    private int pendingDownloads;
    /**
     * Cleared in onPreExecute and set by any transfer error or by a FAILED or CANCELED state. It
     * decides whether the success message appears once the count reaches zero.
     */
    private boolean downloadFailed;
    DocumentRecord report;
    /**
     * Prefix that is joined directly to each file name for thumbnails and pages, for example base
     * + "a.jpg".
     */
    private static String baseUrl;
    DocumentPagerAdapter pagerAdapter;
    /**
     * Names of the ticked thumbnails, in the order they were ticked. Download and share both work
     * from this list, not from every file in the record.
     */
    ArrayList<String> selectedFiles = new ArrayList<String>();
    Tracker tracker;
    /**
     * Created in onPreExecute on the UI thread and closed either by the listener when the last
     * transfer ends or by onDownloadComplete when nothing was queued.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, because initViews reads the bound views through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.act_document_discharge_summary);
        initViews();
    }


    private void initViews() {
        activity = this;
        transferUtility = Util.getTransferUtility(this.activity);
        // One listener serves every transfer, so the pending count and failure flag cover the
        // whole batch rather than a single file.
        downloadListener = new DownloadListener();
        KcsTextView txtHeader = (KcsTextView) this.findViewById(R.id.common_header_txtheader);
        downloadButton = (ImageView) activity.findViewById(R.id.icon_download);
        shareButton = (ImageView) activity.findViewById(R.id.icon_share);
        downloadButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        ImageView next = (ImageView) this.findViewById(R.id.row_imageView_next);
        ImageView previous = (ImageView) this.findViewById(R.id.row_imageView_pre);
        // The record arrives as JSON in the "FileName" extra. Everything below reads report, so
        // the screen needs this extra to be present.
        if (getIntent().hasExtra("FileName")) {
            report = gson.fromJson(getIntent().getStringExtra("FileName"), DocumentRecord.class);
        }


        if (TextUtils.isEmpty(report.documentName)) {
            txtHeader.setText("Document");
        } else {
            txtHeader.setText(report.documentName);
        }
        // Files with no awsPath fall back to the Document folder of the upload bucket on the S3
        // server. Names are appended directly, so the base must end with "/".
        baseUrl = report.awsPath;
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = TransferUtility.endpoint + "/S3/examplebucket/Document/";
        }
        // filePath is a comma-separated list, split with no trimming: "a.jpg,b.pdf" gives
        // ["a.jpg", "b.pdf"], while "a.jpg, b.pdf" keeps the leading space in " b.pdf".
        fileNames = report.filePath;
        final List<String> fileList = Arrays.asList(fileNames.split(","));
        fileArray = fileList.toArray(new String[fileList.size()]);
        int i = 0;
        // Only the first five names get a thumbnail slot. Frame 1 is not made visible here, while
        // frames 2 to 5 are shown as they fill. The pager still pages over every name in
        // fileArray.
        for (String icon : fileList) {
            if (i == 0) {
                binding.textView1.setText(icon);
                CommonUtils.loadFileIcon(this.activity, baseUrl + icon, binding.imageView1);
            }
            if (i == 1) {

                binding.textView2.setText(icon);
                binding.frameLayout2.setVisibility(View.VISIBLE);
                CommonUtils.loadFileIcon(this.activity, baseUrl + icon, binding.imageView2);
            }
            if (i == 2) {

                binding.textView3.setText(icon);
                binding.frameLayout3.setVisibility(View.VISIBLE);
                CommonUtils.loadFileIcon(this.activity, baseUrl + icon, binding.imageView3);
            }
            if (i == 3) {

                binding.textView4.setText(icon);
                binding.frameLayout4.setVisibility(View.VISIBLE);
                CommonUtils.loadFileIcon(this.activity, baseUrl + icon, binding.imageView4);
            }
            if (i == 4) {

                binding.textView5.setText(icon);
                binding.frameLayout5.setVisibility(View.VISIBLE);
                CommonUtils.loadFileIcon(this.activity, baseUrl + icon, binding.imageView5);
            }
            i++;
        }
        // split returns at least one element for any non-null string ("" gives [""]), so this
        // branch runs whenever filePath is set.
        if (this.fileArray.length > 0) {
            pagerAdapter = new DocumentPagerAdapter(getSupportFragmentManager(), fileArray);
            binding.viewPager.setAdapter(pagerAdapter);

            binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                // This method will be invoked when a new page becomes selected.
                @Override
                public void onPageSelected(int position) {
                }

                // This method will be invoked when the current page is scrolled
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // position is the leftmost page in view. With three files, position 0 hides
                    // previous and shows next, 1 shows both, and 2 hides next and shows previous.
                    // With a single file, 0 is also the last index, so both are hidden.
                    if (position == 0) {
                        binding.previousButton.setVisibility(View.GONE);
                        if (position == fileList.size() - 1) {
                            binding.nextButton.setVisibility(View.GONE);
                        } else {
                            binding.nextButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (position == fileList.size() - 1) {
                            binding.nextButton.setVisibility(View.GONE);
                            binding.previousButton.setVisibility(View.VISIBLE);
                        } else {
                            binding.nextButton.setVisibility(View.VISIBLE);
                            binding.previousButton.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Called when the scroll state changes:
                // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }
        // All five frames are registered even while hidden. onClick reads each frame's label, so a
        // frame acts only on the name initViews put there.
        binding.frameLayout1.setOnClickListener(this);
        binding.frameLayout2.setOnClickListener(this);

        binding.frameLayout3.setOnClickListener(this);

        binding.frameLayout4.setOnClickListener(this);
        binding.frameLayout5.setOnClickListener(this);


        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        //Get tracker.
        tracker = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        //Set screen name.
        tracker.setScreenName("careapp_" + AppConstants.DISPLAY_DOCUMENT_KEY);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());


        // Sharing is hidden for one app variant
        if ("com.careapp".equalsIgnoreCase("com.partnerapp.android")) {
            shareButton.setVisibility(View.GONE);
        }

        next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Moves one page forward with smooth scrolling. ViewPager clamps the index to the
                // valid range, so a press on the last page does not move it.
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true);

            }
        });

        previous.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Moves one page back. On page 0 the clamped index keeps the pager where it is.
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, true);

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so that analytics sees the screen's visible
        // span.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onClick(View v) {
        // Each frame toggles on its checkmark's visibility, which serves as the selected state.
        // The name is the label text trimmed, so " b.pdf" is stored as "b.pdf". Adding happens
        // only while the check is hidden, so one frame never adds its name twice.
        if (v == binding.frameLayout1) {

            String str = binding.textView1.getText().toString().trim();
            if (binding.checkImage1.getVisibility() == View.VISIBLE) {
                if (selectedFiles.contains(str)) {
                    selectedFiles.remove(str);
                }
                binding.checkImage1.setVisibility(View.INVISIBLE);
            } else {
                selectedFiles.add(str);
                binding.checkImage1.setVisibility(View.VISIBLE);
            }

        }
        if (v == binding.frameLayout2) {
            String str = binding.textView2.getText().toString().trim();
            if (binding.checkImage2.getVisibility() == View.VISIBLE) {
                if (selectedFiles.contains(str)) {
                    selectedFiles.remove(str);
                }
                binding.checkImage2.setVisibility(View.INVISIBLE);
            } else {
                selectedFiles.add(str);
                binding.checkImage2.setVisibility(View.VISIBLE);
            }


        }
        if (v == binding.frameLayout3) {
            String str = binding.textView3.getText().toString().trim();
            if (binding.checkImage3.getVisibility() == View.VISIBLE) {
                if (selectedFiles.contains(str)) {
                    selectedFiles.remove(str);
                }
                binding.checkImage3.setVisibility(View.INVISIBLE);
            } else {
                selectedFiles.add(str);
                binding.checkImage3.setVisibility(View.VISIBLE);
            }

        }
        if (v == binding.frameLayout4) {
            String str = binding.textView4.getText().toString().trim();
            if (binding.checkImage4.getVisibility() == View.VISIBLE) {
                if (selectedFiles.contains(str)) {
                    selectedFiles.remove(str);
                }
                binding.checkImage4.setVisibility(View.INVISIBLE);
            } else {
                selectedFiles.add(str);
                binding.checkImage4.setVisibility(View.VISIBLE);
            }

        }
        if (v == binding.frameLayout5) {
            String str = binding.textView5.getText().toString().trim();
            if (binding.checkImage5.getVisibility() == View.VISIBLE) {
                if (selectedFiles.contains(str)) {
                    selectedFiles.remove(str);
                }
                binding.checkImage5.setVisibility(View.INVISIBLE);
            } else {
                selectedFiles.add(str);
                binding.checkImage5.setVisibility(View.VISIBLE);
            }

        }
        if (v == downloadButton) {
            // The joined selection is used only to test for emptiness here. An empty selection
            // shows a message and stops.
            String files = TextUtils.join(",", selectedFiles);
            if (TextUtils.isEmpty(files) && files.equals("")) {
                CommonUtils.showMessageDialog(this.activity, getResources().getString(R.string.msg_document_send), false);
                return;
            }
            // The download starts only when write-storage permission is already held. Otherwise a
            // request is made with code 114, and this click queues nothing.
            if (CommonUtils.hasPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startDownload();
            } else
                CommonUtils.requestPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        114);

        }
        if (v == shareButton) {
            String files = TextUtils.join(",", selectedFiles);
            if (TextUtils.isEmpty(files) && files.equals("")) {
                CommonUtils.showMessageDialog(this.activity, getResources().getString(R.string.msg_document_send), false);
                return;
            }

            // The share dialog gets the selected names joined by commas, the document date cut
            // down from the "yyyy-MM-dd'T'HH:mm:ss" form to "yyyy-MM-dd", and customerName, which
            // fills shareReport's hospitalName parameter. Passing false means the screen stays
            // open afterwards.
            showShareDialog(this.activity, report.documentName, files, CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", report.documentDate), report.category, report.customerName,
                    false);
        }

    }

    /**
     * mkdirs also creates any missing parent folders. Its result is not checked, so a failure only
     * shows up later as a failed transfer.
     */
    private void createDownloadDirectory() {
        File folder = new File(AppConstants.APP_DIR);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    private void startDownload() {

        createDownloadDirectory();
        // Runs the task only when the record has a non-empty file list. The task itself iterates
        // selectedFiles.
        if (!TextUtils.isEmpty(fileNames) && fileNames != null)
        {
            String[] params = {fileNames};
            new DownloadTask().execute(params);
        }

    }


    /**
     * Returns null, showing nothing, when the activity is null or finishing. Otherwise it shows a
     * modal email prompt and returns it. When finish is true, either button also closes the given
     * activity.
     */
    public Dialog showShareDialog(final Activity activity, final String documentName, final String fileNames, final String documentDate, final String category,
                                  final String customerName, final boolean finish) {

        if (activity == null || activity.isFinishing())
            return null;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the line below, this means only Cancel, or OK with a valid address, can
        // close the prompt.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout layoutMessgae = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);
        TextView dialogtxtHeader = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        dialogtxtHeader.setVisibility(View.GONE);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        txtTitle.setText(activity.getResources().getString(R.string.shre_document));

        TextView txtOK = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        final TextInputEditText edtEmail = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);

        txtOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With finish set, the activity finish is requested before the address is checked,
                // so it happens even when the address is then rejected.
                String emailId = edtEmail.getText().toString();
                if (finish)
                    activity.finish();

                // An empty or malformed address shows a message and leaves the prompt open for
                // another try. Only a valid address dismisses it and goes on to the network check.
                if (emailId.equals("")) {
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.common_enteremailaddress), false);
                } else if (!CommonUtils.isValidEmail(emailId)) {
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_validemail), false);
                } else {
                    dialog.dismiss();
                    if (CommonUtils.isNetworkAvailable(activity)) {
                        shareReport(activity, documentName, fileNames, documentDate, category, customerName, emailId);
                    } else {
                        CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_internet_unavailable_msg), false);
                    }
                }
            }
        });

        txtCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (finish)
                    activity.finish();
            }
        });
        dialog.show();

        return dialog;

    }

    /**
     * Sends the stored CustomerCode preference (or "" when unset) with the document fields and
     * email. A success result is ignored once the activity is finishing. An error message is
     * logged and shown.
     */
    private void shareReport(Activity activity, String documentName, String imageUrls, String documentDate, String category, String hospitalName, String emailID) {
        try {
            HealthApi.shareDocument(new WebCaller(activity, true, true),
                    (String) (CommonUtils.getPackagePreference(activity, "CustomerCode",  "")),
                    documentName,
                    imageUrls, documentDate, category, hospitalName, emailID, new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (activity.isFinishing())
                                return;
                            DebugLog.log("WebCalls", result);
                            handleShareResponse(result);
                        }

                        @Override
                        public void onError(String strMessage) {

                            DebugLog.log("WebCalls", strMessage);
                            CommonUtils.showMessageDialog(activity, strMessage, false);
                        }
                    });
        } catch (JSONException e) {
            // A JSONException raised while the request is built is only printed, so no request is
            // sent and the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * A Status of "Fail", in any letter case, shows the server's ErrorText. Any other status
     * counts as success, records a share screen view and shows the success message.
     */
    private void handleShareResponse(String result) {
        boolean isError = false;
        String str = CommonUtils.getJsonValue("Status", result);

        if (str.equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", result), false);
            isError = true;
        }

        if (!isError) {
            NativeApp nativeApp = (NativeApp) activity.getApplication();
            Tracker tracker = nativeApp.getTracker(NativeApp.TrackerName.APP_TRACKER);
            tracker.setScreenName("careapp_DOCUMENT_SHARE_REPORT");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.common_doc_sharesuccess), false);
        }
    }

    /**
     * Any transfer error shows a toast. Progress is ignored. When every queued transfer has ended,
     * the progress dialog closes and success is reported if none failed.
     */
    private class DownloadListener implements TransferListener {

        @Override
        public void onError(int id, Exception e) {
            // This marks the batch as failed without changing the pending count. The count drops
            // only on the terminal state change, so one failed file is not counted twice.
            downloadFailed = true;
            Toast.makeText(activity, "Download error", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            // COMPLETED, FAILED and CANCELED end a transfer, and only COMPLETED leaves the failure
            // flag alone.
            if (newState == TransferState.COMPLETED || newState == TransferState.FAILED || newState == TransferState.CANCELED) {
                if (newState != TransferState.COMPLETED)
                    downloadFailed = true;
                // The > 0 check keeps the count from going negative on extra events. With two
                // files, the first COMPLETED takes it to 1. A FAILED second takes it to 0, closes
                // the dialog and skips the success message.
                if (pendingDownloads > 0 && --pendingDownloads == 0) {
                    progressDialog.dismiss();
                    if (!downloadFailed)
                        CommonUtils.showMessageDialog(activity, activity.getString(R.string.file_download_success), false);
                }
            }
        }

    }


    /**
     * The raw AsyncTask queues the transfers off the UI thread. TransferUtility runs the downloads
     * on its own, so onPostExecute means the transfers are queued, not finished.
     */
    public class DownloadTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] objects) {


            // execute(params) passes the String[] itself as the varargs array, so this cast
            // succeeds.
            return downloadFiles((String[]) objects);

        }


        @Override
        protected void onPostExecute(Object s) {

            onDownloadComplete((String) s);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before the background work and is dismissed
            // once the transfers end, or in onDownloadComplete when none were queued.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading files ....");
            progressDialog.show();
            pendingDownloads = selectedFiles.size();
            downloadFailed = false;
        }

        protected String downloadFiles(String... params) {
            String filePath = null;
            try {

                for (int i = 0; i < selectedFiles.size(); i++) {
                    String fileName = selectedFiles.get(i);

                    // The check uses contains, not an ending match, so a name such as "x.png.pdf"
                    // counts as an image. Every image is saved with a .png suffix whatever its
                    // original type.
                    if (fileName.contains(AppConstants.JPG_EXTENSION) || fileName.contains(AppConstants.JPEG_EXTENSION) || fileName.contains(".png")) {
                        filePath = AppConstants.APP_DIR + File.separator + "document_" + System.currentTimeMillis() + "_" + i + ".png";
                    } else {
                        // keep the original extension, if there is one
                        String ext = "";
                        int dot = fileName.lastIndexOf('.');
                        // dot > 0 gives a name with no dot, or with only a leading dot such as
                        // ".pdf", no suffix. "scan.v2.pdf" gives ".pdf".
                        if (dot > 0) {
                            ext = fileName.substring(dot);
                        }
                        // The name is document_ plus the current time in milliseconds, the loop
                        // index and ext, for example document_1700000000000_0.pdf.
                        filePath = AppConstants.APP_DIR + File.separator + "document_" + System.currentTimeMillis() + "_" + i + ext;
                    }

                    File file = new File(filePath);

                    // Each selected file is downloaded from the fixed "examplebucket/Document" path
                    // (where ViewDocumentAddBase uploads it), its name and the new local file,
                    // one file per loop pass.
                    transferUtility.download(
                            "examplebucket/Document", fileName,
                            file).setTransferListener(downloadListener);

                }
            } catch (Exception e) {
                // Any exception leaves the return value as "", which makes onDownloadComplete
                // close the dialog. Transfers already queued still report to the listener.
                Log.e("", "Error: " + e.getMessage());
                filePath = "";
            }
            // Returns the path of the last file queued, or null when the selection is empty.
            return filePath;
        }

        protected void onDownloadComplete(String downloadFilePath) {

            // Calls AsyncTask's own onPostExecute with the path before this screen's handling.
            super.onPostExecute(downloadFilePath);

            // Analytics is sent whether or not the download succeeded. A null or "" path means no
            // transfer was queued, so the dialog closes here; otherwise the listener closes it.
            if (TextUtils.isEmpty(downloadFilePath))
                progressDialog.dismiss();

            NativeApp nativeApp = (NativeApp) activity.getApplication();
            Tracker tracker = nativeApp.getTracker(NativeApp.TrackerName.APP_TRACKER);

            tracker.setScreenName("careapp_DOCUMENT_DOWNLOAD");

            tracker.send(new HitBuilders.ScreenViewBuilder().build());


        }


    }

    /**
     * The constructor's array is not stored. getCount and the pages read the static fileArray, so
     * the adapter shows whatever initViews last put there.
     */
    public static class DocumentPagerAdapter extends FragmentPagerAdapter {

        public DocumentPagerAdapter(FragmentManager fragmentManager, String[] passedValueString) {
            super(fragmentManager);

        }

        @Override
        public Fragment getItem(int index) {
            // Each page gets only its index and looks up the name when its view is created.
            return SwipeFragment.newInstance(index);
        }

        @Override
        public int getCount() {
            return fileArray.length;
        }

    }

    public static class SwipeFragment extends Fragment {
        ImageView imageView;
        WebView webView;
        ImageView next;
        ImageView pre;


        /**
         * The index goes into the arguments Bundle, so the framework can rebuild the fragment with
         * its position after recreation.
         */
        static SwipeFragment newInstance(int position) {
            SwipeFragment swipeFragment = new SwipeFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            swipeFragment.setArguments(bundle);

            return swipeFragment;
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.row_document_swipe, container, false);
            imageView = (ImageView) view.findViewById(R.id.row_imageView);
            next = (ImageView) view.findViewById(R.id.row_imageView_next);
            pre = (ImageView) view.findViewById(R.id.row_imageView_pre);
            webView = (WebView) view.findViewById(R.id.row_webview);
            next.setVisibility(View.GONE);
            pre.setVisibility(View.GONE);
            int position = getArguments().getInt("position");
            String string = fileArray[position];

            // Image names load straight from baseUrl through Glide. Any other file opens in a
            // WebView through the Google Docs viewer, with JavaScript and file access turned on.
            if (string.contains(AppConstants.JPG_EXTENSION) || string.contains(AppConstants.JPEG_EXTENSION) || string.contains(".png")) {
                imageView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                Glide.with(getActivity()).load(baseUrl + string).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                String filePath = "https://docs.google.com/viewer?url=" + Uri.encode(baseUrl + string);
                // The file address is percent-encoded as one query value: "my scan.pdf" becomes
                // "my%20scan.pdf", and characters such as & # ? stay part of the value.
                filePath = filePath.replaceAll(" ", "%20");
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.loadUrl(filePath);
            }
            return view;

        }
    }
}
