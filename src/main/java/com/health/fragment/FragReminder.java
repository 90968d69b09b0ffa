/*
 * Fetches critical reminders for the stored customer code and shows them through a ReminderAdapter
 * created once in onCreateView. Each reply is written into the reminders list passed to that
 * adapter, which is cleared or extended in place and never reassigned, and then the adapter is
 * notified. The request runs only when the network is available; otherwise the list stays empty
 * and the text view keeps its layout visibility.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.adapter.ReminderAdapter;
import com.health.databinding.NotificationTextBaseBinding;
import com.health.model.ApiResponse;
import com.health.model.TestMessage;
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

public class FragReminder extends Fragment {
    NotificationTextBaseBinding binding;
    Activity activity;
    /**
     * Created with the fragment, passed to the adapter, and afterwards only mutated in place.
     */
    ArrayList<TestMessage> reminders = new ArrayList<>();
    ReminderAdapter adapter;

    public FragReminder() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_reminder, container, false);
        binding = DataBindingUtil.bind(view);
        activity = getActivity();
        adapter = new ReminderAdapter(activity, reminders);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);

        if (CommonUtils.isNetworkAvailable(activity)) {
            loadReminders(true, true, true);
        }
        return view;
    }

    private void loadReminders(final boolean clear, boolean showDialog, boolean dismissOnSuccess) {
        try {
            // Dialog options are set on the caller after it is built; the customer code defaults
            // to an empty string when it is not stored.
            WebCaller caller = new WebCaller(activity);
            caller.setDialogOptions(showDialog, dismissOnSuccess);
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            HealthApi.fetchCriticalReminders(caller, customerCode, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Replies that arrive after the activity has begun finishing are dropped, so
                    // no views are touched.
                    if (activity.isFinishing()) return;

                    DebugLog.log("WebCalls", response);
                    handleResponse(clear,response);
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

    private void handleResponse(boolean clear, String response) {
        String status = CommonUtils.getJsonValue("Status", response);
        // A Fail status leaves the list and text view as they were and shows no message.
        if (status.equalsIgnoreCase("Fail")) {
            return;
        } else {
            try {
                ApiResponse errorResponse = CommonUtils.parseJson(new ApiResponse(), response);

                // clear true replaces the list with this reply, false appends to it; the only call
                // here passes true.
                if (clear) {
                    reminders.clear();
                }
                reminders.addAll(errorResponse.criticalRemainder);

                // The text view is shown only when the list ends up empty; the adapter is notified
                // in both cases.
                if (reminders != null && reminders.size() > 0) {
                    binding.textView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    binding.textView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            } catch (IOException e) {
                // A read failure is shown to the user, while an XML parse failure is only printed.
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        }
    }

}
