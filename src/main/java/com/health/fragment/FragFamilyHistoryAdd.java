/*
 * Runs the family-history form. onCreateView parses any entry to edit, then setupViews styles the
 * buttons, loads both spinners, wires the touch, submit and reset handlers, and finally fills the
 * form from that entry. The relation and condition fields get their text only from the search
 * screen, through onActivityResult, and the date fields only from a date picker. submitHistory
 * converts the form to server formats for HealthApi.saveFamilyHistory. historyId is shared state:
 * populateFields and resetForm set it, and submitHistory sends it.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.gson.Gson;
import com.health.activity.ViewAddHealthDetailSearch;
import com.health.adapter.SpinnerAdapter;
import com.health.databinding.FamilyFormBinding;
import com.health.model.PatientHistory;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;

/**
 * Adds a family-history entry, or edits the one passed as JSON in the "EditData" argument. The
 * relation and the condition are picked on the search screen; a "Dead" status shows the cause of
 * death. A saved entry closes the screen, and the list reloads from the server when it resumes.
 */
public class FragFamilyHistoryAdd extends Fragment {

    /**
     * Labels for the validation message, matched in order to the relation and condition fields
     * passed to validateFilled.
     */
    String[] requiredFields = new String[]{"relation", "medical condition"};
    FamilyFormBinding binding;
    Activity activity;
    /**
     * "0" is sent when no entry is loaded; populateFields sets the entry's id, and resetForm puts
     * "0" back.
     */
    String historyId = "0";
    private PatientHistory historyToEdit;

