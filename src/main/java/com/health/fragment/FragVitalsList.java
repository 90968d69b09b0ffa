package com.health.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.health.activity.ViewAddVitalsDetail;
import com.health.adapter.VitalsListAdapter;
import com.health.database.VitalsDb;
import com.health.databinding.VitalListBinding;
import com.health.model.VitalSigns;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;

/**
 * List tab of FragVitalsBase: the readings kept in VitalsDb, one row_vitals each. The server has
 * no call that lists or deletes vital signs, so the list is the local copy that FragVitalsAdd
 * keeps, and a delete removes the reading from it.
 */
public class FragVitalsList extends Fragment implements View.OnClickListener {

    VitalListBinding binding;
    Activity activity;
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_vitals_list, container, false);
        binding = DataBindingUtil.bind(view);
        activity = getActivity();
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.emptyLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every return, so a reading saved on the add screen shows up.
        showVitals();
    }

    private void showVitals() {
        ArrayList<VitalSigns> vitals = VitalsDb.getVitals();
        if (vitals == null || vitals.size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.recyclerView.setAdapter(new VitalsListAdapter(activity, vitals, this, null, null));
        }
    }

    /**
     * Asks before deleting, in the share-report dialog layout with its email field hidden. Returns
     * null without showing anything when the activity is finishing.
     */
    public Dialog showDeleteDialog(final Activity activity, String title, final String vitalId) {
        if (activity.isFinishing())
            return null;

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        KcsTextView dialogTitle = (KcsTextView) dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        KcsTextView txtHeader = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        txtHeader.setText(activity.getResources().getString(R.string.common_delete));
        TextView txtOkBtn = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        txtOkBtn.setText(activity.getResources().getString(R.string.common_yes));
        TextView txtCancelBtn = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        txtCancelBtn.setText(activity.getResources().getString(R.string.common_no));
        TextInputEditText edtEmail = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);
        edtEmail.setVisibility(View.GONE);

        txtOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                VitalsDb.deleteById(vitalId);
                showVitals();
            }
        });
        txtCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The empty layout is the only view registered with this listener.
        CommonUtils.openScreen(activity, ViewAddVitalsDetail.class);
    }
}
