/*
 * Past-appointments tab that shows appointments as rows, either read from the local store with
 * filter "0" or handed in page by page by its parent FragAppointmentsBase. The parent, set through
 * showAppointments or setParent, receives refresh, cancel and edit requests, so it must be set
 * before a row triggers them. Calling a phone number goes through a permission check that retries
 * the call once access is granted. getLoadedPage and isScrolledToBottom report paging state to
 * callers.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.health.activity.ViewAppointmentAdd;
import com.health.adapter.AppointmentPastAdapter;
import com.health.callbacks.Refreshable;
import com.health.database.AppointmentDao;
import com.health.model.AppointmentDetail;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragAppointmentPastBase extends Fragment implements View.OnClickListener {

    LinearLayout noRecordLayout;
    KcsTextView noRecordText;
    KcsTextView noRecordSubText;
    ImageView noRecordImage;
    AppointmentPastAdapter adapter;
    FragAppointmentsBase parent;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private int pageNumber;
    /**
     * Page number from the last showAppointments call, recorded even when the view has not been
     * built yet.
     */
    private int loadedPage;
    private String upcomingFilter = "1";
    /**
     * Filter value passed to the local store to select past appointments.
     */
    private String pastFilter = "0";
    private final int callPermissionRequest = 1115;
    /**
     * Number from the last callPhone call, reused when the permission result arrives.
     */
    private String pendingPhone = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_appointments_upcoming_past, container, false);

        initViews(view);
        return view;
    }


    private void initViews(View view) {
        noRecordLayout = (LinearLayout) view.findViewById(R.id.lnrNorecordfound);
        noRecordText = (KcsTextView) view.findViewById(R.id.txtNorecordfound);
        noRecordSubText = (KcsTextView) view.findViewById(R.id.txtNorecordfound2);
        noRecordImage = (ImageView) view.findViewById(R.id.imgNorecordfound);

        recyclerView = (RecyclerView) view.findViewById(R.id.appointments_recyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        noRecordLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the adapter here makes the next showAppointments build a fresh one from its
        // list instead of appending to the rows already shown.
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial fill from the local store; with no saved rows the layout keeps its default
        // visibility.
        ArrayList<AppointmentDetail> list = AppointmentDao.getAppointmentsByUpcoming(pastFilter);
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            adapter = new AppointmentPastAdapter(getActivity(), list, this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            noRecordLayout.setVisibility(View.GONE);
        }
    }

    public void showAppointments(final int appointmentPage, ArrayList<AppointmentDetail> list, FragAppointmentsBase parent) {
        this.parent = parent;
        this.loadedPage = appointmentPage;
        // Before this tab's view exists, onActivityCreated shows the saved rows.
        if (recyclerView == null) {
            return;
        }

        // On page 1, an empty or null server list falls back to the saved rows. On later pages an
        // empty list leaves the display as it is; for example, page 3 with 0 rows changes nothing.
        if ((list == null || list.size() <= 0) && appointmentPage == 1) {
            list = AppointmentDao.getAppointmentsByUpcoming(pastFilter);
        }
        if (list != null && list.size() > 0) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);

            // A new adapter starts from this page's list, while an existing one gets the rows
            // appended; page 2 with 10 rows after page 1 with 10 shows 20.
            if (adapter == null) {
                adapter = new AppointmentPastAdapter(getActivity(), list, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                noRecordLayout.setVisibility(View.GONE);
            } else {
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
                noRecordLayout.setVisibility(View.GONE);
            }
        } else if (appointmentPage == 1) {
            recyclerView.setVisibility(View.GONE);

            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the parent to reload; the parent must have been set first, or this fails on null.
     */
    public void refreshAppointments() {
        parent.loadAppointments(false, false, false);
    }

    public void displayDialog(final Dialog dailog, final String appointmentId) {
        parent.cancelAppointment(dailog, appointmentId);
    }

    public void callPhone(final String phone) {
        // Recorded first so onRequestPermissionsResult can place the call again once access is
        // granted.
        pendingPhone = phone;
        // Marshmellow permission handling
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, new String[]{"Access Phone Call"}, callPermissionRequest, new Refreshable() {
            @Override
            public void refresh() {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phone));
                // Checked again just before starting; without the grant the callback returns and
                // no call is made.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                getActivity().startActivity(callIntent);
            }
        });
    }

    /**
     * names must line up with permissions index by index. Each permission for which
     * addPermissionIfNeeded returns false adds its readable name. If anything is pending and some
     * names were collected, one dialog such as "You need to grant access to Access Phone Call"
     * comes before the system request; otherwise the request is made directly. With nothing
     * pending, the callback runs at once.
     */
    public void requestPermissions(String[] permissions, String[] names, final int requestCode, final Refreshable callback) {
        final List<String> pendingPermissions = new ArrayList<>();
        final List<String> permissionsDenied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!CommonUtils.addPermissionIfNeeded(getActivity(), pendingPermissions, permissions[i])) {
                permissionsDenied.add(names[i]);
            }
        }
        if (pendingPermissions.size() > 0) {
            if (permissionsDenied.size() > 0) {
                String message = "You need to grant access to " + permissionsDenied.get(0);
                for (int i = 1; i < permissionsDenied.size(); i++) {
                    message = message + ", " + permissionsDenied.get(i);
                }
                CommonUtils.showOkCancelDialog(getActivity(), message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The qualified call selects the framework's two-argument request,
                                // not this four-argument overload.
                                FragAppointmentPastBase.this.requestPermissions(
                                        pendingPermissions.toArray(new String[pendingPermissions.size()]),
                                        requestCode);
                            }
                        });
                return;
            }
            requestPermissions(
                    pendingPermissions.toArray(new String[pendingPermissions.size()]),
                    requestCode);
        } else if (callback != null) {
            callback.refresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        HashMap<String, Integer> perms = new HashMap<>();
        switch (requestCode) {
            case callPermissionRequest:
                // CALL_PHONE starts as granted and is then overwritten by the reported results. If
                // the results leave it out, the call is retried, and callPhone checks the
                // permission again itself.
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], results[i]);
                if (perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    callPhone(pendingPhone);
                } else {
                    handleDeniedPermissions(new String[]{Manifest.permission.CALL_PHONE});
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, results);
                break;
        }
    }

    private void handleDeniedPermissions(String[] callPermissions) {
        // When the rationale count is above zero a short toast is shown; otherwise a dialog offers
        // to open the app settings.
        if (CommonUtils.countRationaleNeeded(getActivity(), callPermissions) > 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.marshmellow_permission_denied_text), Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.showOkCancelDialog(getActivity(),
                    getResources().getString(R.string.marshmellow_setting_permission_text),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.openAppSettings(getActivity());
                        }
                    });
        }
    }

    /**
     * Returns true when no item is visible. Otherwise it is true only if the last visible position
     * equals the child count minus one and that child's bottom lies within the list height; for
     * example, 6 children with position 5 visible and a bottom of 800 in a height of 900 gives
     * true.
     */
    public boolean isScrolledToBottom() {
        int last = layoutManager.findLastVisibleItemPosition();
        if (last == RecyclerView.NO_POSITION) {
            return true;
        } else if (last == recyclerView.getChildCount() - 1) {
            return (recyclerView.getChildAt(last).getBottom() <= recyclerView.getHeight());
        }
        return false;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getLoadedPage() {
        return loadedPage;
    }

    public void setParent(FragAppointmentsBase parent) {
        this.parent = parent;
    }

    public void onAppointmentSelected(AppointmentDetail appointment) {
        parent.openEditAppointment(appointment);
    }

    @Override
    public void onClick(View v) {

        // Tapping the no-record panel opens the add-appointment screen.
        if (v == noRecordLayout) {

            CommonUtils.openScreen(getActivity(), ViewAppointmentAdd.class);

        }
    }
}
