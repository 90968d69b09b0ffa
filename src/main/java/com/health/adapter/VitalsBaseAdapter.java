/*
 * Lists recorded vital signs, binding each VitalSigns to a row through data binding. It then fills
 * in the text the binding does not supply: blood pressure position, pulse location, and the test
 * date and time. The edit button opens ViewAddVitalsDetail with the record serialized to JSON. The
 * delete button is handed to the FragVitalsList passed in as base, which receives the row's id.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.health.activity.ViewAddVitalsDetail;
import com.health.databinding.VitalsRowBinding;
import com.health.fragment.FragVitalsAdd;
import com.health.fragment.FragVitalsBase;
import com.health.fragment.FragVitalsList;
import com.health.model.VitalSigns;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;

public class VitalsBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    ArrayList<VitalSigns> vitals;
    /**
     * The FragVitalsList that handles the delete action for every row.
     */
    FragVitalsList listener;

    public VitalsBaseAdapter(final Activity activity, ArrayList<VitalSigns> vitals, final FragVitalsList base, FragVitalsBase host, FragVitalsAdd fragVitalsAdd) {
        this.activity = activity;
        this.vitals = vitals;
        this.listener = base;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return vitals == null ? 0 : vitals.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_vitals, parent, false);
        return new VitalsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VitalSigns vitalSigns = vitals.get(position);
        final VitalsViewHolder viewHolder = (VitalsViewHolder) holder;
        viewHolder.binding.setVitals(vitalSigns);

        // Position codes 1, 2 and 3 become Lying, Sitting and Back Supported, and any other code
        // clears the text. Because equals is called on the field, the field must not be null.
        if (vitals.get(position).bloodPressurePosition.equals("1"))
            viewHolder.binding.positionValue.setText("Lying");
        else if (vitals.get(position).bloodPressurePosition.equals("2"))
            viewHolder.binding.positionValue.setText("Sitting");
        else if (vitals.get(position).bloodPressurePosition.equals("3"))
            viewHolder.binding.positionValue.setText("Back Supported");
        else
            viewHolder.binding.positionValue.setText("");

        // Location codes follow the same scheme: 1 is Wrist, 2 is Neck, 3 is Elbow, and anything
        // else is blank.
        if (vitals.get(position).pulseRateLocation.equals("1"))
            viewHolder.binding.locationValue.setText("Wrist");
        else if (vitals.get(position).pulseRateLocation.equals("2"))
            viewHolder.binding.locationValue.setText("Neck");
        else if (vitals.get(position).pulseRateLocation.equals("3"))
            viewHolder.binding.locationValue.setText("Elbow");
        else
            viewHolder.binding.locationValue.setText("");

        String newDate = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", vitals.get(position).testDate);
        // The time is first reformatted from the stored yyyy-MM-dd'T'HH:mm:ss value into the
        // HH:mm:a pattern and then passed through formatTime for display.
        String newTime = CommonUtils.formatTime(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "HH:mm:a", vitals.get(position).testDate));
        viewHolder.binding.dateReminder.setText(newDate);
        viewHolder.binding.timeReminder.setText(newTime);

        viewHolder.binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                Intent intent = new Intent(activity, ViewAddVitalsDetail.class);
                // The whole record travels as a Gson JSON string under the EditData key, so the
                // receiving screen gets every field rather than just an id.
                intent.putExtra("EditData", gson.toJson(vitalSigns));
                CommonUtils.startIntent(intent, activity);
            }
        });

        viewHolder.binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read through the bound position when tapped and converted to a string
                // for the listener's delete dialog.
                listener.showDeleteDialog(activity,"Acme",Integer.toString(vitals.get(position).id));
            }
        });
    }

    public class VitalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        VitalsRowBinding binding;

        public VitalsViewHolder(View view) {
            super(view);
            binding = (VitalsRowBinding) android.databinding.DataBindingUtil.bind(view);
            view.setTag(binding);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
