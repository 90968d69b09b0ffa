/*
 * Abstract screen that emails a patient summary: the user picks sections from a checklist built
 * from the share_information string array, enters an address, and sendSummary posts the choices as
 * a comma-separated flag string. When opened with the book-appointment argument it sets the
 * from_dashboard_flag preference to false, and after a successful send it sets the flag back to
 * true and shows FragAppointments. onDestroy sets the flag to true on every exit. The first
 * checklist entry starts selected, and the remember checkbox toggles all the others together.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.BaseShareSummaryAdapter;
import com.health.adapter.ShareSummaryAdapter;
import com.health.activity.CommonFragmentActivity;
import com.health.databinding.LoginFormBaseBinding;
import com.health.model.ChoiceState;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

public abstract class FragShareSummaryBase extends Fragment {
    LoginFormBaseBinding binding;
    Activity activity;
    LinearLayoutManager layoutManager;
    BaseShareSummaryAdapter adapter;
    String email = "";
    private KcsTextView titleView;
    ArrayList<ChoiceState> items;
    private String fromScreen = "";

    public FragShareSummaryBase() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments fromScreen stays empty, which turns off the booking-only steps.
        if (getArguments() != null) {
            fromScreen = getArguments().getString(AppConstants.BOOK_APPOINTMENT_KEY, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_share_summary, container, false);
        activity = getActivity();
        layoutManager = new LinearLayoutManager(activity);
        binding = DataBindingUtil.bind(view);
        setupViews();
        return view;
    }

    private void setupViews() {
        ButtonStyler.applyPrimaryButtonStyle(binding.submitButton, activity);
        // The header text view belongs to the host activity's layout, not this fragment's.
        titleView = (KcsTextView) getActivity().findViewById(R.id.common_header_txtheader);
        binding.itemList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.itemList.setLayoutManager(layoutManager);

        String[] items_selected = getResources().getStringArray(R.array.share_information);
        ArrayList<String> selectedShareItems = new ArrayList<String>(Arrays.asList(items_selected));
        items = new ArrayList<>();
        for (int i = 0; i < selectedShareItems.size(); i++) {
            ChoiceState item = new ChoiceState();
            item.label = selectedShareItems.get(i);
            // The first entry starts selected with active false, and the checkbox loops below
            // start at index 1, so they never change it.
            if (i == 0) {
                item.selected = true;
                item.active = false;
            }
            items.add(item);
        }

        // The adapter gets the same items list that the checkbox and sendSummary read.
        adapter = new ShareSummaryAdapter(activity, items);
        binding.itemList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        titleView.setText(getResources().getString(R.string.screenname_sharesummary));
        //when opened from appointment booking, the appointments screen follows after sharing
        if (fromScreen.equalsIgnoreCase(AppConstants.BOOK_APPOINTMENT_KEY)) {
            CommonUtils.putPackagePreference(activity, "from_dashboard_flag", false);
        }

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = binding.inputEditText.getText().toString().trim();
                // An empty address is reported before the format check, so each case gets its own
                // message; only a valid address reaches sendSummary.
                if (email.equals("")) {
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.common_enteremailaddress), false);
                } else if (!CommonUtils.isValidEmail(email)) {
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_validemail), false);
                } else {
                    sendSummary(email);
                }
            }
        });

        binding.rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Applies to entries from index 1 onward and redraws the whole list; entry 0 is
                // untouched.
                if (isChecked) {
                    for (int i = 1; i < items.size(); i++) {
                        items.get(i).selected = true;
                    }
                } else {
                    for (int i = 1; i < items.size(); i++) {
                        items.get(i).selected = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Each view creation reports one screen view named from SHARE_SUMMARY_KEY.
        Tracker tracker = ((NativeApp) getActivity().getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("prayojana_" + AppConstants.SHARE_SUMMARY_KEY);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    private void sendSummary(String email) {
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            String orgId = (String) CommonUtils.getPackagePreference(activity, "OrgId", "");
            String access = "";
            // Adds one flag per checklist entry in order, then a fixed trailing 0; three entries
            // that are selected, unselected and selected give "1,0,1,0".
            for (ChoiceState item : items) {
                if (item.selected) {
                    access += "1,";
                } else {
                    access += "0,";
                }
            }
            access += "0";
            HealthApi.sharePatientSummary(caller, email, customerCode, orgId, access, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // The reply is skipped if the fragment is detached or the activity is
                    // finishing.
                    if (getActivity() == null || activity.isFinishing()) return;

                    String status = CommonUtils.getJsonValue("Status", response);
                    if (status.equalsIgnoreCase("Fail")) {
                        String errorMessage = CommonUtils.getJsonValue("ErrorText", response);
                        CommonUtils.showMessageDialog(activity, errorMessage, false);
                    } else {
                        DebugLog.log("WebCalls", response);
                        // On success the address field is cleared and a toast shown; from booking,
                        // the flag is set back to true before the appointments screen opens, and
                        // the host must be a CommonFragmentActivity for the cast.
                        clearEmail();
                        Toast.makeText(activity, "Send Successfully", Toast.LENGTH_SHORT).show();
                        if (fromScreen.equalsIgnoreCase(AppConstants.BOOK_APPOINTMENT_KEY)) {
                            CommonUtils.putPackagePreference(activity, "from_dashboard_flag", true);
                            FragAppointments fragAppointments = new FragAppointments();
                            ((CommonFragmentActivity) getActivity()).showFragment(fragAppointments, null);
                        }
                    }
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

    private void clearEmail() {
        binding.inputEditText.setText("");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("OnDestroy", "summary");
        // Sets the flag to true whenever this fragment is destroyed, whether or not a send
        // happened, so the false value set for the booking flow lasts only while this screen
        // exists.
        CommonUtils.putPackagePreference(activity, "from_dashboard_flag", true);
    }
}
