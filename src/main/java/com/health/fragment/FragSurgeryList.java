/*
 * Shows the user's surgery records in a RecyclerView, or an empty-state layout that opens
 * ViewAddSurgeryDetail when tapped. On each resume it reloads. With a network it fetches the list
 * through HealthApi.fetchSurgeries and replaces the SurgeryDb copy with the reply; without one it
 * reads SurgeryDb. The surgeries field holds the latest loaded list, and refreshList moves it into
 * the adapter, creating the adapter on first use and appending to it afterwards. Callers therefore
 * clear or discard the adapter first when the data should be replaced.
 */
package com.health.fragment;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.health.adapter.SurgeryListAdapter;
import com.health.activity.ViewAddSurgeryDetail;
import com.health.database.SurgeryDb;
import com.health.databinding.SurgeryListBinding;
import com.health.model.ApiResponse;
import com.health.model.Surgery;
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

public class FragSurgeryList extends Fragment implements View.OnClickListener
{
    SurgeryListBinding binding;

    Activity activity;
    SurgeryListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Reference to this fragment, handed to each new SurgeryListAdapter.
     */
    FragSurgeryList self;

    /**
     * Reset to false on each onResume. Set true when the server reports "Fail", or returns an
     * empty list while an adapter is attached.
     */
    public boolean needsRefresh;

