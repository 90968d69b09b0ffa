/*
 * Shows the help FAQ as HTML in a WebView, using the "about" entries cached in the local database.
 * When the cache is empty, it fetches those entries from the server by the about-app title,
 * replaces the cache with them and then shows the FAQ entry. A loading animation starts when the
 * views are bound. It is hidden when a page finishes loading, or when the server reports a
 * failure.
 */
package com.health.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.health.database.AboutDb;
import com.health.model.ApiResponse;
import com.health.model.HealthArticle;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The web view and progress image are bound in onCreateView. Both the cached path and the network
 * path end in loadData calls that rely on HelpWebViewClient to hide the progress image.
 */
public abstract class FragHelpBase extends Fragment {
    Activity activity;
    private WebView webView;
    ImageView progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_help, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        activity = getActivity();
        webView = view.findViewById(R.id.help_webview);
        progressBar = view.findViewById(R.id.web_progrssbar);
        // The animation stays visible until HelpWebViewClient.onPageFinished runs or the server
        // returns a failure status.
        CommonUtils.showLoadingAnimation(progressBar, getActivity());


        ArrayList<HealthArticle> aboutEntries = AboutDb.getAboutEntries();

        // Each entry whose header is "FAQ", ignoring case, is loaded, so if several match, the
        // last one ends up shown. A non-empty cache with no FAQ entry loads nothing and triggers
        // no fetch.
        if (aboutEntries != null && aboutEntries.size() > 0) {
            for (HealthArticle article : aboutEntries) {
                if (article.header.equalsIgnoreCase("FAQ")) {
                    final String desc = article.description;
                    HelpWebViewClient client = new HelpWebViewClient();

                    webView.setWebViewClient(client);

                    // The charset is carried in the MIME type. A null encoding means the data is
                    // not treated as base64.
                    webView.loadData(desc,
                            "text/html; charset=UTF-8", null);
                }
            }
        } else {
            fetchAboutContent();
        }
    }

    private void fetchAboutContent() {
        try {
            // Dialogs are on because this fetch only happens when there is nothing cached to show.
            WebCaller caller = new WebCaller(activity, true, true);
            String title = getString(R.string.about_app);
            // Spaces in the about-app title are escaped as %20 before it goes into the request, as
            // on the tips screen.
            HealthApi.fetchHealthTipsByTitle(caller, title.replace(" ", "%20"), new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // A response that arrives while the host activity is finishing is ignored.
                    if (activity.isFinishing())
                        return;

                    DebugLog.log("WebCalls", response);
                    handleResponse(response);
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

    private void handleResponse(String response) {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail")) {
            // failures are not reported on this screen
            progressBar.setVisibility(View.GONE);
            return;
        } else {
            try {
                ApiResponse responseObject = CommonUtils.parseJson(new ApiResponse(), response);
                ArrayList<HealthArticle> aboutEntries = responseObject.healthTipsByTitleResult;

                // A missing or empty list leaves the old cache as it is and loads nothing.
                // Otherwise the cache is cleared and fully replaced before display.
                if (aboutEntries != null && aboutEntries.size() > 0) {
                    AboutDb.deleteAll();
                    AboutDb.saveAboutEntries(aboutEntries);
                    showFaq(aboutEntries);
                }
            } catch (IOException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

    private void showFaq(ArrayList<HealthArticle> aboutEntries) {
        for (HealthArticle article : aboutEntries) {
            if (article.header.equalsIgnoreCase("FAQ")) {
                final String desc = article.description;
                webView.setWebViewClient(new HelpWebViewClient());

                webView.loadData(desc,
                        "text/html; charset=UTF-8", null);
            }
        }
    }

    /**
     * Keeps link navigation inside the help web view and ends the loading animation once a page
     * has loaded.
     */
    public class HelpWebViewClient extends WebViewClient {
        public HelpWebViewClient() {
            super();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link the user follows is loaded in this same WebView. Returning true tells
            // WebView the navigation has already been handled.
            view.loadUrl(url);
            return (true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // This runs after every finished page, including pages reached through followed links,
            // so hiding the progress image again does no harm.
            progressBar.setVisibility(View.GONE);
        }
    }
}
