/*
 * Hosts the appointments screen: a two-tab pager with upcoming and past child fragments, plus
 * header icons found in the host activity's layout. loadAppointments asks HealthApi for one page
 * of appointments, and handleAppointmentsResponse writes the result to AppointmentDao before
 * telling both tabs to redraw, so the DAO cache links this fragment to its children. pageNumber
 * and totalCount are shared paging state. A non-empty past list advances pageNumber, while an add
 * or edit result, a successful cancel or destroy resets it to 1. The children call back into
 * cancelAppointment and openEditAppointment, which is why setupViewPager hands them this fragment.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.activity.ViewAppointmentAdd;
import com.health.database.AppointmentDao;
import com.health.model.ApiRequest;
import com.health.model.ApiResponse;
import com.health.model.AppointmentDetail;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FragAppointmentsBase extends Fragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Activity activity;
    Tracker tracker;
    ArrayList<AppointmentDetail> appointments;
    FragAppointmentUpcomingBase upcomingFragment;
    FragAppointmentPastBase pastFragment;
    AppointmentsPagerAdapter pagerAdapter;
    WebCaller loadingDialog;
    private KcsTextView headerText;
    private ImageView addIcon, openIcon, familyIcon;
    /**
     * Same "1"/"0" status keys the child fragments use to read the cache, so saving under other
     * values would hide rows from the tabs.
     */
    private String upcomingStatus = "1";
    private String pastStatus = "0";
    /**
     * Holds the pageCount from the last successful response and is handed to the past tab through
     * setPageNumber.
     */
    public int totalCount = 0;
    /**
     * Page requested by the next fetch; it moves forward only when a response carries past
     * appointments.
     */
    public int pageNumber = 1;
    private int addRequestCode = 11;

    // Set when loading the appointment list fails
    public boolean hasError = false;
    private ApiRequest apiRequest;

    public FragAppointmentsBase() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_appointments, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        apiRequest = new ApiRequest();
        activity = getActivity();
        viewPager = (ViewPager) view.findViewById(R.id.appointments_viewpager);
        // The pager and its adapter are set up before setupWithViewPager, so the tabs take their
        // titles from the adapter.
        setupViewPager(viewPager);

        final KcsTextView timeReminderText = (KcsTextView) view.findViewById(R.id.time_reminder_textview);
        tabLayout = (TabLayout) view.findViewById(R.id.appointments_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // These views are looked up in the host activity, not in this fragment's layout, so the
        // activity must provide these ids. Of the three icons, this screen shows only the add
        // icon.
        headerText = (KcsTextView) getActivity().findViewById(R.id.common_header_txtheader);
        addIcon = (ImageView) getActivity().findViewById(R.id.icon_add);
        openIcon = (ImageView) getActivity().findViewById(R.id.icon_open);
        familyIcon = (ImageView) getActivity().findViewById(R.id.icon_familyaccount);

        headerText.setText(getResources().getString(R.string.screenname_appointments));
        addIcon.setVisibility(View.VISIBLE);
        openIcon.setVisibility(View.GONE);
        familyIcon.setVisibility(View.GONE);

        addIcon.setOnClickListener(this);
        // Paging and error state are reset each time the view is rebuilt.
        pageNumber = 1;
        totalCount = 0;
        hasError = false;

        //----------------START: Google analytics------------------------------------------------
        tracker = ((NativeApp) getActivity().getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("healthapp_" + AppConstants.APPOINTMENT_KEY);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<AppointmentDetail> values = AppointmentDao.getAppointmentsByUpcoming(upcomingStatus);
        ArrayList<AppointmentDetail> pastValues = AppointmentDao.getAppointmentsByUpcoming(pastStatus);
        // Offline nothing is fetched, and the tabs show whatever the cache holds. Online with, for
        // example, three cached upcoming rows, the call is loadAppointments(false, false, false),
        // a refresh without a loader. The loader is shown only when both caches are empty.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            // Show the loader only when there are no cached appointments
            if ((values != null && values.size() > 0) || (pastValues != null && pastValues.size() > 0))
                loadAppointments(false, false, false);
            else
                loadAppointments(true, true, true);
        }
    }

    private void setupViewPager(ViewPager viewPager) {

        upcomingFragment = new FragAppointmentUpcomingBase();
        pastFragment = new FragAppointmentPastBase();

        pagerAdapter = new AppointmentsPagerAdapter(getChildFragmentManager());
        // Insertion order sets tab order: upcoming is position 0 and past is position 1.
        pagerAdapter.addPage(upcomingFragment, getResources().getString(R.string.upcoming));
        pagerAdapter.addPage(pastFragment, getResources().getString(R.string.past));
        viewPager.setAdapter(pagerAdapter);
        // Both children need this reference before any row action reaches cancelAppointment or
        // openEditAppointment.
        pastFragment.setParent(this);
        upcomingFragment.setParentFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the activity captured in initViews, which runs from onCreateView before onStart in
        // the fragment lifecycle.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    @Override
    public void onClick(View v) {
        if (v == addIcon) {
            Intent intent = new Intent(getActivity(), ViewAppointmentAdd.class);
            startActivityForResult(intent, addRequestCode);
        }
    }

    public void openEditAppointment(AppointmentDetail appointmentModel) {
        Gson gson = new Gson();
        // The model goes to the add screen as Gson JSON under the "AppointmentModelPass" extra.
        // The request code is the same as for adding, so onActivityResult handles both alike.
        String jsonString = gson.toJson(appointmentModel, AppointmentDetail.class);

        Intent intent = new Intent(getContext(), ViewAppointmentAdd.class);
        intent.putExtra("AppointmentModelPass", jsonString);
        startActivityForResult(intent, addRequestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add or edit refreshes, starting again from page 1. If the upcoming
        // cache is empty at this point, only the server reload refreshes the tabs.
        if (resultCode == Activity.RESULT_OK && requestCode == addRequestCode) {
            pageNumber = 1;
            ArrayList<AppointmentDetail> values = AppointmentDao.getAppointmentsByUpcoming(upcomingStatus);
            if (values != null && values.size() > 0) {
                upcomingFragment.loadAppointments();
            }
            loadAppointments(false, false, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageNumber = 1;
    }

    public void loadAppointments(boolean addItem, boolean showLoaderDialog, final boolean closeLoaderOnSuccess) {
        try {
            // One WebCaller is reused across fetches, and its options are set again on every call,
            // so earlier settings do not carry over.
            if (loadingDialog == null) {
                loadingDialog = new WebCaller(getActivity());
            }
            loadingDialog.setDialogOptions(showLoaderDialog, closeLoaderOnSuccess);
            // Customer code and org id come from package preferences and default to "" when unset.
            String customerCode = (String) CommonUtils.getPackagePreference(getActivity(), "CustomerCode", "");
            String orgid = (String) CommonUtils.getPackagePreference(getActivity(), "OrgId", "");
            // Requests page pageNumber with a page size of "10".
            HealthApi.fetchAppointments(loadingDialog, customerCode, orgid, "10", pageNumber, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // A response that arrives after the activity has gone is dropped without
                    // touching views or the cache.
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    DebugLog.log("WebCallsonVollySuccess", response);
                    handleAppointmentsResponse(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    hasError = true;
                    CommonUtils.showMessageDialog(getActivity(), error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleAppointmentsResponse(String response) {
        String status = CommonUtils.getJsonValue("Status", response);
        // On a "Fail" status, compared ignoring case, the cache and the tabs are left unchanged.
        if (status.equalsIgnoreCase("Fail")) {
            hasError = true;
            return;
        }

        try {
            ApiResponse mApiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            totalCount = mApiResponse.pageCount;
            appointments = mApiResponse.upcomingAppointments;
            ArrayList<AppointmentDetail> pastValues = mApiResponse.pastAppointments;
            // The upcoming cache is replaced only when the response carries rows; an empty
            // upcoming list leaves the old rows in place.
            if (appointments != null && appointments.size() > 0) {
                AppointmentDao.deleteAppointmentsByUpcoming(upcomingStatus);
                AppointmentDao.saveAppointments(appointments, upcomingStatus);
            }
            if (pastValues != null && pastValues.size() > 0) {
                // Past rows are added without deleting earlier ones, so pages build up. For
                // example, pageNumber 1 with ten past rows saves them and sets pageNumber to 2 for
                // the next fetch.
                AppointmentDao.saveAppointments(pastValues, pastStatus);
                pageNumber++;
            }
            // Runs after the cache writes so the upcoming tab reads the fresh rows. The past tab
            // gets this page's rows directly, together with pageNumber as advanced above.
            upcomingFragment.loadAppointments();
            pastFragment.showAppointments(pageNumber, pastValues, this);
            pastFragment.setPageNumber(totalCount);
        } catch (IOException e) {
            String body = e.getMessage();
            CommonUtils.showMessageDialog(getActivity(), body, false);
        } catch (XmlPullParserException e) {
            String body = e.getMessage();
            CommonUtils.showMessageDialog(getActivity(), body, false);
        }
    }

    public void cancelAppointment(final Dialog dialog, final String value) {
        try {
            // A fresh WebCaller is made for the delete. The flags that loadAppointments calls
            // showLoaderDialog and closeLoaderOnSuccess are set to true and false. The caller
            // stays in loadingDialog, so the reload after a successful cancel reuses it.
            loadingDialog = null;
            if (loadingDialog == null) {
                loadingDialog = new WebCaller(getActivity());
            }
            loadingDialog.setDialogOptions(true, false);
            String customerCode = (String) CommonUtils.getPackagePreference(getActivity(), "CustomerCode", "");
            String orgid = (String) CommonUtils.getPackagePreference(getActivity(), "OrgId", "");
            // value is the appointment identifier sent to the server; handleCancelResponse later
            // removes it from the cache.
            HealthApi.deleteAppointment (loadingDialog, customerCode, orgid, value, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    DebugLog.log("WebCalls", response);
                    handleCancelResponse(response, value);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    // In this method the dialog is dismissed only on the error path.
                    dialog.dismiss();
                    CommonUtils.showMessageDialog(getActivity(), error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleCancelResponse(String response, String value) {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail")) {
            // On "Fail" the server's ErrorText is shown and nothing is deleted locally.
            CommonUtils.showMessageDialog(getActivity(), CommonUtils.getJsonValue("ErrorText", response), false);
        } else {
            AppointmentDao.deleteAppointmentById(value);
            hasError=false;
            // Paging restarts from page 1 so the reload rebuilds the past list from the beginning.
            pageNumber=1;
            totalCount=0;
            try {
                // The past tab's collected items are cleared before the reload. Any exception
                // here, such as one from a past adapter not yet created, is printed, and the
                // reload still runs.
                if(pastFragment.adapter.items != null){
                    pastFragment.adapter.items.clear();
                }

            } catch(Exception e) {
               e.printStackTrace();
            }
            // Reloads with no new loader shown but with closeLoaderOnSuccess true, reusing the
            // WebCaller created in cancelAppointment.
            loadAppointments(false,false,true);
        }
    }

    /**
     * Keeps the tab fragments and their titles in two parallel lists that addPage fills together.
     */
    public class AppointmentsPagerAdapter extends FragmentStatePagerAdapter {
        private final List<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public AppointmentsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Returns the stored instance instead of creating a new fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addPage(android.support.v4.app.Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
