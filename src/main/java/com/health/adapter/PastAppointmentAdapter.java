/*
 * Lists past AppointmentDetail rows in the shared appointment row layout. While more pages can be
 * fetched, the last row becomes a footer whose binding calls fragment.refreshAppointments, and
 * getItemViewType reads this paging state from the FragAppointmentPastBase fragment on every call.
 * Row actions also go back to that fragment: the phone area calls callPhone, fieldEight calls
 * onAppointmentSelected, and fieldSix opens a delete confirmation whose Yes hands the appointment
 * id to fragment.displayDialog. The fragment must be non-null, since none of these calls check it.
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
import com.health.fragment.FragAppointmentPastBase;
import com.health.model.AppointmentDetail;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;

public class PastAppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder throws for any other value.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_DATA = 1;

    FragAppointmentPastBase fragment;
    public Activity activity;
    /**
     * Must be non-null, because getItemCount and isLastPosition call size() on it without a check.
     */
    public ArrayList<AppointmentDetail> items;

    public PastAppointmentAdapter(Activity activity, ArrayList<AppointmentDetail> result, FragAppointmentPastBase fragment) {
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
        if (viewType == TYPE_DATA) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_appointment_display, parent, false);
            PastAppointmentHolder pastAppointmentHolder = new PastAppointmentHolder(v1);
            return pastAppointmentHolder;
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recyclerview_footer, parent, false);
            PastAppointmentFooterHolder footerHolder = new PastAppointmentFooterHolder(v);
            return footerHolder;
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    // The last row becomes a loading footer while more pages can be fetched and the network is up.
    @Override
    public int getItemViewType(int position) {
        // Either condition turns off the footer. Example: getLoadedPage() 3 and getPageNumber() 2
        // return TYPE_DATA for every row without looking at the scroll state.
        if (fragment.getLoadedPage() > fragment.getPageNumber())
            return TYPE_DATA;
        if (fragment.isScrolledToBottom())
            return TYPE_DATA;
        // The footer replaces the last appointment instead of being appended, since getItemCount
        // stays items.size().
        if (isLastPosition(position)) {
            if (CommonUtils.isNetworkAvailable(fragment.getActivity()))
                return TYPE_FOOTER;
            else
                return TYPE_DATA;
        } else {
            return TYPE_DATA;
        }
    }

    private boolean isLastPosition(int position) {
        // With an empty list this compares against -1, so no position matches.
        return position == items.size() - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PastAppointmentHolder) {
            final PastAppointmentHolder mHolder = (PastAppointmentHolder) holder;
            mHolder.binding.fieldSeven.setText(items.get(position).name);
            mHolder.binding.fieldNine.setText(items.get(position).bookAppointmentName);
            // Each optional field sets its visibility in both branches because holders are
            // recycled; a row reused after an empty value would otherwise stay hidden.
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

            // An empty mobile number hides the whole phone area, which is also the tap target for
            // callPhone.
            if (TextUtils.isEmpty(items.get(position).mobileNo)) {
                mHolder.binding.firstLayout.setVisibility(View.GONE);
            } else {
                mHolder.binding.firstLayout.setVisibility(View.VISIBLE);
                mHolder.binding.fieldThree.setText(items.get(position).mobileNo);
            }
            // The date is always shown, reformatted from yyyy-MM-dd'T'HH:mm:ss to dd/MM/yyyy.
            mHolder.binding.fieldFour.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", items.get(position).date));

            if (TextUtils.isEmpty(items.get(position).time)) {
                mHolder.binding.fieldEleven.setVisibility(View.GONE);
            } else {
                mHolder.binding.fieldEleven.setVisibility(View.VISIBLE);
                // The stored time is passed through CommonUtils.to12HourTime for display.
                mHolder.binding.fieldEleven.setText(CommonUtils.to12HourTime(items.get(position).time));
            }

            mHolder.binding.firstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.callPhone(items.get(position).mobileNo);

                }
            });
            // The row layout is shared with the upcoming list; past rows always hide fieldTwelve
            // and fieldTwo and always show fieldEight.
            mHolder.binding.fieldTwelve.setVisibility(View.GONE);
            mHolder.binding.fieldTwo.setVisibility(View.GONE);

            mHolder.binding.fieldEight.setVisibility(View.VISIBLE);
            mHolder.binding.fieldEight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hands the whole AppointmentDetail at the bound position to the fragment.
                    fragment.onAppointmentSelected(items.get(position));

                }
            });
            mHolder.binding.fieldTwo.setVisibility(View.GONE);
            mHolder.binding.fieldSix.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes this adapter's own fragment as the dialog's target, and false so the
                    // activity stays open.
                    showDeleteDialog(activity,items.get(position).appointmentId,false,fragment);

                }
            });


        } else if (holder instanceof PastAppointmentFooterHolder) {
            // Binding the footer is what asks the fragment for more appointments.
            fragment.refreshAppointments();
        }
    }


    /**
     * Binds the row view once through DataBindingUtil and stores the binding as the view's tag.
     */
    class PastAppointmentHolder extends RecyclerView.ViewHolder {
        ProfileDetailBinding binding;


        public PastAppointmentHolder(View v) {
            super(v);


            binding = (ProfileDetailBinding) android.databinding.DataBindingUtil.bind(v);
            v.setTag(binding);
        }
    }

    /**
     * Footer rows need no view references; the bind itself triggers loading.
     */
    class PastAppointmentFooterHolder extends RecyclerView.ViewHolder {

        public PastAppointmentFooterHolder(View v) {
            super(v);
        }
    }


    /**
     * Shows and returns a non-cancelable Yes/No confirmation built from the share dialog layout
     * with the email field hidden. It returns null without showing anything if the activity is
     * finishing, and only the two buttons close it.
     */
    public Dialog showDeleteDialog(final Activity activity, final String appointmentId, final boolean finishActivity, final FragAppointmentPastBase fragment) {
        if (activity.isFinishing()) return null;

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
        tvHeadertxt.setVisibility(View.VISIBLE);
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
                // Yes dismisses first, so fragment.displayDialog receives an already dismissed
                // dialog along with the appointment id, and is called only when the network is
                // available.
                dialog.dismiss();
                if (finishActivity) {
                    activity.finish();
                }
                if (CommonUtils.isNetworkAvailable(activity)) {
                    fragment.displayDialog(dialog,appointmentId);

                } else {
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_internet_unavailable_msg), false);
                }
            }
        });

        tvcancelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