    public FragFamilyHistoryAdd() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_familyhistory_add, container, false);
        binding = DataBindingUtil.bind(rootView);
        activity = getActivity();
        if (getArguments() != null) {
            // Parsed before setupViews, because setupViews fills the form from historyToEdit as
            // its last step.
            historyToEdit = new Gson().fromJson(getArguments().getString("EditData"), PatientHistory.class);
        }
        setupViews();
        return rootView;
    }

    private void setupViews() {
        ButtonStyler.applyPrimaryButtonStyle(binding.submitButton, activity);
        ButtonStyler.applySignUpButtonStyle(binding.resetButton, activity);
        binding.deadAliveSpinner.setAdapter(new SpinnerAdapter(activity, R.layout.row_spinner,
                new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.family_alive_status)))));
        binding.ageUnitSpinner.setAdapter(new SpinnerAdapter(activity, R.layout.row_spinner,
                new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.family_age_unit)))));
        binding.deadAliveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs on each status selection, so the cause-of-death field shows only while
                // "Dead" is selected.
                binding.causeOfDeathContainer.setVisibility(isDead() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        openSearchOnTouch(binding.relationEditText, R.string.family_relation_title, 1);
        openSearchOnTouch(binding.conditionEditText, R.string.family_mcondition_title, 2);
        pickDateOnTouch(binding.startDateEditText);
        pickDateOnTouch(binding.stopDateEditText);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String errorMsg = CommonUtils.validateFilled(requiredFields, binding.relationEditText, binding.conditionEditText);
                if (errorMsg.equalsIgnoreCase("valid")) {
                    submitHistory();
                } else {
                    CommonUtils.showMessageDialog(activity, errorMsg, false);
                }
            }
        });
        binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetForm();
            }
        });
        // Done after the adapters are set, because populateFields selects spinner positions.
        if (historyToEdit != null)
            populateFields(historyToEdit);
    }

    private boolean isDead() {
        // Compares the selected item with the exact text "Dead", so this works only while
        // R.array.family_alive_status holds that string.
        return "Dead".equals(binding.deadAliveSpinner.getSelectedItem());
    }

    private void openSearchOnTouch(View field, final int titleId, final int requestCode) {
        field.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP, so one tap opens one search. Returning true for every
                // event consumes the touch, so the field's own touch handling never runs and its
                // text comes only from the search result.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    Intent intent = new Intent(activity, ViewAddHealthDetailSearch.class);
                    intent.putExtra("title", getString(titleId));
                    // The request code, 1 for relation and 2 for condition, tells onActivityResult
                    // which field gets the value.
                    startActivityForResult(intent, requestCode);
                }
                return true;
            }
        });
    }

    private void pickDateOnTouch(final EditText field) {
        field.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    Calendar calendar = Calendar.getInstance();
                    DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            Calendar picked = Calendar.getInstance();
                            // Calendar and DatePicker both count months from 0, so the picked
                            // month passes straight through; month 2 is written as 03.
                            picked.set(year, month, dayOfMonth);
                            // Locale.US keeps the digits and format fixed whatever the device
                            // locale, matching the dd/MM/yyyy text that submitHistory reformats.
                            field.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(picked.getTime()));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // Dates after now can't be picked; the dialog opens on today.
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    dialog.show();
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the "value" extra the search screen returns; a cancelled search leaves the field
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            binding.relationEditText.setText(data.getExtras().getString("value"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            binding.conditionEditText.setText(data.getExtras().getString("value"));
        }
    }

    private void populateFields(PatientHistory history) {
        historyId = String.valueOf(history.getId());
        binding.relationEditText.setText(history.getRelation());
        binding.conditionEditText.setText(history.getMedicalCondition());
        // A null age shows as empty text rather than "null".
        binding.ageEditText.setText(history.getAge() == null ? "" : String.valueOf(history.getAge()));
        // Maps "Months" to position 1 and any other unit to 0, the same way the status maps "Dead"
        // to 1; both rely on that order in their string arrays.
        binding.ageUnitSpinner.setSelection("Months".equalsIgnoreCase(history.getAgeUnit()) ? 1 : 0);
        binding.deadAliveSpinner.setSelection("Dead".equalsIgnoreCase(history.getAliveStatus()) ? 1 : 0);
        binding.causeOfDeathEditText.setText(history.getCauseOfDeath());
        binding.startDateEditText.setText(shownDate(history.getStartDate()));
        binding.stopDateEditText.setText(shownDate(history.getStopDate()));
        binding.remarksEditText.setText(history.getRemarks());
    }

    private String shownDate(String serverDate) {
        // Server dates carry a time part; only the day shows in the form, and a null date becomes
        // empty.
        return serverDate == null ? "" : CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", serverDate);
    }

    private void submitHistory() {
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            // Both identifiers come from stored preferences, with empty text when none is stored.
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            String orgId = (String) CommonUtils.getPackagePreference(activity, "OrgId", "");
            // The cause of death is sent only while the status is Dead, so text left in the hidden
            // field is not saved. Dates are converted back from dd/MM/yyyy to yyyy-MM-dd, and free
            // text is trimmed.
            HealthApi.saveFamilyHistory(caller, customerCode, orgId, historyId, binding.relationEditText.getText().toString().trim(),
                    binding.ageEditText.getText().toString().trim(), binding.ageUnitSpinner.getSelectedItem().toString(),
                    binding.deadAliveSpinner.getSelectedItem().toString(), binding.conditionEditText.getText().toString().trim(),
                    isDead() ? binding.causeOfDeathEditText.getText().toString().trim() : "",
                    CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd", binding.startDateEditText.getText().toString().trim()),
                    CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd", binding.stopDateEditText.getText().toString().trim()),
                    binding.remarksEditText.getText().toString().trim(), new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Ignores a reply that arrives after the activity has begun finishing.
                            if (activity.isFinishing()) return;
                            DebugLog.log("WebCalls", response);
                            // A Status of "Fail" shows the server's ErrorText and keeps the form
                            // open; any other reply closes the screen.
                            if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
                                CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
                            } else {
                                CommonUtils.finishScreen(activity);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            DebugLog.log("WebCalls", error);
                            // Network errors are shown as their raw message, and the form stays
                            // filled for another try.
                            CommonUtils.showMessageDialog(activity, error, false);
                        }
                    });
        } catch (JSONException e) {
            // A JSONException while building the request is only printed; no dialog appears.
            e.printStackTrace();
        }
    }

    private void resetForm() {
        binding.relationEditText.setText("");
        binding.conditionEditText.setText("");
        binding.ageEditText.setText("");
        binding.ageUnitSpinner.setSelection(0);
        binding.deadAliveSpinner.setSelection(0);
        binding.causeOfDeathEditText.setText("");
        binding.startDateEditText.setText("");
        binding.stopDateEditText.setText("");
        binding.remarksEditText.setText("");
        // Set back to "0", so a submit after a reset is sent without the id of any entry loaded
        // from EditData.
        historyId = "0";
    }
}
