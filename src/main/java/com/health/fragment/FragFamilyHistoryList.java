/*
 * Shows family-history records in a RecyclerView, fetched page by page from the server and
 * mirrored into FamilyHistoryDao as an offline cache. Each onResume restarts at page 1. When
 * online it calls loadHistory, whose success callback hands the JSON to handleResponse; when
 * offline it shows whatever the cache holds. handleResponse replaces the cache on page 1 and
 * appends on later pages, advances pageNumber after a non-empty page, and passes the page to
 * refreshList, which either builds a new adapter or appends to the current one. An empty-state
 * layout replaces the list when there is nothing to show and also opens the add screen.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.FamilyHistoryAdapter;
import com.health.activity.ViewAddHistoryDetail;
import com.health.database.FamilyHistoryDao;
import com.health.databinding.FamilyHistoryBinding;
import com.health.model.ApiResponse;
import com.health.model.PatientHistory;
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

public class FragFamilyHistoryList extends Fragment implements View.OnClickListener  {

	FamilyHistoryBinding binding;
	Activity 			 activity;
	LinearLayoutManager  layoutManager;
	FamilyHistoryAdapter adapter;
	FragFamilyHistoryList listFragment;
	private boolean loaded = false;

	/**
	 * Set when the server reports Fail, or when an empty page arrives while an adapter is still
	 * attached; cleared on each onResume.
	 */
	public boolean failed;
	// -- member variable to support pagination
	public  int     pageNumber = 1;


	ArrayList<PatientHistory> items = new ArrayList<PatientHistory>();
	
	 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_familyhistory_list, container, false);
		binding = DataBindingUtil.bind(view);
		activity = getActivity();
		listFragment = this;
		setupViews();
		return view;
	}

	private void setupViews() {
	 
		Tracker tracker = ((NativeApp)activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		String screeName = "carehub_" + AppConstants.FAMILY_HISTORY_LIST_KEY;
		tracker.setScreenName(screeName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	 
		binding.recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity());
		binding.recyclerView.setLayoutManager(layoutManager);

		binding.noRecordLayout.setOnClickListener(this);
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
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
	}

	@Override
	public void onResume() {
		super.onResume();
		  

			// Reset before any load so the first response is treated as page 1, which replaces the
			// cache rather than appending to it.
			pageNumber = 1;
			failed = false;

				//load from server
				if (CommonUtils.isNetworkAvailable(getActivity()))
					loadHistory(true,true,true);
			else
			{items = FamilyHistoryDao.getAll();
				// Clearing the adapter makes refreshList build a fresh one over the cached list
				// instead of appending the cache to rows already shown.
				adapter = null;
				refreshList();
	    }
	}


/**
 * needAdapter true discards the current adapter before the page is shown, so the page starts a new
 * list; false lets refreshList append to it. needRefresh and needDialog only set the WebCaller
 * dialog options. Page size is fixed at "10", and customer code and org id come from preferences,
 * defaulting to empty strings.
 */
public void loadHistory(final boolean needAdapter, boolean needRefresh, final boolean needDialog){
		try {
			
			WebCaller webCaller = new WebCaller(activity, true,true);
			webCaller.setDialogOptions(needRefresh, needDialog);

			HealthApi.fetchFamilyHistory(webCaller, (String)CommonUtils.getPreference(activity, "CustomerCode", ""), (String)CommonUtils.getPreference(activity, "OrgId", ""), "10", pageNumber, 
					new ResponseCallback(){
					@Override
					public void onSuccess(String response){
							// The response can arrive after the user has left; a null or finishing
							// activity drops it so no views of a closing screen are touched.
							if (activity == null || activity.isFinishing())
								return;
							
						DebugLog.log("WebCalls", response);
					 
						handleResponse(response, needAdapter);
					
					}


					@Override
					public void onError(String error) {
						DebugLog.log("WebCalls", error);
						CommonUtils.showMessageDialog(activity, error, false);
					}
				});
		}
		catch(JSONException exc){
			exc.printStackTrace();
		}
	}
private void handleResponse(String response, boolean needAdapter)
{
	// A Fail status leaves pageNumber unchanged, so the next load asks for the same page again.
	if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {

		failed = true;
		if (adapter != null) {
			if (pageNumber ==  1) {
				//it is first load and nothing have been loaded
				FamilyHistoryDao.deleteAll();
				items = new ArrayList<PatientHistory>();
				refreshList();
			}

			adapter.notifyDataSetChanged();
		}
		else if (adapter == null) {
			//we dont hav any
			binding.recyclerView.setVisibility(View.GONE);
			binding.noRecordLayout.setVisibility(View.VISIBLE);
		}
	}
	else {
		try {
			// Only the familyHistory list of the parsed ApiResponse is kept, and the checks below
			// allow it to be null.
			items = CommonUtils.parseJson(new ApiResponse(), response).familyHistory;

			if ( needAdapter && adapter != null) {

				// Clearing the old adapter's list before detaching it removes stale rows at once;
				// refreshList then builds a new adapter over the fresh page.
				adapter.items.clear();
				adapter.notifyDataSetChanged();
				adapter = null;
				binding.recyclerView.setAdapter(null);

			}


			if ((items != null) && (items.size() > 0)) {
				// The first page replaces the cache; later pages add to it.
				if (pageNumber == 1)
					FamilyHistoryDao.deleteAll();
				FamilyHistoryDao.saveAll(items);


				binding.recyclerView.setVisibility(View.VISIBLE);
				binding.noRecordLayout.setVisibility(View.GONE);
				// pageNumber advances only after a non-empty page. Example: page 1 returns 10
				// records, the cache is replaced with them and pageNumber becomes 2; a following
				// call with needAdapter false that returns 5 saves 5 more, and refreshList appends
				// them, giving 15 rows and pageNumber 3.
				pageNumber++;
			}
				else if (items != null && (items.size() > 0 || binding.recyclerView != null)) {
				if (pageNumber == 1)
					FamilyHistoryDao.deleteAll();
				if (adapter != null) {
					failed = true;
					adapter.notifyDataSetChanged();
					return;
				}

			}
			else {

				adapter = new FamilyHistoryAdapter(getActivity(), items, listFragment);
				binding.recyclerView.setAdapter(adapter);

			}

			refreshList();


		} catch (IOException exc) { //if something went wrong then show dialog to user
			CommonUtils.showMessageDialog(activity, exc.getMessage(), false);
		} catch (XmlPullParserException exc) {
			CommonUtils.showMessageDialog(activity, exc.getMessage(), false);
		}
	}
}

	private void refreshList() {
		// Null and empty both show the empty-state layout, and the adapter and its rows are left
		// as they are.
		if ( items == null || (items.size() == 0) ){

			binding.recyclerView.setVisibility(View.GONE);
			binding.noRecordLayout.setVisibility(View.VISIBLE);

		}
		else {

			binding.recyclerView.setVisibility(View.VISIBLE);
			binding.noRecordLayout.setVisibility(View.GONE);

			// A null adapter means a fresh list, so the current items become its data; otherwise
			// the page is added to the adapter's own list.
			if(adapter == null) {
				adapter = new FamilyHistoryAdapter(getActivity(), items, listFragment);
				binding.recyclerView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			else {
				adapter.items.addAll(items);
				adapter.notifyDataSetChanged();

			}
		}
	}

	public boolean isAtBottom(){
		boolean atBottom = false;
		//Check if list is over and if last item is visible completely

		int lastCompletePos = layoutManager.findLastVisibleItemPosition();

		// A value of -1 means no item is laid out, which counts as being at the bottom.
		if (lastCompletePos == -1) return true;


		// The position is compared with the index of the last attached child, and any mismatch
		// returns false. Example: with 4 children and last visible position 3, child 3 is checked,
		// and its bottom must not pass the recycler's height.
		if (lastCompletePos == (binding.recyclerView.getChildCount() - 1))
		{
			View child = binding.recyclerView.getChildAt(lastCompletePos);
			if (child.getBottom() > binding.recyclerView.getHeight()) //Part of last item is below the recycler view (out of sight)
				atBottom = false;
			else
				atBottom = true;
		}
		return atBottom;
	}
	/**
	 * The passed list is used only for its size to pick which view to show, so the adapter must be
	 * non-null whenever the list has rows.
	 */
	public void updateItems(final ArrayList<PatientHistory> items){
		if(items != null &&  items.size() != 0) {
			binding.recyclerView.setVisibility(View.VISIBLE);
			binding.noRecordLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
		else {
			binding.recyclerView.setVisibility(View.GONE);
			binding.noRecordLayout.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onClick(View view) {
		if (view == binding.noRecordLayout)
		{
			CommonUtils.openScreen(getActivity(),ViewAddHistoryDetail.class);
		}
	}
}
