/*
 * Builds the add-vital form binding. mapBindings fills a 26-slot array from the inflated root:
 * slot 0 is the root RelativeLayout and slots 1 to 25 are the views whose ids sViewsWithIds lists.
 * The private constructor casts each slot and hands it to VitalAddBinding in that class's
 * parameter order. The form declares no variables or observed fields, so setVariable and
 * onFieldChange always return false, invalidateAll sets a single dirty bit, and executeBindings
 * only clears it. As a result, hasPendingBindings reports true from construction until the first
 * rebind runs.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.prayojana.R;

public class VitalAddBindingImpl extends VitalAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        // Slots follow the order of the ids listed here. A new view needs an id and slot here, a
        // larger count in mapBindings, and a cast at its place in the constructor's argument list.
        sViewsWithIds.put(R.id.health_calcy_ScrollView, 1);
        sViewsWithIds.put(R.id.vitaladd_inputlaydate, 2);
        sViewsWithIds.put(R.id.vital_et_date, 3);
        sViewsWithIds.put(R.id.vitaladd_inputlaytime, 4);
        sViewsWithIds.put(R.id.vital_et_time, 5);
        sViewsWithIds.put(R.id.vital_tv_blood_pressue, 6);
        sViewsWithIds.put(R.id.vitaladd_inputlaysystolic, 7);
        sViewsWithIds.put(R.id.vital_edt_systolic, 8);
        sViewsWithIds.put(R.id.vitaladd_inputlaydiastonic, 9);
        sViewsWithIds.put(R.id.vital_edt_diastolic, 10);
        sViewsWithIds.put(R.id.vitaladd_spinnerposition, 11);
        sViewsWithIds.put(R.id.vital_tv_pulse_heartrate, 12);
        sViewsWithIds.put(R.id.vitaladd_inplayheartrate, 13);
        sViewsWithIds.put(R.id.vital_edt_heart_rate, 14);
        sViewsWithIds.put(R.id.vitaladd_spinnerlocation, 15);
        sViewsWithIds.put(R.id.vital_tv_temperature, 16);
        sViewsWithIds.put(R.id.vitaladd_inplayincels, 17);
        sViewsWithIds.put(R.id.vital_edt_in_celsius, 18);
        sViewsWithIds.put(R.id.vitaladd_inplayfarenhit, 19);
        sViewsWithIds.put(R.id.vital_edt_in_fahrenheit, 20);
        sViewsWithIds.put(R.id.vital_tv_respiratory, 21);
        sViewsWithIds.put(R.id.vitaladd_inplayrespiratory, 22);
        sViewsWithIds.put(R.id.vital_edt_respiratory, 23);
        sViewsWithIds.put(R.id.vital_submit_btn, 24);
        sViewsWithIds.put(R.id.vital_reset_btn, 25);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public VitalAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the root slot plus the 25 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private VitalAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter list, not the map. For example, scrollView gets
        // slot 1, diastolicEdit slot 10 (id vital_edt_diastolic) and systolicEdit slot 8 further
        // down. Likewise submitButton takes slot 24 after resetButton's slot 25.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[1]
            , (android.support.v7.widget.AppCompatEditText) bindings[10]
            , (android.support.v7.widget.AppCompatEditText) bindings[14]
            , (android.support.v7.widget.AppCompatEditText) bindings[18]
            , (android.support.v7.widget.AppCompatEditText) bindings[20]
            , (android.support.v7.widget.AppCompatEditText) bindings[23]
            , (android.support.v7.widget.AppCompatEditText) bindings[8]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[5]
            , (com.zalrinor.KcsButton) bindings[25]
            , (com.zalrinor.KcsButton) bindings[24]
            , (com.zalrinor.KcsTextView) bindings[6]
            , (com.zalrinor.KcsTextView) bindings[12]
            , (com.zalrinor.KcsTextView) bindings[21]
            , (com.zalrinor.KcsTextView) bindings[16]
            , (android.support.design.widget.TextInputLayout) bindings[19]
            , (android.support.design.widget.TextInputLayout) bindings[13]
            , (android.support.design.widget.TextInputLayout) bindings[17]
            , (android.support.design.widget.TextInputLayout) bindings[22]
            , (android.support.design.widget.TextInputLayout) bindings[2]
            , (android.support.design.widget.TextInputLayout) bindings[9]
            , (android.support.design.widget.TextInputLayout) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[4]
            , (android.support.v7.widget.AppCompatSpinner) bindings[15]
            , (android.support.v7.widget.AppCompatSpinner) bindings[11]
            );
        // Slot 0 holds the root passed in, typed here as RelativeLayout; a different root type
        // would fail this cast.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, once every field is assigned. It swaps the all-bits-set initial flags for
        // 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 stands for the whole layout, the only thing this binding tracks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused because the form declares no variables.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing can mark the form dirty through this
        // path.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken and cleared under the lock, as in the other bindings; with no
            // expressions, nothing else runs.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
