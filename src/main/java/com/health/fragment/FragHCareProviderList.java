/*
 * Shows the current customer's health care providers in a RecyclerView, falling back to the local
 * HcProviderDao table when there is no network. Each load runs when the fragment resumes or
 * becomes visible to the user. With a network, the server list replaces the whole local table, and
 * the screen is then rebuilt from that table, so what is shown always matches what is stored. Two
 * public dialog builders lead to deleteProvider, which reloads the list the same way, and to
 * makeCall. makeCall runs a CALL_PHONE runtime permission flow that keeps the number in
 * phoneNumber until onRequestPermissionsResult retries it.
 */
package com.health.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.adapter.HealthCareProviderAdapter;
import com.health.adapter.HealthCareProviderListAdapter;
import com.health.activity.ViewAddProviderDetail;
import com.health.callbacks.Refreshable;
import com.health.database.HcProviderDao;
import com.health.databinding.HCareProviderListBinding;
import com.health.model.ApiResponse;
import com.health.model.ContactEntry;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class FragHCareProviderList extends Fragment implements View.OnClickListener {
    HCareProviderListBinding binding;
    Activity activity;
    LinearLayoutManager layoutManager;
    HealthCareProviderAdapter adapter;
    FragHealthCareProviderBase healthCareBase;
    /**
     * Self reference set in onCreateView and handed to each new list adapter built by
     * showProviders.
     */
    FragHCareProviderList fragment;
    FragHCareProviderAdd addFragment;
    /**
     * Holds the most recent delete dialog; its yes listener reads this field when clicked, not
     * when the dialog was built.
     */
    Dialog dialog;
    /**
     * The number from the last makeCall, kept so onRequestPermissionsResult can retry the same
     * call after a grant; it stays "0" until a call is attempted.
     */
    private String phoneNumber = "0";
    /**
     * Must equal the literal 1112 in the switch in onRequestPermissionsResult, or permission
     * results fall through to the default branch and no call is made.
     */
    private final int requestCode = 1112;
    /**
     * Replaced wholesale on every load from the DAO, never edited in place; it may be null, which
     * showProviders treats as empty.
     */
    ArrayList<ContactEntry> providers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_hcareproviderlist, container, false);
        binding = DataBindingUtil.bind(view);
        activity = getActivity();
        fragment = this;
        // Runs after binding is set, because initViews reads binding.recyclerView and
        // binding.emptyView.
        initViews();
        return view;
    }

    private void initViews() {
        binding.recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The empty view is the only view wired to this fragment's onClick.
        binding.emptyView.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Online, the server list overwrites the cache through loadProviders; offline, the last
        // cached table is shown as it is.
        if (CommonUtils.isNetworkAvailable(activity)) {
            loadProviders();
        } else {
            providers = HcProviderDao.getAll();
            showProviders();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView, when binding is still unset;
        // getView() != null skips that case, and onResume covers the first load.
        if (getView() != null && isVisibleToUser) {
            if (CommonUtils.isNetworkAvailable(activity)) {
                loadProviders();
            } else {
                providers = HcProviderDao.getAll();
                showProviders();
            }
        }
    }


    /**
     * Sends the stored "CustomerCode" preference (empty string if unset) to
     * HealthApi.fetchProvider; results go to handleProvidersResponse only while the activity is
     * alive.
     */
    public void loadProviders() {
        try {
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // A response can arrive after the activity starts finishing; touching its
                    // views or dialogs then is skipped.
                    if (activity != null && !activity.isFinishing()) {
                        DebugLog.log("WebCalls", response);
                        handleProvidersResponse(response);
                    }
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            };

            HealthApi.fetchProvider(new WebCaller(activity, true, true), (String) CommonUtils.getPreference(activity, "CustomerCode", ""), callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A "Fail" status (any letter case) shows ErrorText and leaves the table untouched. Any other
     * status rebuilds the table, so a success with a missing or empty myProviders clears all
     * cached providers.
     */
    private void handleProvidersResponse(String response) {
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
            return;
        }
        try {
            // A parse failure here is thrown before deleteAll, so the cached table survives
            // malformed responses.
            ArrayList<ContactEntry> fetchedProviders = CommonUtils.parseJson(new ApiResponse(), response).myProviders;

            // The table is cleared before saving, so providers removed on the server also vanish
            // locally.
            HcProviderDao.deleteAll();
            if (fetchedProviders != null && fetchedProviders.size() > 0) {
                HcProviderDao.saveAll(fetchedProviders);
            }
            // The list is read back from the DAO rather than using fetchedProviders, so the
            // display reflects what was actually stored.
            providers = HcProviderDao.getAll();
            if (providers != null && providers.size() > 0) {
                showProviders();
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }

    }

    /**
     * Toggles between the list and the empty view. A new adapter is built on every call instead of
     * updating the old one, so each load fully resets the rows.
     */
    private void showProviders() {
        if (providers == null || providers.size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            adapter = new HealthCareProviderListAdapter(getActivity(), providers, healthCareBase, addFragment, fragment);
            binding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses the dialog_sharereport layout as a yes/no prompt by hiding its email field. It
     * returns null without showing anything if the activity is finishing; otherwise it returns the
     * shown dialog.
     */
    public Dialog showDeleteDialog(final Activity activity, String title, final String providerId) {
        if (activity.isFinishing()) {
            return null;
        }

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Neither back nor an outside touch closes it, so only the yes or no buttons can dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout relativeLayout = dialog.findViewById(R.id.RelativeLayout1);

        KcsTextView titleText = dialog.findViewById(R.id.dialog_title);
        titleText.setText(title);

        KcsTextView headerTxt = dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        headerTxt.setText(activity.getResources().getString(R.string.common_delete));
        headerTxt.setTextSize(15f);

        KcsTextView okTxt = dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        okTxt.setText(activity.getResources().getString(R.string.common_yes));

        TextView cancelTxt = dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        cancelTxt.setText(activity.getResources().getString(R.string.common_no));

        TextInputEditText email = dialog.findViewById(R.id.dialog_forgot_edtEmail);
        email.setVisibility(View.GONE);

        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Offline, the delete is not queued; the user only gets the no-internet message.
                if (CommonUtils.isNetworkAvailable(activity)) {
                    deleteProvider(dialog, providerId);
                } else {
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_internet_unavailable_msg), false);
                }
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;

    }

    /**
     * Sends providerId with the customer code to HealthApi.deleteProvider. Success goes to
     * handleDeleteResponse; an error dismisses the passed dialog and shows the error text.
     */
    private void deleteProvider(final Dialog dialog, String providerId) {
        try {
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (activity != null && !activity.isFinishing()) {

                        DebugLog.log("WebCalls", response);
                        handleDeleteResponse(response);
                    }

                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    dialog.dismiss();
                    CommonUtils.showMessageDialog(activity, error, false);

                }
            };
            HealthApi.deleteProvider(new WebCaller(activity, true, true), (String) CommonUtils.getPreference(activity, "CustomerCode", ""),
                    providerId, callback);

        } catch (JSONException e) {
            // As in loadProviders, a request-building failure is only logged.
            e.printStackTrace();
        }
    }

    /**
     * A successful delete response carries the remaining providers, and the local table is rebuilt
     * from it just as on load. As on load, parse errors are shown to the user here.
     */
    private void handleDeleteResponse(String response) {
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
            return;
        }
        try {
            ArrayList<ContactEntry> fetchedProviders = CommonUtils.parseJson(new ApiResponse(), response).myProviders;

            HcProviderDao.deleteAll();
            if (fetchedProviders != null && fetchedProviders.size() > 0) {
                HcProviderDao.saveAll(fetchedProviders);
            }
            providers = HcProviderDao.getAll();
            // Unlike the load path, showProviders handles the empty case itself, so deleting the
            // last provider switches to the empty view.
            showProviders();
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }

    }

    /**
     * Builds its dialog in a local variable, not the dialog field, so it never disturbs a pending
     * delete dialog. It returns null if the activity is finishing.
     */
    public Dialog showCallConfirmDialog(Activity activity, final String phoneNumber) {
        if (activity.isFinishing()) {
            return null;
        }

        final Dialog confirmDialog = new Dialog(activity);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.dialog_sharereport);
        confirmDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);

        final RelativeLayout relativeLayout = confirmDialog.findViewById(R.id.RelativeLayout1);

        KcsTextView titleText = confirmDialog.findViewById(R.id.dialog_title);
        titleText.setText(activity.getResources().getString(R.string.app_name));

        final KcsTextView headerTxt = confirmDialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        headerTxt.setVisibility(View.VISIBLE);
        headerTxt.setText("Do you really want to call?");
        headerTxt.setTextSize(15f);

        KcsTextView yesTxt = confirmDialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        yesTxt.setText(activity.getResources().getString(R.string.common_yes));

        TextView cancelTxt = confirmDialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        cancelTxt.setText(activity.getResources().getString(R.string.common_no));

        TextInputEditText email = confirmDialog.findViewById(R.id.dialog_forgot_edtEmail);
        email.setVisibility(View.GONE);

        yesTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // The dialog closes before the permission flow starts, so a rationale or system
                // prompt does not stack on top of it.
                makeCall(phoneNumber);
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();
        return confirmDialog;

    }

    private void makeCall(final String phoneNumber) {
        // Remembered so the call can be retried once the permission is granted
        this.phoneNumber = phoneNumber;
        // If CALL_PHONE is already held, refresh runs at once and dials. Otherwise the permission
        // is requested, refresh is dropped, and the call resumes only through
        // onRequestPermissionsResult calling makeCall again.
        requestPermissionsWithRationale(new String[]{Manifest.permission.CALL_PHONE},
                new String[]{"Access Phone Call"}, requestCode, new Refreshable() {
                    @Override
                    public void refresh() {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + phoneNumber));
                        // The permission is checked again right before dialing, because
                        // ACTION_CALL without CALL_PHONE makes startActivity throw a
                        // SecurityException.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            activity.startActivity(callIntent);
                        }
                    }
                });
    }


    /**
     * readableNames must run parallel to permissions and be at least as long, since index i is
     * shared. Names are gathered wherever CommonUtils.addPermissionIfNeeded returns false; if any
     * are gathered, an OK/Cancel dialog is shown first. For example, with just "Access Phone Call"
     * the message is "You need to grant access to Access Phone Call". ref.refresh runs only when
     * nothing needs requesting.
     */
    public void requestPermissionsWithRationale(final String[] permissions, String[] readableNames, final int requestCode, Refreshable ref) {
        final List<String> permissionsToRequest = new ArrayList<>();
        final List<String> readableNamesToRequest = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!CommonUtils.addPermissionIfNeeded(activity, permissionsToRequest, permissions[i])) {
                readableNamesToRequest.add(readableNames[i]);
            }
        }
        if (permissionsToRequest.size() > 0) {
            if (readableNamesToRequest.size() > 0) {
                String message = "You need to grant access to " + readableNamesToRequest.get(0);
                for (int i = 1; i < readableNamesToRequest.size(); i++) {
                    message += ", " + readableNamesToRequest.get(i);
                }
                CommonUtils.showOkCancelDialog(activity, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The qualified this makes the fragment's own requestPermissions run, so
                        // the result is delivered to this fragment's onRequestPermissionsResult.
                        FragHCareProviderList.this.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                                requestCode);
                    }
                });
                return;
            }
            requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), requestCode);
            return;
        } else {
            if (ref != null)
                ref.refresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1112:
                // CALL_PHONE starts out as granted and is then overwritten by the real results. An
                // empty result array, as on an interrupted request, therefore reruns makeCall,
                // which checks again and asks again if still needed.
                HashMap<String, Integer> permissionResults = new HashMap<>();
                permissionResults.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++) {
                    permissionResults.put(permissions[i], grantResults[i]);
                }
                if (permissionResults.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    makeCall(phoneNumber);
                } else {
                    String[] permissionsToCheck = new String[]{Manifest.permission.CALL_PHONE};
                    handlePermissionDenied(permissionsToCheck);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * If CommonUtils.countRationaleNeeded reports at least one permission, only a short toast is
     * shown. At zero, an OK/Cancel dialog offers to open the app's system settings page.
     */
    private void handlePermissionDenied(String[] permissions) {
        int count = CommonUtils.countRationaleNeeded(activity, permissions);
        if (count > 0) {
            Toast.makeText(activity, getResources().getString(R.string.marshmellow_permission_denied_text), Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.showOkCancelDialog(activity, getResources().getString(R.string.marshmellow_setting_permission_text),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.openAppSettings(activity);
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the empty placeholder opens the add-provider screen; the list reloads through
        // onResume when the user comes back.
        if (view == binding.emptyView) {
            CommonUtils.openScreen(activity, ViewAddProviderDetail.class);
        }
    }
}
