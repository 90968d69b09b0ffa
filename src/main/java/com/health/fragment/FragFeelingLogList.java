package com.health.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.adapter.FeelingLogListAdapter;
import com.health.database.FeelingLogDao;
import com.health.databinding.FeelingLogListBinding;
import com.health.model.FourValueForm;
import com.prayojana.R;

import java.util.ArrayList;

/**
 * List tab of the feeling log: the stored entries, read again on each resume so an entry added
 * on the add screen shows when the user comes back.
 */
public class FragFeelingLogList extends Fragment {

	FeelingLogListBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.frag_feelinglog_list, container, false);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
		ArrayList<FourValueForm> logs = FeelingLogDao.getFeelingLogs();
		boolean empty = logs == null || logs.isEmpty();
		binding.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
		binding.noRecordLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		binding.recyclerView.setAdapter(new FeelingLogListAdapter(getActivity(), logs));
	}
}
