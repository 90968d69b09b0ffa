/*
 * Form screen for adding or editing one surgery record and sending it to the server. onCreateView
 * reads an optional Gson-encoded Surgery from the "EditData" argument, and setupViews wires the
 * buttons and the touch handling for the date and type fields, then prefills the form when a
 * record was passed. The date field opens a date picker, and the type field opens a search screen
 * whose result comes back through onActivityResult. The surgery type list is cached through
 * SurgeryTypeDb and fetched only when that cache is empty. Submitting checks the three required
 * fields, posts the form through HealthApi.saveSurgery, caches the returned records in SurgeryDb
 * and closes the screen.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.activity.ViewAddHealthDetailSearch;
import com.health.database.SurgeryDb;
import com.health.database.SurgeryTypeDb;
import com.health.databinding.SurgeryBinding;
import com.health.model.ApiResponse;
import com.health.model.Surgery;
import com.health.model.SurgeryType;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class FragSurgeryAdd extends Fragment implements View.OnTouchListener
{
    /**
     * Binding for the frag_surgery_add layout, set in onCreateView, so every method that touches
     * the form must run after it.
     */
    SurgeryBinding binding;

    /**
     * Order must match the views passed to CommonUtils.validateFilled in validateAndSave: name,
     * date, type.
     */
    String[] fieldLabels;
    Activity activity;
    /**
     * Holds the last chosen date. setupViews creates it with the current time, and it seeds the
     * picker and is formatted into the date field.
     */
    Calendar calendar;
    /**
     * Set true only by the picker's OK button, just before that button calls dateSetListener
     * itself. onDateSet applies a date only while it is true and resets it afterwards, so any
     * other call to the listener leaves the calendar unchanged.
     */
    boolean dateChosen;

    private Surgery editedSurgery;
    /**
     * Holds the id of the record being edited (0 for a new record) and goes as the first argument
     * to HealthApi.saveSurgery.
     */
    int surgeryType;
    /**
     * Id of the chosen surgery type, sent as the type argument of HealthApi.saveSurgery. It starts
     * as "0" and is replaced from a loaded record or from the search screen's result.
     */
    String surgeryId;

    public FragSurgeryAdd()
    {
        dateChosen = false;
        fieldLabels = new String[]{"name of surgery", "date of surgery", "type of surgery"};
        surgeryType = 0;
        surgeryId="0";
    }

    /**
     * Registered with the DatePickerDialog and also called directly by the OK button with the
     * picker's current values. The month arrives zero-based, as Calendar.MONTH expects.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
        {
            if (dateChosen)
            {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateDateField();
            }
            // Reset on every call, whether or not a date was applied, so the next date needs
            // another OK press.
            dateChosen = false;
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frag_surgery_add, container, false);
        binding = DataBindingUtil.bind(rootView);
        activity = getActivity();

        // Arguments are present only when a record is being edited; without them editedSurgery
        // stays null and the form starts empty.
        if (getArguments() != null)
        {
            Gson gs = new Gson();
            String data = getArguments().getString("EditData");
            // Gson maps the JSON onto Surgery, and a missing "EditData" string gives null here,
            // which also leaves the form empty.
            editedSurgery = gs.fromJson(data, Surgery.class);
        }
        setupViews();
        return rootView;
    }


    private void setupViews()
    {
        // Analytics Tracker
        Tracker t = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        t.setScreenName("healthapp_" + AppConstants.SURGERY_ADD_KEY);
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Starts at the current date and time, which is where the picker opens while the date
        // field is empty.
        calendar = Calendar.getInstance();

        ButtonStyler.applyPrimaryButtonStyle(binding.submitButton, activity);
        ButtonStyler.applySignUpButtonStyle(binding.resetButton, activity);

        bindTouchListeners();
        // Contacts the server only when the local type cache is empty; see loadTypes.
        loadTypes();

        binding.submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                validateAndSave();
            }
        });

        binding.resetButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                clearForm();
            }
        });
        if (editedSurgery != null)
            showSurgery(editedSurgery);

    }

    /**
     * Copies a loaded record into the form and the two id fields. The record id goes to
     * surgeryType and the type id to surgeryId, both of which saveSurgery sends back, so saving an
     * edited record sends its existing id.
     */
    public void showSurgery(Surgery editedSurgery)
    {
        surgeryType = editedSurgery.getId();
        surgeryId = editedSurgery.getSurgeryTypeId();
        binding.editName.setText(editedSurgery.getSurgeryName());
        binding.editDate.setText(editedSurgery.getSurgeryDate());
        binding.editSpinnerType.setText(editedSurgery.getSurgeryType());
        binding.editPostSurgeryComplication.setText(editedSurgery.getPostSurgeryComplication());
        binding.editNoOfDays.setText(editedSurgery.getNoOfDays());
        binding.editComment.setText(editedSurgery.getComments());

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
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        int action = motionEvent.getAction();

        // Display Date picker dialog
        if (MotionEvent.ACTION_UP == action)
        {
            if (view == binding.editDate)
            {
                final DatePickerDialog datePickDialog = new DatePickerDialog(getActivity(), android.R.style
                    .Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR), calendar.get
                    (Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                final DatePicker datePicker = datePickDialog.getDatePicker();
                // The explicit Cancel clears dateChosen, so a cancelled dialog never changes the
                // stored date.
                datePickDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (which == DialogInterface.BUTTON_NEGATIVE)
                        {
                            dialog.cancel();
                            dateChosen = false;
                        }
                    }
                });
                // The OK handler sets dateChosen before calling the listener itself with the
                // picker's values; this is the path that updates calendar and the field.
                datePickDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener
                    ()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dateChosen = true;
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            DatePicker datePicker = datePickDialog.getDatePicker();
                            dateSetListener.onDateSet(datePicker, datePicker.getYear(),
                                datePicker.getMonth(),
                                datePicker.getDayOfMonth());
                        }
                    }
                });
                // When the field already holds a date, the picker starts on it. The text is split
                // as dd/MM/yyyy: "07/03/2019" gives {"07","03","2019"}, so year 2019, month 3 - 1
                // = 2 (zero-based March) and day 7. The text must keep the shape that
                // updateDateField writes.
                if (!binding.editDate.getText().toString().equals(""))
                {
                    String date = binding.editDate.getText().toString();
                    String dateArray[] = date.split("/");
                    datePicker.init(Integer.parseInt(dateArray[2]), Integer.parseInt(dateArray[1])
                        - 1, Integer.parseInt(dateArray[0]), datePickDialog);
                }
                // Caps the picker at today, so a future surgery date cannot be picked.
                datePicker.setMaxDate(System.currentTimeMillis());
                // Not cancelable by back or an outside touch, so the dialog closes only through
                // its Cancel or OK buttons.
                datePickDialog.setCancelable(false);
                datePickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                datePickDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
                datePickDialog.show();
            }
            else if (view == binding.editSpinnerType)
            {
                // Opens the search screen titled for surgery types; request code 1 is the one
                // onActivityResult checks.
                Intent intent = new Intent(activity, ViewAddHealthDetailSearch.class);
                intent.putExtra("title", getResources().getString(R.string.TypeOfSurgery));
                startActivityForResult(intent, 1);
            }
        }
        // Consumes every touch on these two fields so their own touch handling does not run; they
        // are filled only through the picker and the search screen.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 1 is applied, so a cancelled search leaves the
        // field and surgeryId as they were.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1))
        {
            // The search screen returns the shown label under "value" and its id under "Id", and
            // that id becomes the type sent on save.
            final String str = data.getExtras().getString("value");
            surgeryId = data.getExtras().getString("Id");
            binding.editSpinnerType.setText(str);
        }
    }

    /**
     * A non-empty SurgeryTypeDb result ends here. Otherwise the list is requested from the server
     * and stored by handleTypesResponse.
     */
    private void loadTypes()
    {
        ArrayList<SurgeryType> types = SurgeryTypeDb.getSurgeryTypes();

        if ((types != null && types.size() > 0))
        {
            return;
        }

        try
        {
            WebCaller caller = new WebCaller(activity, true, true);
            HealthApi.fetchSurgeryTypes(caller, new ResponseCallback()
            {
                @Override
                public void onSuccess(String response)
                {
                    DebugLog.log("WebCalls", response);
                    handleTypesResponse(response);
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

    private void handleTypesResponse(String response)
    {
        // The status check ignores case, and any status other than "Fail" is treated as success
        // and parsed.
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail"))
        {
            final String message = CommonUtils.getJsonValue("ErrorText", response);
            CommonUtils.showMessageDialog(activity, message, false);
        }
        else
        {
            try
            {
                ApiResponse mainResponse = CommonUtils.parseJson(new ApiResponse(), response);

                ArrayList<SurgeryType> types = mainResponse.surgeryTypeList;

                // The cache is replaced only by a non-empty list, so an empty reply keeps whatever
                // was stored before.
                if ((types != null && types.size() > 0))
                {
                    SurgeryTypeDb.deleteAll();
                    SurgeryTypeDb.saveSurgeryTypes(types);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (XmlPullParserException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void bindTouchListeners()
    {
        binding.editDate.setOnTouchListener(this);
        binding.editSpinnerType.setOnTouchListener(this);
    }

    /**
     * Empties every field and resets surgeryType to 0, so a later save is sent as a new record;
     * surgeryId keeps its value.
     */
    private void clearForm()
    {
        surgeryType=0;
        binding.editName.setText("");
        binding.editDate.setText("");
        binding.editSpinnerType.setText("");
        binding.editPostSurgeryComplication.setText("");
        binding.editNoOfDays.setText("");
        binding.editComment.setText("");
    }

    /**
     * Writes calendar as dd/MM/yyyy, the shape that onTouch splits and saveSurgery converts.
     * Locale.US keeps the digits and separators fixed whatever the device locale.
     */
    private void updateDateField()
    {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        binding.editDate.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Only name, date and type are checked. CommonUtils.validateFilled returns "valid" when they
     * are filled, otherwise a message that is shown instead of saving.
     */
    private void validateAndSave()
    {
        String validation = CommonUtils.validateFilled(fieldLabels, binding.editName, binding
                .editDate, binding.editSpinnerType);
        if(!validation.equalsIgnoreCase("valid"))
        {
            CommonUtils.showMessageDialog(activity, validation, false);
        }
        else
        {
            saveSurgery();
        }
    }

    private void saveSurgery()
    {
        try
        {
            WebCaller caller = new WebCaller(activity, true, true);

            final String customerCode = (String) CommonUtils.getPackagePreference(activity,
                "CustomerCode", "");
            String surgeryName = binding.editName.getText().toString().trim();
            final String date = binding.editDate.getText().toString().trim();
            // Converts the shown date to the form sent to the server, e.g. "07/03/2019" becomes
            // "2019-03-07".
            final String surgeryDate = CommonUtils.reformatDate("dd/MM/yyyy",
                "yyyy-MM-dd", date);
            // This local shadows the field: here surgeryType is the type id from surgeryId, while
            // this.surgeryType below is the record id.
            String surgeryType = surgeryId;

            String postSurgeryComplication = binding.editPostSurgeryComplication.getText()
                .toString().trim();
            String noOfDays = binding.editNoOfDays.getText().toString();
            String comments = binding.editComment.getText().toString().trim();

            HealthApi.saveSurgery(caller, this.surgeryType, customerCode, surgeryName,
                surgeryDate, surgeryType, postSurgeryComplication, noOfDays, comments,
                new ResponseCallback()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                        // Drops the reply once the activity is closing, since the views and
                        // dialogs it would touch belong to that activity.
                        if (activity.isFinishing())
                            return;
                        DebugLog.log("WebCalls", response);
                        // On any status other than "Fail", the form is cleared before
                        // handleSaveResponse runs; on "Fail" the entries stay in place.
                        if (!"Fail".equalsIgnoreCase(CommonUtils.getJsonValue("Status", response)))
                            clearForm();
                        handleSaveResponse(response);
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

    private void handleSaveResponse(String response)
    {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail"))
        {
            final String message = CommonUtils.getJsonValue("ErrorText", response);
            CommonUtils.showMessageDialog(activity, message, false);
        }
        else
        {
            try
            {
                ApiResponse mainResponse = CommonUtils.parseJson(new ApiResponse(), response);

                ArrayList<Surgery> surgeries = mainResponse.addUpdateSurgery;

                // Stores the returned records locally only when the reply contains some; on
                // success the screen is closed either way.
                if ((surgeries != null && surgeries.size() > 0))
                {
                    SurgeryDb.saveSurgeries(surgeries);
                }

                // Closes the screen only after a parsed success; a parse error shows its message
                // and keeps the screen open.
                CommonUtils.finishScreen(activity);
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
}
