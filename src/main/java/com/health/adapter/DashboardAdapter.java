/*
 * Builds a fixed dashboard of six rows, each pairing an icon with a title taken from two parallel
 * resource arrays. A tap on a row is reported by position to the OnItemClickListener set through
 * setListener. The item count comes from the titles array, so both arrays must keep the same
 * length and the same order.
 */
package com.health.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.databinding.AbstractHealthDiaryRowBinding;
import com.prayojana.R;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Must be set through setListener before any row is tapped, because the click handler calls it
     * without a null check.
     */
    protected OnItemClickListener listener;
    Activity activity;

    /**
     * Index i of iconIds goes with index i of titleIds. For example, position 3 shows the expense
     * icon with the expense title.
     */
    private int iconIds[] = {R.drawable.surgery, R.drawable.history,
            R.drawable.provider, R.drawable.expense, R.drawable.exercise, R.drawable.summary};
    private int titleIds[] = {R.string.dashboard_surgery,
            R.string.dashboard_history,
            R.string.dashboard_provider, R.string.dashboard_expense, R.string.dashboard_exercise,
            R.string.dashboard_summary};


    public DashboardAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainRow = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_health_diary, parent, false);
        return new DashboardViewHolder(mainRow);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DashboardViewHolder) {
            DashboardViewHolder viewHolder = (DashboardViewHolder) holder;
            viewHolder.binding.icon.setImageResource(iconIds[position]);
            viewHolder.binding.titleText.setText(titleIds[position]);

        }
    }

    @Override
    public int getItemCount() {
        // titleIds is set at declaration and never reassigned, so this returns 6.
        return titleIds == null ? 0 : titleIds.length;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        AbstractHealthDiaryRowBinding binding;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            binding = (AbstractHealthDiaryRowBinding) DataBindingUtil.bind(itemView);
            itemView.setTag(binding);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's position at the moment of the tap, not
                    // the position captured when the row was bound.
                    listener.onItemClick(getAdapterPosition());

                }
            });

        }
    }
}
