/*
 * Lists notifications in a RecyclerView backed by the NotificationDao cache. From the dashboard
 * with cached items it shows the cache; otherwise, if the network is up, it requests page 1 from
 * HealthApi.fetchNotifications. Each non-empty page is saved to the DAO, replacing it on reset;
 * then pageNumber advances, lastId takes the page count, and bindNotifications rebuilds the
 * adapter from the whole cache. When online, that bind also calls setNotificationStatus.
 * loadNotificationsFor sends a delete for one id and, on success, removes it locally, resets
 * paging and rebinds; start and stop are reported to Google Analytics.
 */
package com.health.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.NotificationAdapter;
import com.health.database.NotificationDao;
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

public abstract class ViewNotificationBase extends Activity{
	
	/**
	 * Same instance as activity, passed to each NotificationAdapter as a ViewNotificationBase.
	 */
	ViewNotificationBase self;
	Activity activity;
	private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    NotificationAdapter adapter;
    /**
     * Page count parsed from the first item of the latest non-empty page; reset to 0 after a
     * delete.
     */
    public int lastId = 0;
    /**
     * Set true after a fetch error, a "Fail" status, an empty page with an adapter in place, and a
     * successful delete.
     */
    public boolean hasError;
    ArrayList<MessageItem> notifications;
    private boolean fromDashboard;
    /**
     * Next page to request; starts at 1 and grows by one after each non-empty page.
     */
    int pageNumber = 1;
    
