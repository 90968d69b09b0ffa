/*
 * Builds the provider form, fills it when an entry to edit arrives in the arguments, and sends it
 * with HealthApi.saveProvider. onCreateView styles the submit button, loads the category spinner
 * and wires validation to the submit click. It populates the fields only after that, so the
 * spinner already has its adapter when a position is selected. submitProvider reads the form and a
 * stored customer code, and its callback either shows the server's error text or closes the
 * screen.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.health.adapter.SpinnerAdapter;
import com.health.databinding.FragHcareprovideraddBindingImpl;
import com.health.model.ContactEntry;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

/**
 * Adds a health-care provider, or edits the one passed as JSON in the "EditData" argument. The
 * category is sent as its position in R.array.hcprovider_category counted from 1, the code the
 * provider rows label. A saved provider closes the screen, and the list reloads from the server
 * when it resumes.
 */
public class FragHCareProviderAdd extends Fragment {

    /**
     * Labels for the error message, in the same order as the two fields passed to validateFilled.
     */
    String[] requiredFields = new String[]{"name", "contact number"};
    FragHcareprovideraddBindingImpl binding;
    Activity activity;
    /**
     * Sent as "0" unless populateFields replaced it with the edited entry's id.
     */
    String providerId = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_hcareprovideradd, container, false);
        binding = DataBindingUtil.bind(rootView);
        activity = getActivity();
        ButtonStyler.applyPrimaryButtonStyle(binding.submitButton, activity);
        binding.categorySpinner.setAdapter(new SpinnerAdapter(activity, R.layout.row_spinner,
                new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.hcprovider_category)))));
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String errorMsg = CommonUtils.validateFilled(requiredFields, binding.nameEdit, binding.contactNumberEdit);
                // validateFilled returns "valid" when the check passes; any other text is the
                // message shown.
                if (errorMsg.equalsIgnoreCase("valid")) {
                    submitProvider();
                } else {
                    CommonUtils.showMessageDialog(activity, errorMsg, false);
                }
            }
        });
        if (getArguments() != null)
            populateFields(new Gson().fromJson(getArguments().getString("EditData"), ContactEntry.class));
        return rootView;
    }

    private void populateFields(ContactEntry provider) {
        providerId = String.valueOf(provider.id);
        // Category codes count from 1 and spinner positions from 0, so code 3 selects position 2;
        // submitProvider adds the 1 back.
        binding.categorySpinner.setSelection(provider.category - 1);
        binding.nameEdit.setText(provider.name);
        binding.addressEdit.setText(provider.address);
        binding.contactNumberEdit.setText(provider.contactNumber);
        binding.otherDetailsEdit.setText(provider.otherDetails);
    }

    private void submitProvider() {
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            HealthApi.saveProvider(caller, customerCode, providerId, binding.categorySpinner.getSelectedItemPosition() + 1,
                    binding.nameEdit.getText().toString().trim(), binding.addressEdit.getText().toString().trim(),
                    binding.contactNumberEdit.getText().toString().trim(), binding.otherDetailsEdit.getText().toString().trim(),
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Drops the reply if the activity is already closing, so no dialog is
                            // shown on a finishing screen.
                            if (activity.isFinishing()) return;
                            DebugLog.log("WebCalls", response);
                            // A Status of "Fail" keeps the form open with the server's ErrorText;
                            // any other status counts as saved and closes the screen.
                            if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
                                CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
                            } else {
                                CommonUtils.finishScreen(activity);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            DebugLog.log("WebCalls", error);
                            // Network errors are shown as their raw message, and the form keeps
                            // its input.
                            CommonUtils.showMessageDialog(activity, error, false);
                        }
                    });
        } catch (JSONException e) {
            // A JSONException from building the request is only printed; no message reaches the
            // user, and the form stays as it was.
            e.printStackTrace();
        }
    }
}
