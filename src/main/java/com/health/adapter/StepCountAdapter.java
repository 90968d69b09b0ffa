/*
 * RecyclerView adapter that shows one step-count card per SimpleItem. It has a single view type
 * inflated from row_stepcount. It reads the list it was given, so changes made by the owner show
 * up after a data-change notification. A null list counts as zero items.
 */
package com.health.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.databinding.StepCardBaseBinding;
import com.health.model.SimpleItem;
import com.prayojana.R;

import java.util.ArrayList;

public abstract class StepCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<SimpleItem> items;

    public class StepCountViewHolder extends RecyclerView.ViewHolder {
        StepCardBaseBinding binding;

        public StepCountViewHolder(View view) {
            super(view);
            this.binding = (StepCardBaseBinding) android.databinding.DataBindingUtil.bind(view);
            view.setTag(this.binding);
        }
    }

    public StepCountAdapter(Activity activity, ArrayList<SimpleItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout because getItemViewType is not overridden.
        return new StepCountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stepcount, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof StepCountViewHolder) {
            SimpleItem item = this.items.get(position);
            StepCountViewHolder itemView = (StepCountViewHolder) viewHolder;
            // The date view shows the item's numeric position field as text, and the count view
            // shows its text field.
            itemView.binding.stepDateTextView.setText(String.valueOf(item.position));
            itemView.binding.stepCountTextView.setText(item.text);
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }
}
