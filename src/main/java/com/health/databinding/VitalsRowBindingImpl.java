/*
 * Writes one VitalSigns reading into a row of text views. The id table gives slots 7 to 22 to
 * views found by id. Slots 1 to 6, the six label views the binding writes to, and the outer
 * LinearLayout in slot 0 are found by tag and have their tags cleared after mapping. setVitals
 * stores the reading and sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings takes and
 * clears the bits, copies six string fields from the reading and writes them when either bit was
 * set. The reading is not observed, so later changes to its fields appear only after setVitals or
 * invalidateAll.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.health.model.VitalSigns;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class VitalsRowBindingImpl extends VitalsRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must agree with the cast indices in the private constructor; slots 1 to 6
        // have no entry here, so they come from the layout's tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row_systolic, 7);
        sViewsWithIds.put(R.id.row_diastolic, 8);
        sViewsWithIds.put(R.id.row_position, 9);
        sViewsWithIds.put(R.id.row_positionValue, 10);
        sViewsWithIds.put(R.id.row_heart_rate, 11);
        sViewsWithIds.put(R.id.row_location, 12);
        sViewsWithIds.put(R.id.row_locationValue, 13);
        sViewsWithIds.put(R.id.row_in_celsius, 14);
        sViewsWithIds.put(R.id.row_in_fahrenheit, 15);
        sViewsWithIds.put(R.id.row_respiratory_rate, 16);
        sViewsWithIds.put(R.id.date_reminder_textview, 17);
        sViewsWithIds.put(R.id.time_reminder_textview, 18);

        sViewsWithIds.put(R.id.view1, 19);
        sViewsWithIds.put(R.id.row_vitals_graph_imageview, 20);
        sViewsWithIds.put(R.id.row_vitals_imgDelete, 21);
        sViewsWithIds.put(R.id.row_vitals_imgEdit, 22);

    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public VitalsRowBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the outer view at 0, six tagged views at 1 to 6 and id slots up to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));

    }
    private VitalsRowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 leaves no observer slot, which is why setVitals never calls
        // updateRegistration and onFieldChange always returns false.
        super(bindingComponent, root, 0,
                (KcsTextView) bindings[17],
                (KcsTextView) bindings[8],
                (KcsTextView) bindings[2],
                (KcsTextView) bindings[11],
                (KcsTextView) bindings[3],
                (KcsTextView) bindings[14],
                (KcsTextView) bindings[4],
                (KcsTextView) bindings[15],
                (KcsTextView) bindings[5],
                (KcsTextView) bindings[12],
                (KcsTextView) bindings[13],
                (KcsTextView) bindings[9],
                (KcsTextView) bindings[10],
                (KcsTextView) bindings[16],
                (KcsTextView) bindings[6],
                (KcsTextView) bindings[7],
                (KcsTextView) bindings[1],
                (ImageView) bindings[20],
                (KcsTextView) bindings[21],
                (KcsTextView) bindings[22],
                (KcsTextView) bindings[18],


                (View)bindings[19]);
        // Clears the tag that marked the outer view for mapping, now that rootLayout holds it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);



        // Each of the six written views was found by its tag, which is cleared once the view is
        // held in a field.
        this.systolicLabel.setTag(null);

        this.positionLabel.setTag(null);

        this.locationLabel.setTag(null);

        this.heartRateLabel.setTag(null);

        this.inCelsiusLabel.setTag(null);

        this.respiratoryRateLabel.setTag(null);

        setRootTag(root);


        // Replaces the all-ones start value from the field initializer with 2 and schedules the
        // first pass.
        invalidateAll();

    }

    /**
     * 2 is bit 0x2; executeBindings masks with 0x3, so a pass runs and rewrites the views even
     * when no reading was ever set.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }
    /**
     * Only variable id 8 is handled; a value that is not a VitalSigns throws ClassCastException in
     * the cast, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 8) {
            setVitals((VitalSigns) variable);
            return true;
        }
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
    public void setVitals(@Nullable VitalSigns Vitals) {
        // Only the reference is stored; fields later changed on the same object are not noticed
        // until another setVitals or invalidateAll.
        this.vitals = Vitals;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear that variable 8 changed before the pass is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * No object is observed, so no field change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one lock keeps a request made during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String systolic = null;
        String location = null;
        String heartRate = null;
        // Read once so the whole pass uses one reading, even if setVitals replaces it meanwhile.
        VitalSigns vitals = this.vitals;
        String tempCelsius = null;
        String tempFahrenheit = null;
        String diastolic = null;

        String respiratoryRate = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null reading all six strings stay null, and the written views get null
                // text.
                if (vitals != null) {
                    // Fields are read directly rather than through getters, so they must stay
                    // accessible from this package.
                    heartRate = vitals.pulseRate;
                    respiratoryRate = vitals.respiratoryRate;
                    tempFahrenheit= vitals.tempFahrenheit;
                    tempCelsius = vitals.tempCelsius;

                    diastolic = vitals.diastolic;
                    systolic = vitals.systolic;
                }





        }
        // Example: setVitals followed by invalidateAll before the frame gives flags 0x3; one pass
        // writes all six views and leaves the flags at 0.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.systolicLabel, diastolic);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.positionLabel, heartRate);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationLabel, tempCelsius);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.heartRateLabel, tempFahrenheit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inCelsiusLabel, respiratoryRate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.respiratoryRateLabel, systolic);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
