/*
 * Shows PatientHistory entries as rows and, depending on the state of the owning
 * FragFamilyHistoryList, turns the last row into a progress-bar footer while more entries may
 * load. Each row can open ViewAddHistoryDetail with the entry as JSON, or open a yes/no dialog. If
 * the user confirms and a network is available, the dialog calls HealthApi.deleteFamilyInfo with
 * the stored customer code and organisation id. On a non-failing response the entry is removed
 * from FamilyHistoryDao, from items and from the screen. The fragment's failed flag is then set so
 * that no footer appears, and the shortened list is handed back to the fragment through
 * updateItems.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.health.activity.ViewAddHistoryDetail;
import com.health.database.FamilyHistoryDao;
import com.health.databinding.CauseOfDeathBindingBase;
import com.health.fragment.FragFamilyHistoryList;
import com.health.model.ApiResponse;
import com.health.model.PatientHistory;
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

public abstract class BaseFamilyHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * Shared with the fragment; handleDeleteResponse removes from it in place and then passes it
     * back through updateItems.
     */
    public ArrayList<PatientHistory> items;
    /**
     * Holds the most recent confirmation dialog; each showConfirmDialog call replaces it, and the
     * button handlers dismiss whatever it holds at click time.
     */
    Dialog dialog;
    FragFamilyHistoryList listener;

    public class FamilyHistoryViewHolder extends RecyclerView.ViewHolder {
        CauseOfDeathBindingBase binding;

        public FamilyHistoryViewHolder(View itemView) {
            super(itemView);
            binding = (CauseOfDeathBindingBase) android.databinding.DataBindingUtil.bind(itemView);
            itemView.setTag(binding);
        }
    }

    /**
     * Footer holder for the loading row; it has no binding, and onBindViewHolder puts no data into
     * it.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = (ProgressBar) itemView
                    .findViewById(R.id.progressbar);
        }
    }

    public BaseFamilyHistoryAdapter(Activity activity, ArrayList<PatientHistory> items, FragFamilyHistoryList listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The values come from getItemViewType: 1 is a history row and 0 is the footer; any other
        // value throws.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_familyhistory, parent, false);
            return new FamilyHistoryViewHolder(v);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recyclerview_footer, parent, false);
            return new FooterViewHolder(v);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // When the footer takes the last position, the entry at that index is not drawn, because
        // only FamilyHistoryViewHolder gets data.
        if (holder instanceof FamilyHistoryViewHolder) {
            final PatientHistory history = items.get(position);
            final FamilyHistoryViewHolder viewHolder = (FamilyHistoryViewHolder) holder;

            // "Alive" in any case hides the cause-of-death layout; any other status shows it.
            if (items.get(position).getAliveStatus().equalsIgnoreCase("Alive")) {
                viewHolder.binding.layoutCause.setVisibility(View.GONE);
            } else {
                viewHolder.binding.layoutCause.setVisibility(View.VISIBLE);
            }
            viewHolder.binding.setCauseOfDeath(history);

            viewHolder.binding.tvCauseCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Gson gson = new Gson();
                    Intent intent = new Intent(activity, ViewAddHistoryDetail.class);
                    intent.putExtra("EditData", gson.toJson(history));
                    CommonUtils.startIntent(intent, activity);
                }
            });

            viewHolder.binding.tvCauseExtra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the entry id and the position captured at bind time, which
                    // handleDeleteResponse later removes.
                    showConfirmDialog(activity, "CareCompanion",
                            Integer.toString(history.getId().intValue()), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    // 0 shows the loading footer at the last row, 1 a regular history row
    @Override
    public int getItemViewType(int position) {
        // The checks run in order: a failed flag or a list at its bottom always gives regular
        // rows, and only the last position with a live network gives the footer. For example, with
        // 5 items, no failure, not at the bottom and online, position 4 returns 0 and positions 0
        // to 3 return 1.
        if (listener.failed) {
            return 1;
        }
        if (listener.isAtBottom()) {
            return 1;
        }
        if (isLastPosition(position)) {
            if (CommonUtils.isNetworkAvailable(listener.getActivity())) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * For an empty list this compares against -1, so no position matches.
     */
    private boolean isLastPosition(int position) {
        return position == items.size() - 1;
    }

    /**
     * Returns null without building anything if the activity is finishing; otherwise shows a
     * centred, non-cancellable dialog with a transparent background, in which the email field of
     * the shared layout is hidden. The string argument is the record id to delete.
     */
    public Dialog showConfirmDialog(final Activity activity, String strTitle,
                                    String string, int position) {
        if (activity.isFinishing()) {
            return null;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);

        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout rellayout = (RelativeLayout) dialog
                .findViewById(R.id.RelativeLayout1);

        KcsTextView tvTitle = (KcsTextView) dialog.findViewById(R.id.dialog_title);
        tvTitle.setText(strTitle);

        KcsTextView kcsTextView = (KcsTextView) dialog
                .findViewById(R.id.dialog_commonmsg_txtHeader);
        kcsTextView.setText(activity.getResources().getString(
                R.string.common_delete));
        kcsTextView.setTextSize(15);

        final KcsTextView btnOk = (KcsTextView) dialog
                .findViewById(R.id.dialog_commonmsg_txtOkBtn);
        btnOk.setText(activity.getResources().getString(R.string.common_yes));
        final TextView btnCancel = (TextView) dialog
                .findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        btnCancel.setText(activity.getResources().getString(R.string.common_no));

        TextInputEditText editText = (TextInputEditText) dialog
                .findViewById(R.id.dialog_forgot_edtEmail);
        editText.setVisibility(View.GONE);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the network check; when offline the user only sees a
                // message and nothing is deleted.
                dialog.dismiss();
                if (CommonUtils.isNetworkAvailable(activity)) {
                    deleteRecord(dialog, string, position);
                } else {
                    CommonUtils.showMessageDialog(activity, activity
                                    .getResources().getString(
                                            R.string.msg_internet_unavailable_msg),
                            false);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        return dialog;
    }

    /**
     * The customer code and organisation id come from package preferences and default to empty
     * strings. A JSONException raised while building the request is only printed, so no request is
     * sent and the user sees nothing.
     */
    private void deleteRecord(final Dialog dialog, final String id, final int position) {
        try {
            HealthApi.deleteFamilyInfo(new WebCaller(activity, true, true),
                    (String) CommonUtils.getPackagePreference(activity, "CustomerCode", ""),
                    (String) CommonUtils.getPackagePreference(activity, "OrgId", ""),
                    id, new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The response is dropped once the activity is gone or finishing, so
                            // no dialog or list change touches a dead screen.
                            if (activity == null || activity.isFinishing())
                                return;
                            DebugLog.log("WebCalls", response);
                            handleDeleteResponse(response, id, position);
                        }
                        @Override
                        public void onError(String response) {
                            DebugLog.log("WebCalls", response);
                            // Dismisses the confirmation dialog again and shows the raw error
                            // response as the message.
                            dialog.dismiss();
                            CommonUtils.showMessageDialog(activity, response, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A Status of "Fail" (any case) shows ErrorText and keeps the row. Any other status parses the
     * response first, so a parse exception shows its message and skips the removal.
     */
    private void handleDeleteResponse(String response, String id, int pos) {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail")) {
            String message = CommonUtils.getJsonValue("ErrorText", response);
            CommonUtils.showMessageDialog(activity, message, false);
        } else {
            ArrayList<PatientHistory> historyList;
            try {
                ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
                historyList = apiResponse.familyHistory;

                // The local copy is deleted only for a non-empty id, and this happens before the
                // on-screen list changes.
                if (!TextUtils.isEmpty(id)) {
                    FamilyHistoryDao.deleteById(id);
                }

                // Setting failed makes getItemViewType return 1 for every row afterwards, so the
                // new last row is not turned into a footer after the deletion.
                this.listener.failed = true;
                items.remove(pos);
                notifyItemRemoved(pos);
                this.listener.updateItems(items);
            } catch (IOException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

}
