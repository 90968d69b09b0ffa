/*
 * Shows critical alerts for the stored customer code in a vertical list. The adapter is given the
 * alerts list itself, so responses change that list in place and then notify the adapter. The
 * first fetch runs only when a network is available; otherwise the list stays empty.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.adapter.AlertAdapter;
import com.health.databinding.NotificationBaseBinding;
import com.health.model.ApiResponse;
import com.health.model.LabResult;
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

public class FragAlert extends Fragment {

    NotificationBaseBinding binding;
    Activity activity;
    /**
     * Shared with the adapter, so update its contents and keep the same reference, or the adapter
     * keeps showing the old list.
     */
    ArrayList<LabResult> alerts = new ArrayList<>();
    AlertAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_alert, container, false);
        binding = DataBindingUtil.bind(view);
        activity = getActivity();
        adapter = new AlertAdapter(activity, alerts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.notificationRecyclerView.setLayoutManager(layoutManager);
        binding.notificationRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.notificationRecyclerView.setAdapter(adapter);
        if (CommonUtils.isNetworkAvailable(activity)) {
            loadAlerts(true, true, true);
        }
        return view;
    }

    /**
     * clearExisting chooses between replacing and appending; the other two flags go to the
     * caller's dialog options. The only call here passes true for all three.
     */
    private void loadAlerts(final boolean clearExisting, boolean showDialog, boolean dismissOnSuccess) {
        try {
            WebCaller caller = new WebCaller(activity);
            caller.setDialogOptions(showDialog, dismissOnSuccess);
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            HealthApi.fetchCriticalAlerts(caller, customerCode, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    onAlertsResponse(clearExisting, response);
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

    private void onAlertsResponse(boolean clearExisting, String response) {
        // A Fail status leaves both the list and the no-record text as they were.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            return;
        }
        try {
            ApiResponse response1 = CommonUtils.parseJson(new ApiResponse(), response);

            if (clearExisting) {
                alerts.clear();
            }
            alerts.addAll(response1.criticalAlert);
            // When no alerts remain after the update, the no-record text is shown; the adapter is
            // notified only when there are rows.
            if (alerts != null && alerts.size() > 0) {
                binding.noRecordText.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                binding.noRecordText.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }
}
