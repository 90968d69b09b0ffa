/*
 * Shows a doctor's upcoming appointments as a paged list and lets each row be rescheduled or given
 * a new status. Pages come from fetchDoctorScheduleNext. Becoming visible reloads from page 1, and
 * scrolling to the bottom appends the next page until currentPage reaches the server's pageCount.
 * Row actions return through onAction. A reschedule opens a dialog that fetches slots for the
 * chosen date, passes them to ViewSelectSlot to pick a time, and sends the date and time to the
 * server. Every load, status change and reschedule edits the appointments list and then notifies
 * the adapter.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An {@link android.support.v4.app.Fragment} subclass.
 */
public class FragDoctorAppointmentNext extends Fragment implements View.OnClickListener, AppointmentAdapter.OnAppointmentActionListener {
    /**
     * Views for the upcoming-appointments list; the adapter is built in mode 2, and its actions
     * arrive in onAction.
     */
    RecyclerView recyclerView;
    /**
     * addButton opens ViewAddDoctorAppointment; noRecordText is shown when a load leaves no rows.
     */
    KcsImageView addButton;
    KcsTextView noRecordText;
    AppointmentAdapter adapter;

    /**
     * Rows handed to the adapter at creation; loads from page 1 and status or reschedule replies
     * empty it first, while later pages append to it.
     */
    ArrayList<Appointment> appointments =new ArrayList<Appointment>();
    /**
     * Fields of the reschedule dialog; they are reassigned each time the dialog opens and are read
     * by the date, slot and result handlers.
     */
    private TextInputEditText dateEdit,timeEdit;
    /**
     * Slot id taken from the last slot response and sent to ViewSelectSlot; when it is empty, 0 is
     * sent instead, otherwise it must parse as an integer.
     */
    private String timeSlotId = "";
    /**
     * Mirrors the last setUserVisibleHint value so initViews and onResume load only while the page
     * is shown.
     */
    private boolean isUserVisible = false;
    /**
     * currentPage is the 1-based page last requested; totalPages is the pageCount of the last
     * successful load and stays 0 until then, so the scroll listener requests nothing before the
     * first page arrives.
     */
    public int totalPages = 0,currentPage = 1;
    /**
     * True from a scroll-triggered request until either callback runs, so repeated scroll events
     * at the bottom send only one request.
     */
    private boolean loading = false;
    /**
     * dateText and timeText are copied from the dialog on submit and read by
     * rescheduleAppointment.
     */
    private String dateText ="",timeText="",statusText="false";
    /**
     * Lets dateSetListener apply a date only when the call comes through the picker's OK button;
     * the listener clears it after each call.
     */
    private boolean isPickingDate = false;
    /**
     * Date shown in the reschedule dialog; it starts at the moment initViews runs and changes only
     * when a date is confirmed, so reopening the dialog shows the last picked date.
     */
    private Calendar calendar;
    /**
     * Calendar.DAY_OF_WEEK of the dialog date, from 1 for Sunday to 7 for Saturday, sent as the
     * day of the slot request; a Wednesday gives "4".
     */
    private int dayOfWeek= 0;
    /**
     * Raw text of the last successful slot response, passed to ViewSelectSlot; it is emptied
     * whenever a new slot request starts.
     */
    private String slotResponse = "";
    /**
     * Index in appointments of the row being rescheduled; the dialog, slot request and reschedule
     * request all read it, and it returns to 0 on cancel or reply.
     */
    private int selectedPosition = 0;
    /**
     * True while the reschedule dialog is open. onResume then skips its reload, so returning from
     * ViewSelectSlot keeps the rows and selectedPosition still points at the same appointment.
     */
    private boolean isRescheduling = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_recyclerview, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View view) {
        // A fresh Calendar per view, so the dialog date starts at the current day.
        calendar = Calendar.getInstance();
        recyclerView = (RecyclerView) view.findViewById(R.id.doctor_appointment_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addButton = (KcsImageView)view.findViewById(R.id.doctor_btn_addappo);
        noRecordText = (KcsTextView)view.findViewById(R.id.noRecordFound);
        addButton.setOnClickListener(this);

        adapter = new AppointmentAdapter(getActivity(), appointments,2);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the list can no longer scroll down
                if (!loading && !recyclerView.canScrollVertically(1) &&
                        currentPage < totalPages)
                {
                    // loading is set before the page moves on, so scroll events during the request
                    // do nothing; with totalPages 3, pages 2 and 3 are appended in turn and at
                    // currentPage 3 the check stops further requests.
                    loading = true;
                    ++currentPage;
                    loadAppointments(false,true,true);
                }
            }
        });

        // Loads here only when the visibility hint came before the fragment had an activity,
        // because setUserVisibleHint skips loading in that case.
        if(isUserVisible){
            if(CommonUtils.isNetworkAvailable(getActivity())){
                appointments.clear();
                currentPage = 1;
                loadAppointments(true,true,true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground while visible restarts from page 1, which also picks up
        // appointments added in ViewAddDoctorAppointment.
        if(isUserVisible && !isRescheduling){
            if(CommonUtils.isNetworkAvailable(getActivity())){
                appointments.clear();
                currentPage = 1;
                loadAppointments(true,true,true);
            }
        }
    }

    /**
     * isClearAdapter true replaces all rows with the returned page; false appends the page in
     * currentPage. The dialog flags go to WebCaller. Requires the DoctorId preference to hold an
     * integer string.
     */
    public void loadAppointments(final boolean isClearAdapter, boolean showDialog,
                                 boolean isDismissDialog){
        try {
            WebCaller request = new WebCaller(getActivity(),showDialog,isDismissDialog);
            request.setDialogOptions(showDialog,isDismissDialog);;

            int doctorId = Integer.parseInt((String) CommonUtils.getPackagePreference(getActivity(),"DoctorId",""));
            DebugLog.log("strDocterId=",doctorId+"");

            // The page number is read when the request is built, so callers set currentPage before
            // calling.
            HealthApi.fetchDoctorScheduleNext(request, doctorId, currentPage, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared before the activity check so paging can resume even when the reply
                    // is dropped.
                    loading = false;
                    if(getActivity() != null && !getActivity().isFinishing()) {
                        DebugLog.log("WebCallsonVollySuccess",response.toString());
                        onAppointmentsLoaded(isClearAdapter, response);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    loading = false;
                    // A failed further page steps currentPage back; if page 3 fails it returns to
                    // 2, so the next scroll asks for 3 again.
                    if(!isClearAdapter){
                        --currentPage;
                    }
                    DebugLog.log("WebCalls",errorMessage.toString());
                    CommonUtils.showMessageDialog(getActivity(),errorMessage,false);
                }
            });
        }catch (JSONException je){
            je.printStackTrace();
        }
    }

    /**
     * Reads pageCount into totalPages, then clears or keeps rows by isClearAdapter and appends the
     * returned list; a first page of 10 rows with pageCount 3 gives 10 rows, and page 2 then makes
     * 20.
     */
    private void onAppointmentsLoaded(final boolean isClearAdapter, final String resultText) {

        // A "Fail" status shows the server's ErrorText and leaves the list untouched; a further
        // page is asked again on the next scroll.
        if(CommonUtils.getJsonValue("Status",resultText).equalsIgnoreCase("Fail")) {
            if(!isClearAdapter){
                --currentPage;
            }
            CommonUtils.showMessageDialog(getActivity(),CommonUtils.getJsonValue("ErrorText",resultText),false);
            return;
        }

        try{
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),resultText);
            totalPages = apiResponse.pageCount;
            if(isClearAdapter){
                appointments.clear();
            }
            appointments.addAll(apiResponse.appointmentList);
            // The empty text depends on the whole list after the append, so an empty further page
            // keeps earlier rows shown.
            if(appointments != null && appointments.size() > 0){
                noRecordText.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
            else {
                noRecordText.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
            // Registered after each successful load, so row actions reach onAction only once a
            // page has been parsed.
            adapter.setListener(this);
        }
        catch (IOException ie)
        {
            // A parse failure shows its message and leaves the rows and currentPage as they were.
            ie.printStackTrace();
            CommonUtils.showMessageDialog(getActivity(), ie.getMessage(), false);
        }catch (XmlPullParserException xe){
            CommonUtils.showMessageDialog(getActivity(), xe.getMessage(), false);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible restarts from page 1. Without an activity the load is left to
        // initViews, which checks isUserVisible.
        if(isVisibleToUser){
            isUserVisible = true;
            if(getActivity() != null && CommonUtils.isNetworkAvailable(getActivity())) {
                appointments.clear();
                currentPage = 1;
                loadAppointments(true, true, true);
            }

        }
        else {
            isUserVisible = false;
        }
    }

    @Override
    public void onClick(View v) {
        // On return, onResume reloads the list when the page is visible and no reschedule is in
        // progress.
        if(v == addButton){
            startActivity(new Intent(
                    getActivity(), ViewAddDoctorAppointment.class));
        }
    }

    // sends the new status of an appointment and reloads the list from the response
    private void cancelAppointment(final int pos,String type, boolean showDialog, boolean isDismissDialog){
        try {
            WebCaller request = new WebCaller(getActivity());
            request.setDialogOptions(showDialog,isDismissDialog);
            // Requires the DoctorId preference to hold an integer string.
            int doctorId = Integer.parseInt((String) CommonUtils.getPackagePreference(getActivity(),"DoctorId",""));

            // The appointment id is read now, so pos must index the same row as in the adapter;
            // type is the action value from the adapter, sent unchanged as the new status.
            HealthApi.updateAppointmentStatusNext(request, appointments.get(pos).getAppointmentId(),type,doctorId,new ResponseCallback()
            {

                @Override
                public void onSuccess(String response) {
                    // The reply is dropped once the activity is gone or finishing.
                    if(getActivity() == null || getActivity().isFinishing()){
                        return;
                    }
                    DebugLog.log("WebCalls",response.toString());
                    onCancelResult(response);
                }

                @Override
                public void onError(String errorMessage) {

                    DebugLog.log("WebCalls",errorMessage.toString());
                    CommonUtils.showMessageDialog(getActivity(),errorMessage,false);
                }
            });
        }catch (JSONException je){
            je.printStackTrace();
        }
    }

    /**
     * Replaces every row with the list in the reply; unlike onAppointmentsLoaded it leaves
     * totalPages as it was.
     */
    private void onCancelResult(final String resultText) {
        // A "Fail" status returns silently and leaves the rows unchanged.
        if(CommonUtils.getJsonValue("Status",resultText).equalsIgnoreCase("Fail")) {

            return;
        }

        try{
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),resultText);
            appointments.clear();
            appointments.addAll(apiResponse.appointmentList);
            if(appointments != null && appointments.size() > 0){
                noRecordText.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
            else {
                noRecordText.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
        catch (IOException ie)
        {
            ie.printStackTrace();
        }catch (XmlPullParserException xe){
            xe.printStackTrace();
        }
    }

    // show Reschedule dialog to set appointment reminder date and time
    private Dialog showRescheduleDialog(Activity activity) {
        // Returns null and opens nothing for a finishing activity; onAction ignores the return
        // value.
        if(activity.isFinishing()){
            return null;
        }

        // Set before the dialog opens, so the slot picker activity it can start does not trigger a
        // reload in onResume.
        isRescheduling = true;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_appointment_reminder);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only Cancel or Submit close the dialog, and each of them clears isRescheduling.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        KcsTextView title = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtTitle);
        title.setText("Reschedule Appointment");

        dateEdit = (TextInputEditText) dialog.findViewById(R.id.date_edittext);
        timeEdit = (TextInputEditText) dialog.findViewById(R.id.time_edittext);

        TextView cancelTextView = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView submitTextView = (TextView) dialog.findViewById(R.id.dialog_submit);

        // Prefills the row's current time; setDateToToday(true) below keeps it while it fills the
        // date and starts the slot load.
        timeEdit.setText(appointments.get(selectedPosition).getAppointmentTime());

        setDateToToday(true);
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(dateEdit);
            }
        });
        timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimeSlotPicker();
            }
        });
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateText = dateEdit.getText().toString().trim();
                timeText = timeEdit.getText().toString().trim();

                // Both fields must be non-empty; the time is the one that can be empty, because
                // confirming a new date clears it.
                if (dateText.equalsIgnoreCase("") || timeText.equalsIgnoreCase("")) {
                    CommonUtils.showMessageDialog(getActivity(),"Please select time",false);
                } else {
                    // Page reset because onRescheduleResult replaces all rows with the reply's
                    // list.
                    currentPage = 1;
                    rescheduleAppointment(true,true,true);
                    // The dialog closes without waiting for the server; the reply is handled in
                    // rescheduleAppointment's callbacks.
                    isRescheduling = false;
                    dialog.dismiss();
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the selection and sends nothing.
                selectedPosition = 0;
                isRescheduling = false;
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
    /**
     * Starts ViewSelectSlot with request code 4, which onActivityResult matches. slotResponse is
     * empty if the slot load is still running or has failed.
     */
    private void openTimeSlotPicker() {
        Intent timeSlotIntent = new Intent(getActivity(), ViewSelectSlot.class);
        timeSlotIntent.putExtra("slotresponse", slotResponse);
        timeSlotIntent.putExtra("isfromdoctor",true);
        if(timeSlotId.equalsIgnoreCase("")) {
            timeSlotIntent.putExtra("timeSlot",0);
        }
        else
        {
            timeSlotIntent.putExtra("timeSlot", Integer.parseInt(timeSlotId));
        }
        timeSlotIntent.putExtra("slotdate", dateEdit.getText().toString().trim());
        startActivityForResult(timeSlotIntent, 4);
    }

    private void showDatePicker(AppCompatEditText appCompatEditText)
    {
        // The picker opens at the calendar date unless the field already holds a date, which init
        // below applies instead.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),android.R.style.Theme_Holo_Light_Dialog_NoActionBar,dateSetListener,
                year, month, day);
        DatePicker datepicker =  datePickerDialog.getDatePicker();

        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            isPickingDate = false;
                        }
                    }
                });

        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK sets the flag and then calls the listener directly with the picker's
                        // current values; Cancel clears it without calling the listener.
                        isPickingDate = true;
                        if(which == DialogInterface.BUTTON_POSITIVE){
                            DatePicker view = datePickerDialog.getDatePicker();
                            dateSetListener.onDateSet(view, view.getYear(),view.getMonth(),view.getDayOfMonth());
                        }

                    }
                });

        // The minimum is just before now, so today can still be picked and earlier days are
        // blocked.
        datepicker.setMinDate(System.currentTimeMillis() - 1000);


        // The field text is dd/MM/yyyy, split into day, month and year; the month minus 1 suits
        // DatePicker's 0-based months, so "03" becomes 2.
        if(!appCompatEditText.getText().toString().equals("")){
            String[] ss = appCompatEditText.getText().toString().split("/");
            datepicker.init(Integer.parseInt(ss[2]), Integer.parseInt(ss[1]) - 1, Integer.parseInt(ss[0]),datePickerDialog);
        }
        datePickerDialog.setCancelable(false);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();
    }

    /**
     * Applies a confirmed date to calendar, then setDateToToday(false) shows it, clears the time
     * and loads that date's slots.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if(isPickingDate) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                setDateToToday(false);
            }
            isPickingDate = false;
        }
    };

    /**
     * Formats calendar as dd/MM/yyyy into dateEdit, records its weekday, and loads the slots;
     * false also empties the time field so a new slot must be picked.
     */
    private void setDateToToday(boolean fromSchedulerDialog) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        dateEdit.setText(sdf.format(calendar.getTime()));
        if(!fromSchedulerDialog) {
            timeEdit.setText("");
        }
        loadTimeSlots();
    }

    private void loadTimeSlots(){
        try {

            WebCaller request = new WebCaller(getActivity(),true,true);
            // Emptied first, so a pending or failed request never passes the previous date's slots
            // to the picker.
            slotResponse = "";
            // The dialog shows dd/MM/yyyy; the request takes yyyy-MM-dd. Slots are asked for the
            // selected row's hospital.
            String slotdate = CommonUtils.reformatDate("dd/MM/yyyy","yyyy-MM-dd",dateEdit.getText().toString().trim());
            String day = String.valueOf(dayOfWeek);

            HealthApi.fetchDoctorSlots(request, (String) CommonUtils.getPackagePreference(getActivity(),"DoctorId",""),
                    String.valueOf(appointments.get(selectedPosition).getHospitalId()),slotdate,day,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                DebugLog.log("WebCalls", response);
                                onTimeSlotsLoaded(response);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            DebugLog.log("WebCalls", errorMessage);
                            CommonUtils.showMessageDialog(getActivity(), errorMessage, false);
                        }
                    });
        }catch (JSONException je){
            je.printStackTrace();
        }
    }

    /**
     * A "Fail" status shows ErrorText and keeps slotResponse empty and timeSlotId unchanged.
     */
    private void onTimeSlotsLoaded(final String resultText){


        if(CommonUtils.getJsonValue("Status",resultText).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(getActivity(),CommonUtils.getJsonValue("ErrorText",resultText),false);
            return;
        }

        try{
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),resultText);
            ArrayList<TimeSlot> doctorSchedule = apiResponse.doctorScheduleForAddress;

            ArrayList<BookingTime> bookingTimes = apiResponse.bookData;

            // The first schedule entry supplies the slot id. An empty schedule list leaves no
            // slot id loaded.
            timeSlotId = doctorSchedule.isEmpty() ? "" : doctorSchedule.get(0).getTimeSlot();
            slotResponse = resultText;
        }
        catch (IOException ie)
        {
            ie.printStackTrace();
        }catch (XmlPullParserException xe){
            xe.printStackTrace();
        }
    }

    /**
     * Sends the selected row's appointment id, the doctor id as text, dateText converted to
     * yyyy-MM-dd and timeText as entered. Requires the DoctorId preference to hold an integer
     * string.
     */
    public void rescheduleAppointment(final boolean isClearAdapter, boolean showDialog,
                                 boolean isDismissDialog){
        try {
            WebCaller request = new WebCaller(getActivity(),showDialog,isDismissDialog);
            request.setDialogOptions(showDialog,isDismissDialog);;

            int doctorId = Integer.parseInt((String) CommonUtils.getPackagePreference(getActivity(),"DoctorId",""));
            String date = CommonUtils.reformatDate("dd/MM/yyyy","yyyy-MM-dd",dateText);
            DebugLog.log("strDocterId=",doctorId+"");


            HealthApi.rescheduleAppointment(request, appointments.get(selectedPosition).getAppointmentId(),String.valueOf(doctorId),
                    date,timeText,new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The selection is reset in both callbacks; the appointment id was
                            // already read when the request was built.
                            selectedPosition = 0;
                            if(getActivity() != null && !getActivity().isFinishing()) {
                                DebugLog.log("WebCallsonVollySuccess",response.toString());
                                onRescheduleResult(response);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            selectedPosition = 0;
                            DebugLog.log("WebCalls",errorMessage.toString());
                            CommonUtils.showMessageDialog(getActivity(),errorMessage,false);
                        }
                    });
        }catch (JSONException je){
            je.printStackTrace();
        }
    }

    /**
     * On success the returned appointment list replaces every row shown. A "Fail" status shows the
     * server's ErrorText.
     */
    private void onRescheduleResult(final String resultText){


        if(CommonUtils.getJsonValue("Status",resultText).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(getActivity(),CommonUtils.getJsonValue("ErrorText",resultText),false);
            return;
        }

        try{
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),resultText);
            appointments.clear();
            appointments.addAll(apiResponse.appointmentList);
            if(appointments != null && appointments.size() > 0){
                noRecordText.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
            else {
                noRecordText.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

        }
        catch (IOException ie)
        {
            ie.printStackTrace();
        }catch (XmlPullParserException xe){
            xe.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 is handled: the "value" extra from ViewSelectSlot becomes the
        // dialog's time.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 4) {
                Bundle b = data.getExtras();
                String sslotvalue = b.getString("value");
                timeEdit.setText(sslotvalue);
            }
        }
    }

    @Override
    public void onAction(int type, int position, String value) {
        if(type == 2){

            /*confirm and Cancel action*/
            if(value.equalsIgnoreCase("reschedule")){
                selectedPosition = position;
                showRescheduleDialog(getActivity());
            }
            else {
                currentPage = 1;
                cancelAppointment(position,value,true,true);
            }
        }
    }
}
