/*
 * Shows a web page inside the app. The header text and the URL come from the launching intent's
 * "INTENT_HEADER" and "INTENT_URL" extras. A loader dialog is shown before the first load, and
 * ProgressChromeClient dismisses it once progress passes 70. Back navigation, from either the
 * device key or the header's back icon, steps back through the page history before the screen
 * closes.
 */
package com.health.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.health.network.LoaderDialog;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public abstract class ViewEntryPageWebViewBase extends Activity implements View.OnClickListener {

	
	ImageView backIcon;
	KcsTextView headerText;
	LoaderDialog progressDialog;
	
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_entrypage_webview);
		
		initViews();
	}
	
	
	private void initViews() {
		progressDialog = new LoaderDialog(this, "", false);
		
		backIcon = (ImageView) findViewById(R.id.icon_back);
		headerText = (KcsTextView) findViewById(R.id.common_header_txtheader);
		
		backIcon.setOnClickListener(this);
		
		// Adding "" turns a missing header extra into the text "null", so setText never receives a
		// null value.
		headerText.setText(""+ getIntent().getStringExtra("INTENT_HEADER"));
		
		webView = (WebView) findViewById(R.id.entrypagewebview_webView);
		webView.setWebChromeClient(new ProgressChromeClient());
		
		String url = getIntent().getStringExtra("INTENT_URL");
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		// Links clicked inside the page load in this same WebView. Returning true tells the
		// WebView that this code has handled the URL.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
			}
		});
		
		// The dialog is shown before loadUrl so that ProgressChromeClient has a visible dialog to
		// dismiss when progress updates arrive.
		progressDialog.show();
		webView.loadUrl(url);
	}
	
	@Override
	public void onBackPressed() {
		// If the page history allows going back, back moves one page back. Only when no history is
		// left does finishScreen close the activity.
		if(webView.canGoBack())
			webView.goBack();
		else
			CommonUtils.finishScreen(this);
	}

	@Override
	public void onClick(View v) {
		if(v == backIcon){
			onBackPressed();
		}
	}
	
	/**
	 * INNER CLASS FOR PROGRESS CHROME CLIENT FUNCTIONALITY.
	 */
	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {

			// The dialog closes once progress goes above 70, not at 100. The isShowing check turns
			// any later progress updates into no-ops.
			if(progress > 70){
				if(progressDialog != null && progressDialog.isShowing() )
					progressDialog.dismiss();
			}
			super.onProgressChanged(view, progress);
		}

	}
}
