/*
 * Loads the page named by the "DoctorUrl" extra into a WebView under a header titled with the
 * doctor-profile string, with a back icon that closes the screen. A WebViewClient hides the
 * progress bar once a page finishes loading.
 */
package com.health.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.health.databinding.ProfileWebBinding;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

/**
 * Shows a doctor's online profile: the page at the "DoctorUrl" extra.
 */
public class ViewDoctorProfile extends Activity implements View.OnClickListener {
    private ProfileWebBinding binding;
    private View backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_doctor_profile);
        backIcon = binding.commonHeader.findViewById(R.id.icon_back);
        backIcon.setOnClickListener(this);
        backIcon.setVisibility(View.VISIBLE);
        ((KcsTextView) binding.commonHeader.findViewById(R.id.common_header_txtheader))
                .setText(getResources().getString(R.string.doctor_profile_title));
        // Setting a WebViewClient keeps link navigation inside this WebView and provides the
        // onPageFinished hook. The progress bar is hidden when the first page finishes and is not
        // shown again for later navigation.
        binding.profileWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        binding.profileWebView.loadUrl(getIntent().getStringExtra("DoctorUrl"));
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            CommonUtils.finishScreen(this);
        }
    }
}
