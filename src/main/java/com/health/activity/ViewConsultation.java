package com.health.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.health.adapter.ConsultationMenuAdapter;
import com.health.databinding.ListScreenBinding;
import com.health.fragment.FragHealthCalculator;
import com.health.fragment.FragMyHealth;
import com.health.fragment.FragVitals;
import com.health.utils.CommonUtils;
import com.prayojana.R;

public class ViewConsultation extends AppCompatActivity implements ConsultationMenuAdapter.OnItemClickListener {
    private ListScreenBinding binding;
    private LinearLayoutManager layoutManager;
    private ConsultationMenuAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_consultation);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new ConsultationMenuAdapter(this);
        adapter.setListener(this);

        binding.recyclerView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(int position) {
        if("com.prayojana".equalsIgnoreCase("com.omshanti")){
            switch (position) {
                case 0:
                    Intent intent = new Intent(this, ViewStakeHolderReport.class);
                    intent.putExtra("fromMedicalReport","fromMedicalReport");
                    CommonUtils.startIntent(intent,this);
                    break;
                case 1:
                    final FragMyHealth fragAllDoctors = new FragMyHealth();
                    Intent intent1 = new Intent(this, CommonFragmentActivity.class);
                    intent1.putExtra("fragment", fragAllDoctors.getClass().getName());
                    CommonUtils.startIntent(intent1,this);
                    break;
                case 2:
                    CommonUtils.openScreen(this, ViewAddLabOrder.class);
                    break;
                case 3:
                    final FragVitals fragment1 = new FragVitals();
                    Intent intent2 = new Intent(this, CommonFragmentActivity.class);
                    intent2.putExtra("fragment", fragment1.getClass().getName());
                    CommonUtils.startIntent(intent2,this);
                    break;
                case 4:
                    Intent intent3 = new Intent(this, ViewStakeHolderReport.class);
                    intent3.putExtra("notFromMedicalReport","notFromMedicalReport");
                    CommonUtils.startIntent(intent3,this);
                    break;
                case 5:
                    final FragHealthCalculator fragment3 = new FragHealthCalculator();
                    Intent intent4 = new Intent(this, CommonFragmentActivity.class);
                    intent4.putExtra("fragment", fragment3.getClass().getName());
                    CommonUtils.startIntent(intent4,this);
                    break;
            }
        }
        else {
            switch (position) {
                case 0:
                    Intent intent = new Intent(this, ViewStakeHolderReport.class);
                    intent.putExtra("MedicalReport","MedicalReport");
                    CommonUtils.startIntent(intent,this);
                    break;
                case 1:
                    final FragMyHealth fragAllDoctors = new FragMyHealth();
                    Intent intent1 = new Intent(this, CommonFragmentActivity.class);
                    intent1.putExtra("fragment", fragAllDoctors.getClass().getName());
                    CommonUtils.startIntent(intent1,this);
                    break;
                case 2:
                    CommonUtils.openScreen(this, ViewAddLabOrder.class);
                    break;
                case 3:
                    final FragVitals fragment1 = new FragVitals();
                    Intent intent2 = new Intent(this, CommonFragmentActivity.class);
                    intent2.putExtra("fragment", fragment1.getClass().getName());
                    CommonUtils.startIntent(intent2,this);
                    break;
                case 4:
                    final FragHealthCalculator fragment3 = new FragHealthCalculator();
                    Intent intent4 = new Intent(this, CommonFragmentActivity.class);
                    intent4.putExtra("fragment", fragment3.getClass().getName());
                    CommonUtils.startIntent(intent4,this);
                    break;
            }
        }
    }
}
