/*
 * Shows one lab report. Creation fills a header from stored preferences and the launching intent:
 * name, age and gender, doctor, description and test date. It also lists the report's stored
 * parameters from LabReportDao in a RecyclerView. The download button checks write-storage
 * permission, asking with request code 112 if needed, then calls HealthApi.fetchPdfUrl. The
 * reply's URL goes through the web view client's .pdf check and is loaded in the WebView; a .pdf
 * URL starts PdfDownloadTask, which saves the file under AppConstants.APP_DIR and then offers to
 * open it. One lazily made LoaderDialog covers both the request and the download, and the chart
 * icon opens ViewHealthChartTrend for the same report id.
 */
package com.health.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.adapter.LabReportAdapter;
import com.health.database.LabReportDao;
import com.health.model.TemplateParameter;
import com.health.network.HealthApi;
import com.health.network.LoaderDialog;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;

public abstract  class ViewLabReportsBase extends Activity implements View.OnClickListener{
	/**
	 * Report id taken from the intent extra "Id"; used to read rows from LabReportDao and passed
	 * on to the chart screen.
	 */
	String reportId;
	/**
	 * Set to this activity in setupViews and used as the context inside callbacks and inner
	 * classes.
	 */
	Activity activity;
	WebView webView;
	/**
	 * Holds the URL from the last successful fetch reply; empty until then.
	 */
	String pdfUrl = "";
	/**
	 * Raw test date from the intent; it is shown after CommonUtils.reformatDate with the patterns
	 * dd/MMM/yyyy and dd/MM/yyyy, and is sent unchanged to fetchPdfUrl.
	 */
	String testDate;
	String doctorName;
	String description;
	/**
	 * Starts as the stored gender code and is overwritten in setupViews with the word "Female" or
	 * "Male".
	 */
	String gender;
	String userName;
	String templateId;
	private RecyclerView reportList;
    private RecyclerView.LayoutManager layoutManager;
    LabReportAdapter adapter;
	private KcsTextView nameText;
	private ImageView logoImage;
	private KcsTextView dateText;
	private KcsTextView doctorNameText;
	private KcsTextView yearGenderText;
	private KcsTextView descriptionText;
	private KcsTextView headerText;
	private ImageView pdfIcon;
	private LinearLayout downloadButton;
	/**
	 * Created on the first showProgress and reused afterwards; shared by the fetch request,
	 * PdfDownloadTask and the web view client's error handler.
	 */
	private LoaderDialog progressDialog;
	private ImageView chartIcon;

