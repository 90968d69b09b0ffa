package com.health.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.activity.ViewWelcomeTabsBase;
import com.health.adapter.SpinnerAdapter;
import com.health.model.ApiRequest;
import com.health.utils.ButtonStyler;
import com.zalrinor.KcsButton;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Welcome page for the emergency contact, the wizard's last tab. Its submit button asks the host
 * to collect every tab and send the welcome data; showWelcomeData copies the contact into the
 * request.
 */
public class FragWelcomeEmergencyBase extends AbsWelcomeFragBase implements View.OnClickListener {

    private KcsButton submitButton;
    private AppCompatEditText nameEdit, numberEdit;
    private AppCompatSpinner relationSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_welcome_emergency, container, false);
        submitButton = (KcsButton) view.findViewById(R.id.emergency_submit_button);
        nameEdit = (AppCompatEditText) view.findViewById(R.id.emergency_name_edittext);
        numberEdit = (AppCompatEditText) view.findViewById(R.id.emergency_number_edittext);
        relationSpinner = (AppCompatSpinner) view.findViewById(R.id.emergency_relation_sp);

        String[] relations = getResources().getStringArray(R.array.emergency_relationship);
        relationSpinner.setAdapter(new SpinnerAdapter(getActivity(), R.layout.row_spinner,
                new ArrayList<String>(Arrays.asList(relations))));

        ButtonStyler.applyPrimaryButtonStyle(submitButton, getActivity());
        submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            ((ViewWelcomeTabsBase) getActivity()).submitWelcomeData();
        }
    }

    /**
     * Values are trimmed; an untouched field gives an empty string, and a relation left at its
     * first entry ("Select") gives an empty relation.
     */
    @Override
    public void showWelcomeData(ApiRequest request) {
        request.contactName = nameEdit.getText().toString().trim();
        request.contactNumber = numberEdit.getText().toString().trim();
        request.relation = relationSpinner.getSelectedItemPosition() > 0
                ? relationSpinner.getSelectedItem().toString() : "";
    }
}
