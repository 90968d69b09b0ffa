/*
 * Shows the user's notifications in a RecyclerView, paging them from the server ten at a time and
 * caching each loaded page in NotificationDao. setup either shows the cache at once, when the
 * activity was opened with from_dashboard_flag and the cache has rows, or requests page 1.
 * loadNotifications asks for the page in pageNumber and hands the reply to handleResponse, which
 * rewrites or extends the cache, advances pageNumber and rebuilds the adapter through
 * showNotifications. loadByCode deletes one notification on the server and, on success, removes it
 * locally and resets paging. pageNumber, lastId and endReached are the paging state these
 * callbacks share.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.NotificationFragmentAdapter;
import com.health.database.NotificationDao;
import com.health.databinding.TextRecyclerBaseBinding;
import com.health.model.ApiResponse;
import com.health.model.MessageItem;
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

public class FragNotification extends Fragment {
    TextRecyclerBaseBinding binding;
    Activity activity;
    FragNotification fragment;
    NotificationFragmentAdapter adapter;
    ArrayList<MessageItem> notifications;
    /**
     * Next server page to request; it starts at 1 and is incremented only after a page that
     * returned rows.
     */
    int pageNumber = 1;
    private LinearLayoutManager layoutManager;
    /**
     * Taken from the pageCount of the first row of the latest non-empty page; setup and
     * handleDelete reset it to 0.
     */
    public int lastId = 0;
    /**
     * Read from the launching intent's extras in setup and passed to every adapter built here.
     */
    private boolean fromDashboard;
    /**
     * Set true when a load fails, the server reports Fail, an empty page arrives while a list is
     * shown, or after a delete; only setup sets it back to false.
     */
    public boolean endReached;

    public FragNotification() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_notification, container, false);
        binding = DataBindingUtil.bind(view);
        activity = getActivity();
        fragment = this;
        // setup needs both binding and activity, so it runs only after they are assigned.
        setup();
        return view;
    }

    private void setup() {
        binding.recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Paging starts over each time the view is built, and the cache is read first so that a
        // dashboard launch can show it without a request.
        pageNumber = 1;
        lastId = 0;
        endReached = false;
        notifications = NotificationDao.getAll();

        if (activity.getIntent() != null) {
            // Bundle.getBoolean returns false when the extra is absent, so a launch without the
            // flag takes the network path.
            fromDashboard = activity.getIntent().getExtras().getBoolean("from_dashboard_flag");
        }

        // Only a dashboard launch may reuse the cache; otherwise page 1 is re-requested, and
        // without a network nothing is loaded and no adapter is set.
        if (fromDashboard) {
            if (notifications != null && notifications.size() > 0) {
                pageNumber = 1;
                showNotifications(notifications, fromDashboard);
            } else {
                pageNumber = 1;
                if (CommonUtils.isNetworkAvailable(activity)) {
                    // The first true makes the reply replace the cache and the shown list rather
                    // than append to it.
                    loadNotifications(true, true, true);
                }
            }
        } else {
            pageNumber = 1;
            if (CommonUtils.isNetworkAvailable(activity)) {
                loadNotifications(true, true, true);
            }
        }

        // Each view creation reports one screen view under this fixed name.
        Tracker tracker = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("prayojana_NOTIFICATION");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // setup also resets pageNumber, so the next view starts from page 1 either way.
        pageNumber = 1;
    }

    public void onStart()
    {
        super.onStart();
        // Get an Analytics tracker to report app starts and uncaught exceptions etc.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    public void onStop()
    {
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    /**
     * clearExisting is captured for the reply: true makes the results replace the cache and
     * adapter, false appends them; showDialog and dismissOnSuccess go unchanged to WebCaller.
     */
    public void loadNotifications(final boolean clearExisting, boolean showDialog, boolean dismissOnSuccess) {
        try {
            WebCaller caller = new WebCaller(activity, showDialog, dismissOnSuccess);
            final String userId = (String) CommonUtils.getPackagePreference(activity, "UserId", "");
            // Page size, sent as text; together with pageNumber it selects which ten notifications
            // the server returns.
            String perPageCount = "10";
            HealthApi.fetchNotifications(caller, userId, perPageCount, pageNumber, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Replies that arrive after the activity has begun finishing are dropped, so
                    // no views or dialogs are touched.
                    if (activity.isFinishing()) return;

                    DebugLog.log("WebCalls", response);
                    handleResponse(response, clearExisting);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    // A failed request also stops further paging until setup runs again.
                    endReached = true;
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            // A request that cannot be built is only printed; no message is shown and endReached
            // stays unchanged.
            e.printStackTrace();
        }
    }

    private void handleResponse(String response, boolean clearExisting) {
        String status = CommonUtils.getJsonValue("Status", response);
        // A Status of Fail, in any case, ends paging and refreshes the current list; any other
        // status is parsed as a list of MessageItem.
        if (status.equalsIgnoreCase("Fail")) {
            endReached = true;
            if (adapter!=null) adapter.notifyDataSetChanged();
        } else {
            //Success response
            try {
                ApiResponse errorResponse = CommonUtils.parseJson(new ApiResponse(), response);
                notifications = errorResponse.readNotificationListResult;

                //clear existing list
                if (clearExisting && adapter !=null) {
                     adapter.items.clear();
                     adapter.notifyDataSetChanged();
                     adapter = null;
                    binding.recyclerView.setAdapter(null);
                }

                if (notifications != null && notifications.size() > 0) {
                    // Page 1 replaces the cache and later pages are added to it, so it holds every
                    // page loaded so far.
                    if (clearExisting)
                        NotificationDao.deleteAll();
                    NotificationDao.saveAll(notifications);

                    binding.recyclerView.setVisibility(View.VISIBLE);
                    // pageCount arrives as a decimal string; stripping ".0" makes "12.0" parse as
                    // 12. Only the first row of the page is read.
                    lastId = Integer.parseInt(notifications.get(0).pageCount.replace(".0", ""));
                    // Advanced only here, so an empty or failed page leaves the next request on
                    // the same page number.
                    pageNumber++;
                } else if(notifications.size()==0 && adapter==null){
                    adapter = new NotificationFragmentAdapter(activity, notifications, fragment, fromDashboard);
                    binding.recyclerView.setAdapter(adapter);
                } else if (adapter!=null){
                    endReached = true;
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Rebuilds from the whole cache, not just this page, so rows from earlier pages
                // stay on screen.
                showNotifications(notifications, fromDashboard);
            } catch (IOException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

    /**
     * The argument only chooses between cached rows and an empty list; the rows shown come from
     * NotificationDao.getAll(), so after two pages of 10 the adapter holds 20 rows.
     */
    private void showNotifications(ArrayList<MessageItem> notifications, Boolean fromDashboard) {
        if (notifications != null && notifications.size() != 0) {
            ArrayList<MessageItem> items = NotificationDao.getAll();
            binding.recyclerView.setVisibility(View.VISIBLE);
            adapter = new NotificationFragmentAdapter(activity, items, this, fromDashboard);
            binding.recyclerView.setAdapter(adapter);

            // The read-status call is made only when rows exist and the network is available.
            if (CommonUtils.isNetworkAvailable(activity)) {
                loadUnreadCount();
            }
        } else {
            ArrayList<MessageItem> items = new ArrayList<MessageItem>();

            adapter = new NotificationFragmentAdapter(activity, items, this, fromDashboard);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns true when nothing is laid out. Otherwise the last visible position must equal the
     * child count minus one and that child must end within the list's height; for example, with 6
     * children the last visible position must be 5 and the sixth child's bottom must not pass the
     * bottom edge.
     */
    public boolean isLastItemVisible() {
        int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) {
            return true;
        } else {
            boolean isLastItem = lastCompletelyVisibleItemPosition == binding.recyclerView.getChildCount() - 1;
            if (!isLastItem) {
                return false;
            }
            View lastItemView = binding.recyclerView.getChildAt(lastCompletelyVisibleItemPosition);
            boolean isNotCrossingBottom = lastItemView.getBottom() <= binding.recyclerView.getHeight();
            return isNotCrossingBottom;
        }
    }

    /**
     * Always shows a progress dialog; the local copy is removed only after a reply whose status is
     * not Fail.
     */
    public void loadByCode(final String code) {
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            HealthApi.deleteNotification(caller, code, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (activity.isFinishing()) return;

                    DebugLog.log("WebCalls", response);
                    handleDelete(response, code);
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

    private void handleDelete(String response, String code) {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail")) {
            String errorMessage = CommonUtils.getJsonValue("ErrorText", response);
            CommonUtils.showMessageDialog(activity, errorMessage, false);
        } else {
            // On success the row leaves the cache, paging is reset and marked ended, and the list
            // is rebuilt from the remaining rows, or given an empty adapter if none remain.
            NotificationDao.deleteById(code);
            pageNumber = 1;
            lastId = 0;
            adapter = null;
            endReached = true;
            showNotifications(NotificationDao.getAll(), fromDashboard);
        }
    }

    /**
     * Sends read option "0" for the stored user id with no dialog; errors are shown as a message.
     */
    private void loadUnreadCount() {
        try {
            WebCaller caller = new WebCaller(activity, false, false);
            String userCode = (String) CommonUtils.getPackagePreference(activity, "UserId", "");
            String readOption = "0";
            HealthApi.setNotificationStatus(caller, userCode, readOption, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (activity.isFinishing()) return;

                    DebugLog.log("WebCalls", response);
                    checkStatus(response);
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

    private void checkStatus(String response) {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail")) {
            return;
        }
    }
}