	@Override protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     this.setContentView(R.layout.act_notification);
	     setupViews();
    }

	private void setupViews() {
		 self = this;
	     this.activity = this;
		 recyclerView = (RecyclerView) findViewById(R.id.notification_recyclerNotification);
		 recyclerView.setHasFixedSize(true);
	     this.layoutManager = new LinearLayoutManager(this);
	     recyclerView.setLayoutManager(layoutManager);
		 pageNumber = 1;
		 lastId = 0;
		 hasError = false;
		 notifications = NotificationDao.getAll();
		 if(getIntent() != null)
			 fromDashboard = getIntent().getExtras().getBoolean("from_dashboard_flag");
		 // Only the dashboard path with a non-empty cache skips the network; every other path
		 // fetches page 1 when online.
		 if(fromDashboard)
		 {
			 if(notifications != null && notifications.size() > 0)
			 {
				 pageNumber = 1;
				 bindNotifications(notifications,fromDashboard);
			 }
			 else
			 {
				 pageNumber = 1;
				 if(CommonUtils.isNetworkAvailable(activity))
					 loadNotifications(true, true,true);
			 }
		 }
		 else
		 {
			 pageNumber = 1;
			 if(CommonUtils.isNetworkAvailable(activity))
		     	loadNotifications(true, true, true);
		 }
		 // Each creation sends one screen-view hit through the application's app tracker.
		 Tracker t = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		 t.setScreenName("prayojana_NOTIFICATION");
		 t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		pageNumber = 1;
	}
		
	@Override
    protected void onStart()
	{
        super.onStart();
        // Start and stop reports are paired so the analytics session follows this activity's
        // visibility.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop()
    {        
        super.onStop();    
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

	 
	/**
	 * Requests page pageNumber, ten items per page, for the stored UserId; the two flags are
	 * passed to WebCaller. Every call in this class passes true for all three, and reset decides
	 * in handleNotificationResponse whether the adapter and cache are cleared first.
	 */
	public void loadNotifications(final boolean reset, final boolean showDialogEnabled, final boolean dismissOnSuccess) {
		try {
			HealthApi.fetchNotifications(	new WebCaller(activity,showDialogEnabled, dismissOnSuccess),
										(String)CommonUtils.getPreference(activity, "UserId", ""),
										"10",
										pageNumber,
										new ResponseCallback() {
											@Override
											public void onSuccess(String response) {
												if (activity.isFinishing()) return;
												DebugLog.log("WebCalls", response);
												handleNotificationResponse(response, reset);
											}

											@Override
											public void onError(String error) {
												DebugLog.log("WebCalls", error);
												hasError = true;
												CommonUtils.showMessageDialog(activity, error, false);
											}
										});
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}
	}

	private void handleNotificationResponse(String response, boolean reset) {
		// A "Fail" status only marks the error and redraws any current adapter; cache and page
		// number stay as they were.
		if(CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail"))
		{
			hasError = true;
			if(adapter != null)
				adapter.notifyDataSetChanged();
			return;
		}

		try {
			ApiResponse result = CommonUtils.parseJson(new ApiResponse(), response);
			notifications = result.readNotificationListResult;
			// With reset the old adapter is emptied and detached, so the checks below see adapter
			// as null.
			if (reset && adapter != null) {
				adapter.items.clear();
				adapter.notifyDataSetChanged();
				adapter = null;
				recyclerView.setAdapter(null);
			}
			if(notifications == null || notifications.size() <= 0)
			{
				// An empty page with no adapter gets a new adapter over that empty list;
				// bindNotifications then replaces it with another empty adapter.
				if(notifications.size() == 0 && adapter == null)
				{
					 adapter = new NotificationAdapter(this, notifications,self,fromDashboard);
					 recyclerView.setAdapter(adapter);
				}
				else if(adapter != null)
				{
					hasError = true;
					adapter.notifyDataSetChanged();
				}
				bindNotifications(notifications,fromDashboard);
				return;
			}
			// With reset the cache is replaced by this page, else the page is added to it.
			// bindNotifications reads back from the DAO, so the list shows exactly what was saved.
			if (reset)
				NotificationDao.deleteAll();
			NotificationDao.saveAll(notifications);
			recyclerView.setVisibility(View.VISIBLE);
			// pageCount arrives as text such as "3.0"; dropping ".0" leaves "3" for parseInt.
			lastId = Integer.parseInt(notifications.get(0).pageCount.replace(".0", ""));
			pageNumber = pageNumber + 1;
			bindNotifications(notifications,fromDashboard);
		} catch (IOException ioException) {
			CommonUtils.showMessageDialog(activity, ioException.getMessage(), false);
		} catch (XmlPullParserException parserException) {
			CommonUtils.showMessageDialog(activity, parserException.getMessage(), false);
		}
	}
	
	/**
	 * The argument only decides empty versus non-empty; when non-empty the adapter shows
	 * NotificationDao.getAll(), the whole cache and not just the passed page.
	 */
	private void bindNotifications(ArrayList<MessageItem> notifications,boolean fromDashboard) {
		if(notifications == null || notifications.size() == 0)
		{
			ArrayList<MessageItem> dummyNotifications = new ArrayList<MessageItem>();
			adapter = new NotificationAdapter(activity, dummyNotifications,self, fromDashboard);
			recyclerView.setAdapter(adapter);
			return;
		}
		ArrayList<MessageItem> alnotifications = NotificationDao.getAll();
		recyclerView.setVisibility(View.VISIBLE);
	    adapter = new NotificationAdapter(activity, alnotifications,self, fromDashboard);
		recyclerView.setAdapter(adapter);
		// Every non-empty bind while online triggers one setNotificationStatus call.
		if(CommonUtils.isNetworkAvailable(activity))
			loadLatestNotifications();
	}


	/**
	 * Returns true when nothing is visible (-1). Otherwise the last visible adapter position must
	 * equal the last child index and that child must end within the view's height. For example,
	 * five children showing positions 0 to 4, the fifth fully on screen, gives true.
	 */
	public boolean isAtBottom()
    {
        int index = layoutManager.findLastVisibleItemPosition();
        if(index == -1) return true;
        return index == (recyclerView.getChildCount() - 1) && recyclerView.getChildAt(index).getBottom() <= recyclerView.getHeight();
    }

	/**
	 * Sends a delete for the given id with both WebCaller flags true; only a successful reply
	 * leads to the local removal in handleClearResponse.
	 */
	public void loadNotificationsFor(final String userId) {
		try {
			HealthApi.deleteNotification(	new WebCaller(activity,true, true),
											userId,
											new ResponseCallback() {
												@Override
												public void onSuccess(String response) {
													if (activity.isFinishing()) return;
													DebugLog.log("WebCalls", response);
													handleClearResponse(response, userId);
												}

												@Override
												public void onError(String error) {
													DebugLog.log("WebCalls", error);
													CommonUtils.showMessageDialog(activity, error, false);
												}
											});
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}
	}

	private void handleClearResponse(String response, String userId) {
		if(CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail"))
		{
			CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
			return;
		}
			
		// After the server accepts, the entry leaves the cache, paging restarts at 1 and the list
		// is rebuilt from what remains.
		NotificationDao.deleteById(userId);
		pageNumber = 1;
		lastId = 0;
		adapter = null;
		hasError = true;
		bindNotifications(NotificationDao.getAll(),fromDashboard);
	}
	
	

    /**
     * Sends status "0" for the stored UserId without dialogs; a reply with a fail status leads to
     * no action.
     */
    private void loadLatestNotifications() {
	try {
			HealthApi.setNotificationStatus(new WebCaller(activity,false, false),
											(String)CommonUtils.getPreference(activity, "UserId", ""),
											"0",
											new ResponseCallback() {
												@Override
												public void onSuccess(String response) {
													if (activity.isFinishing()) return;
													DebugLog.log("WebCalls", response);
													handleReadResponse(response);
												}

												@Override
												public void onError(String error) {
													DebugLog.log("WebCalls", error);
													CommonUtils.showMessageDialog(activity, error, false);
												}
											});
	} catch (JSONException jsonEx) {
		jsonEx.printStackTrace();
	}
}

	private void handleReadResponse(String response) {
		if(CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail"))
			return;
	}
}
