/*
 * Shows a blog page inside the fragment's WebView. When its view is created, the fragment asks the
 * server for the blog link list. It then loads the first entry's link, with a loading animation
 * that is hidden once the page finishes. The binding and the activity are both captured in
 * onCreateView before the request starts, because the network callback and the WebViewClient both
 * use them later.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.health.databinding.BlogBaseBinding;
import com.health.model.ApiResponse;
import com.health.model.BlogEntry;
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

public class FragBlog extends Fragment {
    /**
     * Bound to the inflated frag_blog view in onCreateView; loadBlogUrl reads the progress image
     * and WebView from it.
     */
    BlogBaseBinding binding;
    /**
     * Captured from getActivity when the view is created; the callbacks use it for the finishing
     * check, dialogs and toasts.
     */
    Activity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_blog, container, false);
        binding = DataBindingUtil.bind(root);
        activity = getActivity();
        // The request starts only after binding and activity are set, because its callbacks and
        // loadBlogUrl dereference both.
        fetchBlogs();
        return root;
    }
    private void fetchBlogs(){
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            HealthApi.fetchBlogLink(caller, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    // A response that arrives after the activity began finishing is dropped, so no
                    // parsing or WebView work runs for a closing screen.
                    if (activity.isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    handleBlogList(response);
                }

                @Override
                public void onError(String message) {
                    DebugLog.log("WebCalls", message);
                    CommonUtils.showMessageDialog(activity, message, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void handleBlogList(String response) {
        // A response whose Status is "Fail" ends silently here, with no dialog, unlike transport
        // errors that reach onError.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            ArrayList<BlogEntry> blogEntries = apiResponse.blogLinks;
            // Only the first entry's link is loaded. A missing or empty list leaves the WebView
            // blank and never starts the loading animation.
            if (blogEntries != null && blogEntries.size() > 0){
                String url = blogEntries.get(0).getBlog().toString();
                loadBlogUrl(url);
            }

        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    private void loadBlogUrl(String url) {
        // The animation starts before the load; onPageFinished hides it by setting the progress
        // image to GONE.
        CommonUtils.showLoadingAnimation(binding.progressImage, activity);
        WebSettings settings = binding.blogWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        binding.blogWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.blogWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link followed inside the page is loaded into this same WebView; returning
                // true marks the navigation as handled here.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressImage.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Load errors are reported only as a short toast carrying the error description.
                Toast.makeText(activity, "Error: " + error.getDescription(), Toast.LENGTH_SHORT).show();
            }
        });
        binding.blogWebView.loadUrl(url);
    }
}
