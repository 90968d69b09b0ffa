/*
 * Displays TestMessage items in a RecyclerView, one row_reminder row each, passing each message to
 * the row binding as its summary. The framework callbacks forward to the public createHolder and
 * bindHolder, which use the typed ReminderViewHolder. The list is held by reference with no null
 * check, so it must be non-null, and the caller must notify the adapter after changing it.
 */
package com.health.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.databinding.AbstractSummaryBinding;
import com.health.model.TestMessage;
import com.prayojana.R;

import java.util.ArrayList;

public class ReminderAdapter extends RecyclerView.Adapter {

    Activity activity;
    ArrayList<TestMessage> items;

    public ReminderAdapter(Activity activity, ArrayList<TestMessage> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place ReminderViewHolder instances are
        // made.
        bindHolder((ReminderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ReminderViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reminder, parent, false);
        return new ReminderViewHolder(view);
    }

    public void bindHolder(ReminderViewHolder holder, int position) {
        TestMessage testMessage = items.get(position);
        holder.binding.setSummary(testMessage);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ReminderViewHolder extends RecyclerView.ViewHolder {
        AbstractSummaryBinding binding;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            // The binding is attached once here, and bindHolder only swaps the bound summary on
            // reuse.
            binding = (AbstractSummaryBinding) DataBindingUtil.bind(itemView);
        }
    }
}
