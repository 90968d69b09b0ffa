/*
 * Binds FourValueForm entries to row_feelinglog rows. The second value picks a mood image by
 * matching one of four feeling-log strings, the third is a timestamp shown as a date only, and the
 * fourth is a note. Tapping a row shows the note in a message dialog, but only when the note is
 * not blank.
 */
package com.health.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.databinding.AbstractFeelingLogBinding;
import com.health.model.FourValueForm;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;

public class FeelingLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<FourValueForm> items;
    Activity activity;

    public class FeelingLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AbstractFeelingLogBinding binding;

        public FeelingLogViewHolder(View itemView) {
            super(itemView);
            binding = (AbstractFeelingLogBinding) android.databinding.DataBindingUtil.bind(itemView);
            itemView.setTag(binding);
            itemView.setOnClickListener(this);
        }

        /**
         * Reads the entry at the holder's current adapter position, so a recycled row shows the
         * note of the entry it now displays.
         */
        @Override
        public void onClick(View view) {
            String note = (items.get(getAdapterPosition())).getFourthValue();
            // A note that is empty or only whitespace opens no dialog.
            if (!note.trim().equals("")) {
                CommonUtils.showMessageDialog(activity, note, false);
            }
        }
    }

    public FeelingLogAdapter(Activity activity, ArrayList<FourValueForm> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feelinglog, parent, false);
        return new FeelingLogAdapter.FeelingLogViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof FeelingLogViewHolder) {
            final FourValueForm item = items.get(i);
            final FeelingLogViewHolder viewHolder = (FeelingLogViewHolder) holder;
            viewHolder.binding.setItem(item);
            // Turns a "yyyy-MM-dd HH:mm:ss" timestamp into "dd/MM/yyyy", dropping the time of day.
            String timeStamp = CommonUtils.reformatDate("yyyy-MM-dd HH:mm:ss",
                    "dd/MM/yyyy", item.getThirdValue());
            viewHolder.binding.dateText.setText(timeStamp);

            // Compares exactly and case-sensitively with the string resources "very good", "good",
            // "moderate" and "bad"; any other value sets no image, so the view keeps the drawable
            // it already had.
            if (item.getSecondValue().equals(activity.getResources().getString(R.string.feelinglog_str_verygood))) {
                viewHolder.binding.moodImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.vgood));
            } else if (item.getSecondValue().equals(activity.getResources().getString(R.string.feelinglog_str_good))) {
                viewHolder.binding.moodImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.good));
            } else if (item.getSecondValue().equals(activity.getResources().getString(R.string.feelinglog_str_moderate))) {
                viewHolder.binding.moodImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.moderate));
            } else if (item.getSecondValue().equals(activity.getResources().getString(R.string.feelinglog_str_bad))) {
                viewHolder.binding.moodImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bad));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count, matching the nullable list.
        return (items == null) ? 0 : items.size();
    }

}
