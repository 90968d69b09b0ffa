/*
 * Shows a patient's test reports, grouped by test date, and their uploaded documents on two tabs,
 * and caches both in local database tables so the reports tab and an offline documents tab can be
 * drawn from disk. The report path runs from cached dates in onActivityCreated to requestReports,
 * then applyReportList replaces the cached dates, loadReports fetches one date's tests and
 * handleReportPage saves and redraws them. The document path runs from showDocuments through
 * loadDocuments and applyDocumentsResponse to refreshDocumentAdapter, one server page at a time.
 * Report PDFs go from fetchReportPdf to the WebView client, which starts PdfDownloadTask, and
 * document files go from queueDownload through a storage permission to S3 transfers and an open
 * dialog. The static reportList and pdfUrl are shared across instances, and onResume polls static
 * flags set by the add screens, so bindViews must run before any of these callbacks touch the
 * views.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.Util;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.adapter.MedicalReportAdapter;
import com.health.adapter.MedicalReportListAdapter;
import com.health.activity.ViewAddHealthDetailSearch;
import com.health.activity.ViewAddReports;
import com.health.activity.ViewDocumentAdd;
import com.health.activity.ViewDocumentAddBase;
import com.health.activity.ViewDownloadDocumentImage;
import com.health.database.ReportDao;
import com.health.database.ReportDateDb;
import com.health.database.DocumentDao;
import com.health.model.DocumentRecord;
import com.health.model.TestDate;
import com.health.model.TestInformation;
import com.health.model.ApiResponse;
import com.health.network.HealthApi;
import com.health.network.LoaderDialog;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsEditText;
import com.zalrinor.KcsTextView;
import com.prayojana.BuildConfig;
import com.prayojana.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Abstract fragment base that holds all behaviour itself and acts as click listener for its own
 * views and for header icons found in the host activity.
 */
public abstract class FragMedicalReportBase extends Fragment implements View.OnClickListener {

    /**
     * documentsFailed becomes true when a document page errors, returns Fail, or comes back empty
     * while an adapter exists, and showDocuments resets it before a fresh load; downloadFailed
     * becomes true only when a report page request errors.
     */
    public boolean documentsFailed, downloadFailed;
    /**
     * Page numbers sent to the server; documentPage is reset to 1 before a fresh document load and
     * in onDestroy, and goes up by one after each non-empty document page.
     */
    public int reportPage = 1, documentPage = 1;
    /**
     * Test dates shared by every instance because it is static; the share button, download button
     * and date search only check that it is non-null before they proceed.
     */
    public static ArrayList<TestDate> reportList;
    public int sortType = 0;
    /**
     * Static marker of the previous screen; bindViews clears it when it equals the from_welcome
     * string.
     */
    public static String lastScreen = "";
    private ImageView addButton, downloadButton, shareButton, familyButton;
    WebView webView;
    /**
     * Holds the last PDF URL read from the server in showPdfUrl.
     */
    public static String pdfUrl = "";
    private RecyclerView reportRecycler, documentRecycler;
    private KcsEditText dateInput;
    Activity activity;
    ArrayList<DocumentRecord> documentList;
    private KcsTextView headerText, noRecordText, reportsTabText, documentsTabText;
    /**
     * Taken from the "screen" argument; 1 opens the documents tab and any other value, or missing
     * arguments, opens the reports tab.
     */
    int screenMode = 0;
    private LinearLayoutManager layoutManager;
    private LinearLayout reportsContainer, documentsContainer, reportsLayout, documentsLayout,
            noRecordLayout, noRecordDocLayout;
    private View reportsTabLine, documentsTabLine;
    /**
     * Adapter over DocumentRecord rows, attached to documentRecycler; null means the documents
     * list has not been built, and applyDocumentsResponse and refreshDocumentAdapter branch on
     * that.
     */
    MedicalReportAdapter reportAdapter;
    /**
     * selectedDate holds a dd/MM/yyyy date and works as a one-shot marker, because
     * handleReportPage redraws only while it equals the date field's text and then empties it;
     * pageSize is sent as the report page size.
     */
    String selectedDate = "", pageSize = "100";
    /**
     * True when neither the cache nor the server produced any test dates.
     */
    boolean noRecords;
    /**
     * Comma-separated file names kept by queueDownload so that the permission callback can still
     * start downloadDocuments after the user answers.
     */
    private String downloadUrls;
    private TransferUtility transferUtility;
    /**
     * Adapter over TestInformation rows, attached to reportRecycler; its items are cleared
     * whenever a report list is about to be redrawn or the date changes.
     */
    MedicalReportListAdapter documentAdapter;
    /**
     * Fragment reference handed to both adapters at construction.
     */
    FragMedicalReportBase self;
    /**
     * Progress dialog shown for document downloads; it is dismissed by showDownloadDialog on
     * success or by the transfer listener on error.
     */
    ProgressDialog progressDialog;
    /**
     * Shared request object that loadReports and loadDocuments reuse when it is non-null;
     * requestReports always replaces it, and onActivityResult nulls it so that the next report
     * load builds a new one.
     */
    WebCaller apiRequest;
    /**
     * Created lazily by showProgress and reused, so the PDF fetch and the PDF download share a
     * single loader.
     */
    private LoaderDialog loadingDialog;

