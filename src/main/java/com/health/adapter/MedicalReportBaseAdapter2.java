/*
 * Lists medical test reports in a data-bound row_myreports layout, filling each row from a
 * TestInformation entry. Tapping the row opens ViewLabReports with the report's id, doctor name,
 * test date, template name and template id. Tapping the doctor value field opens a share-report
 * dialog built by the static showConfirmDialog. That helper needs only an activity, so it can be
 * called without an adapter instance.
 */
package com.health.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.activity.ViewLabReports;
import com.health.databinding.AbstractMyReportRowBinding;
import com.health.fragment.FragMedicalReportBase;
import com.health.model.TestInformation;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;

public class MedicalReportBaseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MedicalReportBaseAdapter2 self;
    public Activity activity;
    public ArrayList<TestInformation> items;
    FragMedicalReportBase medicalFragment;

    public MedicalReportBaseAdapter2(Activity activity, ArrayList<TestInformation> items, FragMedicalReportBase medicalFragment) {
        this.self = this;
        this.activity = activity;
        this.items = items;
        this.medicalFragment = medicalFragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_myreports, parent, false);
        return new MedicalReportViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MedicalReportViewHolder){
            final MedicalReportViewHolder medicalvh = (MedicalReportViewHolder)holder;
            // These fields are set by hand rather than through a binding variable: templateName
            // goes into shareEmail, hospitalName into doctorTitle, pendingStatus into statusValue
            // and doctorName into labTitle.
            medicalvh.binding.shareEmail.setText(items.get(position).templateName);
            medicalvh.binding.doctorTitle.setText(items.get(position).hospitalName);
            medicalvh.binding.statusValue.setText(items.get(position).pendingStatus);
            medicalvh.binding.labTitle.setText(items.get(position).doctorName);

            medicalvh.binding.row.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // Values are read from items at the bound position when the row is clicked.
                       // Extra keys are case-sensitive, so Id and the lower-case keys must be
                       // spelled exactly as the receiving screen expects.
                       Intent in = new Intent(activity, ViewLabReports.class);
                       in.putExtra("Id",items.get(position).id);
                       in.putExtra("doctorname",items.get(position).doctorName);
                       in.putExtra("testdate", items.get(position).testDate);
                       in.putExtra("description", items.get(position).templateName);
                       in.putExtra("templateid", items.get(position).templateId);
                       CommonUtils.startIntent(in, activity);
                   }
               });

            medicalvh.binding.doctorValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing false means closing the dialog leaves the current activity open.
                    showConfirmDialog(activity, false);
                }
            });
        }
    }


  class MedicalReportViewHolder extends RecyclerView.ViewHolder {
    AbstractMyReportRowBinding binding;

    /**
     * Binds the generated AbstractMyReportRowBinding to the row view and stores it as the view's
     * tag.
     */
    public MedicalReportViewHolder(View v) {
        super(v);
        binding = (AbstractMyReportRowBinding) DataBindingUtil.bind(v);
        v.setTag(binding);
      }
  }

    /**
     * Returns null without showing anything when the activity is null or already finishing;
     * otherwise it returns the dialog after showing it.
     */
    public static Dialog showConfirmDialog(final Activity activity,
                                           final boolean isFinishActivityFlag){
        Dialog dialog = null;
        if (activity != null && !activity.isFinishing()) {
            dialog = new Dialog(activity);
            // requestWindowFeature must run before setContentView or Android throws. The window is
            // then sized to its content, centred and given a transparent background so only the
            // layout's own shape shows.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_sharereport);
            dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(0));

            // With both flags off, back presses and outside taps do nothing, so the dialog closes
            // only through its two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            RelativeLayout confirmRel = (RelativeLayout) dialog
                    .findViewById(R.id.RelativeLayout1);

            TextView message = (TextView) dialog
                    .findViewById(R.id.dialog_commonmsg_txtHeader);

            // The shared layout's header text is hidden here; the delete dialog in
            // MyHealthEntryAdapter reuses the same layout and fills that header instead.
            message.setVisibility(View.GONE);
            TextView okBtn = (TextView) dialog
                    .findViewById(R.id.dialog_commonmsg_txtOkBtn);
             TextView cancelBtn = (TextView) dialog
                    .findViewById(R.id.dialog_commonmsg_txtCancelBtn);

            // The anonymous listeners can only capture effectively final locals, and dialog was
            // first assigned null, so a final copy is needed.
            final Dialog dialogFinal = dialog;

            // Both buttons behave the same way: dismiss first, then finish the activity only when
            // isFinishActivityFlag is true.
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogFinal.dismiss();
                    if (isFinishActivityFlag) {
                        activity.finish();
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogFinal.dismiss();
                    if (isFinishActivityFlag) {
                        activity.finish();
                    }
                }
            });
            dialog.show();
            return dialog;
        }
        return dialog;
    }
}
