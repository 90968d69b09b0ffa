/*
 * Binds a list of Appointment records to RecyclerView rows and shows or hides the status controls
 * using two inputs: a screen type fixed at construction (0, 1 or 2) and each appointment's status
 * string. Tapping a row opens ViewDocterAppointmentDetail with the appointment as JSON under
 * "AppointmentData" and the screen type under "TYPE". Three action views in each row send
 * "Approve", "Reject" or "reschedule", with the screen type and row position, to an
 * OnAppointmentActionListener. That listener sits in a static field, so each adapter instance uses
 * whichever listener was set last through setListener, and it must be set before any action tap.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.health.activity.ViewDocterAppointmentDetail;
import com.health.databinding.AppointmentRowBindingBase;
import com.health.model.Appointment;
import com.prayojana.R;

import java.util.ArrayList;

public class AppointmentAdapter extends RecyclerView.Adapter {

    /**
     * Read by position both when binding and when a click fires, and getItemCount reports its
     * size, so any change to it must be followed by a notify call.
     */
    public ArrayList<Appointment> appointments;
    Activity activity;
    /**
     * Selects the visibility rules in onBindViewHolder; a value other than 0, 1 or 2 applies only
     * the status text colours.
     */
    private int screenType = 0;
    /**
     * Static, so every AppointmentAdapter shares this one listener; a tap on an action view before
     * any setListener call throws a NullPointerException.
     */
    private static OnAppointmentActionListener listener;
    /**
     * Receives the adapter's screen type, the row's current adapter position and one of the
     * strings "Approve", "Reject" or "reschedule".
     */
    public interface OnAppointmentActionListener {
        void onAction(int type, int position, String action);
    }

    public AppointmentAdapter(Activity activity, ArrayList<Appointment> appointments, int type) {
        this.activity = activity;
        this.appointments = appointments;
        this.screenType = type;
    }

    /**
     * Writes the static field, so the new listener also replaces the one used by every other
     * instance.
     */
    public void setListener(OnAppointmentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Click handlers are attached once, when the holder is created, and look up the row with
     * getAdapterPosition at click time, so a recycled holder always acts on the row it currently
     * shows.
     */
    public class AppointmentViewHolder extends RecyclerView.ViewHolder {
        AppointmentRowBindingBase binding;

        public AppointmentViewHolder(View itemView) {
            super(itemView);
            binding = (AppointmentRowBindingBase) android.databinding.DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ViewDocterAppointmentDetail.class);
                    intent.putExtra("AppointmentData",
                            new Gson().toJson(appointments.get(getAdapterPosition())));
                    intent.putExtra("TYPE", screenType);
                    view.getContext().startActivity(intent);
                }
            });

            // The status icon maps to "Approve", the edit action to "Reject" and the delete action
            // to "reschedule"; the receiver relies on these exact strings.
            binding.tvStatusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAction(screenType, getAdapterPosition(), "Approve");
                }
            });

            binding.tvEditAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAction(screenType, getAdapterPosition(), "Reject");
                }
            });

            binding.tvDeleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAction(screenType, getAdapterPosition(), "reschedule");
                }
            });

        }


    }

    @Override
    public AppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout, so getItemViewType is not overridden.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doctor_appointment_next, parent, false);
        AppointmentViewHolder avh = new AppointmentViewHolder(v);
        return avh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AppointmentViewHolder vh = (AppointmentViewHolder) holder;
        Appointment appointment = appointments.get(position);
        vh.binding.setAppointment(appointment);

        // Screen type 1: Approved or Rejected shows the edit-status control and hides the badge
        // and divider; any other status shows the badge and divider, except Completed or No Show,
        // which hide them again. For example, "No Show" leaves the edit control, badge and divider
        // all hidden.
        if (screenType == 1) {
            vh.binding.tvDate.setVisibility(View.GONE);
            vh.binding.tvStatusText.setVisibility(View.GONE);
            if (vh.binding.getAppointment().getStatus().equalsIgnoreCase("Approved") ||
                    vh.binding.getAppointment().getStatus().equalsIgnoreCase("Rejected")) {
                vh.binding.tvEditStatus.setVisibility(View.VISIBLE);
                vh.binding.layoutStatusBadge.setVisibility(View.GONE);
                vh.binding.viewDivider.setVisibility(View.GONE);
            } else {
                vh.binding.tvEditStatus.setVisibility(View.GONE);
                vh.binding.layoutStatusBadge.setVisibility(View.VISIBLE);
                vh.binding.viewDivider.setVisibility(View.VISIBLE);

                if (vh.binding.getAppointment().getStatus().equalsIgnoreCase("Completed") ||
                        vh.binding.getAppointment().getStatus().equalsIgnoreCase("No Show")) {
                    vh.binding.layoutStatusBadge.setVisibility(View.GONE);
                    vh.binding.viewDivider.setVisibility(View.GONE);
                }
            }
        }

        // Screen type 0 hides every status control and shows the rows as plain entries.
        if (screenType == 0) {
            vh.binding.tvDate.setVisibility(View.GONE);
            vh.binding.viewDivider.setVisibility(View.GONE);
            vh.binding.layoutStatusBadge.setVisibility(View.GONE);
            vh.binding.layoutStatus.setVisibility(View.GONE);
            vh.binding.tvEditStatus.setVisibility(View.GONE);
        }

        // Same rules as screen type 1, but this type also makes layoutStatus visible explicitly.
        if (screenType == 2) {
            vh.binding.tvDate.setVisibility(View.GONE);
            vh.binding.tvStatusText.setVisibility(View.GONE);
            vh.binding.layoutStatus.setVisibility(View.VISIBLE);
            if (vh.binding.getAppointment().getStatus().equalsIgnoreCase("Approved") ||
                    vh.binding.getAppointment().getStatus().equalsIgnoreCase("Rejected")) {
                vh.binding.tvEditStatus.setVisibility(View.VISIBLE);
                vh.binding.layoutStatusBadge.setVisibility(View.GONE);
                vh.binding.viewDivider.setVisibility(View.GONE);
            } else {
                vh.binding.tvEditStatus.setVisibility(View.GONE);
                vh.binding.layoutStatusBadge.setVisibility(View.VISIBLE);
                vh.binding.viewDivider.setVisibility(View.VISIBLE);

                if (vh.binding.getAppointment().getStatus().equalsIgnoreCase("Completed") ||
                        vh.binding.getAppointment().getStatus().equalsIgnoreCase("No Show")) {
                    vh.binding.layoutStatusBadge.setVisibility(View.GONE);
                    vh.binding.viewDivider.setVisibility(View.GONE);
                }
            }
        }

        // These three checks compare case-insensitively and are independent; a status outside all
        // of them leaves the text colour unchanged.
        if (vh.binding.getAppointment().getStatus().equalsIgnoreCase("Rejected") ||
                vh.binding.getAppointment().getStatus().equalsIgnoreCase("Cancelled")) {
            vh.binding.tvStatusText.setTextColor(ContextCompat.getColor(activity, R.color.cancel));
        }

        if (vh.binding.getAppointment().getStatus().equalsIgnoreCase("Approved") ||
                vh.binding.getAppointment().getStatus().equalsIgnoreCase("Completed")) {
            vh.binding.tvStatusText.setTextColor(ContextCompat.getColor(activity, R.color.completed));
        }

        if (vh.binding.getAppointment().getStatus().equalsIgnoreCase("Waiting") ||
                vh.binding.getAppointment().getStatus().equalsIgnoreCase("Reschedule") ||
                vh.binding.getAppointment().getStatus().equalsIgnoreCase("No Show")) {
            vh.binding.tvStatusText.setTextColor(ContextCompat.getColor(activity, R.color.reschedule));
        }

        // Only reveals the badge and divider on this view; the appointment is unchanged, and the
        // next bind applies the status rules again.
        vh.binding.tvEditStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vh.binding.layoutStatusBadge.setVisibility(View.VISIBLE);
                vh.binding.viewDivider.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, while a null list throws here.
        return appointments.size();
    }


}
