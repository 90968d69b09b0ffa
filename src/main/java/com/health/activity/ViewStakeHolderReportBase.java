/*
 * Shows one customer's test reports, grouped by test date, and their uploaded documents on two
 * tabs of one screen. For reports, the code fetches the list of test dates from HealthApi, caches
 * it in ReportDateDb, then fetches the tests for the date in the date field, caches them in
 * ReportDao and redraws the list from that cache. Documents are fetched page by page into
 * DocumentDao and shown through a MedicalReportAdapter. The download button asks the server for a
 * PDF URL and loads it into the WebView; PageLoadClient then hands any ".pdf" URL to
 * PdfDownloadTask, which saves the file and offers to open it. Shared state such as the static
 * reportItems, selectedDate, noReports and the reused webCallLoader ties these asynchronous steps
 * together.
 */
package com.health.activity;

import android.Manifest;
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
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.health.NativeApp;
import com.health.adapter.MedicalReportAdapter;
import com.health.adapter.MedicalReportListAdapter;
import com.health.database.DocumentDao;
import com.health.database.ReportDao;
import com.health.database.ReportDateDb;
import com.health.fragment.FragMedicalReportBase;
import com.health.model.ApiResponse;
import com.health.model.DocumentRecord;
import com.health.model.TestDate;
import com.health.model.TestInformation;
import com.health.network.HealthApi;
import com.health.network.LoaderDialog;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsEditText;
import com.zalrinor.KcsTextView;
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

public abstract class ViewStakeHolderReportBase extends Activity implements View.OnClickListener {

    /**
     * Test dates for the current customer, newest entry read at index 0. Being static, one list is
     * shared by every instance and by any other class that reads it. A null value blocks the date
     * picker, sharing and downloading.
     */
    public static ArrayList<TestDate> reportItems;
    /**
     * PDF URL from the most recent successful handlePdfUrl call; it is loaded into the WebView
     * right after it is set.
     */
    public static String pdfUrl = "";
    /**
     * Adapter for the test list of the selected date. showReportAdapter replaces it each time with
     * a new one.
     */
    MedicalReportListAdapter reportAdapter;
    /**
     * Adapter for the document list. handleDocumentResponse may drop it so that showDocumentList
     * builds a new one.
     */
    MedicalReportAdapter documentAdapter;
    Activity activity;
    FragMedicalReportBase fragment;
    /**
     * Most recently fetched document page, or the cached documents when offline; showDocumentList
     * appends this list to the adapter.
     */
    ArrayList<DocumentRecord> documents;
    WebView webView;
    /**
     * True when the local date cache was empty as loading began. The date-list handlers then take
     * the first server date into the field before requesting its tests.
     */
    boolean noReports;
    private TransferUtility transferUtility;
    /**
     * WebCaller shared by the report and document loaders. loadReportList and loadReportsByType
     * always create a new one. loadReportsForDate, loadMedicalReports and loadDocuments reuse an
     * existing one and only reset its dialog options. onActivityResult sets it to null so that the
     * next load builds a fresh one.
     */
    WebCaller webCallLoader;
    ProgressDialog progressDialog;
    LinearLayout reportLayout;
    private ImageView backButton;
    private ImageView addButton;
    private KcsEditText dateEdit;
    private ImageView shareButton;
    private ImageView downloadButton;
    private String stakeHolderType;
    private RecyclerView reportRecycler;
    private RecyclerView documentRecycler;
    private LoaderDialog loadingDialog;
    private LinearLayout noRecordLayout;
    private LinearLayout noDocumentLayout;
    private KcsTextView noRecordText;
    private LinearLayout reportTabLayout;
    private KcsTextView reportTabText;
    private LinearLayout documentTabLayout;
    private KcsTextView documentTabText;
    private View reportTabIndicator;
    private View documentTabIndicator;
    private String downloadUrl;
    /**
     * Set to true when a per-date test request fails at the network level.
     */
    public boolean reportLoadFailed;
    private LinearLayout reportMainLayout;
    private LinearLayout documentMainLayout;

