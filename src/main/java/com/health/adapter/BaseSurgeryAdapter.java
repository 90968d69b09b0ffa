/*
 * RecyclerView adapter that shows surgery records and lets each row either open its record in
 * ViewAddSurgeryDetail or be deleted through a confirmation dialog. A delete runs as a chain: the
 * dialog's yes button checks the network and calls requestDelete, whose success callback passes
 * the reply to handleDeleteResponse, which removes the record from the local database, the backing
 * list and the screen. The adapter reads and sets the fragment's needsRefresh flag, and after a
 * delete it hands the shortened list back to the fragment through showList.
 */
package com.health.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.health.activity.ViewAddSurgeryDetail;
import com.health.database.SurgeryDb;
import com.health.databinding.RecordEditBaseBinding;
import com.health.fragment.FragSurgeryList;
import com.health.model.ApiResponse;
import com.health.model.Surgery;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseSurgeryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes from getItemViewType; LOADING marks the last row when more records may still
     * be fetched.
     */
    private static final int LOADING = 0;
    private static final int ITEM = 1;

    /**
     * Holds the most recent delete dialog; each showDeleteDialog call replaces it.
     */
    Dialog dialog;
    FragSurgeryList surgeryFragment;
    public Activity activity;
    /**
     * Backing list read by position in onBindViewHolder; handleDeleteResponse removes from it and
     * passes it on to the fragment.
     */
    public ArrayList<Surgery> surgeries;

    public BaseSurgeryAdapter(Activity activity, ArrayList<Surgery> surgeries, FragSurgeryList fragment) {
        this.activity = activity;
        this.surgeries = surgeries;
        this.surgeryFragment = fragment;
    }

    /**
     * Inflates row_surgery_list for every view type, including LOADING, so each holder is a
     * SurgeryViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_surgery_list, parent, false);
        return (new SurgeryViewHolder(v));
    }

    /**
     * Binds the surgery through data binding and attaches click handlers that capture this row's
     * surgery and position. Tapping deleteText opens ViewAddSurgeryDetail with the surgery
     * serialized to JSON under the EditData extra; tapping editText opens the delete confirmation
     * with the surgery id and position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SurgeryViewHolder) {
            final Surgery surgeryBean = surgeries.get(position);
            final SurgeryViewHolder surgeryViewHolder = (SurgeryViewHolder) holder;
            surgeryViewHolder.binding.setItem(surgeryBean);

            surgeryViewHolder.binding.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson = new Gson();
                    Intent intent = new Intent(activity, ViewAddSurgeryDetail.class);
                    intent.putExtra("EditData", gson.toJson(surgeryBean));
                    CommonUtils.startIntent(intent, activity);
                }
            });
            surgeryViewHolder.binding.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(activity, "Healthbook", Integer.toString(surgeryBean.getId()), position);
                }
            });
        }
    }

    /**
     * A null list is treated as empty rather than failing.
     */
    @Override
    public int getItemCount() {
        return surgeries == null ? 0 : surgeries.size();
    }

    /**
     * Chooses LOADING only for the last row, and only while needsRefresh is false, the fragment
     * does not report its last item visible and the network is up. Example: with 10 surgeries
     * under those conditions, position 9 gives LOADING and position 8 gives ITEM. While
     * needsRefresh is set, every row is ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (surgeryFragment.needsRefresh) {
            return ITEM;
        }

        if (surgeryFragment.isLastItemVisible()) {
            return ITEM;
        }
        if (isLastPosition(position)) {
            return CommonUtils.isNetworkAvailable(surgeryFragment.getActivity()) ? LOADING : ITEM;
        } else {
            return ITEM;
        }
    }

    /**
     * On an empty list size minus one is -1, which no position matches.
     */
    private boolean isLastPosition(int position) {
        return position == (surgeries.size() - 1);
    }

    public class SurgeryViewHolder extends RecyclerView.ViewHolder {

        RecordEditBaseBinding binding;

        public SurgeryViewHolder(View view) {
            super(view);
            binding = (RecordEditBaseBinding) android.databinding.DataBindingUtil.bind(view);
            view.setTag(binding);
        }
    }

    /**
     * Shows a yes/no dialog titled with customerName that back and outside taps cannot close,
     * reusing the share-report layout with its email field hidden. Returns null without showing
     * anything if the activity is finishing. Yes dismisses the dialog and starts the delete only
     * when the network is available, otherwise it shows the no-internet message; no just
     * dismisses.
     */
    public Dialog showDeleteDialog(final Activity activity, String customerName, final String surgeryId, final int position) {
        if (activity.isFinishing())
            return null;

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout RelativeLayout1 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);


        KcsTextView txtCustName = (KcsTextView) dialog.findViewById(R.id.dialog_title);
        txtCustName.setText(customerName);

        KcsTextView txtHeading = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        txtHeading.setText(activity.getResources().getString(R.string.common_delete));
        txtHeading.setTextSize(15);

        KcsTextView txtOkBtn = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        txtOkBtn.setText(activity.getResources().getString(R.string.common_yes));
        TextView txtCancelBtn = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        txtCancelBtn.setText(activity.getResources().getString(R.string.common_no));
        TextInputEditText etEmail = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);
        etEmail.setVisibility(View.GONE);


        txtOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (CommonUtils.isNetworkAvailable(activity)) {
                    requestDelete(dialog, surgeryId, position);
                } else {
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_internet_unavailable_msg), false);
                }
            }
        });
        txtCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    //region Request for DELETE
    private void requestDelete(final Dialog dialog, final String surgeryId, final int position) {

        // Sends the delete for the CustomerCode saved in package preferences, empty if unset. A
        // success that arrives once the activity is finishing is dropped; an error reply is logged
        // and shown as a message. A JSONException while building the request is only printed, so
        // the row stays in place.
        try {
            WebCaller webCaller = new WebCaller(activity, true, true);
            HealthApi.deleteSurgery(webCaller, (String) CommonUtils.getPackagePreference(activity, "CustomerCode", ""), surgeryId, new ResponseCallback() {

                @Override
                public void onSuccess(String responseString) {
                    if (activity == null || activity.isFinishing())
                        return;
                    DebugLog.log("WebCalls", responseString);
                    handleDeleteResponse(responseString, surgeryId, position);
                }

                @Override
                public void onError(String responseString) {
                    DebugLog.log("WebCalls", responseString);
                    dialog.dismiss();
                    CommonUtils.showMessageDialog(activity, responseString, false);

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion

    private void handleDeleteResponse(String responseString, String surgeryId, int position) {
        // A Status of Fail, compared ignoring case, shows the server's ErrorText and leaves the
        // list and database untouched.
        if (CommonUtils.getJsonValue("Status", responseString).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", responseString), false);
        } else {
            ApiResponse response;

            try {
                //Parse JSON
                response = CommonUtils.parseJson(new ApiResponse(), responseString);
                ArrayList<Surgery> surgeryArrayList = response.addUpdateSurgery;

                //Database Operation
                if (!TextUtils.isEmpty(surgeryId)) {
                    SurgeryDb.deleteSurgery(surgeryId);
                }

                // While needsRefresh is set, getItemViewType returns ITEM for every row. position
                // is the index captured when the row was bound; removing it shifts later rows down
                // by one, e.g. deleting index 2 of 5 leaves 4 rows with the old index 3 now at 2.
                surgeryFragment.needsRefresh = true; //set to true
                surgeries.remove(position); // remove row element
                notifyItemRemoved(position);

                surgeryFragment.showList(surgeries);


            } catch (IOException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }
}
