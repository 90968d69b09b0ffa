/*
 * Renders a fixed menu of health sections as a list, with each row a single text view showing a
 * leading icon, a title and a trailing arrow. The rows come from one of two parallel resource
 * array pairs. onBindViewHolder and getItemCount test the same condition, so the row count and the
 * arrays indexed during binding belong to the same pair. A tap on a row is forwarded to the
 * registered OnItemClickListener with that row's position, and the caller maps the position back
 * to a section.
 */
package com.health.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.databinding.ConsultationTypeBindingBase;
import com.prayojana.R;

public class ConsultationMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;

    /**
     * Six icons that match the six titles below index for index, so a new section must be added to
     * both arrays at the same position.
     */
    private int[] icons = {R.drawable.medicalrcd, R.drawable.healthdetail, R.drawable.labordericon, R.drawable.vitals,
                            R.drawable.healthdoc, R.drawable.calculator};
    private int[] titles = {R.string.screenname_medical_record, R.string.health_record, R.string.screenname_laborder,
                            R.string.screenname_vitals, R.string.reports_and_documents, R.string.screenname_healthcalculation};

    /**
     * Five-entry alternative menu in which altIcons[i] and altTitles[i] describe the same row, so
     * the two arrays must keep the same length and order.
     */
    private int[] altIcons = {R.drawable.healthdoc, R.drawable.healthdetail, R.drawable.labordericon, R.drawable.vitals,
                                R.drawable.calculator};
    private int[] altTitles = {R.string.reports_and_documents, R.string.screenname_health_detail, R.string.screenname_laborder,
                                R.string.screenname_vitals, R.string.screenname_healthcalculation};

    public ConsultationMenuAdapter(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Receives row taps and must be set through setListener before any row is tapped, because
     * every row's click handler calls it.
     */
    protected OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_consultation, parent, false);
        return new ConsultationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ConsultationViewHolder) {
            final ConsultationViewHolder viewHolder = (ConsultationViewHolder) holder;
            // The full menu is only used by one app flavour
            if ("com.acme".equalsIgnoreCase("com.contoso")) {
                // The position indexes straight into the arrays, so it stays in range only while
                // getItemCount reports the length of this same pair.
                viewHolder.binding.tvConsultationType.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, R.drawable.arrownext, 0);
                viewHolder.binding.tvConsultationType.setText(titles[position]);
            }
            else {
                viewHolder.binding.tvConsultationType.setCompoundDrawablesWithIntrinsicBounds(altIcons[position], 0, R.drawable.arrownext, 0);
                viewHolder.binding.tvConsultationType.setText(altTitles[position]);
            }
        }
    }

    @Override
    public int getItemCount() {
        if ("com.acme".equalsIgnoreCase("com.contoso")) {
            return titles != null ? titles.length : 0;
        }
        else {
            return titles != null ? altTitles.length : 0;
        }
    }

    public class ConsultationViewHolder extends RecyclerView.ViewHolder {
        ConsultationTypeBindingBase binding;

        public ConsultationViewHolder(View view) {
            super(view);
            binding = (ConsultationTypeBindingBase) android.databinding.DataBindingUtil.bind(view);
            view.setTag(binding);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at the moment of the click,
                    // which can differ from the position it was bound at once the list changes.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
