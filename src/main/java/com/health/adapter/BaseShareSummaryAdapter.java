/*
 * Lists ChoiceState options as checkbox rows and writes each checkbox change back into the
 * matching ChoiceState, so the caller reads the user's picks from the same list afterwards. Rows
 * are inflated from row_share_summary and reached through SummaryCheckBaseBinding. The class is
 * abstract but declares no abstract members, so ShareSummaryAdapter only passes its arguments
 * through.
 */
package com.health.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.health.databinding.SummaryCheckBaseBinding;
import com.health.model.ChoiceState;
import com.prayojana.R;

import java.util.ArrayList;

public abstract class BaseShareSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Activity activity;
    private ArrayList<ChoiceState> items;
    public BaseShareSummaryAdapter(Activity activity,  ArrayList<ChoiceState> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainRow = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_share_summary, parent, false);
        return new ShareSummaryViewHolder(mainRow);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ShareSummaryViewHolder) {
            final ChoiceState choice = items.get(position);
            ShareSummaryViewHolder viewHolder = (ShareSummaryViewHolder) holder;
            // The listener is cleared before setChecked because a recycled holder still carries
            // the previous row's listener; otherwise setChecked would fire it and overwrite the
            // old item's selected flag with this row's value.
            viewHolder.binding.checkBox.setOnCheckedChangeListener(null);
            viewHolder.binding.textView.setText(choice.label);
            viewHolder.binding.checkBox.setChecked(choice.selected);
            // An inactive choice still shows its saved checked state but cannot be toggled by the
            // user.
            viewHolder.binding.checkBox.setEnabled(choice.active);
            viewHolder.binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The shared ChoiceState is changed in place, so the change is visible through
                    // the list the caller passed in.
                    choice.selected = isChecked;

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives an empty list instead of an exception.
        return items == null ? 0 : items.size();
    }


    public class ShareSummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SummaryCheckBaseBinding binding;

        public ShareSummaryViewHolder(View itemView) {
            super(itemView);
            binding = (SummaryCheckBaseBinding) DataBindingUtil.bind(itemView);
            itemView.setTag(binding);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
        }
    }
}
