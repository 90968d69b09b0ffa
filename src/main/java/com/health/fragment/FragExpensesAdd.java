/*
 * Builds a form for adding or editing one healthcare expense and sends it to the server.
 * onCreateView reads an optional Gson-encoded ExpenseRecord from the "EditData" argument.
 * setupViews wires the widgets and, when a record was given, fills them through populateFields.
 * Tapping lastNameEdit opens a date picker whose OK button routes the chosen day through
 * dateSetListener into calendar and back to the field as dd/MM/yyyy. The submit button runs
 * validateAndSave, then submitExpense posts the form with expenseId, and handleSaveResponse stores
 * the returned records locally and finishes the screen; pickingDate and calendar are shared by the
 * picker code.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.health.adapter.SpinnerAdapter;
import com.health.database.ExpenseDao;
import com.health.databinding.ExpenseBinding;
import com.health.model.ApiResponse;
import com.health.model.ExpenseRecord;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class FragExpensesAdd extends Fragment {

    SpinnerAdapter spinnerAdapter;

    /**
     * Passed with lastNameEdit and firstNameEdit to CommonUtils.validateFilled in validateAndSave,
     * whose result is either "valid" or a message to show.
     */
    String[] requiredFields = new String[]{"date", "amount"};
    ExpenseBinding binding;
    Activity activity;
    /**
     * Sent with every save; it stays "0" until populateFields copies an edited record's id into
     * it, and resetForm puts "0" back.
     */
    String expenseId = "0";
    private ExpenseRecord expenseToEdit;
    /**
     * Set to true only by the picker's OK button just before it calls dateSetListener, which acts
     * on the date only while this is true and then clears it, so date callbacks arriving while it
     * is false leave the field unchanged.
     */
    boolean pickingDate = false;
    /**
     * Starts at the current moment in setupViews, then holds the last picked date and seeds the
     * picker each time it opens.
     */
    Calendar calendar;

    public FragExpensesAdd() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.frag_expenses_add, container, false);
        // Every widget below is reached through this binding, so it must be set before setupViews
        // runs.
        binding = DataBindingUtil.bind(rootView);
        activity = getActivity();

        // Edit mode starts only when arguments exist: the "EditData" string is decoded into the
        // record that setupViews later copies into the widgets.
        if (getArguments() != null) {
            expenseToEdit = new Gson().fromJson(getArguments().getString("EditData"), ExpenseRecord.class);
        }

        setupViews();
        return rootView;
    }

    private void setupViews() {
        calendar = Calendar.getInstance();

        ButtonStyler.applyPrimaryButtonStyle(binding.submitButton, activity);
        ButtonStyler.applySignUpButtonStyle(binding.cancelButton, activity);

        // Entries come from the expenses_in array; submitExpense sends the selected position, not
        // the text, so the order of this array decides the stored values.
        String[] arrExpense = getResources().getStringArray(R.array.expenses_in);
        ArrayList<String> expenseList = new ArrayList<String>(Arrays.asList(arrExpense));
        spinnerAdapter = new SpinnerAdapter(activity, R.layout.row_spinner, expenseList);
        binding.specialtySpinner.setAdapter(spinnerAdapter);
        // Position 0 is the starting choice; validateAndSave rejects the form while the selected
        // entry's text is "Select".
        binding.specialtySpinner.setSelection(0);

        // Every touch is consumed by returning true, and the picker opens only on finger-up, so
        // the date field is filled through the picker.
        binding.lastNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MotionEvent ev = event;
                if (MotionEvent.ACTION_UP == ev.getAction()) {
                    // The picker opens on calendar's date, which is today on first use or the last
                    // picked day.
                    final DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    final DatePicker datePicker = dialog.getDatePicker();
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                pickingDate = false;
                            }
                        }
                    });

                    // OK sets pickingDate before forwarding the picker's current year, month and
                    // day to dateSetListener, which is the only place that writes a date into the
                    // field.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            pickingDate = true;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                DatePicker selectedPicker = dialog.getDatePicker();
                                dateSetListener.onDateSet(selectedPicker, selectedPicker.getYear(), selectedPicker.getMonth(), selectedPicker.getDayOfMonth());
                            }
                        }
                    });

                    // When the field already holds a date, the picker is moved to it: the text is
                    // split on "/" as day, month, year, and the month is lowered by one because
                    // DatePicker months count from 0, so a middle part of "05" opens on month
                    // index 4.
                    if (!binding.lastNameEdit.getText().toString().equals("")) {
                        String[] arrDate = binding.lastNameEdit.getText().toString().split("/");
                        int year = Integer.parseInt(arrDate[2]);
                        int month = Integer.parseInt(arrDate[1]) - 1;
                        int day = Integer.parseInt(arrDate[0]);
                        datePicker.init(year, month, day, dialog);
                    }
                    // The maximum is the current time, so future days cannot be picked.
                    datePicker.setMaxDate(System.currentTimeMillis());
                    // Not cancelable, so the dialog closes only through its Cancel or OK buttons.
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
                return true;
            }
        });

        // Consumes every touch and opens the spinner with performClick on finger-up only.
        binding.specialtySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MotionEvent ev = event;
                if (MotionEvent.ACTION_UP == ev.getAction()) {
                    binding.specialtySpinner.performClick();
                }
                return true;
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSave();
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetForm();
            }
        });

        // Runs after the adapter is attached so populateFields selects an entry that exists.
        if (expenseToEdit != null)
            populateFields(expenseToEdit);
    }

    /**
     * The record's id becomes expenseId so the next save carries it, and the stored yyyy-MM-dd
     * date is rewritten as dd/MM/yyyy, the pattern the touch handler splits and submitExpense
     * converts back.
     */
    public void populateFields(ExpenseRecord expense) {
        expenseId = Integer.toString(expense.getId());
        String dat = expense.getDate().trim();
        String finalDate = CommonUtils.reformatDate("yyyy-MM-dd", "dd/MM/yyyy", dat);

        // A stored expense-in of 0 is shown as position 1 rather than the starting position 0; any
        // other value is used directly as the position.
        binding.specialtySpinner.setSelection(expense.getExpenseIn() != 0 ? expense.getExpenseIn() : 1);
        binding.lastNameEdit.setText(finalDate);
        binding.firstNameEdit.setText(expense.getAmount());
        binding.mobileEdit.setText(expense.getOtherDetails());
    }

    /**
     * The spinner is checked first, so its message wins over a missing date or amount;
     * submitExpense runs only when the spinner text is not "Select" and validateFilled returned
     * "valid".
     */
    private void validateAndSave() {
        {
            String errorMsg = CommonUtils.validateFilled(requiredFields, binding.lastNameEdit, binding.firstNameEdit);
            if (binding.specialtySpinner.getSelectedItem().toString().trim().equals("Select")) {
                CommonUtils.showMessageDialog(activity, getString(R.string.expenses_in_validation), false);
            } else if (errorMsg.equalsIgnoreCase("valid")) {
                submitExpense();
            } else {
                CommonUtils.showMessageDialog(activity, errorMsg, false);
            }
        }
    }

    /**
     * Reads the form and posts it with expenseId and the CustomerCode package preference, which
     * defaults to an empty string; the date goes back to yyyy-MM-dd and the expense type is the
     * spinner position as text, so position 3 is sent as "3".
     */
    private void submitExpense() {
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");

            String expense = String.valueOf(binding.specialtySpinner.getSelectedItemPosition());
            String amount = binding.firstNameEdit.getText().toString().trim();
            String dat = binding.lastNameEdit.getText().toString().trim();
            String date = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd", dat);
            String otherDetails = binding.mobileEdit.getText().toString().trim();

            HealthApi.saveHealthcareExpense(caller, expenseId, customerCode, expense, amount, date, otherDetails, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // When the host activity is finishing, the response is dropped and neither the
                    // form nor any dialog is touched.
                    if (activity.isFinishing()) return;
                    DebugLog.log("WebCalls", response);
                    // The form, including expenseId, is cleared only when the server does not
                    // answer Fail, so a failed save can be retried as it was.
                    if (!"Fail".equalsIgnoreCase(CommonUtils.getJsonValue("Status", response))) {
                        resetForm();
                    }
                    handleSaveResponse(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    // An error only shows a dialog; the form and expenseId stay as they were.
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A Fail status shows the server's ErrorText and keeps the screen open; otherwise the parsed
     * addUpdateHealthCareExpenseResult records are written through ExpenseDao, skipped when that
     * list is null or empty.
     */
    private void handleSaveResponse(String response) {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail")) {
            String errorMsg = CommonUtils.getJsonValue("ErrorText", response);
            CommonUtils.showMessageDialog(activity, errorMsg, false);
            return;
        }
        try {
            // The parser does not declare this exception, but it can still surface here
            if (false) {
                throw (XmlPullParserException) null;
            }
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            ArrayList<ExpenseRecord> expenses = apiResponse.addUpdateHealthCareExpenseResult;
            if (expenses != null && expenses.size() > 0) {
                ExpenseDao.saveExpenses(expenses);
            }
            // Reached after every parse that did not throw, with or without records, so a
            // successful save leaves the screen.
            CommonUtils.finishScreen(activity);
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    private void updateDateField() {
        // Locale.US keeps the digits in the form that the touch handler's Integer.parseInt reads
        // back.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        binding.lastNameEdit.setText(format.format(calendar.getTime()));
    }

    /**
     * Used by the cancel button and after a save not answered with Fail; with expenseId back at
     * "0", a later submit no longer carries the edited record's id.
     */
    private void resetForm() {
        binding.specialtySpinner.setSelection(0);
        binding.lastNameEdit.setText("");
        binding.firstNameEdit.setText("");
        binding.mobileEdit.setText("");
        expenseId = "0";
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year,
                              int monthOfYear, int dayOfMonth) {
            // Ignored unless pickingDate was set by OK; the flag is cleared on every call so one
            // OK press applies one date.
            if (pickingDate) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }
            pickingDate = false;
        }
    };
}
