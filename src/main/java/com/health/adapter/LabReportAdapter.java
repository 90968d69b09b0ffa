/*
 * Shows lab report parameters, one row each, with the parameter name and its result. When a
 * parameter has a display value, the row also reveals its reference section and shows that value
 * as HTML; otherwise the section is hidden.
 */
package com.health.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.health.model.TemplateParameter;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;

public class LabReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LabReportAdapter self;
    public Activity activity;
    ArrayList<TemplateParameter> items;

    public LabReportAdapter(Activity context, ArrayList<TemplateParameter> items) {
        this.self = this;
        this.activity = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_labreport, parent, false);
        return new LabReportViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LabReportViewHolder) {
            final LabReportViewHolder labreportHolder = (LabReportViewHolder) holder;
            // valueView gets the parameter name and unitView gets the result, following
            // TemplateParameter's fields rather than the view ids.
            labreportHolder.valueView.setText(items.get(position).parameterName);
            labreportHolder.unitView.setText(items.get(position).result);
            // Any exception while binding the reference part is printed and swallowed, leaving the
            // name and result already shown.
            try {
                String displayVal = items.get(position).displayValue;
                // Null and empty values both take the hide branch. That branch must also set
                // visibility because rows are recycled, and a row could otherwise keep the visible
                // state from an earlier parameter.
                if (displayVal != null && !displayVal.isEmpty()) {
                    labreportHolder.referenceLayout.setVisibility(View.VISIBLE);
                    labreportHolder.rangeView.setVisibility(View.VISIBLE);
                    // The value holds the two characters backslash and n rather than a real line
                    // break. Turning them into <br/> makes fromHtml break lines, so Low 4\nHigh 10
                    // shows as two lines.
                    displayVal = displayVal.replace("\\n", "<br/>");
                    labreportHolder.displayView.setText(Html.fromHtml(displayVal));
                } else {
                    labreportHolder.referenceLayout.setVisibility(View.GONE);
                    labreportHolder.rangeView.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    class LabReportViewHolder extends RecyclerView.ViewHolder {

        KcsTextView valueView;
        KcsTextView unitView;
        KcsTextView displayView;
        KcsTextView rangeView;

        LinearLayout referenceLayout;

        public LabReportViewHolder(View itemView) {
            super(itemView);
            valueView = (KcsTextView) itemView.findViewById(R.id.row_labreport_txtparameterValue);
            unitView = (KcsTextView) itemView.findViewById(R.id.row_labreport_txtResultUnitValue);
            displayView = (KcsTextView) itemView.findViewById(R.id.row_labreport_txtDisplayValue);
            rangeView = (KcsTextView) itemView.findViewById(R.id.row_labreport_txtReferenceRange);
            referenceLayout = (LinearLayout) itemView.findViewById(R.id.row_labreport_lnrReference);

        }
    }

}
