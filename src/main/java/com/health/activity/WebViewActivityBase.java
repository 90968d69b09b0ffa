/*
 * Shows one web page inside the app, under a header with a title and a back icon. onCreate reads
 * the title and url extras from the launching Intent, initViews fills in the header, and
 * setupWebView configures the WebView and loads the url. A WebViewClient keeps clicked links
 * inside the view and swaps the progress bar and the WebView while a page loads. When a page
 * finishes, it strips an element whose role is toolbar.
 */
package com.health.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.health.databinding.WebPageBaseBinding;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public abstract class WebViewActivityBase extends AppCompatActivity {
    private String pageTitle = "";
    private KcsTextView titleView;
    private ImageView backButton;
    private WebPageBaseBinding binding;
    private String pageUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when an extra is missing, which replaces the
            // empty-string defaults set on the fields.
            pageTitle = intent.getStringExtra("title");
            pageUrl = intent.getStringExtra("url");
        }
        initViews();
    }

    private void initViews() {
        titleView = (KcsTextView) findViewById(R.id.common_header_txtheader);
        backButton = (ImageView) findViewById(R.id.icon_back);
        // The back icon is the only way out of this screen, because onBackPressed below does
        // nothing.
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishScreen(WebViewActivityBase.this);
            }
        });
        titleView.setText(pageTitle);
        setupWebView(pageUrl);
    }

    private void setupWebView(String url) {
        WebSettings webSettings = binding.webView.getSettings();
        // JavaScript must stay enabled, or the toolbar-removal script injected in onPageFinished
        // will not run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app has handled the link. Loading it here
                // keeps it in this view instead of handing it to another app, and the page stays
                // hidden behind the progress bar until onPageFinished.
                view.loadUrl(url);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.webView.setVisibility(View.GONE);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressBar.setVisibility(View.GONE);
                // Runs a script in the loaded page that removes the first element whose role
                // attribute is toolbar. If the page has none, querySelector gives null and the
                // script fails inside the page, which does not affect this code.
                view.loadUrl("javascript:(function() { " +
                        "document.querySelector('[role=\"toolbar\"]').remove();})()");
                binding.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The default implementation passes main-frame errors on to the older
                // four-argument overload below, where the progress bar is hidden and a toast shows
                // the description.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Error: " + description, Toast.LENGTH_SHORT).show();
            }
        });

        binding.webView.loadUrl(url);
    }

    /**
     * Left empty so that the system back button does not close the screen.
     */
    @Override
    public void onBackPressed() {

    }
}
