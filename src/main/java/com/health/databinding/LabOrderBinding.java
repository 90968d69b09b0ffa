/*
 * Holds final references to the views of a lab order form: a date field, test selection fields in
 * two variants, a remark field, a priority spinner with its heading text, a list, a header, and
 * add, cancel and send-email buttons. The subclass finds these views once and passes them to the
 * constructor. Screens then reach each view through its public field.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsTextView;

/**
 * Parent class of the Inflater Layout Binding class
 */

public abstract class LabOrderBinding extends ViewDataBinding {

    /**
     * Fifteen views follow the base arguments, matched to fields by position. With four
     * TextInputLayout, four TextInputEditText and three KcsButton parameters, a reordered argument
     * list still compiles but binds the wrong view to a field.
     */
    protected LabOrderBinding(DataBindingComponent _databindingComponent, View _root, int _localFieldCount,
                              RecyclerView labOrderRecycler, KcsButton addButton,
                              KcsButton cancelButton, TextInputEditText dateEdit,
                              TextInputLayout dateLayout, TextInputLayout selectTestLayoutV1,
                              KcsButton sendEmailButton, TextInputLayout remarkLayout,
                              AppCompatSpinner prioritySpinner, TextInputEditText remarkEdit,
                              TextInputLayout selectTestLayout, TextInputEditText selectTestEdit,
                              TextInputEditText selectTestEditV1, KcsCommonHeader headerView,
                              KcsTextView priorityHeaderText) {
        // The base constructor runs first and receives the count of observed local fields, which
        // the subclass sets to 0.
        super(_databindingComponent, _root, _localFieldCount);
        this.labOrderRecycler = labOrderRecycler;
        this.addButton = addButton;
        this.cancelButton = cancelButton;
        this.dateEdit = dateEdit;
        this.dateLayout = dateLayout;
        this.selectTestLayoutV1 = selectTestLayoutV1;
        this.sendEmailButton = sendEmailButton;
        this.remarkLayout = remarkLayout;
        this.prioritySpinner = prioritySpinner;
        this.remarkEdit = remarkEdit;
        this.selectTestLayout = selectTestLayout;
        this.selectTestEdit = selectTestEdit;
        this.selectTestEditV1 = selectTestEditV1;
        this.headerView = headerView;
        this.priorityHeaderText = priorityHeaderText;
    }

    /**
     * Fields are final and assigned once in the constructor, so each keeps pointing at the same
     * view for the binding's lifetime, including the separate V1 and plain test selection pairs.
     */
    @NonNull
    public final RecyclerView labOrderRecycler;
    @NonNull
    public final KcsButton addButton;
    @NonNull
    public final KcsButton cancelButton;
    @NonNull
    public final TextInputEditText dateEdit;
    @NonNull
    public final TextInputLayout dateLayout;
    @NonNull
    public final TextInputLayout selectTestLayoutV1;
    @NonNull
    public final KcsButton sendEmailButton;
    @NonNull
    public final TextInputLayout remarkLayout;
    @NonNull
    public final AppCompatSpinner prioritySpinner;
    @NonNull
    public final TextInputEditText remarkEdit;
    @NonNull
    public final TextInputLayout selectTestLayout;
    @NonNull
    public final TextInputEditText selectTestEdit;
    @NonNull
    public final TextInputEditText selectTestEditV1;
    @NonNull
    public final KcsCommonHeader headerView;
    @NonNull
    public final KcsTextView priorityHeaderText;

}
