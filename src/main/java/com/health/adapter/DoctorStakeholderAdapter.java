/*
 * RecyclerView adapter for the doctor-side list of stakeholders. It reads the list it was given,
 * so additions made by the owning activity show up after a data-change notification. While more
 * data can be loaded, the last position is shown as a loading footer, and binding that footer asks
 * the activity to load the next page. Tapping a row stores the person's details as package
 * preferences and opens ViewConsultation. Tapping the next icon stores the code and type and opens
 * CommonFragmentActivity hosting FragMyHealth.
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
import com.health.activity.ViewStakeHolderDoctorBase;
import com.health.databinding.RecordRowBaseBinding;
import com.health.fragment.FragMyHealth;
import com.health.model.DoctorItem;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;

public class DoctorStakeholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ViewStakeHolderDoctorBase base;
    /**
     * The constructor keeps the caller's list as is, so this list and the activity's list are the
     * same object.
     */
    public ArrayList<DoctorItem> stakeholders;
    private FragMyHealth healthFragment = new FragMyHealth();
    private boolean hasFooter = false;

    public class DoctorStakeholderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecordRowBaseBinding binding;

        public DoctorStakeholderViewHolder(View view) {
            super(view);
            // The binding is stored as the view's tag so code holding only the view can reach it.
            this.binding = (RecordRowBaseBinding) android.databinding.DataBindingUtil.bind(view);
            view.setTag(this.binding);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    class DoctorFooterViewHolder extends RecyclerView.ViewHolder {
        public DoctorFooterViewHolder(View v) {
            super(v);
            ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        }
    }

    public DoctorStakeholderAdapter(ViewStakeHolderDoctorBase base, ArrayList<DoctorItem> stakeholders) {
        this.base = base;
        this.stakeholders = stakeholders;
    }

    // Outside of search, only the first 10 entries are shown unless the build is one of the listed flavours.
    @Override
    public int getItemCount() {
        if (ViewStakeHolderDoctorBase.searchActive) {
            return this.stakeholders.size();
        }
        if ("com.healthapp".equalsIgnoreCase("com.brandalpha") || ("com.healthapp".equalsIgnoreCase("com.brandbeta") | "com.healthapp".equalsIgnoreCase("com.brandgamma"))) {
            return this.stakeholders.size();
        }
        // Outside search, 25 items show 10 rows, while 7 items show all 7.
        return this.stakeholders.size() <= 10 ? this.stakeholders.size() : 10;
    }

    // 0 is the loading footer, 1 a stakeholder row.
    @Override
    public int getItemViewType(int position) {
        // After a failed load or once the end is reached, no footer is shown and every position is
        // an ordinary row.
        if (this.base.loadFailed || this.base.isAtBottom()) {
            return 1;
        }
        // isLastPosition compares against the full list size, not getItemCount. With 12 items
        // under the 10-row cap, position 11 is never bound, so the footer appears only when every
        // item is displayed.
        if (isLastPosition(position)) {
            // When online, the footer takes the last item's place, so that item is not drawn as a
            // row. When offline, it stays a normal row.
            if (CommonUtils.isNetworkAvailable((Context) this.base)) {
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
            return new DoctorStakeholderViewHolder(v);
        } else if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recyclerview_footer, parent, false);
            return new DoctorFooterViewHolder(v);
        } else {
            // Only types 0 and 1 are produced by getItemViewType, so any other value throws.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof DoctorStakeholderViewHolder) {
            // Name and age come from the item captured at bind time, while customer code, type and
            // gender are read again by position when the tap happens.
            final DoctorItem item = this.stakeholders.get(position);
            DoctorStakeholderViewHolder itemView = (DoctorStakeholderViewHolder) viewHolder;
            itemView.binding.ageTextView.setText(item.getName());
            itemView.binding.visitDateTextView.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", item.getDate()));
            String gender = "";
            if (!TextUtils.isEmpty(item.getGender())) {
                // Null or empty gender shows nothing, "F" in any case shows Female, and any other
                // value shows Male.
                gender = item.getGender().equalsIgnoreCase("F") ? "Female" : "Male";
            }
            // This view shows age and gender together; for example, age "34" with "F" shows "34
            // Female".
            itemView.binding.nameTextView.setText(item.getAge() + "  " + gender);
            itemView.binding.numberTextView.setText(item.getNumber());
            itemView.binding.rowRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.putPackagePreference(DoctorStakeholderAdapter.this.base, "Age", item.getAge());
                    CommonUtils.putPackagePreference(DoctorStakeholderAdapter.this.base, "loginUserName", item.getName());
                    CommonUtils.putPackagePreference(DoctorStakeholderAdapter.this.base, "CustomerCode", DoctorStakeholderAdapter.this.stakeholders.get(position).getCustomerCode());
                    CommonUtils.putPackagePreference(DoctorStakeholderAdapter.this.base, "stakeHolderType", DoctorStakeholderAdapter.this.stakeholders.get(position).getStakeHolderType());
                    CommonUtils.putPackagePreference(DoctorStakeholderAdapter.this.base, AppConstants.PATIENT_GENDER_KEY, DoctorStakeholderAdapter.this.stakeholders.get(position).getGender());
                    CommonUtils.openScreen(DoctorStakeholderAdapter.this.base, ViewConsultation.class);
                }
            });
            itemView.binding.nextImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragMyHealth tabFragment = new FragMyHealth();
                    // When offline, tapping the next icon does nothing.
                    if (CommonUtils.isNetworkAvailable((Context) DoctorStakeholderAdapter.this.base)) {
                        Intent intent = new Intent(DoctorStakeholderAdapter.this.base, CommonFragmentActivity.class);
                        CommonUtils.putPackagePreference(DoctorStakeholderAdapter.this.base, "CustomerCode", DoctorStakeholderAdapter.this.stakeholders.get(position).getCustomerCode());
                        CommonUtils.putPackagePreference(DoctorStakeholderAdapter.this.base, "stakeHolderType", DoctorStakeholderAdapter.this.stakeholders.get(position).getStakeHolderType());
                        // The new fragment is used only for its class name, which
                        // CommonFragmentActivity receives under the "fragment" extra.
                        intent.putExtra("fragment", tabFragment.getClass().getName());
                        CommonUtils.startIntent(intent, DoctorStakeholderAdapter.this.base);
                    }
                }
            });
        } else if (viewHolder instanceof DoctorFooterViewHolder) {
            // Runs every time the footer is bound, which is how the next page is requested.
            this.base.loadData(false, false, false);
        }
    }
}