    /**
     * Inflates the layout, reads screenMode from the arguments, then wires every view through
     * bindViews before returning the root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_medical_report, container, false);
        if (getArguments() != null) {
            screenMode = getArguments().getInt("screen");
        } else {
            screenMode = 0;
        }
        // The views must be bound here, because onActivityCreated and onResume read dateInput and
        // the layouts right after this returns.
        bindViews(rootView);

        return rootView;

    }

    /**
     * Finds views both in the fragment layout and in the host activity, so the activity layout
     * must contain the header text, add icon and family icon ids or the casts fail with a null
     * view. It then sets listeners and the WebView clients, picks the starting tab and sends one
     * analytics screen view.
     */
    private void bindViews(View rootView) {

        self = this;
        activity = getActivity();
        // Transfer helper kept for the S3 downloads started later in downloadDocuments.
        transferUtility = Util.getTransferUtility(activity);
        new TransferErrorListener();
        noRecordText = (KcsTextView) rootView.findViewById(R.id.txtNorecordfound);
        webView = (WebView) rootView.findViewById(R.id.myreport_webview);
        downloadButton = (ImageView) rootView.findViewById(R.id.icon_download);
        shareButton = (ImageView) rootView.findViewById(R.id.icon_share);
        // The header title and the add and family icons belong to the activity, so this fragment
        // changes them for as long as it is shown.
        headerText = (KcsTextView) getActivity().findViewById(R.id.common_header_txtheader);
        addButton = (ImageView) getActivity().findViewById(R.id.icon_add);
        familyButton = (ImageView) getActivity().findViewById(R.id.icon_familyaccount);
        familyButton.setVisibility(View.GONE);
        // The header title depends on the build's application ID.
        if ((BuildConfig.APPLICATION_ID).equalsIgnoreCase("com.brandalpha"))
            headerText.setText(getResources().getString(
                    R.string.screenname_medical_record));
        else
            headerText.setText(getResources().getString(
                    R.string.screenname_myreports));

        reportRecycler = (RecyclerView) rootView.findViewById(R.id.myreport_recyclermyreport);
        dateInput = (KcsEditText) rootView.findViewById(R.id.myreport_edtDate);
        reportsLayout = (LinearLayout) rootView.findViewById(R.id.lnr_report_main);
        documentsLayout = (LinearLayout) rootView.findViewById(R.id.lnr_document_main);
        documentRecycler = (RecyclerView) rootView.findViewById(R.id.document_recyclermyreport);
        reportsContainer = (LinearLayout) rootView.findViewById(R.id.lnr_child_report);
        documentsContainer = (LinearLayout) rootView.findViewById(R.id.lnr_child_document);
        reportsTabText = (KcsTextView) rootView.findViewById(R.id.textview_child_reports);
        documentsTabText = (KcsTextView) rootView.findViewById(R.id.textview_child_document);
        reportsTabLine = (View) rootView.findViewById(R.id.view_child_reports);
        documentsTabLine = (View) rootView.findViewById(R.id.view_child_document);
        noRecordLayout = (LinearLayout) rootView.findViewById(R.id.lnrNorecordfound);
        noRecordDocLayout = (LinearLayout) rootView.findViewById(R.id.lnrNorecordfound_doc);

        reportsTabText.setTextColor(getResources().getColor(R.color.color_remember_me));
        // layoutManager is shared, and showReports and showDocuments replace it each time, so it
        // always belongs to whichever tab was shown last; isListAtEnd reads it.
        layoutManager = new LinearLayoutManager(getActivity());
        reportRecycler.setLayoutManager(layoutManager);

        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        dateInput.setOnClickListener(this);
        reportsContainer.setOnClickListener(this);
        documentsContainer.setOnClickListener(this);
        noRecordLayout.setOnClickListener(this);
        noRecordDocLayout.setOnClickListener(this);

        addButton.setVisibility(View.VISIBLE);

        // Clears the marker once, so a later return to this screen no longer sees the welcome
        // value.
        if (lastScreen.equalsIgnoreCase(getString(R.string.from_welcome))) {
            lastScreen = "";
        }
        // For two application IDs the add icon is hidden on the reports tab; showDocuments makes
        // it visible again for the same IDs.
        if (BuildConfig.APPLICATION_ID.equalsIgnoreCase("com.brandbeta") || (BuildConfig.APPLICATION_ID.equalsIgnoreCase("com.brandgamma"))) {
            addButton.setVisibility(View.INVISIBLE);
        }

        webView.setWebViewClient(new ReportWebViewClient());
        webView.setWebChromeClient(new ReportChromeClient());

        // JavaScript is on for the pages loaded in the report WebView, and the long-click listener
        // returns true to consume long presses so the WebView shows no default long-press action.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Returning true for every touch keeps the date field from taking focus or raising its own
        // click, so the search screen opens only on finger-up in this listener.
        dateInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    // Needs a non-null date list and a network connection; otherwise a message
                    // dialog explains why the search does not open.
                    if (reportList != null) {
                        if (CommonUtils.isNetworkAvailable(activity)) {
                            Intent intent = new Intent(activity,
                                    ViewAddHealthDetailSearch.class);
                            intent.putExtra("title", getResources().getString(R.string.screenname_myreports));
                            // Request code 1 is matched in onActivityResult, which reads the
                            // picked date from the "value" extra.
                            startActivityForResult(intent, 1);
                            activity.overridePendingTransition(
                                    R.anim.push_in_from_bottom,
                                    R.anim.push_out_to_top);
                        } else {
                            CommonUtils.showMessageDialog(activity, getResources()
                                    .getString(
                                            R.string.msg_internet_unavailable_msg), false);
                        }
                    } else {
                        CommonUtils.showMessageDialog(activity,
                                activity.getResources().getString(R.string.common_notshow), false);
                    }
                }
                return true;
            }
        });

        // When the reports tab is chosen, the document-added flag is cleared first so that a stale
        // "yes" does not switch to documents in onResume.
        if (screenMode == 1) {
            showDocuments();
        } else {
            ViewDocumentAddBase.submitResult = "";
            showReports();
        }

        if ((BuildConfig.APPLICATION_ID).equalsIgnoreCase("com.branddelta.android"))
            shareButton.setVisibility(View.GONE);

        // Sends one screen view for this report screen on each view creation.
        NativeApp nativeApp = (NativeApp) activity.getApplication();
        Tracker t = nativeApp.getTracker(NativeApp.TrackerName.APP_TRACKER);
        t.setScreenName("carehub_MY_REPORT");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop report the host activity's start and stop to analytics as a pair.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    /**
     * Switches tab styling and visibility to reports, then shows cached tests for the date in the
     * field, or the empty state with a click path to add a report.
     */
    private void showReports() {

        if (BuildConfig.APPLICATION_ID.equalsIgnoreCase("com.brandbeta") || (BuildConfig.APPLICATION_ID.equalsIgnoreCase("com.brandgamma"))) {
            addButton.setVisibility(View.INVISIBLE);
        }
        reportsTabText.setTextColor(getResources().getColor(R.color.color_remember_me));
        reportsTabLine.setVisibility(View.VISIBLE);
        documentsTabText.setTextColor(getResources().getColor(R.color.color_addrecord_texthint));
        documentsTabLine.setVisibility(View.GONE);
        reportsLayout.setVisibility(View.VISIBLE);
        documentsLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        reportRecycler.setLayoutManager(layoutManager);

        // The field shows dd/MM/yyyy while the cache is keyed by dd/MMM/yyyy, so every lookup
        // converts the text first; the same conversion appears before each report query and server
        // call.
        ArrayList<TestInformation> testList = ReportDao.getByTestDate(CommonUtils
                .reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateInput
                        .getText().toString()));
        if (testList != null && testList.size() > 0) {
            showReportList(testList);
        } else {
            noRecordLayout.setVisibility(View.VISIBLE);
            // For stakeholder types D or H, the word "your" is removed from the empty-state
            // message.
            if (CommonUtils.getPackagePreference(activity, "stakeholdertype_doc", "").toString().equalsIgnoreCase("D")
                    || CommonUtils.getPackagePreference(activity, "stakeholdertype_doc", "").toString().equalsIgnoreCase("H")) {
                noRecordText.setText(activity.getResources().getString(R.string.no_record_found_enter_medical).replace("your", ""));
            }
            // Replaces the listener set in bindViews; it opens the add-report or add-document
            // screen depending on which tab layout is visible.
            noRecordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reportsLayout.getVisibility() == View.VISIBLE) {
                        CommonUtils.openScreen(getActivity(), ViewAddReports.class);
                    } else if (documentsLayout.getVisibility() == View.VISIBLE) {
                        CommonUtils.openScreen(getActivity(), ViewDocumentAdd.class);
                    }
                }
            });
            reportRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Switches tab styling to documents, then reloads from the server when online or draws the
     * cached documents when offline.
     */
    public void showDocuments() {
        if (BuildConfig.APPLICATION_ID.equalsIgnoreCase("com.brandbeta") || (BuildConfig.APPLICATION_ID.equalsIgnoreCase("com.brandgamma"))) {
            addButton.setVisibility(View.VISIBLE);
        }
        reportsTabText.setTextColor(getResources().getColor(R.color.color_addrecord_texthint));
        reportsTabLine.setVisibility(View.GONE);
        documentsTabText.setTextColor(getResources().getColor(R.color.color_remember_me));
        documentsTabLine.setVisibility(View.VISIBLE);
        reportsLayout.setVisibility(View.GONE);
        documentsLayout.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(getActivity());
        documentRecycler.setLayoutManager(layoutManager);

        // Online, the cached documents are deleted, the visible list is cleared and paging
        // restarts at 1, so the first page response fills the cache again from scratch.
        if (CommonUtils.isNetworkAvailable(activity)) {
            documentsFailed = false;
            DocumentDao.deleteAllDocuments();
            if (reportAdapter != null) {
                reportAdapter.items.clear();
                reportAdapter.notifyDataSetChanged();
            }
            documentPage = 1;
            // recycle true drops the old adapter when the response arrives; the other two flags go
            // straight to the request's dialog options.
            loadDocuments(true, true, true);
        } else {
            // Offline, only a non-empty cache is drawn; the cleared adapter then gets the cached
            // rows appended by refreshDocumentAdapter.
            documentList = DocumentDao.getAllDocuments();
            if (documentList != null && documentList.size() > 0) {
                if (reportAdapter != null) {
                    reportAdapter.items.clear();
                }
                refreshDocumentAdapter();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both page counters go back to 1 when the fragment is destroyed.
        reportPage = 1;
        documentPage = 1;
    }

    /**
     * Dispatches by view identity; download and share need a date list, and download also needs
     * write-storage permission first.
     */
    @Override
    public void onClick(View v) {
        if (v == downloadButton) {
            // Without permission, the request uses code 112, which onRequestPermissionsResult maps
            // back to startDownload.
            if (CommonUtils.hasPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startDownload();
            } else {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        112);
            }
        } else if (v == shareButton) {
            // A null date list means there is nothing to share, so a message is shown instead of
            // the email dialog.
            if (reportList != null) {
                showShareDialog(activity, false);
            } else {
                CommonUtils.showMessageDialog(activity,
                        activity.getResources().getString(R.string.common_notshare), false);
            }
        } else if (v == addButton) {
            if (reportsLayout.getVisibility() == View.VISIBLE) {
                CommonUtils.openScreen(getActivity(), ViewAddReports.class);
            } else if (documentsLayout.getVisibility() == View.VISIBLE) {
                CommonUtils.openScreen(getActivity(), ViewDocumentAdd.class);
            }
        } else if (v == dateInput) {
            // Date selection is handled by the touch listener
        } else if (v == reportsContainer) {
            showReports();
        } else if (v == documentsContainer) {
            showDocuments();
        } else if (v == noRecordDocLayout) {
            if (reportsLayout.getVisibility() == View.VISIBLE) {
                CommonUtils.openScreen(getActivity(), ViewAddReports.class);
            } else if (documentsLayout.getVisibility() == View.VISIBLE) {
                CommonUtils.openScreen(getActivity(), ViewDocumentAdd.class);
            }
        } else if (v == noRecordLayout) {
            if (reportsLayout.getVisibility() == View.VISIBLE) {
                CommonUtils.openScreen(getActivity(), ViewAddReports.class);
            } else if (documentsLayout.getVisibility() == View.VISIBLE) {
                CommonUtils.openScreen(getActivity(), ViewDocumentAdd.class);
            }
        }
    }

    private void ensureDownloadDirectory() {
        File file = new File(AppConstants.APP_DIR);
        // Creates the app directory and any missing parents; the result of mkdirs is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Code 112 resumes the report PDF download and code 114 resumes the document download; an
     * empty result array, which Android sends when the request is interrupted, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 112:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    startDownload();
                } else {
                    Toast.makeText(activity, "The app was not allowed to write to your storage.", Toast.LENGTH_LONG).show();
                }
                break;
            case 114:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    downloadDocuments();
                } else {
                    Toast.makeText(activity, "The app was not allowed to write to your storage.", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * Makes sure the target directory exists, then fetches the PDF URL only when there is a date
     * list and a network connection.
     */
    private void startDownload() {
        ensureDownloadDirectory(); // Create the directory if needed
        if (reportList != null) {
            if (CommonUtils.isNetworkAvailable(activity)) {
                fetchReportPdf();
            } else {
                CommonUtils.showMessageDialog(
                        activity,
                        getResources().getString(
                                R.string.msg_internet_unavailable_msg), false);
            }
        } else {
            CommonUtils.showMessageDialog(
                    activity,
                    activity.getResources().getString(
                            R.string.common_notdownload), false);
        }
    }

    /**
     * Runs after bindViews, loads cached dates, and shows the newest cached report at once; when
     * online, a silent refresh follows. With no cached dates it asks the server with a visible
     * dialog instead.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reportList = new ArrayList<>();
        reportList = ReportDateDb.getReportDates();
        if (reportList != null && reportList.size() > 0) {
            noRecords = false;
            dateInput.setVisibility(View.VISIBLE);
            if (!(BuildConfig.APPLICATION_ID).equalsIgnoreCase("com.branddelta.android"))
                shareButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            reportRecycler.setVisibility(View.VISIBLE);
            selectedDate = "";
            // The first stored date is shown, converted from the stored dd/MMM/yyyy form to
            // dd/MM/yyyy for display.
            dateInput.setText(CommonUtils.reformatDate("dd/MMM/yyyy",
                    "dd/MM/yyyy", reportList.get(0).testDate));
            ArrayList<TestInformation> list = ReportDao.getByTestDate(CommonUtils
                    .reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateInput
                            .getText().toString()));
            showReportList(list);
            // With cached data on screen, the refresh runs with the dialog off, as
            // requestReports(false, true).
            if (CommonUtils.isNetworkAvailable(activity)) {
                requestReports(false, true);
            }
        } else {
            dateInput.setText("");
            selectedDate = "";
            noRecords = true;
            // With no cache, the date request shows its dialog so the user sees loading instead of
            // an empty screen.
            requestReports(true, false);
        }
    }

    /**
     * Polls the static flags set by the add screens, clearing each before acting so that each
     * change is handled once per "yes".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ViewAddReports.reportAdded.equals("yes")) {
            // Clearing the flag first keeps a later resume from reloading again.
            ViewAddReports.reportAdded = "";

            reportList = new ArrayList<>();
            reportList = ReportDateDb.getReportDates();
            if (reportList != null && reportList.size() > 0) {
                noRecords = false;
                dateInput.setVisibility(View.VISIBLE);
                if (!(BuildConfig.APPLICATION_ID).equalsIgnoreCase("com.branddelta.android"))
                    shareButton.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
                reportRecycler.setVisibility(View.VISIBLE);
                // Setting selectedDate to the displayed date lets a later handleReportPage redraw
                // this date.
                selectedDate = CommonUtils.reformatDate("dd/MMM/yyyy", "dd/MM/yyyy", reportList.get(0).testDate);
                dateInput.setText(selectedDate);
                ArrayList<TestInformation> list = ReportDao.getByTestDate(CommonUtils
                        .reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", selectedDate));
                showReportList(list);

            } else {
                dateInput.setText("");
                selectedDate = "";
                noRecords = true;
                // With no cached dates even after an add, the list is fetched from the server with
                // a dialog.
                requestReports(true, false);
            }
        }
        // A successful document submit reloads the documents tab from the server.
        if (ViewDocumentAddBase.submitResult.equals("yes")) {
            ViewDocumentAddBase.submitResult = "";
            showDocuments();
        }
    }

    /**
     * Fetches all test dates for the customer code, organisation id and stakeholder type held in
     * package preferences, each defaulting to an empty string, and passes the response to
     * applyReportList.
     */
    private void requestReports(final boolean showDialog,
                                final boolean dismissOnSuccess) {
        // Clears the report-added flag so onResume does not trigger a second reload for the same
        // add.
        ViewAddReports.reportAdded = "";
        try {
            apiRequest = new WebCaller(activity);
            // The dialog flags are applied to a new request object, which also becomes the shared
            // one used by loadReports.
            apiRequest.setDialogOptions(showDialog, dismissOnSuccess);
            String customerCode = (String) CommonUtils.getPackagePreference(activity,
                    "CustomerCode", "");
            String organizationId = (String) CommonUtils.getPackagePreference(activity,
                    "OrgId", "");
            String stakeholdertype = (String) CommonUtils.getPackagePreference(activity,
                    "stakeHolderType", "");
            HealthApi.fetchTestDates(apiRequest, customerCode, stakeholdertype, organizationId, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    // The callback can arrive after the user has left, so nothing is drawn into a
                    // finishing activity.
                    if (activity.isFinishing())
                        return;
                    DebugLog.log("WebCalls", response);
                    applyReportList(response, showDialog, dismissOnSuccess);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A Fail status hides the date, share and download controls and shows the empty state.
     * Otherwise the parsed date list replaces the cache, the field moves to the first date, and
     * that date's tests are requested.
     */
    private void applyReportList(String response, final boolean showDialog,
                                 final boolean dismissOnSuccess) {
        if (CommonUtils.getJsonValue("Status", response)
                .equalsIgnoreCase("Fail")) {
            dateInput.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
            reportRecycler.setVisibility(View.GONE);
        } else {
            try {
                dateInput.setVisibility(View.VISIBLE);
                if (!(BuildConfig.APPLICATION_ID).equalsIgnoreCase("com.branddelta.android"))
                    shareButton.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.VISIBLE);
                // Parsing can throw IO or XML parser exceptions, and either one ends up as a
                // message dialog with its text.
                ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
                reportList = new ArrayList<>();
                reportList.clear();
                reportList = apiResponse.testDateResult;
                // An empty server list clears the field and the marker but keeps the cached dates.
                if (reportList == null || reportList.size() == 0) {
                    dateInput.setText("");
                    selectedDate = "";
                } else {
                    // The cached dates are deleted before the save, so the cache always mirrors
                    // the latest non-empty server list.
                    ReportDateDb.deleteAll();
                    ReportDateDb.saveReportDates(reportList);
                    noRecordLayout.setVisibility(View.GONE);
                    reportRecycler.setVisibility(View.VISIBLE);
                }
                ArrayList<TestInformation> list = ReportDao.getByTestDate(CommonUtils
                        .reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateInput
                                .getText().toString()));

                if (list != null && list.size() > 0) {
                    if (CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", selectedDate).equals(dateInput.getText().toString())) {
                        showReportList(list);
                    }
                }
                // The field and selectedDate both get the first date in dd/MM/yyyy, so they match
                // and handleReportPage will redraw when loadReports answers.
                if (reportList != null && reportList.size() > 0) {
                    selectedDate = CommonUtils.reformatDate("dd/MMM/yyyy", "dd/MM/yyyy", reportList.get(0).testDate);
                    dateInput.setText(CommonUtils.reformatDate("dd/MMM/yyyy",
                            "dd/MM/yyyy", reportList.get(0).testDate));
                }
                // The dialog flag is passed on from the date request, and dismissal on success is
                // always on.
                loadReports(showDialog, true);
            } catch (IOException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the date search, request code 1, is handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Dropping the shared request makes loadReports build a new one for the picked
                // date.
                apiRequest = null;
                noRecords = false;
                // The old date's rows are cleared right away so they are not shown under the new
                // date.
                if (documentAdapter != null) {
                    documentAdapter.items.clear();
                    documentAdapter.notifyDataSetChanged();
                }
                // The picked date arrives in dd/MM/yyyy and is stored both as the marker and as
                // the field text, so a server answer for it will be drawn.
                selectedDate = data.getExtras().getString("value");
                dateInput.setText(selectedDate);
                ArrayList<TestInformation> list = ReportDao.getByTestDate(CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy",
                        dateInput.getText().toString()));

                if (list != null && list.size() > 0) {
                    showReportList(list);
                } else {
                    // On a cache miss the tests for the date are fetched with a dialog.
                    loadReports(true, true);
                }
            }
        }
    }

    /**
     * Fetches one page of tests for the date in the field and passes it to handleReportPage. The
     * server date is converted to dd/MMM/yyyy, and the page size and page number come from the
     * fields.
     */
    public void loadReports(final boolean showDialog,
                            final boolean dismissOnSuccess) {
        try {
            // The shared request object is reused when present, so its dialog options are
            // overwritten for this call.
            if (apiRequest == null)
                apiRequest = new WebCaller(activity);
            apiRequest.setDialogOptions(showDialog, dismissOnSuccess);
            String customerCode = (String) CommonUtils.getPackagePreference(activity,
                    "CustomerCode", "");
            String organizationId = (String) CommonUtils.getPackagePreference(activity,
                    "OrgId", "");
            String stakeholdertype = (String) CommonUtils.getPackagePreference(activity,
                    "stakeHolderType", "");
            dateInput.getText().toString();
            HealthApi.fetchTestInformationByDate(apiRequest, customerCode, pageSize, reportPage,
                    CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateInput.getText().toString()), stakeholdertype, organizationId, new ResponseCallback() {

                        @Override
                        public void onSuccess(String response) {
                            if (activity.isFinishing())
                                return;
                            DebugLog.log("WebCalls", response);
                            handleReportPage(response);
                        }

                        @Override
                        public void onError(String error) {
                            DebugLog.log("WebCalls", error);
                            // A failed report page sets downloadFailed before the error text is
                            // shown.
                            downloadFailed = true;
                            CommonUtils.showMessageDialog(activity, error, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void handleReportPage(String response) {
        // A Fail status hides the controls and shows the empty state with the full
        // enter-medical-record message.
        if (CommonUtils.getJsonValue("Status", response)
                .equalsIgnoreCase("Fail")) {
            dateInput.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
            noRecordText.setText(activity.getResources().getString(R.string.no_record_found_enter_medical));
            reportRecycler.setVisibility(View.GONE);
        } else {
            try {

                // The page is parsed, and each non-empty list of tests is saved to the cache
                // before anything is drawn.
                ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
                ArrayList<TestInformation> tList = apiResponse.testInformationResult;
                // Insert in Database
                if (tList != null && tList.size() > 0) {
                    ReportDao.saveAll(tList);
                    reportRecycler.setVisibility(View.VISIBLE);
                    noRecordLayout.setVisibility(View.GONE);
                }
                // The list is redrawn only while the marker equals the field text, then the marker
                // is emptied so later responses do not redraw again.
                if (selectedDate.equals(dateInput.getText().toString())) {
                    if (documentAdapter != null) {
                        documentAdapter.items.clear();
                        documentAdapter.notifyDataSetChanged();
                    }
                    // The rows come from the cache rather than the response, so tests cached
                    // earlier for the same date appear together with the new ones.
                    showReportList(ReportDao
                            .getByTestDate(CommonUtils.reformatDate(
                                    "dd/MM/yyyy", "dd/MMM/yyyy", dateInput
                                            .getText().toString())));
                    selectedDate = "";
                }
            } catch (IOException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

    private void showReportList(ArrayList<TestInformation> testList) {
        // A null or empty list leaves the current adapter on screen.
        if (testList == null || testList.size() == 0) {
            return;
        } else {
            if (documentAdapter != null) {
                documentAdapter.items.clear();
                documentAdapter.notifyDataSetChanged();
            }
            // A new adapter is built on every call instead of updating the old one.
            documentAdapter = new MedicalReportListAdapter(getActivity(), testList, self);
            reportRecycler.setAdapter(documentAdapter);
        }
    }

    private void fetchReportPdf() {
        try {
            // The loader shows now and is hidden when the URL request answers, then shown again by
            // the download task.
            showProgress();
            // This request passes false for both constructor flags and does not use the shared
            // request object.
            WebCaller apiRequest = new WebCaller(activity, false, false);
            String customerCode = (String) CommonUtils.getPackagePreference(activity,
                    "CustomerCode", "");
            String sHtype = (String) CommonUtils.getPackagePreference(activity,
                    "stakeHolderType", "");
            HealthApi.fetchPdfUrl(apiRequest, customerCode, CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy",
                    dateInput.getText().toString()), sHtype, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    // The loader is hidden before the finishing check, so it does not stay up if
                    // the user has already left.
                    hideProgress();
                    if (activity.isFinishing())
                        return;
                    DebugLog.log("WebCalls", response);
                    showPdfUrl(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    hideProgress();
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showPdfUrl(String response) {
        // A Fail status shows the server's ErrorText; otherwise the URL is read from
        // PdfurlByPatientId.
        if (CommonUtils.getJsonValue("Status", response)
                .equalsIgnoreCase("Fail")) {
            CommonUtils
                    .showMessageDialog(activity, CommonUtils.getJsonValue(
                            "ErrorText", response), false);
        } else {
            pdfUrl = CommonUtils.getJsonValue("PdfurlByPatientId", response);
            // loadUrl does not pass through shouldOverrideUrlLoading, so the client sees the URL here.
            new ReportWebViewClient().shouldOverrideUrlLoading(webView, pdfUrl);
            webView.loadUrl(pdfUrl);
        }
    }

    public void showProgress() {
        if (activity.isFinishing())
            return;

        // The dialog is created once and shown only when it is not already up, so back-to-back
        // calls do not stack loaders.
        if (loadingDialog == null) {
            loadingDialog = new LoaderDialog(activity, "", false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideProgress() {
        // Safe to call before any loader exists, since it dismisses only a dialog that is showing.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Turns page loads whose URL ends in .pdf into file downloads and hides the loader when a page
     * fails to load.
     */
    class ReportWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLog.log("webviewurl", "\n= " + url);
            // The suffix check is case-sensitive and covers the whole string, so a URL ending in
            // .pdf followed by a query string does not start a download.
            if (url.endsWith(".pdf")) {
                PdfDownloadTask pdfDownloadTask = new PdfDownloadTask();
                pdfDownloadTask.execute(new String[]{url});
            }
            // The default result is returned, so the WebView goes on to load the URL as well.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed page load dismisses the loader left up by the PDF request.
            hideProgress();
        }
    }

    /**
     * Passes every progress change to the default handling and adds nothing.
     */
    class ReportChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Downloads one URL off the main thread and hands the saved path to showPdfDialog; the
     * progress loader stays up from onPreExecute until the dialog step.
     */
    public class PdfDownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // The params array carries a single URL string.
            return downloadFile((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread with the saved path, or an empty string on failure.
            showPdfDialog((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared loader before the background work starts.
            showProgress();
        }

        protected String downloadFile(String... params) {
            // The file name is the text after the last slash; the save path prefixes it with the
            // current milliseconds, so a URL ending in report.pdf at 12345 ms saves as
            // APP_DIR/12345report.pdf, and repeat downloads do not overwrite each other.
            String filename = params[0].substring(params[0].lastIndexOf("/") + 1);
            String sdCardPath = AppConstants.APP_DIR + "/" + System.currentTimeMillis() + filename;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();
                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);

                output = new FileOutputStream(sdCardPath);

                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                // Flush output
                output.flush();
                // Close streams
                output.close();
                input.close();
            } catch (Exception e) {
                // Any failure empties the path, which showPdfDialog reports as a download error.
                Log.e("", "Error: " + e.getMessage());
                sdCardPath = "";
            } finally {
                // The quiet closes in finally cover the early-exit paths.
                CommonUtils.closeQuietly(output);
                CommonUtils.closeQuietly(input);
            }
            Log.e("sdCardPath", "sdCardPath" + sdCardPath);
            return sdCardPath;
        }

        /**
         * Hides the loader, sends a report-view screen hit, then offers to open the saved PDF, or
         * shows a toast when the path is empty.
         */
        protected void showPdfDialog(final String filePath) {
            super.onPostExecute(filePath);
            try {
                hideProgress();
                NativeApp nativeApp = (NativeApp) activity.getApplication();
                Tracker t = nativeApp.getTracker(NativeApp.TrackerName.APP_TRACKER);
                t.setScreenName("VIEW_REPORT");
                t.send(new HitBuilders.ScreenViewBuilder().build());
                if (!TextUtils.isEmpty(filePath)) {
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_sharereport);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    // The dialog closes only through its two buttons.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    final RelativeLayout dialoglayout = (RelativeLayout) dialog
                            .findViewById(R.id.RelativeLayout1);

                    KcsTextView title = (KcsTextView) dialog
                            .findViewById(R.id.dialog_title);
                    title.setText(getResources().getString(R.string.app_name));

                    KcsTextView txtHeader = (KcsTextView) dialog
                            .findViewById(R.id.dialog_commonmsg_txtHeader);
                    txtHeader.setText(getResources().getString(
                            R.string.report_download_success));
                    txtHeader.setTextSize(15f);

                    final KcsTextView txtokBtn = (KcsTextView) dialog
                            .findViewById(R.id.dialog_commonmsg_txtOkBtn);

                    txtokBtn.setText(getResources().getString(
                            R.string.common_open));

                    TextView txtCancelBtn = (TextView) dialog
                            .findViewById(R.id.dialog_commonmsg_txtCancelBtn);
                    txtCancelBtn.setText(getResources().getString(
                            R.string.common_noThanks));

                    final TextInputEditText edtEmail = (TextInputEditText) dialog
                            .findViewById(R.id.dialog_forgot_edtEmail);

                    // The share layout is reused here, so its email field is hidden.
                    edtEmail.setVisibility(View.GONE);

                    txtokBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Uri.parse(AppConstants.APP_DIR);
                            File file = new File(filePath);
                            if (file.exists()) {
                                // The content URI authority is the package name plus ".provider",
                                // which must match a FileProvider declared for the app.
                                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                pdfIntent.setDataAndType(uri, "application/pdf");
                                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Read permission on the URI lets the external viewer open a file
                                // that sits in app storage.
                                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                try {
                                    // With no PDF viewer installed, a toast is shown instead of a
                                    // crash.
                                    startActivity(pdfIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(activity, "Sorry, No application found.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                    txtCancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    Toast.makeText(activity, "Download error", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any exception while building the dialog is only logged, so the user sees
                // nothing.
                Log.d("Error", "beforeShow" + e);
            }
        }
    }

    public Dialog showShareDialog(final Activity activity, final boolean isFinish) {
        // Returns null without a dialog when the activity is finishing. The parameter activity
        // shadows the field, so the messages inside use the fragment's own activity explicitly.
        if (activity.isFinishing())
            return null;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final RelativeLayout dialoglayout = (RelativeLayout) dialog
                .findViewById(R.id.RelativeLayout1);

        TextView txtHeader = (TextView) dialog
                .findViewById(R.id.dialog_commonmsg_txtHeader);
        txtHeader.setVisibility(View.GONE);

        final TextView txtokBtn = (TextView) dialog
                .findViewById(R.id.dialog_commonmsg_txtOkBtn);

        TextView txtCancelBtn = (TextView) dialog
                .findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        txtCancelBtn.setText(R.string.common_cancel);

        final TextInputEditText edtEmail = (TextInputEditText) dialog
                .findViewById(R.id.dialog_forgot_edtEmail);

        // An empty or invalid email keeps the dialog open with a message; only a valid address
        // dismisses it and starts the share.
        txtokBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strEmail = edtEmail.getText().toString();
                // With isFinish set, the passed activity finishes before the email is even
                // checked.
                if (isFinish) {
                    activity.finish();
                }
                if (strEmail.equals("")) {
                    CommonUtils.showMessageDialog(FragMedicalReportBase.this.activity,
                            FragMedicalReportBase.this.activity.getResources()
                                    .getString(R.string.common_enteremailaddress), false);
                } else if (!CommonUtils.isValidEmail(strEmail)) {
                    CommonUtils.showMessageDialog(FragMedicalReportBase.this.activity,
                            FragMedicalReportBase.this.activity.getResources()
                                    .getString(R.string.msg_validemail), false);
                } else {
                    dialog.dismiss();

                    if (CommonUtils.isNetworkAvailable(FragMedicalReportBase.this.activity)) {
                        shareReport(strEmail);
                    } else {
                        CommonUtils.showMessageDialog(FragMedicalReportBase.this.activity, getResources()
                                        .getString(R.string.msg_internet_unavailable_msg),
                                false);
                    }
                }
            }
        });

        txtCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isFinish) {
                    activity.finish();
                }
            }
        });

        dialog.show();
        return dialog;
    }

    private void shareReport(String strEmail) {
        try {
            WebCaller apiRequest = new WebCaller(activity, true, true);
            String customerCode = (String) CommonUtils.getPackagePreference(activity,
                    "CustomerCode", "");
            String userName = (String) CommonUtils.getPackagePreference(
                    getActivity(), "username",
                    "");
            String sHtype = (String) CommonUtils.getPackagePreference(getActivity(),
                    "stakeHolderType", "");
            // Sends the date in the field converted to dd/MMM/yyyy, the stored user name and the
            // entered email.
            HealthApi.shareHealthRecords(apiRequest, customerCode, CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy",
                    dateInput.getText().toString()), userName, strEmail, sHtype, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    if (activity.isFinishing())
                        return;
                    DebugLog.log("WebCalls", response);
                    onShareSuccess(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A Fail status shows the server's ErrorText; success sends a share screen hit and shows the
     * confirmation.
     */
    private void onShareSuccess(String response) {
        if (CommonUtils.getJsonValue("Status", response)
                .equalsIgnoreCase("Fail")) {
            CommonUtils
                    .showMessageDialog(activity, CommonUtils.getJsonValue(
                            "ErrorText", response), false);
        } else {
            NativeApp nativeApp = (NativeApp) activity.getApplication();
            Tracker t = nativeApp.getTracker(NativeApp.TrackerName.APP_TRACKER);
            t.setScreenName("carehub_SHARE_REPORT");
            t.send(new HitBuilders.ScreenViewBuilder().build());
            CommonUtils.showMessageDialog(
                    activity,
                    getResources().getString(R.string.common_report_sharesuccess), false);
        }
    }

    /**
     * Fetches one document page for the stored customer code at documentPage and passes it to
     * applyDocumentsResponse, together with the recycle flag.
     */
    public void loadDocuments(final boolean recycle, final boolean loadingPermit, final boolean requestPermit) {

        try {
            if (apiRequest == null)
                apiRequest = new WebCaller(activity);
            apiRequest.setDialogOptions(loadingPermit, requestPermit);
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            HealthApi.fetchDocument(apiRequest, customerCode, documentPage, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    if (activity.isFinishing())
                        return;
                    DebugLog.log("GetDocumentDisplayWebCalls", response);
                    applyDocumentsResponse(response, recycle);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("GetDocumentDisplayWebCalls", error);
                    documentsFailed = true;
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void applyDocumentsResponse(String response, boolean recycle) {
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            documentsFailed = true;
            // When a list already exists, a failed first page clears the cache; later failed pages
            // keep the rows already shown.
            if (reportAdapter != null) {
                if (documentPage == 1) {
                    DocumentDao.deleteAllDocuments();
                    refreshDocumentAdapter();
                }
                reportAdapter.notifyDataSetChanged();
            } else {
                // With no adapter, the list and the WebView are hidden and the empty documents
                // state, with its add shortcut, is shown.
                if (reportAdapter == null) {
                    this.documentRecycler.setVisibility(View.GONE);
                    this.webView.setVisibility(View.GONE);
                    noRecordDocLayout.setVisibility(View.VISIBLE);
                    noRecordDocLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (reportsLayout.getVisibility() == View.VISIBLE) {
                                CommonUtils.openScreen(getActivity(), ViewAddReports.class);
                            } else if (documentsLayout.getVisibility() == View.VISIBLE) {
                                CommonUtils.openScreen(getActivity(), ViewDocumentAdd.class);
                            }
                        }
                    });
                }
            }
        } else {
            try {

                // The page's document list is kept in documentList for refreshDocumentAdapter.
                documentList = CommonUtils.parseJson(new ApiResponse(), response).displayDocumentList;
                // recycle detaches and drops the old adapter, so the refresh below builds a new
                // one instead of appending.
                if (recycle && reportAdapter != null) {
                    reportAdapter.items.clear();
                    reportAdapter.notifyDataSetChanged();
                    reportAdapter = null;
                    this.documentRecycler.setAdapter(null);
                }
                // A non-empty page is cached and moves documentPage on; for example, page 1 with
                // 10 rows leaves documentPage at 2, and a later page appends to the same adapter.
                if (documentList != null && documentList.size() > 0) {
                    DocumentDao.saveDocuments(documentList);
                    this.documentRecycler.setVisibility(View.VISIBLE);
                    noRecordDocLayout.setVisibility(View.GONE);
                    documentPage++;

                } else if (documentList == null || (documentList.size() <= 0 && this.documentRecycler == null)) {
                    reportAdapter = new MedicalReportAdapter(getActivity(), documentList, self);
                    this.documentRecycler.setAdapter(reportAdapter);
                } else if (reportAdapter != null) {
                    documentsFailed = true;
                    reportAdapter.notifyDataSetChanged();
                }
                // Builds the adapter or appends this page's rows, and does nothing for an empty
                // page.
                refreshDocumentAdapter();
            } catch (IOException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

    /**
     * With no adapter, one is built over documentList; otherwise documentList is appended, so each
     * call must bring only rows not shown yet.
     */
    private void refreshDocumentAdapter() {
        if (documentList == null || documentList.size() == 0) {
            return;
        } else {
            if (reportAdapter == null) {
                reportAdapter = new MedicalReportAdapter(getActivity(), documentList, self);
                documentRecycler.setAdapter(reportAdapter);
                reportAdapter.notifyDataSetChanged();
            } else {
                reportAdapter.items.addAll(documentList);
                reportAdapter.notifyDataSetChanged();
            }
        }
    }

    private void downloadDocuments() {
        ensureDownloadDirectory();
        // No stored file names means nothing to download.
        if (TextUtils.isEmpty(downloadUrls) || downloadUrls == null) {
            return;
        }
        try {
            // The names are split on commas, and the dialog appears only once the collected path
            // count equals the name count.
            final List<String> fileNames = Arrays.asList(downloadUrls.split(","));
            final List<String> downloadedPaths = new ArrayList<>();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading images ....");
            progressDialog.show();
            // For example, with "a.jpg,b.png" and a.jpg already on disk, a.jpg counts at once as 1
            // of 2, b.png downloads, and its completion makes 2 of 2 and opens the dialog.
            for (int i = 0; i < fileNames.size(); i++) {
                String downloadPath = AppConstants.APP_DIR + File.separator + fileNames.get(i);
                final File file = new File(downloadPath);
                // A file already on disk is reused without a transfer.
                if (!file.exists()) {
                    // Each missing name is fetched from the fixed bucket path into the app
                    // directory under the same name.
                    final TransferObserver observer = transferUtility.download("examplebucket/Document", fileNames.get(i), file);
                    observer.setTransferListener(new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            // Paths are added in completion order, which can differ from the order
                            // of the names.
                            if (TransferState.COMPLETED.equals(observer.getState())) {
                                downloadedPaths.add(file.getAbsolutePath());
                                if (downloadedPaths.size() == fileNames.size()) {
                                    showDownloadDialog(downloadedPaths);
                                }
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            // A failed transfer dismisses the progress dialog and shows a toast,
                            // so the open dialog never appears for that batch.
                            progressDialog.dismiss();
                            new TransferErrorListener().onError(id, ex);
                        }
                    });
                } else {
                    // Reused files count toward the total at once, so a batch that is fully on
                    // disk opens the dialog without any transfer.
                    downloadedPaths.add(file.getAbsolutePath());
                    if (downloadedPaths.size() == fileNames.size()) {
                        showDownloadDialog(downloadedPaths);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("", "Error: " + e.getMessage());
        }
    }

    /**
     * Dismisses the progress dialog, sends a download screen hit and offers to open the files in
     * the in-app image viewer.
     */
    private void showDownloadDialog(final List<String> paths) {
        progressDialog.dismiss();
        // Analytics
        NativeApp nativeApp = (NativeApp) activity.getApplication();
        Tracker t = nativeApp.getTracker(NativeApp.TrackerName.APP_TRACKER);
        t.setScreenName("carehub_DOCUMENT_DOWNLOAD");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout dialoglayout = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);

        KcsTextView dialogTitle = (KcsTextView) dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(getResources().getString(R.string.app_name));

        KcsTextView txtHeader = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        txtHeader.setText(getResources().getString(R.string.file_download_success_popup));
        txtHeader.setTextSize(15f);

        KcsTextView okButton = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        okButton.setText(getResources().getString(R.string.common_open));

        TextView txtCancelBtn = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        txtCancelBtn.setText(getResources().getString(R.string.common_noThanks));

        TextInputEditText emailEditText = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);

        emailEditText.setVisibility(View.GONE);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only image files can be shown in the image viewer
                int flag = 0;
                // One path that does not end in the JPG or JPEG constant or ".png" blocks the
                // viewer for the whole batch; the checks are case-sensitive, so ".PNG" counts as a
                // non-image.
                if (paths.size() > 0) {
                    for (int i = 0; i < paths.size(); i++) {
                        if (!(paths.get(i).endsWith(AppConstants.JPG_EXTENSION) || paths.get(i).endsWith(AppConstants.JPEG_EXTENSION)
                                || paths.get(i).endsWith(".png"))) {
                            flag = 1;
                            break;
                        }
                    }
                }
                // A non-image file gets the open-document message instead of the image viewer.
                if (flag == 1) {
                    CommonUtils.showMessageDialog(getActivity(), getString(R.string.open_document), false);
                } else {
                    // The paths go to the viewer as a JSON array in the "downloadedImage" extra.
                    Gson gson = new Gson();
                    Intent intent = new Intent(activity, ViewDownloadDocumentImage.class);
                    intent.putExtra("downloadedImage", gson.toJson(paths));
                    CommonUtils.startIntent(intent, activity);
                }
            }
        });

        txtCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stores the comma-separated names first, so that the code 114 permission callback can still
     * find them.
     */
    public void queueDownload(String urls) {
        downloadUrls = urls;
        if (CommonUtils.hasPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadDocuments();
        } else {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    114);
        }
    }

    /**
     * Reports whether the last item is fully on screen, using the shared layoutManager and
     * documentRecycler's height.
     */
    public boolean isListAtEnd() {
        int lastPos = layoutManager.findLastVisibleItemPosition();
        // -1 means no item is visible, as with an empty list, and that counts as the end.
        if (lastPos == -1) {
            return true;
        } else {
            // For example, with 20 items and position 19 visible, a bottom of 980 in a 1000-pixel
            // recycler returns true and a bottom of 1040 returns false.
            return lastPos == layoutManager.getItemCount() - 1 &&
                    layoutManager.findViewByPosition(lastPos).getBottom() <= this.documentRecycler.getHeight();
        }
    }

    /**
     * Transfer listener whose only action is a download-error toast; downloadDocuments calls it
     * from its own error callback.
     */
    private class TransferErrorListener implements TransferListener {
        @Override
        public void onStateChanged(int id, TransferState state) {
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        }

        @Override
        public void onError(int id, Exception ex) {
            // The toast uses the fragment's activity, so it needs the fragment to still be
            // attached.
            Toast.makeText(activity, "Download error", Toast.LENGTH_LONG).show();
        }
    }
}
