/*
 * Shows the lab-order entries the user has added, one row_lab_order_added row per FormEntry, bound
 * as the row's record. Tapping a row's icon deletes that entry. Deletion removes the entry from
 * the same list passed to the constructor, so the caller's list shrinks too.
 */
package com.health.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.databinding.AbstractLabOrderBinding;
import com.health.model.FormEntry;
import com.prayojana.R;

import java.util.ArrayList;

public class LabOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The empty starting list is replaced by the constructor's argument.
     */
    ArrayList<FormEntry> items = new ArrayList<>();
    Activity activity;

    public LabOrderAdapter(Activity activity, ArrayList<FormEntry> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainRow = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_lab_order_added, parent, false);
        return new LabOrderViewHolder(mainRow);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LabOrderViewHolder) {
            LabOrderViewHolder viewHolder = (LabOrderViewHolder) holder;
            FormEntry entry = items.get(position);
            // setRecord hands the entry to the layout, which fills the row's views from it.
            viewHolder.binding.setRecord(entry);
            viewHolder.binding.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is removed at the position captured when the row was bound.
                    // notifyDataSetChanged then rebinds every row, so each icon gets a new
                    // listener holding its updated position. For example, deleting row 0 of three
                    // makes the former row 1 rebind as position 0.
                    items.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LabOrderViewHolder extends RecyclerView.ViewHolder {
        AbstractLabOrderBinding binding;

        public LabOrderViewHolder(View itemView) {
            super(itemView);
            binding = (AbstractLabOrderBinding) DataBindingUtil.bind(itemView);
            itemView.setTag(binding);
        }
    }
}