    /**
     * Latest list loaded from the server or SurgeryDb. refreshList reads it, and each load
     * replaces it rather than merging into it.
     */
    ArrayList<Surgery> surgeries = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frag_surgery_list, container, false);
        binding = DataBindingUtil.bind(rootView);
        activity = getActivity();
        self = this;
        setupRecycler();
        return rootView;
    }


    private void setupRecycler()
    {
        // Analytics Tracker
        Tracker t = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        t.setScreenName("healthapp_" + AppConstants.SURGERY_LIST_KEY);
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Item changes do not resize the RecyclerView itself, so it can skip relaying out its own
        // bounds.
        binding.surgeryRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.surgeryRecyclerView.setLayoutManager(layoutManager);

        // The empty-state layout also opens the add screen; see onClick.
        binding.layoutNoRecordFound.setOnClickListener(this);
    }


    /**
     * Uses its argument only to choose which view is visible, then tells the adapter to redraw
     * whatever it already holds, so an adapter must exist whenever the list is non-empty.
     */
    public void showList(ArrayList<Surgery> Surgeries)
    {
        if (Surgeries == null || Surgeries.size() == 0)
        {
            binding.surgeryRecyclerView.setVisibility(View.GONE);
            binding.layoutNoRecordFound.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.surgeryRecyclerView.setVisibility(View.VISIBLE);
            binding.layoutNoRecordFound.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        needsRefresh = false;
        // The reload source is chosen on every resume, so coming back from the add screen shows
        // the saved record from the server or from SurgeryDb.
        if(CommonUtils.isNetworkAvailable((Context) getActivity()))
        {
            // refresh=true makes handleListResponse drop the current adapter so the reply does not
            // pile onto the shown rows; the two dialog flags go to WebCaller.setDialogOptions.
            fetchList(true, true, true);
        }
        else
        {
            surgeries = SurgeryDb.getSurgeries();
            // refreshList appends to a shown list, so the stored copy replaces it.
            if (adapter != null)
                adapter.surgeries.clear();
            refreshList();
        }
    }

    private void fetchList(final boolean refresh, final boolean showDialog, final boolean dismissOnSuccess)
    {
        try
        {
            WebCaller caller = new WebCaller(activity, true, true);
            caller.setDialogOptions(showDialog, dismissOnSuccess);

            final String customerCode = (String) CommonUtils.getPackagePreference(activity,
                "CustomerCode", "");

            HealthApi.fetchSurgeries(caller, customerCode, new ResponseCallback()
            {
                @Override
                public void onSuccess(String response)
                {
                    // The reply can arrive after the screen closes, and it is dropped then because
                    // the views it updates would belong to a finished activity.
                    if ((activity == null) || (activity.isFinishing()))
                        return;
                    DebugLog.log("WebCalls", response);
                    handleListResponse(response, refresh);
                }

                @Override
                public void onError(String message)
                {
                    DebugLog.log("WebCalls", message);
                    CommonUtils.showMessageDialog(activity, message, false);
                }
            });
        }
        catch (JSONException exc)
        {
            exc.printStackTrace();
        }
    }

    private void handleListResponse(String response,boolean refresh)
    {
        String Status = CommonUtils.getJsonValue("Status", response);
        // On "Fail" the stored and shown lists are both emptied and the empty-state layout is
        // shown; with no adapter, only the visibility is switched.
        if (Status.equalsIgnoreCase("Fail"))
        {
            needsRefresh = true;
            if (adapter != null)
            {
                SurgeryDb.deleteAll();
                adapter.surgeries.clear();
                surgeries = new ArrayList<>();
                refreshList();
                adapter.notifyDataSetChanged();
            }
            else if (adapter == null)
            {
                binding.surgeryRecyclerView.setVisibility(View.GONE);
                binding.layoutNoRecordFound.setVisibility(View.VISIBLE);
            }
            return;
        }
        else
        {
            try
            {
                ApiResponse mainResponse = CommonUtils.parseJson(new ApiResponse(), response);

                // The parsed records replace the field; the same addUpdateSurgery list carries
                // both fetch and save replies.
                surgeries = mainResponse.addUpdateSurgery;

                // Discarding the adapter makes refreshList build a fresh one over the new list
                // instead of appending to the old rows.
                if (refresh && adapter != null)
                {
                    adapter.surgeries.clear();
                    adapter.notifyDataSetChanged();
                    adapter = null;
                    binding.surgeryRecyclerView.setAdapter(null);
                }

                // A non-empty reply falls through to refreshList, which shows it.
                if (surgeries != null && surgeries.size() > 0)
                {
                    // The reply is the whole list, so it replaces the stored copy.
                    SurgeryDb.deleteAll();
                    SurgeryDb.saveSurgeries(surgeries);
                    binding.surgeryRecyclerView.setVisibility(View.VISIBLE);
                    binding.layoutNoRecordFound.setVisibility(View.GONE);
                }
                else if (surgeries != null && (surgeries.size() > 0 || binding.surgeryRecyclerView != null))
                {
                    SurgeryDb.deleteAll();
                    if (adapter != null)
                    {
                        needsRefresh = true;
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                else
                {
                    adapter = new SurgeryListAdapter(getActivity(),surgeries,self);
                    binding.surgeryRecyclerView.setAdapter(adapter);
                }
                refreshList();
            }
            catch (IOException e)
            {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
            catch (XmlPullParserException e)
            {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

    /**
     * Shows the empty-state layout for a null or empty list. Otherwise it creates the adapter on
     * the first call and, on later calls, appends surgeries to the adapter's list. Example: with 3
     * rows shown and 3 newly loaded, a call without clearing first leaves 6 rows.
     */
    private void refreshList()
    {
        if (surgeries != null && surgeries.size() != 0)
        {
            binding.surgeryRecyclerView.setVisibility(View.VISIBLE);
            binding.layoutNoRecordFound.setVisibility(View.GONE);

            if (adapter == null)
            {
                adapter = new SurgeryListAdapter(getActivity(), surgeries,self);
                binding.surgeryRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else
            {
                adapter.surgeries.addAll(surgeries);
                adapter.notifyDataSetChanged();
            }
        }
        else
        {
            binding.surgeryRecyclerView.setVisibility(View.GONE);
            binding.layoutNoRecordFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports whether the last row is fully on screen; an empty list counts as true.
     */
    public boolean isLastItemVisible()
    {
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (lastPosition == RecyclerView.NO_POSITION)
        {
            return true;
        }
        else if (lastPosition != binding.surgeryRecyclerView.getChildCount() - 1)
        {
            return false;
        }
        int lastVisibleBottom = binding.surgeryRecyclerView.getChildAt(lastPosition).getBottom();
        int recyclerBottom = binding.surgeryRecyclerView.getHeight();
        // True when the row's bottom edge lies within the RecyclerView's height, that is, the row
        // is not cut off.
        return (lastVisibleBottom <= recyclerBottom) ? true : false;
    }

    @Override
    public void onClick(View v)
    {
        if(v == binding.layoutNoRecordFound)
            CommonUtils.openScreen(getActivity(), ViewAddSurgeryDetail.class);
    }
}
