/*
 * Shows a list menu whose rows open health screens, mapping the tapped position to a destination.
 * onCreate binds the layout and builds a RecyclerView with a vertical linear layout and an
 * adapter. The activity registers itself as the adapter's click listener, so onItemClick receives
 * each tap. Which of two position tables applies depends on comparing two fixed package strings.
 */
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
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change. This relies on the list's own size not depending on its items.
        binding.recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new ConsultationMenuAdapter(this);
        // The listener must be set for taps to reach onItemClick.
        adapter.setListener(this);

        binding.recyclerView.setAdapter(adapter);

    }

    /**
     * Positions without a case do nothing. Fragment entries create a fragment only to read its
     * class name, which goes under the "fragment" extra for CommonFragmentActivity. Report entries
     * open ViewStakeHolderReport with a marker extra whose key and value are the same string.
     */
    @Override
    public void onItemClick(int position) {
        if("com.prayojana".equalsIgnoreCase("com.omshanti")){
            // Six-entry table: 0 is the report screen marked "fromMedicalReport", 1 my-health, 2
            // lab order, 3 vitals, 4 the report screen marked "notFromMedicalReport", and 5 the
            // calculator.
            switch (position) {
                case 0:
                    Intent intent = new Intent(this, ViewStakeHolderReport.class);
                    intent.putExtra("fromMedicalReport","fromMedicalReport");
                    CommonUtils.startIntent(intent,this);
                    break;
                case 1:
                    final FragMyHealth myHealthFragment = new FragMyHealth();
                    Intent myHealthIntent = new Intent(this, CommonFragmentActivity.class);
                    myHealthIntent.putExtra("fragment", myHealthFragment.getClass().getName());
                    CommonUtils.startIntent(myHealthIntent,this);
                    break;
                case 2:
                    CommonUtils.openScreen(this, ViewAddLabOrder.class);
                    break;
                case 3:
                    final FragVitals vitalsFragment = new FragVitals();
                    Intent vitalsIntent = new Intent(this, CommonFragmentActivity.class);
                    vitalsIntent.putExtra("fragment", vitalsFragment.getClass().getName());
                    CommonUtils.startIntent(vitalsIntent,this);
                    break;
                case 4:
                    Intent reportIntent = new Intent(this, ViewStakeHolderReport.class);
                    reportIntent.putExtra("notFromMedicalReport","notFromMedicalReport");
                    CommonUtils.startIntent(reportIntent,this);
                    break;
                case 5:
                    final FragHealthCalculator calculatorFragment = new FragHealthCalculator();
                    Intent calculatorIntent = new Intent(this, CommonFragmentActivity.class);
                    calculatorIntent.putExtra("fragment", calculatorFragment.getClass().getName());
                    CommonUtils.startIntent(calculatorIntent,this);
                    break;
            }
        }
        else {
            // Five-entry table: the report screen uses the "MedicalReport" marker and the
            // calculator moves up to position 4. A tap on row 4 therefore opens
            // FragHealthCalculator here but the report screen in the other table.
            switch (position) {
                case 0:
                    Intent intent = new Intent(this, ViewStakeHolderReport.class);
                    intent.putExtra("MedicalReport","MedicalReport");
                    CommonUtils.startIntent(intent,this);
                    break;
                case 1:
                    final FragMyHealth myHealthFragment = new FragMyHealth();
                    Intent myHealthIntent = new Intent(this, CommonFragmentActivity.class);
                    myHealthIntent.putExtra("fragment", myHealthFragment.getClass().getName());
                    CommonUtils.startIntent(myHealthIntent,this);
                    break;
                case 2:
                    CommonUtils.openScreen(this, ViewAddLabOrder.class);
                    break;
                case 3:
                    final FragVitals vitalsFragment = new FragVitals();
                    Intent vitalsIntent = new Intent(this, CommonFragmentActivity.class);
                    vitalsIntent.putExtra("fragment", vitalsFragment.getClass().getName());
                    CommonUtils.startIntent(vitalsIntent,this);
                    break;
                case 4:
                    final FragHealthCalculator calculatorFragment = new FragHealthCalculator();
                    Intent calculatorIntent = new Intent(this, CommonFragmentActivity.class);
                    calculatorIntent.putExtra("fragment", calculatorFragment.getClass().getName());
                    CommonUtils.startIntent(calculatorIntent,this);
                    break;
            }
        }
    }
}
