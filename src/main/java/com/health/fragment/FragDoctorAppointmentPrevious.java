/*
 * Shows a doctor's past appointments as a paged, read-only list from fetchDoctorSchedulePrevious.
 * The first page loads when the fragment becomes visible: setUserVisibleHint loads it, or
 * onCreateView does if the hint came first. Scrolling to the bottom appends the next page until
 * currentPage reaches the server's pageCount. The icon opens ViewAddDoctorAppointment.
 */
package com.health.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.activity.ViewAddDoctorAppointment;
import com.health.adapter.AppointmentAdapter;
import com.health.databinding.RecyclerEmptyBaseBinding;
import com.health.model.Appointment;
import com.health.model.ApiResponse;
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

/**
 * An {@link android.support.v4.app.Fragment} subclass.
 */
public class FragDoctorAppointmentPrevious extends Fragment implements View.OnClickListener {
    /**
     * Binding of common_recyclerview that supplies recyclerView, iconImage and emptyText.
     */
    RecyclerEmptyBaseBinding binding;
    AppointmentAdapter adapter;
    /**
     * Captured in onCreateView and used for every request, callback and message dialog.
     */
    Activity activity;

    /**
     * currentPage is the 1-based page last requested; totalPages stays 0 until the first
     * successful load, so scrolling requests nothing before then.
     */
    public int currentPage = 1,totalPages = 0;
    /**
     * True from a scroll-triggered request until either callback runs, so one request is sent at a
     * time.
     */
    private boolean loading = false;
    private boolean isUserVisible = false;
    ArrayList<Appointment> appointments = new ArrayList<Appointment>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.common_recyclerview, container, false);

        binding = DataBindingUtil.bind(root);
        activity = getActivity();


        // Adapter built in mode 0; this class sets no action listener on it.
        adapter = new AppointmentAdapter(activity, appointments,
                0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
        // Loads only when the visibility hint came before the view existed.
        if(isUserVisible){
            if(CommonUtils.isNetworkAvailable(getActivity())){
                currentPage = 1;
                loadAppointments(true,true,true);
            }
        }
        binding.iconImage.setOnClickListener(this);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the list can no longer scroll down
                if (!loading && !recyclerView.canScrollVertically(1) &&
                        currentPage < totalPages)
                {
                    // With totalPages 3, pages 2 and 3 are appended in turn, then the check stops.
                    loading = true;
                    ++currentPage;
                    loadAppointments(false,true,true);
                }
            }
        });

        return root;
    }

    @Override
    public void onClick(View v) {
        if(v == binding.iconImage){
            startActivity(new Intent(
                    getActivity(), ViewAddDoctorAppointment.class));
        }
    }

    /**
     * isClearAdapter true replaces rows with the returned page; false appends page currentPage.
     * Requires the DoctorId preference to hold an integer string.
     */
    private void loadAppointments(final boolean isClearAdapter, boolean showDialog,
                                 boolean isDismissDialog){
        try {
            WebCaller request = new WebCaller(activity);
            request.setDialogOptions(showDialog,isDismissDialog);
            int strDocterId = Integer.parseInt((String) CommonUtils.getPackagePreference(activity,"DoctorId",""));

            HealthApi.fetchDoctorSchedulePrevious(request,strDocterId,currentPage, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared before the finishing check so paging can resume even when the reply
                    // is dropped.
                    loading = false;
                    if(activity.isFinishing()){
                        return;
                    }
                    DebugLog.log("WebCalls",response.toString());
                    onAppointmentsLoaded(isClearAdapter, response);
                }

                @Override
                public void onError(String errorMessage) {
                    loading = false;
                    DebugLog.log("WebCalls",errorMessage.toString());
                    // A failed further page steps back; page 3 failing leaves currentPage at 2 for
                    // the next scroll.
                    if(!isClearAdapter){
                        --currentPage;
                    }
                    CommonUtils.showMessageDialog(activity,errorMessage,false);
                }
            });
        }catch (JSONException je){
            je.printStackTrace();
        }
    }

    /**
     * Reads pageCount into totalPages, then clears or keeps rows by isClearAdapter and appends the
     * returned list.
     */
    private void onAppointmentsLoaded(final boolean isClearAdapter, final String resultText) {

        // A "Fail" status leaves the list unchanged and shows nothing; a further page is asked again
        // on the next scroll.
        if(CommonUtils.getJsonValue("Status",resultText).equalsIgnoreCase("Fail")) {
            if(!isClearAdapter){
                --currentPage;
            }
            return;
        }

        try{
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),resultText);
            totalPages = apiResponse.pageCount;
            if(isClearAdapter){
                appointments.clear();
            }
            appointments.addAll(apiResponse.appointmentList);
            if(appointments != null && appointments.size() > 0){
                // INVISIBLE keeps the empty text's space in the layout; it shows again only when
                // no rows remain.
                binding.emptyText.setVisibility(View.INVISIBLE);
                adapter.notifyDataSetChanged();
            }
            else {
                binding.emptyText.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

        }
        catch (IOException ie)
        {
            // An IOException shows its message; parse failures leave the rows and currentPage
            // unchanged.
            CommonUtils.showMessageDialog(activity, ie.getMessage(), false);
        }catch (XmlPullParserException xe){
            xe.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible restarts from page 1; without an activity the load waits for
        // onCreateView.
        if(isVisibleToUser){
            isUserVisible = true;
            if(getActivity() != null && CommonUtils.isNetworkAvailable(getActivity())) {
                currentPage = 1;
                loadAppointments(true, true, true);
            }

        }
        else {
            isUserVisible = false;
        }
    }

}
