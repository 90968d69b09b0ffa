/*
 * Lists hospital stakeholders from a paged search request, keyed by the stored OrgId, in a
 * RecyclerView with a search box and a button. loadData sends the search text, OrgId and
 * pageNumber. handleResponse sets the empty-state views and the page counter from the reply, and
 * appendItems then adds the parsed rows to the adapter. A keyboard or button search resets
 * pageNumber to 1 and passes refresh so the old adapter is replaced, while onResume loads with
 * refresh false and continues from the current page. A single WebCaller is created on first use
 * and reused.
 */
package com.health.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.HospitalStakeholderListAdapter;
import com.health.databinding.AppointmentListBinding;
import com.health.model.ApiResponse;
import com.health.model.DoctorItem;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ViewStakeHolderHospitalBase extends Activity implements View.OnClickListener {
    AppointmentListBinding binding;
    ViewStakeHolderHospitalBase context;
    /**
     * Becomes true after a network error, a "Fail" status, or an empty page while rows are shown;
     * this class never resets it.
     */
    public boolean loadFailed;

    /**
     * Page to request next: reset to 1 by every search and incremented only when a page returns
     * items.
     */
    public int pageNumber = 1;
    /**
     * Only the latest parsed page; the accumulated rows live in adapter.stakeholders.
     */
    ArrayList<DoctorItem> items;
    WebCaller loader;
    String[] hints = new String[]{"First name, Last name, Mobile number"};
    HospitalStakeholderListAdapter adapter;
    /**
     * Changes only on a search action, so onResume repeats the last search text for the next page.
     */
    private String searchText = "";
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_open_stack_holder);
        this.context = this;
        setupViews();
    }

    private void setupViews() {
        ButtonStyler.applyPrimaryButtonStyle(binding.stackHolderButton, this);
        binding.stackHolderRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        binding.stackHolderRecycler.setLayoutManager(layoutManager);
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNumber = 1;
                    // An empty box searches with an empty string.
                    searchText = v.getText().toString().trim();
                    loadData(true, true, true);
                    return true;
                }

                return false;
            }
        });
        binding.stackHolderButton.setOnClickListener(this);

        // [START shared_tracker]
        // Obtain the shared Tracker instance.
        NativeApp application = (NativeApp) getApplication();
        // Sent once per onCreate, because setupViews is called only from there.
        Tracker mTracker = application.getTracker(NativeApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName("client00_MY PATIENT");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // [END shared_tracker]
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        binding.noRecordLayout.setVisibility(View.GONE);
        // The first showing loads page 1, and a later return loads the following page and appends
        // it without a refresh.
        loadData(false, true, true);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.stackHolderButton) {
            pageNumber = 1;
            // With no network nothing is requested, but pageNumber has already been set back to 1.
            if (CommonUtils.isNetworkAvailable(context)) {
                searchText = binding.searchEdit.getText().toString().trim();
                binding.noRecordLayout.setVisibility(View.GONE);
                loadData(true, true, true);
            }
        }
    }

    public void loadData(final boolean refresh, boolean showDialog, boolean dismissDialog) {
        try {
            // The WebCaller is built on first use and then reused; each call only updates its
            // dialog options.
            if (loader == null) {
                loader = new WebCaller(context);
            }
            loader.setDialogOptions(showDialog, dismissDialog);

            String text = searchText;
            String orgId = (String) CommonUtils.getPackagePreference(context, "OrgId", "");
            HealthApi.searchHospitals(loader, text, orgId, pageNumber, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // Replies arriving once the activity is finishing are ignored.
                    if (context == null || context.isFinishing()) return;
                    DebugLog.log("WebCalls", result);
                    handleResponse(result, refresh);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    loadFailed = true;
                    CommonUtils.showMessageDialog(context, error, false);
                }
            });
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    private void handleResponse(String result, boolean refresh) {
        String status = CommonUtils.getJsonValue("Status", result);
        // A "Fail" reply, matched ignoring case, is not parsed. With an adapter, only a page-1
        // failure clears the rows; without one, the list is hidden and the no-record text appears.
        if (status.equalsIgnoreCase("Fail")) {
            loadFailed = true;
            if (adapter != null) {
                if (pageNumber == 1) {
                    adapter.stakeholders.clear();
                }
                adapter.notifyDataSetChanged();
                return;
            } else if (adapter == null) {
                binding.stackHolderRecycler.setVisibility(View.GONE);
                binding.noRecordText.setVisibility(View.VISIBLE);
                return;
            }
        }

        try {
            this.items = CommonUtils.parseJson(new ApiResponse(), result).dashboardForHospital;
            // A refresh drops and detaches the old adapter so this page starts a new list rather
            // than extending the previous results.
            if (refresh && adapter != null) {
                adapter.stakeholders.clear();
                adapter.notifyDataSetChanged();
                adapter = null;
                binding.stackHolderRecycler.setAdapter(null);
            }
            // Example: page 1 with 8 items moves pageNumber to 2 and appendItems creates an
            // adapter holding 8 rows. A non-refresh page 2 with 8 items moves it to 3 and appends,
            // for 16 rows.
            if (this.items != null && this.items.size() > 0) {
                binding.stackHolderRecycler.setVisibility(View.VISIBLE);
                binding.noRecordText.setVisibility(View.GONE);
                pageNumber++;
            } else {
                // The recycler is not null here, so this is true when items is non-null and rows
                // are attached. Then existing rows stay and loadFailed is set; otherwise the
                // no-record layout shows over an adapter built on the empty list.
                if (this.items != null && (this.items.size() > 0 || binding.stackHolderRecycler != null) && binding.stackHolderRecycler.getChildCount() > 0) {
                    if (adapter != null) {
                        loadFailed = true;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    binding.noRecordLayout.setVisibility(View.VISIBLE);
                    // Built with this, which is the same object as context.
                    adapter = new HospitalStakeholderListAdapter(this, items);
                    binding.stackHolderRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            // Does nothing for an empty page; only pages with items are added to the adapter.
            appendItems();
        } catch (IOException e) {
            CommonUtils.showMessageDialog(context, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(context, e.getMessage(), false);
        }
    }

    private void appendItems() {
        // Empty pages leave the adapter alone. The first non-empty page becomes the adapter's
        // list, and later pages are added to adapter.stakeholders.
        if (this.items == null || this.items.size() == 0) return;
        if (adapter == null) {
            adapter = new HospitalStakeholderListAdapter(context, this.items);
            binding.stackHolderRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.stakeholders.addAll(this.items);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isAtBottom() {
        int last = layoutManager.findLastVisibleItemPosition();
        // With no visible item, for example an empty list, the list is treated as at the bottom.
        if (last == -1) return true;
        // The last visible position must equal the number of attached child views minus one, and
        // that child must end inside the recycler's height.
        boolean isAtBottom = (last == binding.stackHolderRecycler.getChildCount() - 1);
        if (isAtBottom) {
            View view = binding.stackHolderRecycler.getChildAt(last);
            isAtBottom = view.getBottom() <= binding.stackHolderRecycler.getHeight();
        }
        return isAtBottom;
    }
}
