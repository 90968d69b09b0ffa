/*
 * RecyclerView adapter that lists vaccination records with paging, per-row edit, delete, document
 * upload and report links. When the last row is reached with more to load, a footer view is
 * created instead, and binding it asks the list fragment to fetch more records. A delete goes from
 * the confirmation dialog through requestDelete to handleDeleteResponse, which removes the record
 * locally and on screen, sets the fragment's hasError flag so getItemViewType stops offering the
 * footer while it stays set, and passes the list back to the fragment.
 */
package com.health.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewAddVaccinationDetail;
import com.health.activity.ViewDocumentAdd;
import com.health.database.VaccinationDb;
import com.health.databinding.VaccinationBaseBinding;
import com.health.fragment.FragMedicalReport;
import com.health.fragment.FragVaccinationAdd;
import com.health.fragment.FragVaccinationBase;
import com.health.fragment.FragVaccinationList;
import com.health.model.ApiResponse;
import com.health.model.Vaccination;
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

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class BaseVaccinationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: LOADING selects the progress footer, ITEM a vaccination row.
     */
    private static final int LOADING = 0;
    private static final int ITEM = 1;

    Dialog dialog;
    FragVaccinationList vaccinationFragment;
    public Activity activity;
    public ArrayList<Vaccination> vaccinations;

    /**
     * Only frag is kept; the base and add fragments are accepted but not stored.
     */
    public BaseVaccinationAdapter(Activity activity, ArrayList<Vaccination> vaccinations, FragVaccinationBase base,FragVaccinationAdd add,FragVaccinationList frag) {
        this.activity = activity;
        this.vaccinations = vaccinations;
        vaccinationFragment = frag;
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return vaccinations == null ? 0 : vaccinations.size();
    }

    /**
     * LOADING is returned only for the last position while hasError is false, the fragment does
     * not report its last item visible and the network is available. With 20 records under those
     * conditions, position 19 gets the footer and positions 0 to 18 get rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (vaccinationFragment.hasError) {
            return ITEM;
        }

        if (vaccinationFragment.isLastItemVisible()) {
            return ITEM;
        }
        if (isLastPosition(position)) {
            return CommonUtils.isNetworkAvailable(vaccinationFragment.getActivity()) ? LOADING : ITEM;
        } else {
            return ITEM;
        }
    }

    /**
     * For an empty list the target is -1, so no position counts as last.
     */
    private boolean isLastPosition(int position) {

        return (position == vaccinations.size() - 1);
    }

    /**
     * Maps each view type to its layout; any other value throws, so a new type needs a branch
     * here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vaccination, parent, false);
            return new VaccinationViewHolder(v);
        } else if (viewType == LOADING) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recyclerview_footer, parent, false);
            return new FooterViewHolder(v);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    /**
     * Vaccination rows get their data and handlers; a footer holder instead triggers fetchRecords
     * on the fragment, so the next page loads as soon as the footer is bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VaccinationViewHolder) {
            final Vaccination vaccinationBean = vaccinations.get(position);
            final VaccinationViewHolder vaccinationViewHolder = (VaccinationViewHolder) holder;
            vaccinationViewHolder.binding.setItem(vaccinationBean);
            // The stored test date is parsed from the year-first pattern with a T separator and
            // shown as day/month/year, replacing the bound text of both forText and nameText.
            String dateFormat = "dd/MM/yyyy";
            String fromDateFormat = "yyyy-MM-dd'T'HH:mm:ss";
            String formattedDate = CommonUtils.reformatDate(fromDateFormat, dateFormat, vaccinationBean.testDate);
            vaccinationViewHolder.binding.forText.setText(formattedDate);
            vaccinationViewHolder.binding.nameText.setText(formattedDate);
            // editText and timeText both open ViewAddVaccinationDetail with this record serialized
            // to JSON under EditData.
            vaccinationViewHolder.binding.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson = new Gson();
                    Intent intent = new Intent(activity, ViewAddVaccinationDetail.class);
                    intent.putExtra("EditData", gson.toJson(vaccinationBean));
                    CommonUtils.startIntent(intent, activity);
                }
            });
            vaccinationViewHolder.binding.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson = new Gson();
                    Intent intent = new Intent(activity, ViewAddVaccinationDetail.class);
                    intent.putExtra("EditData", gson.toJson(vaccinationBean));
                    CommonUtils.startIntent(intent, activity);
                }
            });
            // Starts the delete confirmation with this row's id and the position it was bound at.
            vaccinationViewHolder.binding.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(activity, "Healthbook", Integer.toString(vaccinationBean.id), position);
                }
            });
            // Opens FragMedicalReport with screen set to 1; the cast requires the hosting activity
            // to be a CommonFragmentActivity, otherwise it throws ClassCastException.
            vaccinationViewHolder.binding.dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragMedicalReport fragment = new FragMedicalReport();
                    Bundle args = new Bundle();
                    args.putInt("screen", 1);
                    ((CommonFragmentActivity) activity).showFragment(fragment, args);
                }
            });
            // A record with a file name shows dateText, the report link, and hides dividerText;
            // without one it is the reverse, so exactly one of the two is visible.
            if (!TextUtils.isEmpty(vaccinationBean.fileName)) {
                vaccinationViewHolder.binding.dividerText.setVisibility(View.GONE);
                vaccinationViewHolder.binding.dateText.setVisibility(View.VISIBLE);
            } else {
                vaccinationViewHolder.binding.dividerText.setVisibility(View.VISIBLE);
                vaccinationViewHolder.binding.dateText.setVisibility(View.GONE);
            }
            // Acts only when dividerText reads Upload, ignoring case; it then opens
            // ViewDocumentAdd tagged with the vaccination key, this record's id and the flag set
            // to true.
            vaccinationViewHolder.binding.dividerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vaccinationViewHolder.binding.dividerText.getText().toString().equalsIgnoreCase("Upload")) {
                        Intent intent = new Intent(activity, ViewDocumentAdd.class);
                        intent.putExtra(AppConstants.CARD_INTENT_VACCINATION_KEY, AppConstants.CARD_INTENT_VACCINATION_KEY);
                        intent.putExtra(AppConstants.CARD_ID_KEY, vaccinationBean.id);
                        intent.putExtra(AppConstants.CARD_FLAG_KEY, true);
                        CommonUtils.startIntent(intent, activity);
                    }
                }
            });
            // "true", in any case, shows the alarm icon and reminder; anything else, including
            // null, shows the no-alarm icon and hides the reminder.
            if ("true".equalsIgnoreCase(vaccinationBean.isSetAlarm)) {
                vaccinationViewHolder.binding.timeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alarm, 0, 0, 0);
                vaccinationViewHolder.binding.reminderLayout.setVisibility(View.VISIBLE);
            } else {
                vaccinationViewHolder.binding.timeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noalarm, 0, 0, 0);
                vaccinationViewHolder.binding.reminderLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {
            vaccinationFragment.fetchRecords(false, false, false);
        }
    }

    /**
     * Row holder that binds the view with data binding, keeps the binding as the view tag and
     * registers itself as the click listener for the whole row.
     */
    public class VaccinationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        VaccinationBaseBinding binding;

        public VaccinationViewHolder(View view) {
            super(view);
            binding = (VaccinationBaseBinding) android.databinding.DataBindingUtil.bind(view);
            view.setTag(binding);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holder for the loading footer row inflated from row_recyclerview_footer.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        }
    }
    /**
     * Builds a yes/no confirmation on the share-report layout with the email field hidden and the
     * title set to customerName; back and outside taps cannot close it. Returns null when the
     * activity is finishing. Yes closes it and deletes only when the network is up, otherwise it
     * shows the no-internet message.
     */
    public Dialog showDeleteDialog(final Activity activity, String customerName, final String vaccinationId, final int position) {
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
        RelativeLayout RelativeLayout1 = dialog.findViewById(R.id.RelativeLayout1);


        KcsTextView txtCustName = dialog.findViewById(R.id.dialog_title);
        txtCustName.setText(customerName);

        KcsTextView txtHeading = dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        txtHeading.setText(activity.getResources().getString(R.string.common_delete));
        txtHeading.setTextSize(15);

        KcsTextView txtOkBtn = dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        txtOkBtn.setText(activity.getResources().getString(R.string.common_yes));
        TextView txtCancelBtn = dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        txtCancelBtn.setText(activity.getResources().getString(R.string.common_no));
        TextInputEditText etEmail = dialog.findViewById(R.id.dialog_forgot_edtEmail);
        etEmail.setVisibility(View.GONE);


        txtOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (CommonUtils.isNetworkAvailable(activity)) {
                    requestDelete(dialog, vaccinationId,position);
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
    private void requestDelete(final Dialog dialog, final String vaccinationId, final int position) {
        // Calls the delete API with the CustomerCode preference, empty if unset. A reply that
        // arrives after the activity is finishing is dropped; an error reply is logged and shown
        // to the user. A JSONException is only printed, leaving the list unchanged.
        try {
            WebCaller webCaller = new WebCaller(activity, true, true);
            HealthApi.deleteVaccination(webCaller, (String) CommonUtils.getPackagePreference(activity, "CustomerCode", ""), vaccinationId, new ResponseCallback() {

                @Override
                public void onSuccess(String responseString) {
                    if (activity == null || activity.isFinishing())
                        return;
                    DebugLog.log("WebCalls", responseString);
                    handleDeleteResponse(responseString, vaccinationId,position);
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

    private void handleDeleteResponse(String responseString, String vaccinationId,int position) {
        // Fail in Status, compared ignoring case, shows ErrorText and changes nothing locally; any
        // other status continues with the delete.
        if (CommonUtils.getJsonValue("Status", responseString).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", responseString), false);
        } else {
            ApiResponse response;

            try {
                //Parse JSON
                response = CommonUtils.parseJson(new ApiResponse(), responseString);
                ArrayList<Vaccination> vaccinationArrayList = response.setVaccinationResult;

                //Database Operation
                if (!TextUtils.isEmpty(vaccinationId)) {
                    VaccinationDb.deleteVaccination(vaccinationId);
                }

                // While hasError is set, getItemViewType returns ITEM everywhere, so no footer is
                // created and its fetch is not triggered. position was captured at bind time and
                // must still index the same record; removing it moves later rows up one, e.g.
                // deleting index 0 of 3 leaves old indexes 1 and 2 at 0 and 1.
                vaccinationFragment.hasError = true; //set to true
                vaccinations.remove(position); // remove row element
                notifyItemRemoved(position);

                vaccinationFragment.showRecords(vaccinations);


            } catch (IOException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

}
