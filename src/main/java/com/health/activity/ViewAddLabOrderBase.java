/*
 * Lets a user build a list of lab test orders on one screen and email the whole list through a web
 * API. onCreate wires the layout, the date pickers, the priority spinner and the RecyclerView,
 * which shares the orderItems list with LabOrderAdapter. Each Add press validates the test field,
 * turns the inputs into a FormEntry appended to that list, and clears the inputs. Send opens an
 * email dialog, serialises the list with Gson, posts it, and then empties the list. A test list
 * may also be fetched once and cached through LabOrderTestDao, and the chosen test comes back from
 * a search screen through onActivityResult.
 */
package com.health.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.health.NativeApp;
import com.health.adapter.LabOrderAdapter;
import com.health.adapter.SpinnerAdapter;
import com.health.database.LabOrderTestDao;
import com.health.databinding.LabOrderBinding;
import com.health.model.ApiResponse;
import com.health.model.FormEntry;
import com.health.model.LabOrder;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class ViewAddLabOrderBase extends AppCompatActivity implements OnTouchListener {
    /**
     * Set to this activity in onCreate, and used as the Context for dialogs, preferences and
     * analytics throughout.
     */
    Activity activity;
    LabOrderBinding binding;

    SpinnerAdapter priorityAdapter;

    // Calendar & Date Picker
    Calendar calendar;
    /**
     * Set only by the OK button of a date dialog and cleared after each onDateSet call, so a date
     * is applied only when OK was pressed.
     */
    boolean dateConfirmed = false;

    private FormEntry currentOrder;
    /**
     * The same list instance is handed to LabOrderAdapter, so every add or clear must be followed
     * by notifyDataSetChanged for the RecyclerView to show it.
     */
    private ArrayList<FormEntry> orderItems = new ArrayList<>();
    private LabOrderAdapter labOrderAdapter;
    private LinearLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.act_view_add_lab_order);
        activity = this;
        // Starts at the current moment, and it also seeds the initial day shown by every date
        // dialog opened later.
        calendar = Calendar.getInstance(); //Get Calendar Instance

        // Sends one screen-view hit whose name is the fixed prefix joined to the AppConstants key.
        Tracker tracker = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("medvista_" + AppConstants.FAMILY_HISTORY_ADD_KEY);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        ButtonStyler.applyPrimaryButtonStyle(binding.addButton, activity);
        ButtonStyler.applyPrimaryButtonStyle(binding.sendEmailButton, activity);
        ButtonStyler.applySignUpButtonStyle(binding.cancelButton, activity);

        //Set Default /Current Date
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Uses the default locale, whereas updateDateText formats with Locale.US; both use the
        // day/month/year pattern.
        binding.dateEdit.setText(sdf.format(new Date()));

        // The date listeners are attached before the layout branch below, so they exist whichever
        // date row is made visible.
        initDatePickers();
        // The test list is fetched only when the package-name comparison is false, which is the
        // same case that shows the V1 search field.
        if (!"com.medvista".equalsIgnoreCase("com.serenity")) {
            fetchTestList();
        }
        initPrioritySpinner();

        // When the comparison holds, the free-text test field and the date row are shown;
        // otherwise the V1 search field is shown and the date row is hidden.
        if ("com.medvista".equalsIgnoreCase("com.serenity")) {
            binding.selectTestLayoutV1.setVisibility(View.GONE);
            binding.dateLayout.setVisibility(View.VISIBLE);
        } else {
            binding.selectTestLayoutV1.setVisibility(View.VISIBLE);
            binding.dateLayout.setVisibility(View.GONE);
        }

        binding.labOrderRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        binding.labOrderRecycler.setLayoutManager(layoutManager);
        // The adapter is given orderItems itself rather than a copy, which is why later list
        // changes only need a notify call.
        labOrderAdapter = new LabOrderAdapter(activity, orderItems);
        binding.labOrderRecycler.setAdapter(labOrderAdapter);

        // The activity's own onTouch opens the test search screen for this field.
        binding.selectTestEditV1.setOnTouchListener(this);
        // Cancel clears only the input fields and the date, and keeps the orders already added.
        binding.cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                resetForm();
            }
        });

        if ("com.medvista".equalsIgnoreCase("com.serenity")) {

            // This path validates the plain selectTestEdit field, while the other branch validates
            // selectTestEditV1; addOrderItem reads the matching field under the same condition.
            binding.addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Validate and add the Lab Order here . . .
                    if (binding.selectTestEdit.getText().toString().equals("")) {
                        CommonUtils.showOkDialog(activity, getResources().getString(R.string.lab_add_test), null);
                    } else {
                        addOrderItem();
                        // Runs after addOrderItem has read the inputs, so the new entry keeps
                        // their values. The date is not reset, so the items that follow share it.
                        clearInputFields();
                    }
                }
            });
        } else {
            binding.addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Validate and add the Lab Order here . . .
                    if (binding.selectTestEditV1.getText().toString().length() == 0) {
                        CommonUtils.showOkDialog(activity, getResources().getString(R.string.lab_add_test), null);
                    } else {
                        addOrderItem();
                        clearInputFields();
                    }
                }
            });
        }

        binding.sendEmailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list shows an alert instead of the share dialog. The null test cannot
                // fire for this field, which is initialised at declaration.
                if (orderItems == null || orderItems.size() == 0) {
                    CommonUtils.showOkDialog(activity, getResources().getString(R.string.lab_alert), null);
                } else {
                    // Passing false means neither dialog button closes this activity.
                    showShareDialog(activity, false);
                }
            }
        });

    }

    //Initialise Methods
    private void initDatePickers() {
        // Touching the remark layout opens the same date dialog as the date field; it writes into
        // the date field, not the remark.
        binding.remarkLayout.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // The dialog opens on the date currently held in calendar, so it shows the
                    // last confirmed date, or today if none has been confirmed.
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddLabOrderBase.this,
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    final DatePicker datePicker = datePickerDialog.getDatePicker();

                    // Cancel clears dateConfirmed, so a stray onDateSet call after cancelling does
                    // not change the date.
                    datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        dialog.cancel();
                                        dateConfirmed = false;
                                    }
                                }
                            });

                    datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The flag is set before onDateSet is called by hand, because
                                    // the listener ignores any call made while the flag is false.
                                    dateConfirmed = true;
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        DatePicker datePicker = datePickerDialog.getDatePicker();
                                        dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                                                datePicker.getDayOfMonth());
                                    }
                                }
                            });
                    // The minimum is one second before now, so today stays selectable while
                    // earlier days are blocked.
                    datePicker.setMinDate(System.currentTimeMillis() - 1000);
                    // Not cancelable, so the dialog closes only through its two buttons, and each
                    // of them sets the flag explicitly.
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    datePickerDialog.show();
                }
                return true;
            }
        });

        // Same dialog setup as the remark layout above, attached to the date field itself.
        binding.dateEdit.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ViewAddLabOrderBase.this,
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    final DatePicker datePicker = datePickerDialog.getDatePicker();


                    datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        dialog.cancel();
                                        dateConfirmed = false;
                                    }
                                }
                            });

                    datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dateConfirmed = true;
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        DatePicker datePicker = datePickerDialog.getDatePicker();
                                        dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                                                datePicker.getDayOfMonth());
                                    }
                                }
                            });
                    datePicker.setMinDate(System.currentTimeMillis() - 1000);
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    datePickerDialog.show();
                }
                // Returning true consumes the touch, so the field's own touch handling, such as
                // focus and cursor placement, does not run.
                return true;
            }
        });

    }

    private void initPrioritySpinner() {
        // The priority choices come from a string array resource, so position 0, which the reset
        // methods select, is that array's first entry.
        String[] priorityItems = getResources().getStringArray(R.array.lab_order_priority);
        ArrayList<String> items = new ArrayList<String>(Arrays.asList(priorityItems));
        priorityAdapter = new SpinnerAdapter(activity, R.layout.row_spinner, items);

        binding.prioritySpinner.setAdapter(priorityAdapter);
    }

    //Date Picker Listener
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Calendar months are zero-based, and DatePicker reports them the same way, so
            // monthOfYear 0 is stored as January and formats as 01.
            if (dateConfirmed) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateText();
            }
            // The flag is cleared after every call, so each later update needs another OK press.
            dateConfirmed = false;
        }
    };

    private void updateDateText() {
        // Formats the stored calendar as two-digit day, two-digit month and four-digit year, with
        // slashes between them.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        binding.dateEdit.setText(sdf.format(calendar.getTime()));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
            // Only selectTestEditV1 is registered with this listener; request code 1 is the one
            // onActivityResult checks for.
            if (view == binding.selectTestEditV1) {
                Intent intent = new Intent(activity, ViewAddHealthDetailSearch.class);
                intent.putExtra("title", getResources().getString(R.string.select_test_header));
                startActivityForResult(intent, 1);
            }
        }
        // Returns true for every event, so the field never handles touches itself and can only be
        // filled from the search result.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees when this screen is visible.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    // Data Process
    private void resetForm() {
        // Reset all Values
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Unlike clearInputFields, this also resets the date to today, but it leaves orderItems
        // untouched.
        binding.dateEdit.setText(sdf.format(new Date()));
        binding.selectTestEdit.setText("");
        binding.selectTestEditV1.setText("");
        binding.remarkEdit.setText("");
        binding.prioritySpinner.setSelection(0);
    }

    private void clearOrders() {
        // Reset all Values
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        binding.dateEdit.setText(sdf.format(new Date()));
        binding.selectTestEditV1.setText("");
        binding.selectTestEdit.setText("");
        binding.remarkEdit.setText("");
        binding.prioritySpinner.setSelection(0);
        // Unlike resetForm, this also empties the shared order list and refreshes the
        // RecyclerView. It is called after a share request has been started.
        orderItems.clear();
        labOrderAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the date so that consecutive items can share it.
     */
    private void clearInputFields() {
        binding.selectTestEditV1.setText("");
        binding.selectTestEdit.setText("");
        binding.remarkEdit.setText("");
        binding.prioritySpinner.setSelection(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 is used; the chosen test arrives in the
        // "value" extra.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String user = data.getExtras().getString("value");
            binding.selectTestEditV1.setText(user);
        }
    }

    private void fetchTestList() {
        ArrayList<LabOrder> cachedList = LabOrderTestDao.getAll();
        // A non-empty cache skips the network call entirely, so the test list is downloaded at
        // most until something has been cached.
        if (cachedList != null && cachedList.size() > 0) {
            return;
        }

        try {
            WebCaller caller = new WebCaller(activity, true, true);
            // The organisation and user ids come from stored preferences, with an empty string as
            // the default when they are absent.
            String orgId = (String) CommonUtils.getPackagePreference(activity, "OrgId", "");
            String userId = (String) CommonUtils.getPackagePreference(ViewAddLabOrderBase.this, "UserId", "");

            HealthApi.fetchLabOrderId(caller, userId, orgId, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    DebugLog.log("WebCalls", result);
                    // The web call reports back through this callback, and onTestListLoaded
                    // handles both the failure status and the caching.
                    onTestListLoaded(result);
                }

                @Override
                public void onError(String result) {
                    DebugLog.log("WebCalls", result);
                    CommonUtils.showMessageDialog(activity, result, false);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void onTestListLoaded(String result) {
        // A "Fail" status, matched case-insensitively, shows the server's ErrorText and skips
        // parsing.
        if (CommonUtils.getJsonValue("Status", result).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", result), false);
            return;
        }

        try {
            ApiResponse response = CommonUtils.parseJson(new ApiResponse(), result);
            ArrayList<LabOrder> tempList = response.labOrderList;
            // The cache is replaced only when the response has at least one test, so an empty or
            // missing list leaves the old cache as it was.
            if (tempList != null && tempList.size() > 0) {
                LabOrderTestDao.deleteAll();
                LabOrderTestDao.saveAll(tempList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    private void addOrderItem() {
        // Each add creates a new FormEntry, so entries already in the list are not changed by
        // later edits. The label holds the date, the value the priority, the hint the remark and
        // the detail the test name.
        currentOrder = new FormEntry();
        currentOrder.setLabel(binding.dateEdit.getText().toString());
        currentOrder.setValue(binding.prioritySpinner.getSelectedItem().toString());
        currentOrder.setHint(binding.remarkEdit.getText().toString());
        // Reads the same test field that the Add handler validated under this condition.
        if ("com.medvista".equalsIgnoreCase("com.serenity")) {
            currentOrder.setDetail(binding.selectTestEdit.getText().toString());
        } else {
            currentOrder.setDetail(binding.selectTestEditV1.getText().toString());
        }
        orderItems.add(currentOrder);
        labOrderAdapter.notifyDataSetChanged();
    }

    public Dialog showShareDialog(final Activity activity, final boolean finishActivity) {
        // A finishing activity cannot show a dialog, so null is returned and callers get no
        // dialog.
        if (activity.isFinishing()) {
            return null;
        }

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharelaborder);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both cancel paths off, the dialog closes only through OK with a valid email or
        // through Cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout relative = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);

        TextView heading = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        heading.setVisibility(View.GONE);

        TextView btnOk = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);

        TextView btnCancel = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        btnCancel.setText(R.string.common_cancel);

        final TextInputEditText emailEdit = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String email = emailEdit.getText().toString();

                // This finish runs before the email checks, so it happens whatever the outcome of
                // the checks below.
                if (finishActivity) {
                    activity.finish();
                }

                // An empty or malformed address shows a message and leaves the dialog open so the
                // user can correct it.
                if (email.equals("")) {
                    CommonUtils.showMessageDialog(ViewAddLabOrderBase.this.activity,
                            ViewAddLabOrderBase.this.activity.getResources().getString(R.string.common_enteremailaddress), false);
                } else if (!CommonUtils.isValidEmail(email)) {
                    CommonUtils.showMessageDialog(ViewAddLabOrderBase.this.activity,
                            ViewAddLabOrderBase.this.activity.getResources().getString(R.string.msg_validemail), false);
                } else {
                    // The dialog closes once the address is valid, before the network check, so
                    // with no network the user must open it again.
                    dialog.dismiss();
                    if (CommonUtils.isNetworkAvailable(ViewAddLabOrderBase.this.activity)) {
                        // shareOrderByEmail converts orderItems into a Gson tree before it
                        // returns, so the clearOrders call that follows does not empty the payload
                        // being sent.
                        shareOrderByEmail(email);
                        clearOrders();
                    } else {
                        CommonUtils.showMessageDialog(ViewAddLabOrderBase.this.activity,
                                getResources().getString(R.string.msg_internet_unavailable_msg), false);
                    }
                }
            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (finishActivity) {
                    activity.finish();
                }
            }
        });

        dialog.show();
        return dialog;
    }

    private void shareOrderByEmail(String email) {
        try {
            // The same constructor flags are used as in fetchTestList.
            WebCaller caller = new WebCaller(ViewAddLabOrderBase.this, true, true);
            // Customer code, stakeholder type, user name and organisation name all come from
            // stored preferences, with an empty string as the default.
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            String stakeHolderType = (String) CommonUtils.getPackagePreference(activity, "stakeHolderType", "");
            String userName = (String) CommonUtils.getPackagePreference(activity, "UserName", "");
            String organizationName = (String) CommonUtils.getPackagePreference(activity, "OrganizationName", "");

            Gson gson = new GsonBuilder().create();
            // Builds a separate JSON tree from the current list, which is sent as the email
            // payload.
            JsonArray array = gson.toJsonTree(orderItems).getAsJsonArray();
            Log.e("JSONARRAY", "JSONARRAY" + array);

            HealthApi.sendLabOrderEmail(caller, customerCode, stakeHolderType, userName,
                    organizationName, email, array, new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // Stops if the activity is already finishing, so no dialog is shown on
                            // a closing screen.
                            if (activity.isFinishing()) {
                                return;
                            }

                            DebugLog.log("WebCalls", result);
                            onShareResult(result);
                        }

                        @Override
                        public void onError(String result) {
                            DebugLog.log("WebCalls", result);
                            // Errors are shown, but the list has already been cleared by then, so
                            // a failed send cannot be retried from the same entries.
                            CommonUtils.showMessageDialog(activity, result, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onShareResult(String result) {
        // The same Status and ErrorText convention is used as for the test list response.
        if (CommonUtils.getJsonValue("Status", result).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", result), false);
            return;
        }

        // A separate screen-view hit records each successful share.
        Tracker tracker = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("medvista_SHARE_REPORT");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        CommonUtils.showMessageDialog(activity, getResources().getString(R.string.common_lab_record_sharesuccess), false);
    }
}
