/*
 * Shows vaccination records as a list in a RecyclerView, or an empty-state layout that opens
 * ViewAddVaccinationDetail when tapped. Every resume resets to page 1. With a network,
 * fetchRecords asks HealthApi for a page of 10 records; otherwise the records stored in
 * VaccinationDb are shown. The request callback hands the JSON to handleResponse, which parses the
 * page, stores a non-empty one in VaccinationDb, advances page and calls updateList to build or
 * extend the adapter. page, records, hasError and itemAdapter are shared between these steps,
 * while isLastItemVisible and showRecords are public for other callers.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.adapter.VaccinationListAdapter;
import com.health.activity.ViewAddVaccinationDetail;
import com.health.database.VaccinationDb;
import com.health.databinding.VaccinationListBinding;
import com.health.model.ApiResponse;
import com.health.model.Vaccination;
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

public class FragVaccinationList extends Fragment implements View.OnClickListener {
	
	Activity activity;
	VaccinationListBinding vaccinationBinding;
	WebCaller webRequest;
	FragVaccinationList vaccinationList;
	/**
	 * Next page to request. It is reset to 1 in onResume and incremented only after a non-empty
	 * page arrives, so after page 1 returns rows the next fetch asks for page 2.
	 */
	public int page=1;
	/**
	 * Set on a request error, on a Fail status, or on an empty page while an adapter is attached;
	 * cleared in onResume.
	 */
	public boolean hasError;
	/**
	 * Holds only the latest batch, not the whole list: once an adapter exists, updateList appends
	 * this batch to the adapter's own list.
	 */
	ArrayList<Vaccination> records = new ArrayList<>();
	VaccinationListAdapter itemAdapter;
	private LinearLayoutManager layoutManager;
	FragVaccinationBase vaccinationBase;
	 FragVaccinationAdd vaccinationAdd;

	public FragVaccinationList() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_vaccination_list, container, false);
		vaccinationBinding= DataBindingUtil.bind(view);
		activity = getActivity();
		// Self reference handed to each VaccinationListAdapter this class builds.
		vaccinationList=this;
		setupRecyclerView();
		return view;
	}

	private void setupRecyclerView() {
		vaccinationBinding.recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity());
		vaccinationBinding.recyclerView.setLayoutManager(layoutManager);
		vaccinationBinding.emptyLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting paging state here means that returning to the screen reloads from the first
		// page rather than continuing from the last page fetched.
		page=1;
		hasError=false;
		if (CommonUtils.isNetworkAvailable(getActivity())){
			// Drop the current adapter, show the progress dialog, and dismiss it on success.
			fetchRecords(true,true,true);}
		else {
			records = VaccinationDb.getVaccinations();
			// updateList appends to a shown list, so the stored copy replaces it.
			if (itemAdapter != null)
				itemAdapter.vaccinations.clear();
			updateList();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Requests the current page, with a page size of 10, for the stored CustomerCode. clearAdapter
	 * is carried through to handleResponse, and showDialog and dismissOnSuccess go to the
	 * WebCaller's dialog options. A JSONException while building the request is only printed.
	 */
	public void fetchRecords(final boolean clearAdapter, final boolean showDialog, boolean dismissOnSuccess) {

		try {
			// One WebCaller is created lazily and reused for later pages, which is why its dialog
			// options are set again on every call.
			if (webRequest == null)
				webRequest = new WebCaller(activity);
			webRequest.setDialogOptions(showDialog, dismissOnSuccess);
			String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");

			String number= ("10");

			HealthApi.fetchVaccinations(webRequest, customerCode,number,page, new ResponseCallback() {

				@Override
				public void onSuccess(String response) {
					// A response that arrives after the host activity is gone or finishing is
					// dropped.
					if(activity !=null && !activity.isFinishing()) {
						DebugLog.log("WebCalls", response);
						handleResponse(response, clearAdapter);
					}
				}

				@Override
				public void onError(String errorMessage) {
					DebugLog.log("WebCalls", errorMessage);
					hasError=true;
					CommonUtils.showMessageDialog(activity, errorMessage, false);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a Fail status with an adapter attached, page 1 clears VaccinationDb and shows the empty
	 * layout, while a later page only refreshes the adapter. With no adapter, only the empty
	 * layout is shown.
	 */
	private void handleResponse(String response, boolean clearAdapter) {
		if(CommonUtils.getJsonValue("Status",response).equalsIgnoreCase("Fail")){
			hasError=true;
			if(itemAdapter!=null){
				if(page==1)
				{
					VaccinationDb.deleteAll();
					records = new ArrayList<>();
					updateList();
				}
				itemAdapter.notifyDataSetChanged();}
			else if(itemAdapter==null){
				vaccinationBinding.recyclerView.setVisibility(View.GONE);
				vaccinationBinding.emptyLayout.setVisibility(View.VISIBLE);
			}
		}

		else {
			try {
				records = CommonUtils.parseJson(new ApiResponse(), response).setVaccinationResult;
				// On a refresh the old adapter is emptied and detached, so the updateList call
				// below builds a new adapter from this page instead of appending to stale rows.
				if (clearAdapter) {
					if (itemAdapter != null) {
						itemAdapter.vaccinations.clear();
						itemAdapter.notifyDataSetChanged();
						itemAdapter = null;
						vaccinationBinding.recyclerView.setAdapter(null);
					}
				}
				// A non-empty page is saved locally and page moves on, e.g. from 1 to 2 after the
				// first 10 records.
				if (records != null && records.size() > 0) {
					VaccinationDb.saveVaccinations(records);
					vaccinationBinding.recyclerView.setVisibility(View.VISIBLE);
					vaccinationBinding.emptyLayout.setVisibility(View.GONE);
					page++;
				} else if (records != null && (records.size() > 0 || vaccinationBinding.recyclerView != null)) {
					if (page == 1)
						VaccinationDb.deleteAll();
					if (itemAdapter != null) {
						hasError = true;
						itemAdapter.notifyDataSetChanged();
						return;
					}
				} else {
					itemAdapter = new VaccinationListAdapter(
							getActivity(), records,vaccinationBase,vaccinationAdd,vaccinationList);
					vaccinationBinding.recyclerView.setAdapter(itemAdapter);
				}
				updateList();
			} catch (IOException e) {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			} catch (XmlPullParserException e) {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			}
		}
	}

	/**
	 * Shows the empty layout when records is null or empty. Otherwise the first call wraps records
	 * in a new adapter, and later calls append records to that adapter's list.
	 */
	private void updateList(){
		if (records == null || records.size() == 0) {
			vaccinationBinding.recyclerView.setVisibility(View.GONE);
			vaccinationBinding.emptyLayout.setVisibility(View.VISIBLE);
		}

		else {
			vaccinationBinding.recyclerView.setVisibility(View.VISIBLE);
			vaccinationBinding.emptyLayout.setVisibility(View.GONE);
			if (itemAdapter == null) {
				itemAdapter = new VaccinationListAdapter(
						getActivity(), records,vaccinationBase,vaccinationAdd,vaccinationList);
				vaccinationBinding.recyclerView.setAdapter(itemAdapter);
				itemAdapter.notifyDataSetChanged();
			}

			else {
				itemAdapter.vaccinations.addAll(records);
				itemAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Returns true when nothing is laid out, or when the last visible position equals the last
	 * child index and that child ends within the RecyclerView's height. For 5 children, a last
	 * position of 4 and a bottom of 900 in a 1000-pixel view give true; a bottom of 1100 gives
	 * false.
	 */
	public boolean isLastItemVisible() {
		boolean isLastItemVisible = true;
		int lastItemPosition = layoutManager.findLastVisibleItemPosition();
		if (lastItemPosition == RecyclerView.NO_POSITION) {
		} else {
			int childCount = vaccinationBinding.recyclerView.getChildCount();
			if (lastItemPosition == childCount - 1) {
				int lastVisibleChildBottom = vaccinationBinding.recyclerView.getChildAt(lastItemPosition).getBottom();
				int recyclerBottom = vaccinationBinding.recyclerView.getHeight();
				if (lastVisibleChildBottom > recyclerBottom) {
					isLastItemVisible = false;
				}
			} else {
				isLastItemVisible = false;
			}
		}
		return isLastItemVisible;
	}
	/**
	 * Toggles the list and empty layout based on the given list and refreshes the existing
	 * adapter. It does not change records or the adapter's rows, and it needs itemAdapter to be
	 * set when the list is non-empty.
	 */
	public void showRecords(ArrayList<Vaccination> records) {
		if (records == null || records.size() == 0) {
			vaccinationBinding.recyclerView.setVisibility(View.GONE);
			vaccinationBinding.emptyLayout.setVisibility(View.VISIBLE);
		}

		else {
			vaccinationBinding.recyclerView.setVisibility(View.VISIBLE);
			vaccinationBinding.emptyLayout.setVisibility(View.GONE);
			itemAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View view) {
		if (view==vaccinationBinding.emptyLayout){
			CommonUtils.openScreen(getActivity(),ViewAddVaccinationDetail.class);
		}
		
	}
}
