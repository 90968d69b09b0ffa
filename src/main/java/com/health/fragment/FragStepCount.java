package com.health.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.health.adapter.StepCountListAdapter;
import com.health.database.StepsDbHelper;
import com.prayojana.R;

/**
 * Step counter screen: the last ten daily totals StepsService has counted, newest first, one
 * row_stepcount each.
 */
public class FragStepCount extends Fragment {

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.frag_step_count, container, false);
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every return, so the steps counted meanwhile show up.
        recyclerView.setAdapter(new StepCountListAdapter(getActivity(), new StepsDbHelper(getActivity()).getRecentStepSummaries()));
    }
}
