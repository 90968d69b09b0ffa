/*
 * RecyclerView adapter for the hospital-side list of stakeholders. It works like the doctor
 * version but always counts every item, and a null list counts as zero. The last position becomes
 * a loading footer while more data can be loaded, and binding it asks the activity for the next
 * page. Tapping a row stores name, age, code and type, then opens ViewConsultation. Tapping the
 * next icon stores code and type and opens CommonFragmentActivity hosting FragMyHealth.
 */
package com.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewConsultation;
import com.health.activity.ViewStakeHolderHospitalBase;
import com.health.databinding.RecordRowBaseBinding;
import com.health.fragment.FragMyHealth;
import com.health.model.DoctorItem;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;

public class HospitalStakeholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ViewStakeHolderHospitalBase base;
    public ArrayList<DoctorItem> stakeholders;

    public class HospitalStakeholderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecordRowBaseBinding binding;

        public HospitalStakeholderViewHolder(View view) {
            super(view);
            this.binding = (RecordRowBaseBinding) android.databinding.DataBindingUtil.bind(view);
            view.setTag(this.binding);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    class HospitalFooterViewHolder extends RecyclerView.ViewHolder {
        public HospitalFooterViewHolder(View v) {
            super(v);
            ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        }
    }

    public HospitalStakeholderAdapter(ViewStakeHolderHospitalBase base, ArrayList<DoctorItem> stakeholders) {
        this.base = base;
        this.stakeholders = stakeholders;
    }

    @Override
    public int getItemCount() {
        // There is no row cap here, so 25 items give 25 positions.
        return this.stakeholders == null ? 0 : this.stakeholders.size();
    }

    // 0 is the loading footer, 1 a stakeholder row.
    @Override
    public int getItemViewType(int position) {
        // A failed load or having reached the bottom stops the footer, so every position is an
        // ordinary row.
        if (this.base.loadFailed || this.base.isAtBottom()) {
            return 1;
        }
        if (isLastPosition(position)) {
            if (CommonUtils.isNetworkAvailable((Context) this.base)) {
                // With 8 items and a network connection, position 7 becomes the footer instead of
                // the eighth item's row.
                return 0;
            }
            return 1;
        }
        return 1;
    }

    private boolean isLastPosition(int position) {
        return position == this.stakeholders.size() + -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stakeholder, parent, false);
            return new HospitalStakeholderViewHolder(v);
        } else if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recyclerview_footer, parent, false);
            return new HospitalFooterViewHolder(v);
        } else {
            // Any type other than 0 or 1 throws, since getItemViewType produces only those two
            // values.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof HospitalStakeholderViewHolder) {
            // The item captured here supplies name and age, while code and type are read again by
            // position when the tap happens.
            final DoctorItem item = this.stakeholders.get(position);
            HospitalStakeholderViewHolder itemView = (HospitalStakeholderViewHolder) viewHolder;
            itemView.binding.ageTextView.setText(item.getName());
            String gender = "";
            if (!TextUtils.isEmpty(item.getGender())) {
                // Null or empty gender shows nothing, "F" in any case shows Female, and anything
                // else shows Male.
                gender = item.getGender().equalsIgnoreCase("F") ? "Female" : "Male";
            }
            itemView.binding.nameTextView.setText(item.getAge() + "  " + gender);
            itemView.binding.numberTextView.setText(item.getNumber());
            itemView.binding.visitDateTextView.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", item.getDate()));
            itemView.binding.rowRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the doctor adapter, this tap does not store the gender preference.
                    CommonUtils.putPackagePreference(HospitalStakeholderAdapter.this.base, "loginUserName", item.getName());
                    CommonUtils.putPackagePreference(HospitalStakeholderAdapter.this.base, "Age", item.getAge());
                    CommonUtils.putPackagePreference(HospitalStakeholderAdapter.this.base, "CustomerCode", HospitalStakeholderAdapter.this.stakeholders.get(position).getCustomerCode());
                    CommonUtils.putPackagePreference(HospitalStakeholderAdapter.this.base, "stakeHolderType", HospitalStakeholderAdapter.this.stakeholders.get(position).getStakeHolderType());
                    CommonUtils.openScreen(HospitalStakeholderAdapter.this.base, ViewConsultation.class);
                }
            });
            itemView.binding.nextImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragMyHealth tabFragment = new FragMyHealth();
                    // When offline, tapping the next icon has no effect.
                    if (CommonUtils.isNetworkAvailable((Context) HospitalStakeholderAdapter.this.base)) {
                        Intent intent = new Intent(HospitalStakeholderAdapter.this.base, CommonFragmentActivity.class);
                        CommonUtils.putPackagePreference(HospitalStakeholderAdapter.this.base, "CustomerCode", HospitalStakeholderAdapter.this.stakeholders.get(position).getCustomerCode());
                        CommonUtils.putPackagePreference(HospitalStakeholderAdapter.this.base, "stakeHolderType", HospitalStakeholderAdapter.this.stakeholders.get(position).getStakeHolderType());
                        intent.putExtra("fragment", tabFragment.getClass().getName());
                        CommonUtils.startIntent(intent, HospitalStakeholderAdapter.this.base);
                    }
                }
            });
        } else if (viewHolder instanceof HospitalFooterViewHolder) {
            // The next page is requested each time the footer is bound.
            this.base.loadData(false, false, false);
        }
    }
}
