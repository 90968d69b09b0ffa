/*
 * Lists doctor stakeholders from a paged search request, shown in a RecyclerView with a search box
 * and a search button. loadData sends the search text, the stored DoctorId and pageNumber. The
 * reply goes to handleResponse, which sets the empty-state views and the page counter, and
 * appendItems then adds the parsed rows to the adapter. A search from the keyboard or the button
 * resets pageNumber to 1 and passes refresh so the old adapter is dropped, while onResume loads
 * with refresh false and so continues from the current page. The WebCaller and the adapter are
 * created lazily and reused across requests.
 */
package com.health.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.DoctorStakeholderListAdapter;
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

public abstract class ViewStakeHolderDoctorBase extends AppCompatActivity implements View.OnClickListener {
    AppointmentListBinding binding;
    ViewStakeHolderDoctorBase context;
    /**
     * Set to true on a network error, on a "Fail" status, or on an empty page while rows are
     * already shown; nothing in this class sets it back to false.
     */
    public boolean loadFailed;
    /**
     * Next page to request: it starts at 1, each new search resets it to 1, and it rises by one
     * after every page that returns at least one item.
     */
    public int pageNumber = 1;
    /**
     * Holds only the most recently parsed page; the adapter's stakeholders list holds the
     * accumulated rows.
     */
    ArrayList<DoctorItem> items;
    WebCaller loader;
    String[] hints = new String[]{"First name, Last name, Mobile number"};
    DoctorStakeholderListAdapter adapter;
    /**
     * Static, so one value is shared by every instance; only the keyboard search sets it, true
     * when the trimmed text is non-empty, and the button search leaves it unchanged.
     */
    public static boolean searchActive = false;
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
                    searchText = v.getText().toString().trim();
                    // An empty search box still triggers a search, using an empty string and
                    // marking no search as active.
                    searchActive = (searchText.length() > 0);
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
        // The screen view is sent once per onCreate, since setupViews runs only from there.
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
        // With refresh false and the current pageNumber, the first showing loads page 1, and a
        // later return requests the next page and appends it to the existing rows.
        loadData(false, true, true);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.stackHolderButton) {
            pageNumber = 1;
            // Without a network the button does nothing more, though pageNumber has already been
            // reset to 1.
            if (CommonUtils.isNetworkAvailable(context)) {
                searchText = binding.searchEdit.getText().toString().trim();
                binding.noRecordLayout.setVisibility(View.GONE);
                loadData(true, true, true);
            }
        }
    }

    public void loadData(final boolean refresh, boolean showDialog, boolean dismissDialog) {
        try {
            // One WebCaller is reused for every request; only its dialog options change per call.
            if (loader == null) {
                loader = new WebCaller(context);
            }
            loader.setDialogOptions(showDialog, dismissDialog);

            String text = searchText;
            String doctorId = (String) CommonUtils.getPackagePreference(context, "DoctorId", "");
            HealthApi.searchDoctors(loader, text, doctorId, pageNumber, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // Replies that arrive after the activity starts finishing are dropped, so
                    // views of a closing screen are not updated.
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
        // A "Fail" status, compared ignoring case, skips parsing. If an adapter exists, page 1
        // empties the list and later pages keep it; if there is none, the list is hidden and the
        // no-record text is shown.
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
            this.items = CommonUtils.parseJson(new ApiResponse(), result).dashboardForDoctor;
            // On a refresh the old adapter is detached and set to null, so appendItems builds a
            // new one from this page instead of adding to old results.
            if (refresh && adapter != null) {
                adapter.stakeholders.clear();
                adapter.notifyDataSetChanged();
                adapter = null;
                binding.stackHolderRecycler.setAdapter(null);
            }
            // Example: a refresh returning 10 items drops the old adapter, raises pageNumber from
            // 1 to 2, and appendItems creates an adapter with those 10. A following non-refresh
            // load returning 10 more raises it to 3 and adds them, for 20 rows.
            if (this.items != null && this.items.size() > 0) {
                binding.stackHolderRecycler.setVisibility(View.VISIBLE);
                binding.noRecordText.setVisibility(View.GONE);
                pageNumber++;
            } else {
                // The recycler is not null here, so this reduces to items being non-null with rows
                // currently attached. An empty page after earlier rows keeps them and sets
                // loadFailed; otherwise the no-record layout is shown over an adapter built on the
                // empty list.
                if (this.items != null && (this.items.size() > 0 || binding.stackHolderRecycler != null) && binding.stackHolderRecycler.getChildCount() > 0) {
                    if (adapter != null) {
                        loadFailed = true;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    binding.noRecordLayout.setVisibility(View.VISIBLE);
                    adapter = new DoctorStakeholderListAdapter(context, items);
                    binding.stackHolderRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            // Returns at once for an empty page, so only non-empty pages reach the adapter.
            appendItems();
        } catch (IOException e) {
            CommonUtils.showMessageDialog(context, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(context, e.getMessage(), false);
        }
    }

    private void appendItems() {
        // Empty pages never touch the adapter. The first non-empty page becomes the adapter's
        // list, and later pages are added to adapter.stakeholders.
        if (this.items == null || this.items.size() == 0) return;
        if (adapter == null) {
            adapter = new DoctorStakeholderListAdapter(context, this.items);
            binding.stackHolderRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.stakeholders.addAll(this.items);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isAtBottom() {
        int last = layoutManager.findLastVisibleItemPosition();
        // A value of -1 means no item is visible, as with an empty list, and that counts as being
        // at the bottom.
        if (last == -1) return true;
        // The last visible position is compared with the number of attached child views, and the
        // child at that index must then end within the recycler's height.
        boolean isAtBottom = (last == binding.stackHolderRecycler.getChildCount() - 1);
        if (isAtBottom) {
            View view = binding.stackHolderRecycler.getChildAt(last);
            isAtBottom = view.getBottom() <= binding.stackHolderRecycler.getHeight();
        }
        return isAtBottom;
    }
}
