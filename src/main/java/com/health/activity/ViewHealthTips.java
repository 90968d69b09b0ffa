/*
 * Shows one tip: the "title" extra in the common header and the "Description" extra rendered as
 * HTML in a WebView, with a back icon that closes the screen.
 */
package com.health.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

/**
 * Shows one article or tip: the "title" extra in the header and the "Description" extra (HTML)
 * below it.
 */
public class ViewHealthTips extends Activity implements View.OnClickListener {
    private ImageView backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_health_tips);
        backIcon = (ImageView) findViewById(R.id.icon_back);
        backIcon.setOnClickListener(this);
        KcsTextView headerText = (KcsTextView) findViewById(R.id.common_header_txtheader);
        headerText.setText(getIntent().getStringExtra("title"));
        String description = getIntent().getStringExtra("Description");
        WebView webView = (WebView) findViewById(R.id.healthtips_webview);
        // The HTML is loaded with a null base URL. A missing Description becomes an empty string,
        // so an empty page shows instead of null being passed in.
        webView.loadDataWithBaseURL(null, description == null ? "" : description, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            CommonUtils.finishScreen(this);
        }
    }
}
