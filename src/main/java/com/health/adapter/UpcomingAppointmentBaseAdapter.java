/*
 * Lists upcoming AppointmentDetail rows in the appointment row layout shared with the past list,
 * with a single row type and no paging footer. Binding fills the contact, date and time fields,
 * hides optional ones that are empty, and shows the alarm date, time and on/off icon. Row actions
 * go to the FragAppointmentUpcomingBase fragment: fieldEight and fieldTwo both call
 * editAppointment, and the phone area calls callPhone. fieldSix opens a delete confirmation whose
 * Yes hands the appointment id to fragment.forwardDialog.
 */
package com.health.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.databinding.ProfileDetailBinding;
import com.health.fragment.FragAppointmentUpcomingBase;
import com.health.model.AppointmentDetail;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;

public class UpcomingAppointmentBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int maxItems = 11;
    public Activity activity;
    /**
     * Must be non-null, since getItemCount calls size() on it without a check.
     */
    public ArrayList<AppointmentDetail> items;
    /**
     * Must be non-null, because every row listener and the delete dialog's Yes call it directly.
     */
    FragAppointmentUpcomingBase fragment;

    public UpcomingAppointmentBaseAdapter(Activity activity, ArrayList<AppointmentDetail> result, FragAppointmentUpcomingBase fragment) {
        this.activity = activity;
        this.items = result;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: getItemViewType is not overridden here, so every position gets the
        // same holder type.
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_appointment_display, parent, false);
        UpcomingAppointmentHolder upcomingAppointmentHolder = new UpcomingAppointmentHolder(v1);
        return upcomingAppointmentHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UpcomingAppointmentHolder) {
            final UpcomingAppointmentHolder mHolder = (UpcomingAppointmentHolder) holder;
            // A flagged appointment shows titleText in place of fieldEight. Editing it is then
            // possible only through fieldTwo, when that is shown.
            if (items.get(position).flag) {
                mHolder.binding.titleText.setVisibility(View.VISIBLE);
                mHolder.binding.fieldEight.setVisibility(View.GONE);
            } else {
                mHolder.binding.titleText.setVisibility(View.GONE);
                mHolder.binding.fieldEight.setVisibility(View.VISIBLE);
            }
            mHolder.binding.fieldSeven.setText(items.get(position).name);
            mHolder.binding.fieldNine.setText(items.get(position).bookAppointmentName);
            // Each optional field sets its visibility in both branches because holders are
            // recycled; otherwise a row reused after an empty value would stay hidden.
            if (TextUtils.isEmpty(items.get(position).reason)) {
                mHolder.binding.fieldTen.setVisibility(View.GONE);
            } else {
                mHolder.binding.fieldTen.setVisibility(View.VISIBLE);
                mHolder.binding.fieldTen.setText(items.get(position).reason);
            }
            if (TextUtils.isEmpty(items.get(position).address)) {
                mHolder.binding.fieldOne.setVisibility(View.GONE);
            } else {
                mHolder.binding.fieldOne.setVisibility(View.VISIBLE);
                mHolder.binding.fieldOne.setText(items.get(position).address);
            }

            // An empty mobile number hides the phone area that the callPhone listener is attached
            // to.
            if (TextUtils.isEmpty(items.get(position).mobileNo)) {
                mHolder.binding.firstLayout.setVisibility(View.GONE);
            } else {
                mHolder.binding.firstLayout.setVisibility(View.VISIBLE);
                mHolder.binding.fieldThree.setText(items.get(position).mobileNo);
            }
            // The appointment date is always shown, reformatted from yyyy-MM-dd'T'HH:mm:ss to
            // dd/MM/yyyy.
            mHolder.binding.fieldFour.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", items.get(position).date));
            if (TextUtils.isEmpty(items.get(position).time)) {
                mHolder.binding.fieldEleven.setVisibility(View.GONE);
            } else {
                mHolder.binding.fieldEleven.setVisibility(View.VISIBLE);
                mHolder.binding.fieldEleven.setText(CommonUtils.to12HourTime(items.get(position).time));
            }

            // fieldFive shows the alarm date only when it is non-empty and not the unset marker
            // below, in the same dd/MM/yyyy display format.
            if (TextUtils.isEmpty(items.get(position).alarmDate)) {
                mHolder.binding.fieldFive.setVisibility(View.GONE);
            } else {
                // "1900-01-01T00:00:00" stands for an unset date
                if (items.get(position).alarmDate.equalsIgnoreCase("1900-01-01T00:00:00")) {
                    mHolder.binding.fieldFive.setVisibility(View.GONE);
                } else {
                    mHolder.binding.fieldFive.setVisibility(View.VISIBLE);
                    mHolder.binding.fieldFive.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", items.get(position).alarmDate));
                }
            }

            // The alarm time is checked on its own, so it can be shown while the alarm date is
            // hidden.
            if (TextUtils.isEmpty(items.get(position).alarmTime)) {
                mHolder.binding.fieldTwelve.setVisibility(View.GONE);
            } else {
                mHolder.binding.fieldTwelve.setVisibility(View.VISIBLE);
                mHolder.binding.fieldTwelve.setText(CommonUtils.to12HourTime(items.get(position).alarmTime));
            }

            // isSetAlarm is a string. Empty hides fieldTwo, "true" in any letter case picks the
            // alarm icon, and any other text, such as "false", picks the noalarm icon.
            if (TextUtils.isEmpty(items.get(position).isSetAlarm)) {
                mHolder.binding.fieldTwo.setVisibility(View.GONE);
            } else {
                mHolder.binding.fieldTwo.setVisibility(View.VISIBLE);
                if (items.get(position).isSetAlarm.equalsIgnoreCase("true")) {
                    mHolder.binding.fieldTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alarm, 0, 0, 0);
                } else {
                    mHolder.binding.fieldTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noalarm, 0, 0, 0);
                }
            }


            // fieldEight and fieldTwo open the same edit flow with the appointment at the bound
            // position.
            mHolder.binding.fieldEight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragment.editAppointment(items.get(position));

                }
            });

            mHolder.binding.fieldTwo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragment.editAppointment(items.get(position));
                }
            });

           mHolder.binding.fieldSix.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes false so the activity stays open after either button.
                    showDeleteDialog(activity,items.get(position).appointmentId,false,fragment);

                }
            });

            mHolder.binding.firstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.callPhone(items.get(position).mobileNo);

                }
            });
        }


    }

    /**
     * Binds the row once through DataBindingUtil and keeps the binding as the view's tag.
     */
    class UpcomingAppointmentHolder extends RecyclerView.ViewHolder {
        ProfileDetailBinding binding;



        public UpcomingAppointmentHolder(View v) {
            super(v);
            binding = (ProfileDetailBinding) android.databinding.DataBindingUtil.bind(v);
            v.setTag(binding);
        }
    }

    /**
     * Shows and returns a non-cancelable Yes/No confirmation built from the share dialog layout
     * with the email field hidden. It returns null without showing anything when the activity is
     * null or finishing, and the header's visibility is left as the layout defines it.
     */
    public Dialog showDeleteDialog(final Activity activity, final String appointmentId, final boolean finishActivity, final FragAppointmentUpcomingBase fragment) {
        if (activity == null||activity.isFinishing()) return null;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout relBody = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);
        KcsTextView title = (KcsTextView) dialog.findViewById(R.id.dialog_title);
        title.setText(activity.getResources().getString(R.string.app_name));
        KcsTextView tvHeadertxt = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        tvHeadertxt.setText("Do you really want to delete?");
        tvHeadertxt.setTextSize(15);
        KcsTextView tvOkbtn = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        tvOkbtn.setText(activity.getResources().getString(R.string.common_yes));
        TextView tvcancelbtn = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        tvcancelbtn.setText(activity.getResources().getString(R.string.common_no));
        final TextInputEditText edtEmail = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);
        edtEmail.setVisibility(View.GONE);

        tvOkbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Yes dismisses first, so fragment.forwardDialog receives an already dismissed
                // dialog and the appointment id, and is called only while the network is
                // available; offline, a message dialog is shown instead.
                dialog.dismiss();
                if (finishActivity) {
                    activity.finish();
                }
                if (CommonUtils.isNetworkAvailable(activity)) {
                    fragment.forwardDialog(dialog,appointmentId);

                } else {
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_internet_unavailable_msg), false);
                }
            }
        });

        tvcancelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No just closes the dialog, and finishes the activity only when finishActivity is
                // true.
                dialog.dismiss();
                if (finishActivity) {
                    activity.finish();
                }
            }
        });

        dialog.show();
        return dialog;
    }

}
