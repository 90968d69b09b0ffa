/*
 * Lists a doctor's appointments for one date, given as the "AlarmDate" argument in dd/MM/yyyy,
 * fetched page by page from the server. It lets the user change an appointment's status or
 * reschedule it. setupViews and setUserVisibleHint reset to page 1 and call fetchAppointments,
 * whose handler fills the shared appointments list shown by the adapter. Scrolling to the bottom
 * then appends the next page while page is below totalPages. Adapter actions arrive in onAction. A
 * reschedule goes through a dialog, a date picker, a slot fetch, and the ViewSelectSlot activity
 * (request code 4, answered in onActivityResult), then ends in rescheduleAppointment.
 * selectedPosition ties these steps to one appointment.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.health.activity.ViewAddDoctorAppointment;
import com.health.activity.ViewSelectSlot;
import com.health.adapter.AppointmentAdapter;
import com.health.model.Appointment;
import com.health.model.ApiResponse;
import com.health.model.BookingTime;
import com.health.model.TimeSlot;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsImageView;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class FragDoctorAppointmentDateWise extends Fragment implements View.OnClickListener,
        AppointmentAdapter.OnAppointmentActionListener {
    RecyclerView recyclerView;
    KcsImageView addButton;
    KcsTextView noRecordView;
    /**
     * Passed to the adapter at construction. Every handler changes this list in place and then
     * calls notifyDataSetChanged rather than building a new list.
     */
    ArrayList<Appointment> appointments = new ArrayList<>();
    AppointmentAdapter adapter;
    private boolean visible = false;
    /**
     * page counts from 1 and totalPages comes from each response's pageCount; the scroll listener
     * asks for more only while page < totalPages.
     */
    public int totalPages = 0;
    public int page = 1;
    /**
     * fromDate and toTime are read from the dialog fields on submit and then sent by
     * rescheduleAppointment.
     */
    private String fromDate = "", toTime = "", defaultFlag = "false";
    /**
     * Set only by the date picker's OK button; dateSetListener applies a date only while it is
     * true and always clears it afterwards.
     */
    private boolean dateSetPending = false;

    private TextInputEditText dateEdit, timeEdit;
    private Calendar calendar;
    /**
     * Calendar.DAY_OF_WEEK value (1 for Sunday up to 7 for Saturday), sent as the day in the slot
     * request.
     */
    private int dayOfWeek = 0;
    /**
     * slotResponse holds the raw slot response handed to ViewSelectSlot. timeSlot holds the first
     * schedule entry's slot value, which openSlotPicker parses as an int.
     */
    private String slotResponse = "", timeSlot = "";
    /**
     * Index into appointments of the appointment being rescheduled; the dialog, slot fetch and
     * reschedule call all read it. It is reset to 0 on cancel and after the reschedule reply.
     */
    private int selectedPosition = 0;
    private boolean rescheduling = false;
    /**
     * Stops overlapping page requests from the scroll listener; both fetch callbacks clear it.
     */
    private boolean loading = false;
    private String alarmDate="";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold "AlarmDate"; it is read here so setupViews can use it when the
        // view is built.
        alarmDate =getArguments().getString("AlarmDate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_recyclerview, container, false);
        setupViews(root);
        return root;
    }

    private void setupViews(View view) {
        // The calendar starts at the current time; the date picker opens on it and
        // updateDateFields formats it into the date field.
        calendar = Calendar.getInstance();
        recyclerView = (RecyclerView) view.findViewById(R.id.doctor_appointment_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addButton = (KcsImageView) view.findViewById(R.id.doctor_btn_addappo);
        noRecordView = (KcsTextView) view.findViewById(R.id.noRecordFound);
        addButton.setOnClickListener(this);
        // The add button starts hidden, so its onClick handler does not fire from this screen
        // until it is shown.
        addButton.setVisibility(View.GONE);
        // The adapter receives compareDateWithToday's result: 0, 1 or 2 for a past, current or
        // future date, or -1 if the date fails to parse.
        adapter = new AppointmentAdapter(getActivity(), appointments, compareDateWithToday(alarmDate));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the list is scrolled to the bottom
                if (!recyclerView.canScrollVertically(1)) {
                    if (!loading && page < totalPages) {
                        loading = true;
                        // page moves forward before the request; failed appends roll it back so
                        // the next scroll retries the same page.
                        page++;
                        fetchAppointments(false, true,
                                true);
                    }
                }
            }
        });
        // The first load runs only with network available; it empties the list and starts again
        // from page 1.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            appointments.clear();
            page = 1;
            fetchAppointments(true, true,
                    true);
        }
    }

    // Returns 0 if the date is before today, 1 if it is today, 2 if it is after today, -1 on parse failure
    public int compareDateWithToday(String alarmDate) {
        int result=-1;
        try {
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
            // The argument is turned into yyyy-MM-dd so that both dates are parsed with the same
            // pattern.
            Date date1 = sdformat.parse(CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd", alarmDate));
            // Formatting today and parsing it again drops the time of day, so a date equal to
            // today compares equal instead of before.
            Date date2 = sdformat.parse(sdformat.format(Calendar.getInstance().getTime()));
            System.out.println("Date1"+sdformat.format(date1));
            System.out.println("Date2"+ sdformat.format(date2));
            System.out.println();
            // For two parsed dates only one of after, before or equals holds, so exactly one
            // branch sets result.
            if (date1.after(date2)) {
                System.out.println("Date1 is after Date2");
                result=2;
            }
            if (date1.before(date2)) {
                System.out.println("Date1 is before Date2");
                result=0;
            }
            if (date1.equals(date2)) {
                System.out.println("Date1 is equal Date2");
                result=1;
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * reload true replaces the list and false appends the fetched page; force and isFirst go to
     * the WebCaller and its dialog options.
     */
    public void fetchAppointments(final boolean reload, boolean force, boolean isFirst) {
        try {
            WebCaller caller = new WebCaller(getActivity(), force, isFirst);
            caller.setDialogOptions(force, isFirst);
            // The stored DoctorId string must be numeric. Integer.parseInt throws
            // NumberFormatException on an empty or non-numeric value, and the JSONException catch
            // does not handle that.
            int strDocterId =Integer.parseInt((String)CommonUtils.getPreference(getActivity(), "DoctorId", ""));;
            // This call sends the date as dd-MMM-yyyy; the status and reschedule calls send
            // yyyy-MM-dd.
            String strCurrentDate =  CommonUtils.reformatDate("dd/MM/yyyy", "dd-MMM-yyyy", alarmDate);

            DebugLog.log("strDocterId=",strDocterId+"");
            HealthApi.fetchDoctorScheduleByDate(caller ,strDocterId,page,strCurrentDate,new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // loading is cleared before the finishing check, so a later scroll can request
                    // again even when this reply is dropped.
                    loading = false;
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCallsonVollySuccess", response);
                    handleAppointmentList(reload, response);
                }

                @Override
                public void onError(String message) {
                    loading = false;
                    if (!reload) {
                        // A failed append steps page back; for example, a failed request for page
                        // 3 leaves page at 2, so the next bottom scroll asks for 3 again.
                        page--;
                    }
                    DebugLog.log("WebCalls", message.toString());
                    CommonUtils.showMessageDialog(getActivity(), message, false);
                }
            });
         } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void handleAppointmentList(boolean reload, String response) {
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            if (!reload) {
                page--;
            }
            CommonUtils.showMessageDialog(getActivity(), CommonUtils.getJsonValue("ErrorText",
                    response), false);
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            // totalPages is refreshed on every successful load, so paging follows the server's
            // latest page count.
            totalPages = apiResponse.pageCount;
            if (reload) {
                // Clearing only on reload makes page 1 replace the list, while later pages are
                // appended after the rows already shown.
                appointments.clear();
            }
            appointments.addAll(apiResponse.appointmentList);
             // Both branches notify the adapter; they differ only in showing or hiding the
             // no-record view.
             if (appointments != null && appointments.size() > 0) {
                noRecordView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                 noRecordView.setVisibility(View.VISIBLE);
                 adapter.notifyDataSetChanged();
            }
            // The listener is set again after each successful load, so adapter actions reach
            // onAction.
            adapter.setListener(this);
        } catch (IOException e) {
            e.printStackTrace();
            CommonUtils.showMessageDialog(getActivity(), e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(getActivity(), e.getMessage(), false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads page 1. The null checks cover hints that arrive before the
        // fragment is attached or before setupViews has built the adapter.
        if (isVisibleToUser) {
            visible = true;
            if (getActivity() != null && CommonUtils.isNetworkAvailable(getActivity())) {
                appointments.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                fetchAppointments(true, true, true);
            }
        } else {
            visible = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == addButton) {
            Intent intent = new Intent(getActivity(), ViewAddDoctorAppointment.class);
            startActivity(intent);
        }
    }

    @Override
    public void onAction(int whence, final int position, String action) {
        // Only actions whose whence is 1 or 2 are handled; any other whence is ignored.
        if (whence == 2 ||
                whence == 1) {
            // "reschedule" opens the dialog for that row. Any other action string is sent to the
            // server as the row's new status, with page reset to 1.
            if (action.equalsIgnoreCase("reschedule")) {
                selectedPosition = position;
                showRescheduleDialog(getActivity());
            } else {
                page = 1;
                updateAppointmentStatus(position, action, true, true);
            }
        }
    }
    private void updateAppointmentStatus(final int position, String action, boolean show, boolean append) {
        try {
            WebCaller caller = new WebCaller(getActivity());
            caller.setDialogOptions(show, append);

             // The status update sends the screen's date in yyyy-MM-dd along with the appointment
             // id and doctor id.
             String date = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd", alarmDate);
            int docId = Integer.parseInt((String) CommonUtils.getPreference(getActivity(), "DoctorId", ""));
            // position must still be a valid index into appointments when this runs, because the
            // id is read from the current list.
            HealthApi.updateAppointmentStatusByDate(caller,appointments.get(position).getAppointmentId(),action,docId,date,new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    handleUpdateResult(response);
                }

                @Override
                public void onError(String message) {
                    DebugLog.log("WebCalls", message);
                    CommonUtils.showMessageDialog(getActivity(), message, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void handleUpdateResult(String response) {
        // A "Fail" status leaves the list unchanged and shows nothing.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            // The reply's appointmentList replaces the whole list rather than being appended as a
            // page.
            appointments.clear();
            appointments.addAll(apiResponse.appointmentList);
            if (appointments != null && appointments.size() > 0) {
                noRecordView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                noRecordView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }
    private Dialog showRescheduleDialog(Activity activity) {
        // Returns null without opening anything when the activity is finishing.
        if (activity.isFinishing()) {
            return null;
        }
        rescheduling = true;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_appointment_reminder);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        KcsTextView dialogTitle = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtTitle);
        dialogTitle.setText("Reschedule Appointment");
        dateEdit = (TextInputEditText) dialog.findViewById(R.id.date_edittext);
        timeEdit = (TextInputEditText) dialog.findViewById(R.id.time_edittext);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView submitBtn = (TextView) dialog.findViewById(R.id.dialog_submit);
        // The time is prefilled from the selected appointment. updateDateFields(true) then writes
        // the calendar's date and fetches slots without clearing that time.
        timeEdit.setText(appointments.get(selectedPosition).getAppointmentTime());
        updateDateFields(true);
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(dateEdit);
            }
        });
        timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSlotPicker();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDate = dateEdit.getText().toString().trim();
                toTime = timeEdit.getText().toString().trim();
                // Both the date and the time must be non-empty. A missing time keeps the dialog
                // open behind the message.
                if (!fromDate.equalsIgnoreCase("") && !toTime.equalsIgnoreCase("")) {
                    page = 1;
                    rescheduleAppointment(true, true, true);
                    // rescheduling is cleared and the dialog closed as soon as the request starts,
                    // not when its reply arrives.
                    rescheduling = false;
                    dialog.dismiss();
                }else {
                    CommonUtils.showMessageDialog(getActivity(), "Please select time", false);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling resets selectedPosition to 0 and sends no request.
                selectedPosition = 0;
                rescheduling = false;
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
    private void openSlotPicker() {
        Intent intent = new Intent(getActivity(), ViewSelectSlot.class);
        intent.putExtra("slotresponse", slotResponse);
        intent.putExtra("isfromdoctor", true);
        // An empty timeSlot is sent as 0; otherwise it must parse as an integer, or
        // Integer.parseInt throws.
        if (timeSlot.equalsIgnoreCase("")) {
            intent.putExtra("timeSlot", 0);
        } else {
            intent.putExtra("timeSlot", Integer.parseInt(timeSlot));
        }
        intent.putExtra("slotdate", dateEdit.getText().toString().trim());
        // Request code 4 is the one onActivityResult checks to copy the chosen slot into the time
        // field.
        startActivityForResult(intent, 4);
    }
    private void showDatePicker(AppCompatEditText appCompatEditText) {
        // The picker opens on the calendar's current date and reports through dateSetListener.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        final DatePicker datepicker = datePickerDialog.getDatePicker();
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            // Cancel clears dateSetPending, so a later call to dateSetListener
                            // changes nothing.
                            dateSetPending = false;
                        }
                    }
                });
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before calling the listener so that the OK path actually
                        // updates the calendar; the listener clears it again.
                        dateSetPending = true;
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dateSetListener.onDateSet(datepicker, datepicker.getYear(),
                                    datepicker.getMonth(), datepicker.getDayOfMonth());
                        }
                    }
                });
        // Setting the minimum one second before now keeps today selectable while earlier days are
        // blocked.
        datepicker.setMinDate(System.currentTimeMillis() - 1000);
        if (!appCompatEditText.getText().toString().equals("")) {
            String date = appCompatEditText.getText().toString();
            // Existing text is read as dd/MM/yyyy. DatePicker months start at 0, so a month part
            // of 08 becomes index 7 after m - 1.
            String[] a = date.split("/");
            int y = Integer.parseInt(a[2]);
            int m = Integer.parseInt(a[1]);
            int d = Integer.parseInt(a[0]);
            datepicker.init(y, m - 1, d, datePickerDialog);
        }
        datePickerDialog.setCancelable(false);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();
    }
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            if (dateSetPending) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                updateDateFields(false);
            }
            dateSetPending = false;
        }
    };
    private void updateDateFields(boolean retain) {
        String format = "dd/MM/yyyy";
        // Locale.US keeps the digits and separators in the dd/MM/yyyy form that later parsing and
        // reformatDate expect.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        dateEdit.setText(sdf.format(calendar.getTime()));
        // A new date clears the chosen time, because it was picked from the previous date's slots.
        if (!retain) {
            timeEdit.setText("");
        }
        // Each date change triggers a slot fetch for the date now in the field.
        fetchAvailableSlots();
    }
    private void fetchAvailableSlots() {
        try {
            WebCaller caller = new WebCaller(getActivity(), true, true);
            // slotResponse is emptied before the request, so the slot picker gets no slots from
            // the previous date while this one is pending or after it fails.
            slotResponse = "";
            String date = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd",
                    dateEdit.getText().toString().trim());
            String day = String.valueOf(dayOfWeek);
            String docId = (String) CommonUtils.getPreference(getActivity(), "DoctorId", "");
            // The selected appointment's hospital id is sent as the address id, so slots are
            // looked up for that appointment's location.
            String addressId = String.valueOf(appointments.get(selectedPosition).getHospitalId());
            HealthApi.fetchDoctorSlots(caller, docId, addressId, date, day,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            DebugLog.log("WebCalls", response);
                            handleSlotList(response);
                        }

                        @Override
                        public void onError(String message) {
                            DebugLog.log("WebCalls", message);
                            CommonUtils.showMessageDialog(getActivity(), message, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void handleSlotList(String response) {
        // On "Fail" the ErrorText is shown and slotResponse stays empty from the reset in
        // fetchAvailableSlots.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(getActivity(), CommonUtils.getJsonValue("ErrorText",
                    response), false);
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            ArrayList<TimeSlot> timeSlots = apiResponse.doctorScheduleForAddress;
            ArrayList<BookingTime> bookingTimes = apiResponse.bookData;
             // With no schedule entry the slot value is cleared. Otherwise only the first entry's
             // slot value is kept, and the raw response is passed on to the slot picker.
             if (timeSlots.isEmpty()) {
                 timeSlot = "";
             } else {
                 timeSlot = timeSlots.get(0).getTimeSlot();
             }
            slotResponse = response;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public void rescheduleAppointment(final boolean reload, boolean force, boolean isFirst) {
        try {
            WebCaller caller = new WebCaller(getActivity(), force, isFirst);
            caller.setDialogOptions(force, isFirst);
            int strDocterId =Integer.parseInt((String)CommonUtils.getPreference(getActivity(), "DoctorId", ""));;
            // The screen's date and the new date chosen in the dialog are both sent as yyyy-MM-dd;
            // toTime goes as typed or picked.
            String strCurrentDate =  CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd", alarmDate);
            String strDateFormat2 = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd", fromDate);
             DebugLog.log("strDocterId=",strDocterId+"");
            // The appointment id comes from selectedPosition, which both callbacks then reset to
            // 0.
            HealthApi.rescheduleAppointmentByDate(caller ,appointments.get(selectedPosition).getAppointmentId(),strDocterId+"",strDateFormat2,toTime,strCurrentDate,new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    selectedPosition = 0;
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCallsonVollySuccess", response);
                    handleRescheduleResult(response);
                }

                @Override
                public void onError(String message) {
                    selectedPosition = 0;
                    DebugLog.log("WebCalls", message.toString());
                    CommonUtils.showMessageDialog(getActivity(), message, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleRescheduleResult(String response) {
        // A "Fail" status shows the server's ErrorText and keeps the current list.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(getActivity(), CommonUtils.getJsonValue("ErrorText",
                    response), false);
            return;
        }
        try {
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            // On success the reply's appointmentList replaces the displayed list.
            appointments.clear();
            appointments.addAll(apiResponse.appointmentList);
            if (appointments != null && appointments.size() > 0) {
                noRecordView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                noRecordView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only an OK result is handled; for request code 4 the "value" extra is written into the
        // open dialog's time field.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    Bundle bundle = data.getExtras();
                    String slot = bundle.getString("value");
                    timeEdit.setText(slot);
                    break;
            }
        }
    }
}