    /**
     * Page number sent with every per-date test request, using pageSize as the page length.
     * onDestroy puts it back to 1.
     */
    public int pageIndex = 1;
    /**
     * Next document page to request. It starts at 1, showDocumentsTab resets it to 1, and each
     * non-empty page moves it up by one, so a first page that has items leaves it at 2.
     */
    public int documentPage = 1;
    /**
     * Set on a network error, on a Fail status, or on an empty page after the list exists. Cleared
     * when the documents tab reloads online.
     */
    public boolean documentLoadFailed;
    public int pendingCount = 0;
    /**
     * Number of S3 transfers in the current batch that have not completed yet. downloadDocuments
     * sets it and DownloadTransferListener counts it down.
     */
    private int downloadsLeft;
    /**
     * Page length sent as text with every per-date test request.
     */
    String pageSize = "100";
    /**
     * Date text, in the field's dd/MM/yyyy form, that a per-date response must match before the
     * list is redrawn. The response handlers clear it after a redraw, so a later response for the
     * same date does not redraw again.
     */
    String selectedDate = "";
    /**
     * Value of the "fromMedicalReport" intent extra. When it equals that same text, the add
     * actions open ViewAddOtherReport and the medical requests send fromMedicalReport = 1.
     */
    private String sourceExtra;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_stakeholder_report);
        activity = this;
        // Stakeholder type is read once here. The "H"/"D" checks below and in the handlers compare
        // against it without regard to case.
        stakeHolderType = (String) CommonUtils.getPackagePreference(activity, "stakeHolderType", "");

        // Transfer utility that ImageDownloadTask uses to pull document files from S3.
        transferUtility = Util.getTransferUtility(activity);
        new DownloadTransferListener();

        noRecordText = (KcsTextView) findViewById(R.id.txtNorecordfound);
        documentRecycler = (RecyclerView) findViewById(R.id.document_recyclermyreport);
        webView = (WebView) findViewById(R.id.myreport_webview);
        downloadButton = (ImageView) findViewById(R.id.icon_download);
        shareButton = (ImageView) findViewById(R.id.icon_share);
        backButton = (ImageView) findViewById(R.id.icon_back);
        addButton = (ImageView) findViewById(R.id.add);
        reportTabText = (KcsTextView) findViewById(R.id.textview_child_reports);
        documentTabText = (KcsTextView) findViewById(R.id.textview_child_document);
        reportRecycler = (RecyclerView) findViewById(R.id.myreport_recyclermyreport);
        dateEdit = (KcsEditText) findViewById(R.id.myreport_edtDate);
        noRecordLayout = (LinearLayout) findViewById(R.id.lnrNorecordfound);
        noDocumentLayout = (LinearLayout) findViewById(R.id.lnrNorecordfound_doc);
        documentTabLayout = (LinearLayout) findViewById(R.id.lnr_child_document);
        reportTabLayout = (LinearLayout) findViewById(R.id.lnr_child_report);
        reportTabIndicator = findViewById(R.id.view_child_reports);
        documentTabIndicator = findViewById(R.id.view_child_document);
        reportMainLayout = (LinearLayout) findViewById(R.id.lnr_report_main);
        documentMainLayout = (LinearLayout) findViewById(R.id.lnr_document_main);
        reportLayout = (LinearLayout) findViewById(R.id.linear_report);

        // The screen opens on the reports tab, so its label starts in the highlight colour.
        reportTabText.setTextColor(getResources().getColor(R.color.color_remember_me));
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        dateEdit.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        documentTabLayout.setOnClickListener(this);
        reportTabLayout.setOnClickListener(this);
        noRecordLayout.setOnClickListener(this);
        noDocumentLayout.setOnClickListener(this);

        // getExtras() returns null when the launching intent carries no extras, so this screen
        // must be started with at least one extra.
        sourceExtra = getIntent().getExtras().getString("fromMedicalReport");

        // PageLoadClient detects PDF URLs and starts the file download. It also closes the loader
        // when a page fails to load.
        webView.setWebViewClient(new PageLoadClient());
        webView.setWebChromeClient(new ReportChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // By default show Reports
        loadReports();

        if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
            if (stakeHolderType.equalsIgnoreCase("H") || stakeHolderType.equalsIgnoreCase("D")) {
                if (sourceExtra != null && sourceExtra.equals("fromMedicalReport")) {
                    reportLayout.setVisibility(View.GONE);
                }
            } else {
                reportLayout.setVisibility(View.VISIBLE);
            }
        } else {
            reportLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switches the UI to the reports tab and reloads the report data. It installs the date-field
     * touch handler, empties both report caches, reads the remaining dates and then asks the
     * server for fresh dates. With cached dates it refreshes quietly in the background; without
     * them it shows the loading dialog.
     */
    private void loadReports() {
        reportTabText.setTextColor(getResources().getColor(R.color.color_remember_me));
        reportTabIndicator.setVisibility(View.VISIBLE);
        documentTabText.setTextColor(getResources().getColor(R.color.color_addrecord_texthint));
        documentTabIndicator.setVisibility(View.GONE);
        reportMainLayout.setVisibility(View.VISIBLE);
        documentMainLayout.setVisibility(View.GONE);

        // On finger-up, opens the date search screen for request code 1, which onActivityResult
        // handles. This only happens when dates are loaded and the network is up. Returning true
        // for every event stops the field's own touch handling, so the date changes only through
        // the picker result.
        dateEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (reportItems != null) {
                        if (CommonUtils.isNetworkAvailable(activity)) {
                            Intent intent = new Intent(activity, ViewAddHealthDetailSearch.class);
                            intent.putExtra("title",
                                    getResources().getString(R.string.reports));
                            startActivityForResult(intent, 1);
                            activity.overridePendingTransition(R.anim.push_in_from_bottom,
                                    R.anim.push_out_to_top);
                        } else {
                            CommonUtils.showMessageDialog(activity, getResources().getString(R.string.msg_internet_unavailable_msg), false);
                        }
                    } else {
                        CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.common_notshow), false);
                    }
                }
                return true;
            }
        });
        // Both caches are emptied before the dates are read back. The loaders below fill them
        // again with saveReportDates and saveAll from the server responses.
        ReportDao.deleteAll();
        ReportDateDb.deleteAll();
        reportItems = new ArrayList<>();
        reportItems = ReportDateDb.getReportDates();

        if (reportItems != null && reportItems.size() > 0) {
            noReports = false;
            dateEdit.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            reportRecycler.setVisibility(View.VISIBLE);
            selectedDate = "";
            // The cache holds dates as dd/MMM/yyyy, while the field shows dd/MM/yyyy. The first
            // cached date is converted for display and then converted back to query ReportDao.
            dateEdit.setText(CommonUtils.reformatDate("dd/MMM/yyyy", "dd/MM/yyyy", reportItems.get(0).testDate));
            showReportAdapter(ReportDao.getByTestDate(CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateEdit.getText().toString())));
            // Cached data is already on screen, so the refresh passes false for the dialog flag
            // and true for dismissOnSuccess.
            if (CommonUtils.isNetworkAvailable(activity)) {
                if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                    if (stakeHolderType.equalsIgnoreCase("H") || stakeHolderType.equalsIgnoreCase("D")) {
                        loadReportsByType(false, true);
                    } else {
                        loadReportList(false, true);
                    }
                } else {
                    loadReportList(false, true);
                }
            }
        } else {
            // No cached dates: the field is blanked and noReports is set. The date-list handler
            // then picks the server's first date, and the request below runs with the dialog
            // shown.
            dateEdit.setText("");
            selectedDate = "";
            noReports = true;
            if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                if (stakeHolderType.equalsIgnoreCase("H") || stakeHolderType.equalsIgnoreCase("D")) {
                    loadReportsByType(true, false);
                } else {
                    loadReportList(true, false);
                }
            } else {
                loadReportList(true, false);
            }
        }

        if ("com.example.healthapp".equalsIgnoreCase("com.example.plusapp")) {
            shareButton.setVisibility(View.GONE);
        }

        // Records a screen view on the app tracker each time the reports tab loads.
        Tracker t = ((NativeApp) activity.getApplication()).getTracker(
                NativeApp.TrackerName.APP_TRACKER);
        t.setScreenName("healthapp_MY_REPORT");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Switches the UI to the documents tab. When online, it empties DocumentDao and the current
     * adapter, resets documentPage to 1 and fetches page 1 with isClear set. When offline, it
     * shows whatever DocumentDao still holds; an empty cache leaves the list as it was.
     */
    private void showDocumentsTab() {
        documentTabText.setTextColor(getResources().getColor(R.color.color_remember_me));
        documentTabIndicator.setVisibility(View.VISIBLE);
        reportTabText.setTextColor(getResources().getColor(R.color.color_addrecord_texthint));
        reportTabIndicator.setVisibility(View.GONE);
        reportMainLayout.setVisibility(View.GONE);
        documentMainLayout.setVisibility(View.VISIBLE);

        if (CommonUtils.isNetworkAvailable(activity)) {
            documentLoadFailed = false;
            // The cache is wiped before fetching, so afterwards it holds only pages returned in
            // this session.
            DocumentDao.deleteAllDocuments();
            if (documentAdapter != null) {
                documentAdapter.items.clear();
                documentAdapter.notifyDataSetChanged();
            }
            documentPage = 1;
            loadDocuments(true, true, true);
        } else {
            documents = DocumentDao.getAllDocuments();
            if (documents != null && documents.size() > 0) {
                showDocumentList();
            }
        }
    }

    /**
     * Loads the current page of documents from the server.
     */
    public void loadDocuments(final boolean isClear, boolean showDialog, boolean dismissOnSuccess) {

        try {
            // Reuses the shared WebCaller when one exists; setDialogOptions then resets its dialog
            // behaviour for this call.
            if (webCallLoader == null) {
                webCallLoader = new WebCaller(activity);
            }
            webCallLoader.setDialogOptions(showDialog, dismissOnSuccess);
            String customerCode = (String) CommonUtils.getPackagePreference(activity,
                    "CustomerCode", "");
            HealthApi.fetchDocument(webCallLoader, customerCode, documentPage,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // A response that arrives while the activity is finishing is dropped,
                            // so no view or dialog of a finishing screen is touched.
                            if (activity.isFinishing()) return;
                            DebugLog.log("GetDocumentDisplayWebCalls", result);
                            handleDocumentResponse(result, isClear);
                        }

                        @Override
                        public void onError(String error) {
                            DebugLog.log("GetDocumentDisplayWebCalls", error);
                            // The flag records the failure; the error text from the call is shown
                            // as a message dialog.
                            documentLoadFailed = true;
                            CommonUtils.showMessageDialog(activity, error, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one page of the document response. A Fail status either clears the list (page 1) or
     * keeps the shown items (later pages). A page with items is cached, counted and then appended
     * or shown by showDocumentList.
     */
    private void handleDocumentResponse(String result, boolean isClear) {
        String resultString = CommonUtils.getJsonValue("Status", result);
        // With an existing adapter, a Fail on page 1 empties both the cache and the list, while a
        // Fail on a later page keeps the items already shown. Without an adapter the empty-state
        // view replaces the list.
        if (resultString.equalsIgnoreCase("Fail")) {
            documentLoadFailed = true;
            if (documentAdapter != null) {
                if (documentPage == 1) {
                    DocumentDao.deleteAllDocuments();
                    documentAdapter.items.clear();
                }
                documentAdapter.notifyDataSetChanged();
            } else if (documentAdapter == null) {
                documentRecycler.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                noDocumentLayout.setVisibility(View.VISIBLE);
                // For "D" and "H" stakeholders the prompt has every occurrence of "your" removed,
                // because replace changes all matches and not just the first.
                if (CommonUtils.getPackagePreference(activity, "stakeHolderType", "").toString().equalsIgnoreCase("D") ||
                        CommonUtils.getPackagePreference(activity, "stakeHolderType", "").toString().equalsIgnoreCase("H")) {
                    KcsTextView textView = (KcsTextView) findViewById(R.id.txtNorecordfound_doc);
                    textView.setText(activity.getResources().getString(R.string.press_on_add_to_enter_ur_document)
                            .replace("your", ""));
                }
            }
            return;
        }
        try {
            ApiResponse responseObject = CommonUtils.parseJson(new ApiResponse(), result);

            // With isClear, the old adapter is detached and set to null. showDocumentList then
            // builds a new adapter from this page instead of appending to old items.
            if (isClear && documentAdapter != null) {
                documentAdapter.items.clear();
                documentAdapter.notifyDataSetChanged();
                documentAdapter = null;
                documentRecycler.setAdapter(documentAdapter);
            }
            documents = responseObject.displayDocumentList;
            // A non-empty page is saved to DocumentDao and the page counter moves on, so the next
            // loadDocuments call asks for the following page.
            if (documents != null && documents.size() > 0) {
                DocumentDao.saveDocuments(documents);
                documentRecycler.setVisibility(View.VISIBLE);
                noDocumentLayout.setVisibility(View.GONE);
                documentPage++;
            } else if (documents != null && (documents.size() > 0 || documentRecycler != null)) {
                if (documentAdapter != null) {
                    documentLoadFailed = true;
                    documentAdapter.notifyDataSetChanged();
                }
            } else {
                documentAdapter = new MedicalReportAdapter(activity, documents, fragment);
                documentRecycler.setAdapter(documentAdapter);
            }
            // showDocumentList returns early for a null or empty page, so only non-empty pages
            // change the list.
            showDocumentList();

        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    /**
     * Shows the current document page. The first page creates the adapter; later pages are
     * appended to the existing adapter's items. A null or empty page leaves the list as it is.
     */
    private void showDocumentList() {
        if (documents == null || documents.size() == 0) {
            return;
        }
        if (documentAdapter == null) {
            documentAdapter = new MedicalReportAdapter(activity, documents, fragment);
            documentRecycler.setAdapter(documentAdapter);
            documentAdapter.notifyDataSetChanged();
        } else {
            documentAdapter.items.addAll(documents);
            documentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics start and stop reporting are paired with onStart and onStop so that the
        // tracker sees this activity's visible period.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Returns per-date paging to the first page when the activity is destroyed.
        pageIndex = 1;
    }

    @Override
    public void onClick(View v) {

        // Saving the report needs storage write permission. Request code 112 brings the user's
        // answer back to onRequestPermissionsResult, which continues with prepareDownload.
        if (v == downloadButton) {
            if (CommonUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                prepareDownload();
            } else {
                CommonUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        112);
            }
        } else if (v == shareButton) {
            // Only a null date list blocks sharing; the dialog collects the email address.
            if (reportItems != null) {
                showShareDialog(activity, false);
            } else {
                CommonUtils.showMessageDialog(activity,
                        activity.getResources().getString(R.string.common_notshare), false);
            }
        } else if (v == backButton) {
            CommonUtils.finishScreen(activity);
        } else if (v == addButton) {
            // The add target follows the visible tab. The reports tab opens ViewAddOtherReport
            // when the screen came from a medical report, and ViewAddReports otherwise.
            if (reportMainLayout.getVisibility() == View.VISIBLE) {
                if (sourceExtra != null && sourceExtra.equals("fromMedicalReport")) {
                    CommonUtils.openScreen(this, ViewAddOtherReport.class);
                } else {
                    CommonUtils.openScreen(activity, ViewAddReports.class);
                }
            } else if (documentMainLayout.getVisibility() == View.VISIBLE) {
                CommonUtils.openScreen(activity, ViewDocumentAdd.class);
            }
        }

        // These tab checks are separate from the chain above, but each tested view matches only
        // one branch, so one tap starts at most one action.
        if (v == reportTabLayout) {
            loadReports();
        }

        if (v == documentTabLayout) {
            showDocumentsTab();
        } else if (v == noDocumentLayout) {
            if (reportMainLayout.getVisibility() == View.VISIBLE) {
                CommonUtils.openScreen(activity, ViewAddReports.class);
            } else if (documentMainLayout.getVisibility() == View.VISIBLE) {
                CommonUtils.openScreen(activity, ViewDocumentAdd.class);
            }
        } else if (v == noRecordLayout) {
            if (reportMainLayout.getVisibility() == View.VISIBLE) {
                if (sourceExtra != null && sourceExtra.equals("fromMedicalReport")) {
                    CommonUtils.openScreen(this, ViewAddOtherReport.class);
                } else {
                    CommonUtils.openScreen(activity, ViewAddReports.class);
                }
            } else if (documentMainLayout.getVisibility() == View.VISIBLE) {
                CommonUtils.openScreen(activity, ViewDocumentAdd.class);
            }
        }
    }

    /**
     * Creates APP_DIR and any missing parent folders, so the PDF and document downloads have a
     * place to write.
     */
    private void ensureDownloadDir() {
        File file = new File(AppConstants.APP_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 112 continues the report PDF download. Code 114 continues the document download for
        // the URL list that startDownload stored in downloadUrl.
        if (requestCode == 112) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prepareDownload();
            } else {
                // Permission denied
                Toast.makeText(activity, "The app was not allowed to write to your storage.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 114) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadDocuments();
            } else {
                Toast.makeText(activity, "The app was not allowed to write to your storage.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Report download is allowed only when dates are loaded and the network is up. The folder is
     * made first, so PdfDownloadTask can write into it later.
     */
    private void prepareDownload() {
        ensureDownloadDir();
        if (reportItems != null) {
            if (CommonUtils.isNetworkAvailable(activity)) {
                requestDownloadUrl();
            } else {
                CommonUtils.showMessageDialog(activity, getResources().getString(R.string.msg_internet_unavailable_msg), false);
            }
        } else {
            CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.common_notdownload), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The add screens raise these static flags. They are cleared first, so a later resume does
        // not reload the report again.
        if (ViewAddReports.reportAdded.equals("yes") || ViewAddOtherReport.otherReportAdded.equals("yes")) {
            ViewAddReports.reportAdded = "";
            ViewAddOtherReport.otherReportAdded = "";

            reportItems = new ArrayList<>();
            reportItems = ReportDateDb.getReportDates();

            // Cached dates are redrawn from the local store at the first date. selectedDate is set
            // to the same text as the field, so a matching per-date response would redraw the
            // list.
            if (reportItems != null && reportItems.size() > 0) {
                noReports = false;
                dateEdit.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
                reportRecycler.setVisibility(View.VISIBLE);
                selectedDate = CommonUtils.reformatDate("dd/MMM/yyyy", "dd/MM/yyyy", reportItems.get(0).testDate);
                dateEdit.setText(selectedDate);
                showReportAdapter(ReportDao.getByTestDate(CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", selectedDate)));
            } else {
                dateEdit.setText("");
                selectedDate = "";
                noReports = true;
                if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                    if (stakeHolderType.equalsIgnoreCase("H") || stakeHolderType.equalsIgnoreCase("D")) {
                        loadReportsByType(true, false);
                    } else {
                        loadReportList(true, false);
                    }
                } else {
                    loadReportList(true, false);
                }

            }
        }
        // A submitted document reloads the documents tab from page 1. The flag is cleared first so
        // that it fires only once.
        if (ViewDocumentAddBase.submitResult.equals("yes")) {
            ViewDocumentAddBase.submitResult = "";
            showDocumentsTab();
        }
    }

    /**
     * Requests the customer's test dates. The showDialog and dismissOnSuccess flags are passed on
     * to the follow-up per-date request through handleReportList.
     */
    private void loadReportList(boolean showDialog, boolean dismissOnSuccess) {
        ViewAddReports.reportAdded = "";
        try {
            // A fresh WebCaller is made here. The per-date loader that runs next reuses it and
            // only changes its dialog options.
            webCallLoader = new WebCaller(activity);
            webCallLoader.setDialogOptions(showDialog, dismissOnSuccess);
            String customerCode = (String) CommonUtils.getPackagePreference(activity,
                    "CustomerCode", "");
            String orgId = (String) CommonUtils.getPackagePreference(activity, "OrgId", "");
            // This local copy hides the field of the same name and is re-read from preferences
            // when the call is made.
            String stakeHolderType = (String) CommonUtils.getPackagePreference(activity, "stakeHolderType", "");
            HealthApi.fetchTestDates(webCallLoader, customerCode, stakeHolderType, orgId, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    if (activity.isFinishing()) return;
                    DebugLog.log("WebCalls", result);
                    handleReportList(result, showDialog, dismissOnSuccess);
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
     * Applies the date list. A Fail status hides the date, share and download controls and shows
     * the empty view. Otherwise the dates are stored and cached, and the tests for the field's
     * date are requested.
     */
    private void handleReportList(String result, boolean showDialog, boolean dismissOnSuccess) {
        String resultString = CommonUtils.getJsonValue("Status", result);
        if (resultString.equalsIgnoreCase("Fail")) {
            dateEdit.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
            reportRecycler.setVisibility(View.GONE);
            return;
        }

        try {
            dateEdit.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);

            ApiResponse responseObject = CommonUtils.parseJson(new ApiResponse(), result);

            // The list is replaced by the server's dates, and any non-empty result overwrites the
            // ReportDateDb cache completely.
            reportItems = new ArrayList<>();
            reportItems.clear();
            reportItems = responseObject.testDateResult;

            if (reportItems == null || reportItems.size() == 0) {
                dateEdit.setText("");
                selectedDate = "";
            } else {
                ReportDateDb.deleteAll();
                ReportDateDb.saveReportDates(reportItems);
                noRecordLayout.setVisibility(View.GONE);
                reportRecycler.setVisibility(View.VISIBLE);
            }

            // The field holds dd/MM/yyyy, and the cache is looked up by the dd/MMM/yyyy form of
            // that text.
            ArrayList<TestInformation> reportData = ReportDao.getByTestDate(CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateEdit.getText().toString()));
            if (reportData != null && reportData.size() > 0) {
                if (CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", selectedDate).equals(dateEdit.getText().toString())) {
                    showReportAdapter(reportData);
                }
            }
            // When the cache was empty at start, the first server date fills both the field and
            // selectedDate, so the next per-date response redraws the list. That follow-up call
            // gets true as its dismissOnSuccess flag, whatever flag this request used.
            if (noReports) {
                if (reportItems != null && reportItems.size() > 0) {
                    selectedDate = CommonUtils.reformatDate("dd/MMM/yyyy", "dd/MM/yyyy", reportItems.get(0).testDate);
                    dateEdit.setText(CommonUtils.reformatDate("dd/MMM/yyyy", "dd/MM/yyyy", reportItems.get(0).testDate));
                }
                if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                    if (stakeHolderType.equalsIgnoreCase("H") || stakeHolderType.equalsIgnoreCase("D")) {
                        loadMedicalReports(showDialog, true);
                    } else {
                        loadReportsForDate(showDialog, true);
                    }
                } else {
                    loadReportsForDate(showDialog, true);
                }
            } else {
                // Otherwise selectedDate is cleared, so the per-date response refreshes the cache
                // without redrawing the list already on screen.
                selectedDate = "";
                if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                    if (stakeHolderType.equalsIgnoreCase("H") || stakeHolderType.equalsIgnoreCase("D")) {
                        loadMedicalReports(showDialog, dismissOnSuccess);
                    } else {
                        loadReportsForDate(showDialog, dismissOnSuccess);
                    }
                } else {
                    loadReportsForDate(showDialog, dismissOnSuccess);
                }
            }

        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    /**
     * Handles the date picker started with request code 1. Its "value" extra is the chosen date in
     * the field's dd/MM/yyyy form. A date already in ReportDao is shown at once; otherwise its
     * tests are fetched with the dialog shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Clearing the shared caller makes the per-date loader build a new one, and
                // resetting noReports keeps the date handlers from replacing the choice with the
                // first date.
                webCallLoader = null;
                noReports = false;
                if (reportAdapter != null) {
                    reportAdapter.items.clear();
                    reportAdapter.notifyDataSetChanged();
                }
                // Setting selectedDate to the chosen text lets the per-date response redraw the
                // list for this date.
                selectedDate = data.getExtras().getString("value");
                dateEdit.setText(selectedDate);

                ArrayList<TestInformation> reportData = ReportDao.getByTestDate(CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateEdit.getText().toString()));

                if (reportData != null && reportData.size() > 0) {
                    showReportAdapter(reportData);
                } else {
                    if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                        if (stakeHolderType.equalsIgnoreCase("H") || stakeHolderType.equalsIgnoreCase("D")) {
                            loadMedicalReports(true, true);
                        } else {
                            loadReportsForDate(true, true);
                        }
                    } else {
                        loadReportsForDate(true, true);
                    }
                }

            }
        }
    }

    /**
     * Requests one page of tests for the field's date, sending the date in dd/MMM/yyyy form with
     * pageSize and pageIndex. The response goes to handleReportsForDate.
     */
    public void loadReportsForDate(boolean showDialog, boolean dismissOnSuccess) {

        try {
            if (webCallLoader == null) {
                webCallLoader = new WebCaller(activity);
            }
            webCallLoader.setDialogOptions(showDialog, dismissOnSuccess);
            String customerCode = (String) CommonUtils.getPackagePreference(activity,
                    "CustomerCode", "");
            String orgId = (String) CommonUtils.getPackagePreference(activity, "OrgId", "");
            String stakeHolderType = (String) CommonUtils.getPackagePreference(activity, "stakeHolderType", "");
            String testDate = dateEdit.getText().toString();
            HealthApi.fetchTestInformationByDate(webCallLoader, customerCode, pageSize, pageIndex,
                    CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateEdit.getText().toString()),
                    stakeHolderType,
                    orgId,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (activity.isFinishing()) return;
                            DebugLog.log("WebCalls", result);
                            handleReportsForDate(result);
                        }

                        @Override
                        public void onError(String error) {
                            DebugLog.log("WebCalls", error);
                            reportLoadFailed = true;
                            CommonUtils.showMessageDialog(activity, error, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the tests for one date. A Fail status shows the empty view with text chosen by
     * stakeholder type. Otherwise non-empty results are added to ReportDao, and the list is
     * redrawn from the cache only while selectedDate still matches the field.
     */
    private void handleReportsForDate(String result) {
        String resultString = CommonUtils.getJsonValue("Status", result);
        if (resultString.equalsIgnoreCase("Fail")) {
            dateEdit.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
            // "D" and "H" stakeholders get the medical prompt with every "your" removed; other
            // stakeholders get the plain prompt.
            if (CommonUtils.getPackagePreference(activity, "stakeHolderType", "").toString().equalsIgnoreCase("D") ||
                    CommonUtils.getPackagePreference(activity, "stakeHolderType", "").toString().equalsIgnoreCase("H")) {
                if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                    noRecordText.setText(activity.getResources().getString(R.string.no_record_found_enter_medical_add));
                } else {
                    noRecordText.setText(activity.getResources().getString(R.string.no_record_found_enter_medical)
                            .replace("your", ""));
                }
            } else {
                if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                    noRecordText.setText(activity.getResources().getString(R.string.no_record_found_enter_medical_add));
                } else {
                    noRecordText.setText(activity.getResources().getString(R.string.no_record_found_enter_medical));
                }
            }
            reportRecycler.setVisibility(View.GONE);
            return;
        }
        try {
            ApiResponse responseObject = CommonUtils.parseJson(new ApiResponse(), result);
            ArrayList<TestInformation> testInformation = responseObject.testInformationResult;

            if (testInformation != null && testInformation.size() > 0) {
                // The results are saved before the redraw, and the list is then read back from
                // ReportDao. Entries cached earlier for the same date therefore appear along with
                // the new ones.
                ReportDao.saveAll(testInformation);
                reportRecycler.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
            }
            // A redraw happens only for the date that a picker or the date-list handler marked.
            // Clearing selectedDate afterwards stops repeat redraws.
            if (selectedDate.equals(dateEdit.getText().toString())) {
                if (reportAdapter != null) {
                    reportAdapter.items.clear();
                    reportAdapter.notifyDataSetChanged();
                }
                showReportAdapter(ReportDao.getByTestDate(CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateEdit.getText().toString())));
                selectedDate = "";
            }
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    /**
     * Replaces the report list with a new adapter over reportData. A null or empty list returns
     * before anything is cleared, so the previous list stays visible.
     */
    private void showReportAdapter(ArrayList<TestInformation> reportData) {
        if (reportData == null || reportData.size() == 0) {
            return;
        }
        if (reportAdapter != null) {
            reportAdapter.items.clear();
            reportAdapter.notifyDataSetChanged();
        }
        reportAdapter = new MedicalReportListAdapter(activity, reportData, null);
        reportRecycler.setAdapter(reportAdapter);
    }

    private void requestDownloadUrl() {
        try {
            // The loader stays up until the WebView reports an error or the PDF task finishes. An
            // error or a Fail status from this request also closes it.
            showLoading();
            // This caller is built with both flags false, while the LoaderDialog from showLoading
            // covers the wait.
            WebCaller callback = new WebCaller(activity, false, false);
            String customerCode = (String) CommonUtils.getPackagePreference(activity,
                    "CustomerCode", "");
            String stakeHolderType = (String) CommonUtils.getPackagePreference(activity, "stakeHolderType", "");
            // The PDF is requested for the date in the field, converted to the dd/MMM/yyyy form
            // the server calls take.
            String testDate = CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateEdit.getText().toString());
            HealthApi.fetchPdfUrl(callback, customerCode, testDate, stakeHolderType,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (activity.isFinishing()) return;
                            DebugLog.log("WebCalls", result);
                            handlePdfUrl(result);
                        }

                        @Override
                        public void onError(String error) {
                            DebugLog.log("WebCalls", error);
                            hideLoading();
                            CommonUtils.showMessageDialog(activity, error, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A Fail status closes the loader and shows the server's ErrorText. Success stores the URL and
     * loads it into the WebView, where PageLoadClient starts the PDF download.
     */
    private void handlePdfUrl(String result) {
        String resultString = CommonUtils.getJsonValue("Status", result);
        if (resultString.equalsIgnoreCase("Fail")) {
            String errorText = CommonUtils.getJsonValue("ErrorText", result);
            hideLoading();
            CommonUtils.showMessageDialog(activity, errorText, false);

        } else {
            pdfUrl = CommonUtils.getJsonValue("PdfurlByPatientId", result);
            webView.loadUrl(pdfUrl);
        }
    }

    /**
     * Creates a single LoaderDialog on first use and shows it only if it is not already showing,
     * so repeated calls do not stack dialogs. Nothing happens while the activity is finishing.
     */
    public void showLoading() {
        if (activity.isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new LoaderDialog(activity, "", false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the email dialog for sharing the current date's report. It returns null when dActivity
     * is finishing. The dialog cannot be cancelled by back or by an outside touch, so only its two
     * buttons close it.
     */
    public Dialog showShareDialog(final Activity dActivity, final boolean finishActivity) {
        if (dActivity.isFinishing()) return null;
        final Dialog dialog = new Dialog(dActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout headerBar = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);

        TextView txtHeading = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        // The shared layout's header is hidden here; the email field and the two buttons are used.
        txtHeading.setVisibility(View.GONE);
        final TextView btnOk = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        final TextInputEditText txtEmail = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String txt = txtEmail.getText().toString();

                // When finishActivity is set, dActivity finishes on every OK tap, before the
                // address is checked.
                if (finishActivity) {
                    dActivity.finish();
                }

                // Empty text and an invalid address each show a message and leave the dialog open.
                // Only a valid address closes it and sends the report, and only when the network
                // is up.
                if (txt.equals("")) {
                    CommonUtils.showMessageDialog(activity,
                            activity.getResources().getString(R.string.common_enteremailaddress), false);

                } else if (!CommonUtils.isValidEmail(txt)) {
                    CommonUtils.showMessageDialog(activity,
                            activity.getResources().getString(R.string.msg_validemail), false);

                } else {
                    dialog.dismiss();
                    if (CommonUtils.isNetworkAvailable(activity)) {
                        shareReportByEmail(txt);
                    } else {
                        CommonUtils.showMessageDialog(activity, getResources().getString(R.string.msg_internet_unavailable_msg), false);
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (finishActivity)
                    dActivity.finish();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Asks the server to email the report for the field's date. It sends the stored customer code,
     * user name, stakeholder type and the address that was entered. The dialog flags are both true
     * for this caller.
     */
    private void shareReportByEmail(final String txt) {
        try {
            final WebCaller webCaller = new WebCaller(activity, true, true);
            String customerCode = (String) CommonUtils.getPackagePreference(activity,
                    "CustomerCode", "");
            String userName = (String) CommonUtils.getPackagePreference(activity,
                    "username", "");
            String stakeHolderType = (String) CommonUtils.getPackagePreference(activity, "stakeHolderType", "");
            String testDate = CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateEdit.getText().toString());

            HealthApi.shareHealthRecords(webCaller, customerCode, testDate, userName, txt,
                    stakeHolderType,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (activity.isFinishing()) return;
                            DebugLog.log("WebCalls", result);
                            handleShareResponse(result);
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
     * A Fail status shows the server's ErrorText. Otherwise the code records a share screen view
     * and shows the success message.
     */
    private void handleShareResponse(String result) {
        String resultString = CommonUtils.getJsonValue("Status", result);
        if (resultString.equalsIgnoreCase("Fail")) {
            String errorText = CommonUtils.getJsonValue("ErrorText", result);
            CommonUtils.showMessageDialog(activity, errorText, false);

        } else {

            Tracker t = ((NativeApp) activity.getApplication()).getTracker(
                    NativeApp.TrackerName.APP_TRACKER);
            t.setScreenName("healthapp_SHARE_REPORT");
            t.send(new HitBuilders.ScreenViewBuilder().build());

            CommonUtils.showMessageDialog(activity, getResources().getString(
                    R.string.common_report_sharesuccess), false);
        }
    }

    /**
     * Starts a batch download for the comma-separated S3 keys in downloadUrl. The counter is the
     * number of pieces that split returns, so "a.jpg,b.pdf" gives 2. Trailing empty pieces are
     * dropped, so "a.jpg," gives 1.
     */
    private void downloadDocuments() {
        ensureDownloadDir();
        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl != null) {
            downloadsLeft = downloadUrl.split(",").length;
            (new ImageDownloadTask()).execute(downloadUrl);
        }
    }

    /**
     * Stores the comma-separated list first, so that the permission result for code 114 can
     * continue the download through downloadDocuments.
     */
    public void startDownload(String url) {
        downloadUrl = url;
        if (CommonUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadDocuments();
        } else {
            CommonUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    114);
        }
    }

    /**
     * Works like loadReportsForDate but uses the medical test endpoint. It also sends
     * fromMedicalReport as 1 when the screen was opened with that extra and 0 otherwise.
     */
    public void loadMedicalReports(boolean showDialog, boolean dismissOnSuccess) {

        try {
            if (webCallLoader == null) {
                webCallLoader = new WebCaller(activity);
            }
            webCallLoader.setDialogOptions(showDialog, dismissOnSuccess);
            String customerCode = (String) CommonUtils.getPackagePreference(activity,
                    "CustomerCode", "");
            String orgId = (String) CommonUtils.getPackagePreference(activity, "OrgId", "");
            String stakeHolderType = (String) CommonUtils.getPackagePreference(activity, "stakeHolderType", "");
            String testDate = dateEdit.getText().toString();
            // The flag is 1 only when the extra equals "fromMedicalReport" exactly; a missing
            // extra gives 0.
            int fromMedicalReport = sourceExtra != null && sourceExtra.equals("fromMedicalReport") ? 1 : 0;
            HealthApi.fetchMedicalTestInformation(webCallLoader, customerCode, pageSize, pageIndex,
                    CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateEdit.getText().toString()),
                    stakeHolderType,
                    orgId,
                    fromMedicalReport,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (activity.isFinishing()) return;
                            DebugLog.log("WebCalls", result);
                            handleMedicalReports(result);
                        }

                        @Override
                        public void onError(String error) {
                            DebugLog.log("WebCalls", error);
                            reportLoadFailed = true;
                            CommonUtils.showMessageDialog(activity, error, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as handleReportsForDate, applied to the medical test response. The Fail status
     * shows the same empty-view text choices, and a redraw happens only while selectedDate matches
     * the field.
     */
    private void handleMedicalReports(String result) {
        String resultString = CommonUtils.getJsonValue("Status", result);
        if (resultString.equalsIgnoreCase("Fail")) {
            dateEdit.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
            if (CommonUtils.getPackagePreference(activity, "stakeHolderType", "").toString().equalsIgnoreCase("D") ||
                    CommonUtils.getPackagePreference(activity, "stakeHolderType", "").toString().equalsIgnoreCase("H")) {
                if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                    noRecordText.setText(activity.getResources().getString(R.string.no_record_found_enter_medical_add));
                } else {
                    noRecordText.setText(activity.getResources().getString(R.string.no_record_found_enter_medical)
                            .replace("your", ""));
                }
            } else {
                if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                    noRecordText.setText(activity.getResources().getString(R.string.no_record_found_enter_medical_add));
                } else {
                    noRecordText.setText(activity.getResources().getString(R.string.no_record_found_enter_medical));
                }
            }
            reportRecycler.setVisibility(View.GONE);
            return;
        }
        try {
            ApiResponse responseObject = CommonUtils.parseJson(new ApiResponse(), result);
            ArrayList<TestInformation> testInformation = responseObject.testInformationResult;

            if (testInformation != null && testInformation.size() > 0) {
                // Results are merged into ReportDao before the list is redrawn from the cache for
                // the field's date.
                ReportDao.saveAll(testInformation);
                reportRecycler.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
            }
            if (selectedDate.equals(dateEdit.getText().toString())) {
                if (reportAdapter != null) {
                    reportAdapter.items.clear();
                    reportAdapter.notifyDataSetChanged();
                }
                showReportAdapter(ReportDao.getByTestDate(CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateEdit.getText().toString())));
                selectedDate = "";
            }
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    /**
     * Medical counterpart of loadReportList. It fetches test dates with the fromMedicalReport flag
     * and passes both dialog flags on through handleReportsByType.
     */
    private void loadReportsByType(boolean showDialog, boolean dismissOnSuccess) {
        ViewAddReports.reportAdded = "";
        try {
            webCallLoader = new WebCaller(activity);
            webCallLoader.setDialogOptions(showDialog, dismissOnSuccess);
            String customerCode = (String) CommonUtils.getPackagePreference(activity,
                    "CustomerCode", "");
            String orgId = (String) CommonUtils.getPackagePreference(activity, "OrgId", "");
            String stakeHolderType = (String) CommonUtils.getPackagePreference(activity, "stakeHolderType", "");
            int fromMedicalReport = sourceExtra != null && sourceExtra.equals("fromMedicalReport") ? 1 : 0;
            HealthApi.fetchMedicalTestDates(webCallLoader, customerCode, stakeHolderType, orgId, fromMedicalReport,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (activity.isFinishing()) return;
                            DebugLog.log("WebCalls", result);
                            handleReportsByType(result, showDialog, dismissOnSuccess);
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
     * Same flow as handleReportList for the medical date list. It caches the dates, may show
     * cached tests, and then requests the field's date, taking the first date when noReports is
     * set.
     */
    private void handleReportsByType(String result, boolean showDialog, boolean dismissOnSuccess) {
        String resultString = CommonUtils.getJsonValue("Status", result);
        if (resultString.equalsIgnoreCase("Fail")) {
            dateEdit.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
            reportRecycler.setVisibility(View.GONE);
            return;
        }

        try {
            dateEdit.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);

            ApiResponse responseObject = CommonUtils.parseJson(new ApiResponse(), result);

            reportItems = new ArrayList<>();
            reportItems.clear();
            reportItems = responseObject.testDateResult;

            if (reportItems == null || reportItems.size() == 0) {
                dateEdit.setText("");
                selectedDate = "";
            } else {
                ReportDateDb.deleteAll();
                ReportDateDb.saveReportDates(reportItems);
                noRecordLayout.setVisibility(View.GONE);
                reportRecycler.setVisibility(View.VISIBLE);
            }

            ArrayList<TestInformation> reportData = ReportDao.getByTestDate(CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", dateEdit.getText().toString()));
            if (reportData != null && reportData.size() > 0) {
                if (CommonUtils.reformatDate("dd/MM/yyyy", "dd/MMM/yyyy", selectedDate).equals(dateEdit.getText().toString())) {
                    showReportAdapter(reportData);
                }
            }
            // With noReports set, the first server date becomes both the field text and
            // selectedDate, and the follow-up request gets true as its dismissOnSuccess flag.
            if (noReports) {
                if (reportItems != null && reportItems.size() > 0) {
                    selectedDate = CommonUtils.reformatDate("dd/MMM/yyyy", "dd/MM/yyyy", reportItems.get(0).testDate);
                    dateEdit.setText(CommonUtils.reformatDate("dd/MMM/yyyy", "dd/MM/yyyy", reportItems.get(0).testDate));
                }
                if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                    if (stakeHolderType.equalsIgnoreCase("H") || stakeHolderType.equalsIgnoreCase("D")) {
                        loadMedicalReports(showDialog, true);
                    } else {
                        loadReportsForDate(showDialog, true);
                    }
                } else {
                    loadReportsForDate(showDialog, true);
                }
            } else {
                selectedDate = "";
                if ("com.example.healthapp".equalsIgnoreCase("com.example.partnerapp")) {
                    if (stakeHolderType.equalsIgnoreCase("H") || stakeHolderType.equalsIgnoreCase("D")) {
                        loadMedicalReports(showDialog, dismissOnSuccess);
                    } else {
                        loadReportsForDate(showDialog, dismissOnSuccess);
                    }
                } else {
                    loadReportsForDate(showDialog, dismissOnSuccess);
                }
            }

        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    // Document download ....

    private class DownloadTransferListener implements TransferListener {

        /**
         * Any failed transfer shows a toast and leaves downloadsLeft unchanged, so a batch with an
         * error never reaches the success message.
         */
        @Override
        public void onError(int id, Exception e) {
            Toast.makeText(activity, "Download error", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            // Only COMPLETED states decrement the shared counter. With two files, the first
            // completion leaves 1 and the second leaves 0, which shows the success message unless
            // the activity is finishing.
            if (state == TransferState.COMPLETED && --downloadsLeft == 0 && !activity.isFinishing()) {
                CommonUtils.showMessageDialog(activity, activity.getString(R.string.file_download_success), false);
            }
        }
    }

    public class ImageDownloadTask extends AsyncTask<String, Void, String> {
        /**
         * Splits the comma-separated S3 keys and starts one S3 download per key into APP_DIR, each
         * with its own listener. The return value is the last local path, or "" when an exception
         * stops the loop.
         */
        protected String doInBackground(String... urls) {
            String filePath = null;
            try {
                String listImages = urls[0];
                List<String> itemsList = Arrays.asList(listImages.split(","));
                for (int index = 0; index < itemsList.size(); index++) {
                    String file = itemsList.get(index);
                    String fullPath = file;
                    String extention;
                    // The match looks for the extensions anywhere in the key. Such keys are saved
                    // with ".png", so "photo.jpg" as the first key becomes
                    // document_<millis>_0.png.
                    if (file.contains(AppConstants.JPG_EXTENSION) || file.contains(AppConstants.JPEG_EXTENSION) || file.contains(".png")) {
                        extention = ".png";
                        // The millisecond time plus the loop index keeps names distinct within one
                        // batch, even when two files start in the same millisecond.
                        filePath = AppConstants.APP_DIR + File.separator + "document_" + System.currentTimeMillis() + "_" + index + extention;
                    } else {
                        // Other files keep the text from the last dot onward. A dot at index 0, or
                        // no dot, gives no extension; for example "scan.pdf" becomes
                        // document_<millis>_<index>.pdf.
                        int i = fullPath.lastIndexOf('.');
                        extention = "";
                        if (i > 0) {
                            extention = fullPath.substring(i);
                        }
                        filePath = AppConstants.APP_DIR + File.separator + "document_" + System.currentTimeMillis() + "_" + index + extention;
                    }
                    File imageFile = new File(filePath);
                    // download queues the transfer and returns an observer. The task can finish
                    // before the files arrive; completion is reported through
                    // DownloadTransferListener.
                    TransferObserver observer = transferUtility.download("examplebucket/Document", file, imageFile);
                    observer.setTransferListener(new DownloadTransferListener());
                    observer.getId();
                    observer.getBytesTransferred();
                    observer.getBytesTotal();
                }
            } catch (Exception e) {
                // An exception ends the loop, while transfers queued before it keep running.
                Log.e("", "Error: " + e.getMessage());
                filePath = "";
            }
            return filePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is kept in a field so onPostExecute can dismiss it once every
            // transfer has been queued.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading images ....");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            Tracker t = ((NativeApp) activity.getApplication()).getTracker(
                    NativeApp.TrackerName.APP_TRACKER);
            // Records a document-download screen view after the transfers are queued.
            t.setScreenName("healthapp_DOCUMENT_DOWNLOAD");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    class PageLoadClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DebugLog.log("webviewurl", "url= " + url);

            // Only URLs whose text ends with ".pdf" start the file download, so a URL such as
            // "report.pdf?x=1" does not match.
            if (url.endsWith(".pdf")) {
                new PdfDownloadTask().execute(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed page load closes the loader that requestDownloadUrl opened.
            hideLoading();
        }


    }

    class ReportChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Delegates to the default progress handling without extra behaviour.
            super.onProgressChanged(view, newProgress);
        }
    }


    public class PdfDownloadTask extends AsyncTask<String, Void, String> {
        protected String downloadPdf(String... urls) {
            // The file name is the text after the last "/" with the current milliseconds in front.
            // A URL ending in "/abc.pdf" is saved as APP_DIR/<millis>abc.pdf.
            String fileName = urls[0].substring(urls[0].lastIndexOf("/") + 1);
            String filePath = AppConstants.APP_DIR + "/" + System.currentTimeMillis() + fileName;
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int lenghtOfFile = connection.getContentLength();
                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream
                output = new FileOutputStream(filePath);

                byte data[] = new byte[1024];

                // Copies in 1 KB chunks from an 8 KB buffered stream until read returns -1 at the
                // end of the data.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                // Any failure returns "", so onPostExecute skips the open dialog. The finally
                // block still closes both streams.
                Log.e("", "Error: " + e.getMessage());
                filePath = "";
            } finally {
                CommonUtils.closeQuietly(output);
                CommonUtils.closeQuietly(input);
            }
            return filePath;
        }

        @Override
        protected String doInBackground(String... params) {
            return downloadPdf(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loader from requestDownloadUrl is closed whether or not the download succeeded.
            hideLoading();

            Tracker t = ((NativeApp) activity.getApplication()).getTracker(
                    NativeApp.TrackerName.APP_TRACKER);
            t.setScreenName("VIEW_REPORT");
            t.send(new HitBuilders.ScreenViewBuilder().build());

            // Only a saved file gets the dialog. It reuses the share layout with the email field
            // hidden and the buttons relabelled as Open and No Thanks.
            if (!TextUtils.isEmpty(result)) {
                final String filePath = result;
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_sharereport);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                RelativeLayout headerBar = (RelativeLayout) dialog
                        .findViewById(R.id.RelativeLayout1);

                KcsTextView txtTitle = (KcsTextView) dialog.findViewById(R.id.dialog_title);
                txtTitle.setText(getResources()
                        .getString(R.string.app_name));
                KcsTextView txtHeading = (KcsTextView) dialog
                        .findViewById(R.id.dialog_commonmsg_txtHeader);
                txtHeading.setText(getResources().getString(
                        R.string.report_download_success));
                txtHeading.setTextSize(15);

                final KcsTextView btnOk = (KcsTextView) dialog
                        .findViewById(R.id.dialog_commonmsg_txtOkBtn);
                btnOk.setText(getResources().getString(
                        R.string.common_open));
                TextView btnCancel = (TextView) dialog
                        .findViewById(R.id.dialog_commonmsg_txtCancelBtn);
                btnCancel.setText(getResources().getString(
                        R.string.common_noThanks));
                TextInputEditText txtEmail = (TextInputEditText) dialog
                        .findViewById(R.id.dialog_forgot_edtEmail);
                txtEmail.setVisibility(View.GONE);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String dir = AppConstants.APP_DIR;
                        Uri path = Uri.parse(dir);
                        final File choosedFile = new File(filePath);
                        // If the file is gone when Open is tapped, the dialog just closes.
                        if (choosedFile.exists()) {
                            // getUriForFile needs a FileProvider declared with the authority
                            // "<package>.provider" whose paths cover APP_DIR; otherwise it throws
                            // IllegalArgumentException.
                            Uri uriFile = FileProvider.getUriForFile(ViewStakeHolderReportBase.this, getPackageName() + ".provider", choosedFile);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uriFile, "application/pdf");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The read grant lets the viewer app open the content URI that
                            // FileProvider issued.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(activity, "Sorry, No application found.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
}
