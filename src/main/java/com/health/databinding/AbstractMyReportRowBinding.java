/*
 * Holds references to a report row's icon, row layout and nine KcsTextView labels. No variable is
 * bound and MyReportRowBinding's pass writes nothing, so all label content is set through these
 * fields from outside. MyReportRowBinding resolves each view and passes it in.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;

public abstract class AbstractMyReportRowBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout row;
    @NonNull
    public final KcsTextView titleText;
    @NonNull
    public final KcsTextView labTitle;
    @NonNull
    public final KcsTextView labValue;
    @NonNull
    public final KcsTextView doctorTitle;
    @NonNull
    public final KcsTextView doctorValue;
    @NonNull
    public final KcsTextView statusTitle;
    @NonNull
    public final KcsTextView statusValue;
    @NonNull
    public final KcsTextView shareEmail;
    @NonNull
    public final KcsTextView viewButton;

    /**
     * Order decides which view lands in which field. For example, MyReportRowBinding passes slot 5
     * (rowMyReportTvDoctorTitle) as titleText and slot 2 (rowMyReportTvTitle) as shareEmail. A
     * field's name therefore does not tell which layout id it holds.
     */
    protected AbstractMyReportRowBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
            , ImageView icon, RelativeLayout row, KcsTextView titleText
            , KcsTextView labTitle, KcsTextView labValue, KcsTextView doctorTitle
            , KcsTextView doctorValue, KcsTextView statusTitle, KcsTextView statusValue
            , KcsTextView shareEmail, KcsTextView viewButton) {
        super(bindingComponent, root_, localFieldCount);
        this.icon = icon;
        this.row = row;
        this.titleText = titleText;
        this.labTitle = labTitle;
        this.labValue = labValue;
        this.doctorTitle = doctorTitle;
        this.doctorValue = doctorValue;
        this.statusTitle = statusTitle;
        this.statusValue = statusValue;
        this.shareEmail = shareEmail;
        this.viewButton = viewButton;
    }

}
