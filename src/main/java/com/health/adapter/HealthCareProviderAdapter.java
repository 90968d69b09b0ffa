/*
 * Binds ContactEntry providers to row_hcprovider rows and labels each row from its numeric
 * category. Each row has three actions: editing opens ViewAddProviderDetail with the entry as JSON
 * under "EditData", the avatar asks the list fragment to confirm a call to the contact number, and
 * the rating view asks it to confirm deletion by id. Both dialogs belong to FragHCareProviderList,
 * the only fragment the adapter keeps.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.health.activity.ViewAddProviderDetail;
import com.health.databinding.AbstractHcProviderBinding;
import com.health.fragment.FragHCareProviderAdd;
import com.health.fragment.FragHCareProviderList;
import com.health.fragment.FragHealthCareProviderBase;
import com.health.model.ContactEntry;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;

public class HealthCareProviderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ContactEntry> providers;
    public Activity activity;
    FragHCareProviderList listener;

    public class HealthCareProviderViewHolder extends RecyclerView.ViewHolder {
        AbstractHcProviderBinding binding;

        public HealthCareProviderViewHolder(View itemView) {
            super(itemView);
            binding = (AbstractHcProviderBinding) android.databinding.DataBindingUtil.bind(itemView);
            itemView.setTag(binding);
        }
    }

    /**
     * The fragment and fragAdd arguments are accepted but not stored; only the list fragment is
     * used, for the call and delete dialogs.
     */
    public HealthCareProviderAdapter(Activity activity, ArrayList<ContactEntry> providers,
                                     FragHealthCareProviderBase fragment,
                                     FragHCareProviderAdd fragAdd, FragHCareProviderList listener) {
        this.activity = activity;
        this.providers = providers;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hcprovider, parent, false);
        return new HealthCareProviderAdapter.HealthCareProviderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof HealthCareProviderViewHolder) {
            final ContactEntry contact = providers.get(i);
            final HealthCareProviderViewHolder viewHolder = (HealthCareProviderViewHolder) holder;
            viewHolder.binding.setProvider(contact);

            // The category is compared with equals against boxed int values 1 to 5, giving Doctor,
            // Hospital, Laboratory, Pharmacy and Other; for example 3 shows "Laboratory". A value
            // outside this range sets no label.
            if (contact.category.equals(1)) {
                viewHolder.binding.addressText.setText("Doctor");
            } else if (contact.category.equals(2)) {
                viewHolder.binding.addressText.setText("Hospital");
            } else if (contact.category.equals(3)) {
                viewHolder.binding.addressText.setText("Laboratory");
            } else if (contact.category.equals(4)) {
                viewHolder.binding.addressText.setText("Pharmacy");
            } else if (contact.category.equals(5)) {
                viewHolder.binding.addressText.setText("Other");
            }

            viewHolder.binding.distanceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Gson gson = new Gson();
                    Intent intent = new Intent(activity, ViewAddProviderDetail.class);
                    intent.putExtra("EditData", gson.toJson(contact));
                    CommonUtils.startIntent(intent, activity);
                }
            });

            viewHolder.binding.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the contact number is passed; dialling, if any, happens in the
                    // fragment.
                    listener.showCallConfirmDialog(activity, contact.contactNumber);
                }
            });

            viewHolder.binding.ratingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete confirmation gets the title "CareCompanion" and the id as a
                    // decimal string.
                    listener.showDeleteDialog(activity, "CareCompanion",
                            Integer.toString(contact.id.intValue()));
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null provider list reports zero rows.
        return (providers == null) ? 0 : providers.size() ;
    }

}