	@Override protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     // The layout must be set before setupViews, because every findViewById there looks up
	     // views inside it.
	     this.setContentView(R.layout.act_labreports);
	     setupViews();
    }

	private void setupViews() {
	     this.activity = this;
		 // permitAll installs a thread policy for the main thread under which StrictMode flags no
		 // disk or network calls.
		 android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
		 StrictMode.setThreadPolicy(policy);
		 chartIcon = (ImageView)findViewById(R.id.icon_calculator);
		 chartIcon.setImageResource(R.drawable.graph1);
		 chartIcon.setVisibility(View.VISIBLE);
		 logoImage = (ImageView) findViewById(R.id.labreport_imgLogo);
	     this.webView = (WebView)findViewById(R.id.myreport_webview);
         this.reportList = (RecyclerView) findViewById(R.id.labreport_recyclerLabreport);
		 this.pdfIcon = (ImageView) findViewById(R.id.icon_pdf);
		 downloadButton = (LinearLayout) findViewById(R.id.labreport_btnDownlodReport);
	     this.nameText = (KcsTextView) findViewById(R.id.labreport_txtName);
	     doctorNameText = (KcsTextView) findViewById(R.id.labreport_txtDoctorName);
	     dateText = (KcsTextView) findViewById(R.id.labreport_txtDate);
	     yearGenderText = (KcsTextView) findViewById(R.id.labreport_txtYearGender);
	     descriptionText = (KcsTextView) findViewById(R.id.labreport_txtDesc);

		 reportList.setHasFixedSize(true);
	     this.layoutManager = new LinearLayoutManager(this);
	     reportList.setLayoutManager(layoutManager);
		 // The client logs each URL it sees and starts a download for URLs ending in ".pdf"; the
		 // chrome client only defers to the default.
		 this.webView.setWebViewClient(new ReportWebViewClient());
		 this.webView.setWebChromeClient(new ProgressChromeClient());
		 this.webView.getSettings().setJavaScriptEnabled(true);
		 // Returning true consumes every long press, so the WebView's own long-press handling,
		 // such as text selection, does not run.
		 this.webView.setOnLongClickListener(new View.OnLongClickListener() {
	            @Override
	            public boolean onLongClick(View v) {
	                return true;
	            }
	            
	        });
	     // All three views share this activity as listener; onClick tells them apart by object
	     // identity.
	     pdfIcon.setOnClickListener(this);
		 downloadButton.setOnClickListener(this);
		 chartIcon.setOnClickListener(this);
		 ButtonStyler.applyPrimaryButtonStyle(downloadButton, this);
	     Intent intent = getIntent();
		 userName = (String)CommonUtils.getPreference(this, "loginUserName", "");
		 // For stakeholder type "D" or "H" (any case) gender comes from the patient gender key;
		 // for any other type it comes from the "Gender" preference.
		 if (CommonUtils.getPreference(activity, "stakeHolderType", "").toString().equalsIgnoreCase("D") || CommonUtils.getPreference(activity, "stakeHolderType", "").toString().equalsIgnoreCase("H"))
			 gender = (String)CommonUtils.getPreference(this, AppConstants.PATIENT_GENDER_KEY, "");
		 else
	     	gender = (String)CommonUtils.getPreference(this, "Gender", "");
		 headerText = (KcsTextView)findViewById(R.id.common_header_txtheader);
		 // Doctor and hospital users both get the reports title; everyone else gets the my-reports
		 // title.
		 if((Boolean)CommonUtils.getPreference(this,"isDoctor",false))
			 headerText.setText(getResources().getString(R.string.screenname_reports));
		 else if((Boolean)CommonUtils.getPreference(this,"isHospital",false))
			 headerText.setText(getResources().getString(R.string.screenname_reports));
		 else
			 headerText.setText(getResources().getString(R.string.screenname_myreports));
		if(intent != null)
		{
			// Any missing extra is null, and the text views below are then set with null.
			reportId = getIntent().getStringExtra("Id");
		    testDate = getIntent().getStringExtra("testdate");
		    doctorName = getIntent().getStringExtra("doctorname");
			description = getIntent().getStringExtra("description");
			templateId = getIntent().getStringExtra("templateid");
		}
		nameText.setText(userName);
		descriptionText.setText(description);
		doctorNameText.setText(doctorName);
		String dob=(String)CommonUtils.getPreference(this, "dob", "");
		String age =(String)CommonUtils.getPreference(this, "Age", "");
		// After trimming, any gender other than "F" or "f", including an empty one, becomes
		// "Male". An age containing "Years" or "years" is shown as is; a bare "32" gets " Years"
		// added, so both give "32 Years/Female".
		if(age != null && ! age.isEmpty())
		{
			if(gender.trim().equals("F") || gender.trim().equals("f"))
				gender = "Female";
			else
				gender = "Male";
			if(age.contains("Years") || age.contains("years"))
				yearGenderText.setText(age + "/" + gender.trim());
			else
				yearGenderText.setText(age + " Years/" + gender.trim()) ;
		}
		else
		{
			// With no stored age only the gender word is shown.
			if(gender.trim().equals("F") || gender.trim().equals("f"))
				gender = "Female";
			else
				gender = "Male";

				yearGenderText.setText(gender.trim()) ;
		}
		dateText.setText(CommonUtils.reformatDate("dd/MMM/yyyy", "dd/MM/yyyy", testDate));
		// The list rows come from local storage by report id; nothing is fetched from the network
		// for them.
		ArrayList<TemplateParameter>  reports = LabReportDao.getById(reportId);
		bindReports(reports);
	}

	/**
	 * mkdirs also creates any missing parent folders. If creation fails, the FileOutputStream in
	 * downloadFile throws, the download returns an empty path and no dialog appears.
	 */
	private  void ensureDirectory(){
		File folder = new File(AppConstants.APP_DIR);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

    // To handle "ask the permission"
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    // 112 is the request code onClick passes to requestPermission; only the first result is
    // checked because only one permission is asked for.
    if (requestCode==112)
        {
        if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
            {
            startDownload();
            }
        else
            {
            Toast.makeText(activity, "The app was not allowed to write to your storage.", Toast.LENGTH_LONG).show();
            }
        }
    }

	/**
	 * Reached both from a click when permission is already held and from the permission callback
	 * after a grant. The folder is made before the network check, and without a network only a
	 * message dialog is shown.
	 */
	private void startDownload() {
		ensureDirectory();
		if(CommonUtils.isNetworkAvailable(activity))
			requestReport();
		else {
			CommonUtils.showMessageDialog(activity, getResources().getString(R.string.msg_internet_unavailable_msg), false);
		}
	}


	@Override
	public void onClick(View v) {
		if (v == pdfIcon);
		else if (v == downloadButton){
			// Without write permission the download waits for onRequestPermissionsResult with code
			// 112.
			if(CommonUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
				startDownload();

			else
				CommonUtils.requestPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 112);
			}
		else if(v == chartIcon)
		{
			// The chart screen receives the same report id under the same "Id" key this activity
			// reads.
			Intent reportIntent = new Intent(activity, ViewHealthChartTrend.class);
			reportIntent.putExtra("Id", reportId);
			CommonUtils.startIntent(reportIntent,activity);
		}
	}
	
	
	private void bindReports(ArrayList<TemplateParameter> reports) {
		// A null or empty list leaves the RecyclerView with no adapter at all rather than an empty
		// one.
		if(reports == null || reports.size() == 0)
			return;
	    adapter = new LabReportAdapter(this, reports);
		reportList.setAdapter(adapter);
	}


	private void requestReport() {
		try {
			// The loader is shown before the request is built; both callbacks below dismiss it.
			showProgress();
			// Both WebCaller flags are false here, and the wait is covered by this activity's own
			// loader through showProgress.
			WebCaller caller = 	new WebCaller(activity, false, false);
			String customerCode = (String)CommonUtils.getPreference(activity, "CustomerCode", "");
			String stakeHolderType = (String)CommonUtils.getPreference(activity, "stakeHolderType", "");

			HealthApi.fetchPdfUrl(caller, customerCode, testDate, stakeHolderType, new ResponseCallback() {
				@Override
				public void onSuccess(String response) {
					// Dismissed before the finishing check, so the loader is closed even when the
					// reply arrives while the activity is closing.
					dismissProgress();
					if (activity.isFinishing())return;
					DebugLog.log("WebCalls", response);
					loadPdf(response);
				}

				@Override
				public void onError(String error) {
					DebugLog.log("WebCalls", error);
					dismissProgress();
					// Network errors show the raw error text in a message dialog.
					CommonUtils.showMessageDialog(activity, error, false);
				}
			});
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}
	}


	/**
	 * A "Fail" status (any case) shows ErrorText. Otherwise the returned URL is loaded, and the
	 * file download starts when that URL ends in ".pdf".
	 */
	private void loadPdf(String response) {
		if(CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")){
			CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
			return;
		}
		pdfUrl = CommonUtils.getJsonValue("PdfurlByPatientId", response);
		// loadUrl does not pass through shouldOverrideUrlLoading, so the client sees the URL here.
		new ReportWebViewClient().shouldOverrideUrlLoading(webView, pdfUrl);
		// The URL is also loaded into the WebView after the client call above, so a .pdf URL is
		// both downloaded by PdfDownloadTask and requested by the WebView.
		this.webView.loadUrl(pdfUrl);
	}
	 
	  /**
	   * Passes progress updates to the default WebChromeClient with no other handling.
	   */
	  class ProgressChromeClient extends WebChromeClient
	  {
	        @Override
	        public void onProgressChanged(WebView view, int newProgress)
	        {
	            super.onProgressChanged(view, newProgress);
	        }
	        
	  }
	 
	  /**
	   * Besides serving as the WebView's client for links followed inside the page, a fresh
	   * instance is made by loadPdf just to run the .pdf check.
	   */
	  class ReportWebViewClient extends WebViewClient
	  {
	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon)
	        {
	            super.onPageStarted(view, url, favicon);
	        }
	        
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url)
	        {
	        	 DebugLog.log("webviewurl", "url= " + url );
                 // Each .pdf URL seen here starts a new task, so a URL seen twice is downloaded
                 // twice into separately timestamped files.
                 if (url.endsWith(".pdf")) {
                 	new PdfDownloadTask().execute(new String[]{url});
                 }
	        	// Returning the default result (false) lets the WebView go on to load the URL
	        	// itself.
	        	return super.shouldOverrideUrlLoading(view, url);
	        }
	        
	        @Override
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	        {
	          super.onReceivedError(view, errorCode, description, failingUrl);
			  // A load error also closes the shared loader, whichever of the fetch or a download
			  // opened it.
			  dismissProgress();
	        }


	        
	  }
	/**
	 * Does nothing once the activity is finishing; otherwise it reuses the single dialog and shows
	 * it only if hidden, so repeated calls open one dialog.
	 */
	public void showProgress() 
	{
		if (activity.isFinishing()) return;
		if (progressDialog == null)
			progressDialog = new LoaderDialog(activity,  "", false);

		if (!progressDialog.isShowing())
			progressDialog.show();
	}
	
	private  void dismissProgress()
	{
		// Returns quietly when no dialog has been made yet or it is already hidden.
		if (progressDialog == null || !progressDialog.isShowing()) return;

		progressDialog.dismiss();
	}

	/**
	 * Uses raw Object types: execute gets a String array whose first entry is the URL,
	 * doInBackground returns the saved path, and onPostExecute casts it back to String.
	 */
	public class PdfDownloadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] objects) {
			return downloadFile((String[]) objects);
		}

		@Override
		protected void onPostExecute(Object o) {
			onDownloadFinished((String)o);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background copy, so the loader is up while the file
			// downloads.
			showProgress();
		}

		protected String downloadFile(String... urls) {
			// The name is everything after the last "/", e.g. "report.pdf" from
			// ".../files/report.pdf". The current time in milliseconds is prefixed, so repeated
			// downloads get distinct names in APP_DIR.
			String filename = urls[0].substring(urls[0].lastIndexOf("/") + 1);
			String datapath = AppConstants.APP_DIR+ "/" + System.currentTimeMillis() + filename;
			URLConnection connection = null;
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(urls[0]);
				// This connection is only used for connect and the content length; the bytes come
				// from the separate stream opened by url.openStream, and finally disconnects this
				// connection when it is HTTP.
				connection = url.openConnection();
				connection.connect();
				int fileLength = connection.getContentLength();

				// download the file
				input = new BufferedInputStream(url.openStream(), 8192);
				output = new FileOutputStream(datapath);

				// Copies in 1 KB chunks until read returns -1 at end of stream.
				byte data[] = new byte[1024];
				int count;

				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				// Any failure, such as no network or an unwritable folder, returns an empty path,
				// which onDownloadFinished treats as no file.
				datapath = "";
				Log.e("", "Error: " + e.getMessage());
			} finally {
				// Runs on both paths, so streams are released even after a failure partway through
				// the copy.
				CommonUtils.closeQuietly(output);
				CommonUtils.closeQuietly(input);
				if (connection instanceof HttpURLConnection)
					((HttpURLConnection) connection).disconnect();
			}
			return datapath;
		}

		/**
		 * Called from onPostExecute on the UI thread; an empty path only dismisses the loader and
		 * shows nothing.
		 */
		protected void onDownloadFinished(final String datapath) {
			super.onPostExecute(datapath);
			try {
				dismissProgress();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(datapath)) {
							// Builds a non-cancellable, untitled dialog from dialog_sharereport
							// with its email field hidden, so the user must choose open or no
							// thanks.
							final Dialog dialog = new Dialog(activity);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_sharereport);
							dialog.getWindow().setLayout(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);

							dialog.getWindow().setGravity(Gravity.CENTER);
							dialog.getWindow().setBackgroundDrawable(
									new ColorDrawable(Color.TRANSPARENT));
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							RelativeLayout layout = (RelativeLayout) dialog
									.findViewById(R.id.RelativeLayout1);
							KcsTextView dialog_title = (KcsTextView) dialog
									.findViewById(R.id.dialog_title);
							dialog_title.setText(getResources().getString(
									R.string.app_name));

							KcsTextView dialog_body = (KcsTextView) dialog
									.findViewById(R.id.dialog_commonmsg_txtHeader);
							dialog_body
									.setText(getResources().getString(
											R.string.report_download_success));
							dialog_body.setTextSize(15.0f);
							KcsTextView dialog_btn_yes = (KcsTextView) dialog
									.findViewById(R.id.dialog_commonmsg_txtOkBtn);
							dialog_btn_yes.setText(getResources().getString(
									R.string.common_open));

							TextView dialog_btn_cancel = (TextView) dialog
									.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
							dialog_btn_cancel.setText(getResources().getString(
									R.string.common_noThanks));

							TextInputEditText dialog_email = (TextInputEditText) dialog
									.findViewById(R.id.dialog_forgot_edtEmail);
							dialog_email.setVisibility(View.GONE);
							dialog_btn_yes
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											dialog.dismiss();
											Uri path = Uri
													.parse(AppConstants.APP_DIR);
											File file = new File(datapath);
											// If the file has gone meanwhile, the tap only closes
											// the dialog.
											if (file.exists()) {
												// A content URI from the FileProvider with authority
												// "<package>.provider" is handed to the viewer
												// together with read permission for it.
												Uri packageuri = FileProvider.getUriForFile(ViewLabReportsBase.this, getPackageName() + ".provider", file);
												Intent intent = new Intent(Intent.ACTION_VIEW);
												intent.setDataAndType(packageuri, "application/pdf");
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
												intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
												try {
													// When no app can view PDFs,
													// ActivityNotFoundException is caught and a toast
													// asks the user to install one.
													startActivity(intent);
												} catch (ActivityNotFoundException e) {

													Toast.makeText(
															activity,
															"Please install any PDF viewer application to view PDF report",
															Toast.LENGTH_SHORT)
															.show();

												}

											}
										}
									});

							dialog_btn_cancel
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
							dialog.show();
						}
					}
				});


			} catch (Exception e) {
				// Exceptions while building the dialog are only logged, and the user sees nothing.
				Log.d("Error", "beforeShow" + e);
			}
		}

	}
}
