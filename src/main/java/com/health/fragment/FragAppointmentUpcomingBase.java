/*
 * Shows the cached upcoming appointments as a list, or a tappable empty view that opens the add
 * screen, and passes row actions from its adapter to the parent appointments fragment.
 * loadAppointments reads rows stored under status "1" from AppointmentDao, and the parent calls it
 * again after refreshing that cache from the server. Phone calls go through a permission step:
 * callPhone asks requestPermissions for CALL_PHONE, and onRequestPermissionsResult calls callPhone
 * again after a grant. On that second pass nothing is left to ask for, so the call starts.
 * setParentFragment must run before forwardDialog or editAppointment, which use the parent
 * reference.
 */
package com.health.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.health.activity.ViewAppointmentAdd;
import com.health.adapter.UpcomingAppointmentAdapter;
import com.health.callbacks.Refreshable;
import com.health.database.AppointmentDao;
import com.health.model.AppointmentDetail;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragAppointmentUpcomingBase extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    LinearLayout emptyView;
    /**
     * Status key under which upcoming rows are cached; it matches the "1" the parent uses when
     * saving them.
     */
    private String upcomingStatus = "1";
    private String pastStatus = "0";
    FragAppointmentUpcomingBase upcomingFragment;
    /**
     * Used as a switch case label in onRequestPermissionsResult, so it has to stay a final field
     * with a constant initializer.
     */
    private final int callPermissionRequestCode = 1115;
    /**
     * Kept so onRequestPermissionsResult can dial the number again after the system dialog
     * returns, since the result callback carries no phone number.
     */
    private String phoneNumber=null;
    UpcomingAppointmentAdapter adapter;
    FragAppointmentsBase parentFragment;
    private int activityRequestCode = 11;


    public FragAppointmentUpcomingBase() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_appointments_upcoming_past, container, false);
        upcomingFragment = this;
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        emptyView = (LinearLayout) view.findViewById(R.id.lnrNorecordfound);
        recyclerView = (RecyclerView) view.findViewById(R.id.appointments_recyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Starts with the list visible and the empty view hidden; loadAppointments decides which
        // one stays.
        adapter=null;
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after onCreateView, because loadAppointments needs recyclerView and emptyView
        // to exist.
        loadAppointments();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void loadAppointments(){
        // The activity check guards only the non-empty branch, so an empty or null result always
        // switches to the empty view.
        ArrayList<AppointmentDetail> values= AppointmentDao.getAppointmentsByUpcoming(upcomingStatus);
        if(values!=null && values.size()>0) {
            if(getActivity()==null || getActivity().isFinishing())
                return;

            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // A new adapter is built on every load with this fragment passed in, so row actions
            // can reach callPhone, forwardDialog and editAppointment.
            adapter = new UpcomingAppointmentAdapter(getActivity(), values, this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else{
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    public void setParentFragment(FragAppointmentsBase parent){
        parentFragment=parent;
    }
    /**
     * The parent sends the delete request for this row value and reloads both tabs when it
     * succeeds.
     */
    public void forwardDialog(Dialog dialog,String row) {
        parentFragment.cancelAppointment(dialog,row);
    }

    public void callPhone(final String phone){
        phoneNumber=phone;
        // The single rationale is paired by index with CALL_PHONE. The Refreshable runs only when
        // requestPermissions finds nothing left to request.
        requestPermissions(
                new String[]{Manifest.permission.CALL_PHONE},
                new String[]{"Access Phone Call"}, callPermissionRequestCode, new Refreshable() {
                    @Override
                    public void refresh() {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phone));
                            // Permission is checked again before dialing, because starting
                            // ACTION_CALL needs CALL_PHONE to be granted at that moment.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                getActivity().startActivity(intent);
                            }
                    }
                });
    }

    /**
     * rationales is read at the same index as permissionsToRequest, so it must be at least as
     * long. Each permission for which addPermissionIfNeeded returns false adds its rationale to
     * the message.
     */
    public void requestPermissions(final String[] permissionsToRequest, String[] rationales, final int requestCode, Refreshable doIfAllGranted) {
        // Determine which permissions to request (permissions that are not already granted) and which have rationales
        final List<String> permissionsToRequestAfterShowingRationales = new ArrayList<>();
        final List<String> permissionsRationales = new ArrayList<>();
        for (int i = 0; i < permissionsToRequest.length; i++) {
            if (!CommonUtils.addPermissionIfNeeded(getActivity(), permissionsToRequestAfterShowingRationales, permissionsToRequest[i])) {
                permissionsRationales.add(rationales[i]);
            }
        }
        if (permissionsToRequestAfterShowingRationales.size() > 0) {
            if (permissionsRationales.size() > 0) {
                // With rationales ["Access Phone Call"] the text is "You need to grant access to
                // Access Phone Call"; a second rationale B would give "... Access Phone Call, B".
                String message = "You need to grant access to " + permissionsRationales.get(0);
                for (int i = 1; i < permissionsRationales.size(); i++) {
                    message = message + ", " + permissionsRationales.get(i);
                }
                CommonUtils.showOkCancelDialog(getActivity(), message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When rationales exist, the system request starts only from this dialog's
                        // click listener, through the two-argument Fragment.requestPermissions.
                        FragAppointmentUpcomingBase.this.requestPermissions(
                                permissionsToRequestAfterShowingRationales.
                                        toArray(new String[permissionsToRequestAfterShowingRationales.size()]), requestCode);
                    }
                });
            } else {
                requestPermissions(
                        permissionsToRequestAfterShowingRationales.
                                toArray(new String[permissionsToRequestAfterShowingRationales.size()]), requestCode);
            }
        } else {
            // Nothing left to request means every permission is already held, so the follow-up
            // action runs at once.
            if (doIfAllGranted != null) {
                doIfAllGranted.refresh();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case callPermissionRequestCode:
                Map<String, Integer> perms = new HashMap<>();
                // Prefilled as granted. If the result arrays come back empty, the code still calls
                // callPhone, and its own check asks again instead of dialing.
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for the call permission
                if (perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    callPhone(phoneNumber);
                } else {
                    handleDeniedPermissions(new String[]{Manifest.permission.CALL_PHONE});
                }
                break;
            default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void handleDeniedPermissions(String[] permissions) {
        // When CommonUtils counts a rationale as still needed, only a short toast appears.
        // Otherwise an OK/Cancel dialog offers the app settings screen.
        if (CommonUtils.countRationaleNeeded(getActivity(), permissions) > 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.marshmellow_permission_denied_text), Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.showOkCancelDialog(getActivity(), getResources().getString(R.string.marshmellow_setting_permission_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommonUtils.openAppSettings(getActivity());
                }
            });
        }
    }

    public void editAppointment(AppointmentDetail appointmentModel) {
        // The parent opens the add screen for a result, so saving an edit reloads both tabs.
        parentFragment.openEditAppointment(appointmentModel);
    }
    @Override
    public void onClick(View view) {
        if(view==emptyView){
            CommonUtils.openScreen(getActivity(),ViewAppointmentAdd.class);
        }
    }
}
