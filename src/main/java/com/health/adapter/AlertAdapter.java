/*
 * Shows a list of LabResult objects in a RecyclerView, one row_alert row per result, by handing
 * each result to the row's data binding. The framework callbacks onCreateViewHolder and
 * onBindViewHolder forward to the public createHolder and bindHolder, which work with the typed
 * AlertViewHolder. The list is held by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.health.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.databinding.ProfileItemBinding;
import com.health.model.LabResult;
import com.prayojana.R;

import java.util.ArrayList;

public class AlertAdapter extends RecyclerView.Adapter {

    Activity activity;
    ArrayList<LabResult> items;

    public AlertAdapter(Activity activity, ArrayList<LabResult> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is raw-typed, so it receives a plain ViewHolder; the cast holds because
        // createHolder is the only place holders are made.
        bindHolder((AlertViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AlertViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_alert, parent, false);
        return new AlertViewHolder(view);
    }

    public void bindHolder(AlertViewHolder holder, int position) {
        LabResult labResult = items.get(position);
        holder.binding.setItem(labResult);

    }


    @Override
    public int getItemCount() {
        // No null check is made, so the list given to the constructor must be non-null.
        return items.size();
    }

    public class AlertViewHolder extends RecyclerView.ViewHolder {
        ProfileItemBinding binding;

        public AlertViewHolder(View itemView) {
            super(itemView);
            // The binding is attached once, when the holder is created, and bindHolder reuses it
            // on every rebind.
            binding = (ProfileItemBinding) DataBindingUtil.bind(itemView);
        }
    }
}
