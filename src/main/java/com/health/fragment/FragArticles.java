/*
 * Shows health articles in a searchable list. When the page becomes visible, or resumes while
 * visible, it fetches articles from HealthApi if the network is up. It then replaces the
 * ArticleDao cache with them and reads the list back from the cache; offline it shows the cache
 * directly. Visibility comes from setUserVisibleHint, which a pager calls, and is kept in
 * isFragmentVisible for onResume. Typing in the search box swaps the adapter's list for a filtered
 * copy of articles, and an empty query puts the full list back.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.ActivityListAdapter;
import com.health.database.ArticleDao;
import com.health.databinding.ArticleSearchBaseBinding;
import com.health.model.ApiResponse;
import com.health.model.PageContent;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class FragArticles extends Fragment {

    Activity activity;
    LinearLayoutManager layoutManager;
    ActivityListAdapter articlesAdapter;
    ArticleSearchBaseBinding binding;
    WebCaller articlesLoader;
    /**
     * Set from setUserVisibleHint so that onResume reloads only while this page is the one shown.
     */
    private boolean isFragmentVisible = false;
    /**
     * Full loaded list; the search filter always works from this list, never from the adapter's
     * filtered one.
     */
    ArrayList<PageContent> articles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_articles, container, false);
        binding = DataBindingUtil.bind(view);
        // activity must be set before setupSearch, which builds the WebCaller from it.
        activity = getActivity();
        setupSearch();

        layoutManager = new LinearLayoutManager(activity);

        //----------------START: Google analytics------------------------------------------------
        Tracker tracker = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("healthapp_" + AppConstants.ARTICLE_KEY);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        return view;
    }

    private void setupSearch() {
        articlesLoader = new WebCaller(activity, true, true);

        binding.articleRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.articleRecyclerView.setLayoutManager(layoutManager);

        binding.searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Filters only after a non-empty load. In this file the list becomes non-empty
                // only on paths that also call showArticles, so articlesAdapter exists here.
                if (articles != null && articles.size() > 0) {
                    articlesAdapter.articles = filterArticles(articles, s.toString());
                    articlesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentVisible) {
            // Clearing the query fires afterTextChanged, which, with an empty string, puts the
            // full list back if one is loaded.
            binding.searchEdit.setText("");
            if (CommonUtils.isNetworkAvailable(activity)) {
                loadArticles();
            } else {
                // Offline the cache is the only source; an empty or null result shows the
                // no-record text.
                articles = ArticleDao.getAllArticles();
                if (articles != null && articles.size() > 0) {
                    binding.articleRecyclerView.setVisibility(View.VISIBLE);
                    binding.noRecordText.setVisibility(View.GONE);
                    showArticles();
                } else {
                    binding.articleRecyclerView.setVisibility(View.GONE);
                    binding.noRecordText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isFragmentVisible = true;
            // This hint can arrive before onCreateView, while activity is still null, and then the
            // load is skipped. It also loads only while nothing has been loaded yet.
            if (articles.size() == 0 && activity != null && CommonUtils.isNetworkAvailable(activity))
                loadArticles();
        } else
            isFragmentVisible = false;
    }

    public void loadArticles() {
        try {
            // No new fetch starts while articlesLoader reports its dialog showing, which covers
            // onResume and setUserVisibleHint both asking when the page appears.
            if (!articlesLoader.isDialogShowing()) {
                HealthApi.fetchHealthArticles(articlesLoader, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (activity == null || activity.isFinishing())
                            return;
                        DebugLog.log("WebCalls", response);
                        handleArticlesResponse(response);
                    }

                    @Override
                    public void onError(String error) {
                        DebugLog.log("WebCalls", error);
                        CommonUtils.showMessageDialog(activity, error, false);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void handleArticlesResponse(String response) {
        String status = CommonUtils.getJsonValue("Status", response);
        // A "Fail" status shows the server's ErrorText and leaves the cache as it was.
        if (status.equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
            return;
        }
        try {
            ApiResponse mApiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            ArrayList<PageContent> values = mApiResponse.healthTipsByArticleResult;
            // The cache is cleared on every successful response, so a response with no articles
            // empties it and the no-record text appears.
            ArticleDao.deleteAllArticles();
            if (values != null && values.size() > 0)
                ArticleDao.saveArticles(values);
            // Reading back from the DAO keeps the screen showing exactly what is cached.
            articles = ArticleDao.getAllArticles();
            if (articles != null && articles.size() > 0) {
                binding.articleRecyclerView.setVisibility(View.VISIBLE);
                binding.noRecordText.setVisibility(View.GONE);
                showArticles();
            } else {
                binding.articleRecyclerView.setVisibility(View.GONE);
                binding.noRecordText.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            e.printStackTrace();
            CommonUtils.showMessageDialog(activity, "Unable to load articles. Please try again.", false);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            CommonUtils.showMessageDialog(activity, "Unable to load articles. Please try again.", false);
        }
    }

    private void showArticles() {
        articlesAdapter = new ActivityListAdapter(getActivity(), articles);
        binding.articleRecyclerView.setAdapter(articlesAdapter);
        articlesAdapter.notifyDataSetChanged();
    }


    /**
     * Returns null for a null or empty source list. For a null or blank query it returns the
     * source list itself, not a copy.
     */
    private ArrayList<PageContent> filterArticles(ArrayList<PageContent> originalarticles, String s) {
        ArrayList<PageContent> newArticles = new ArrayList<>();

        if (originalarticles != null && originalarticles.size() > 0) {
            int length = originalarticles.size();
            if (s == null || s.trim().equalsIgnoreCase(""))
                return originalarticles;

            for (int i = 0; i < length; i++) {
                String topicname = originalarticles.get(i).getPageName();
                // Matching ignores case: the query "Diet" lowercases to "diet" and matches a page
                // named "Healthy diet tips".
                if (originalarticles.get(i).getPageName().toLowerCase().contains(s.toLowerCase()) ||
                        originalarticles.get(i).getPageName().toUpperCase().contains(s.toUpperCase())) {
                    // Matches are new objects that carry only the page name, content, image1 and
                    // short description.
                    PageContent mPageContent = new PageContent();
                    mPageContent.setPageName(originalarticles.get(i).getPageName());
                    mPageContent.setContent(originalarticles.get(i).getContent());
                    mPageContent.setImage1(originalarticles.get(i).getImage1());
                    mPageContent.setShortDescription(originalarticles.get(i).getShortDescription());
                    newArticles.add(mPageContent);
                }
            }
            return newArticles;
        }
        return null;
    }
}
