/*
 * Renders a DashboardSummary into the appointment and patient count views of the dashboard layout.
 * Construction maps the inflated view tree into a slot array, hands the slots to the parent's
 * fields and marks everything dirty, so the first pass fills in both counts. setSummary and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits under the instance lock and writes the two texts. All other fields are only
 * looked up and are never bound to data.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.health.model.DashboardSummary;
import com.prayojana.R;

public class DoctorHomeBindingImpl extends DoctorHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slots 0, 1 and 2
        // are not listed here; the constructor reads them as the root and the two count views and
        // then clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.txt_header, 4);
        sViewsWithIds.put(R.id.iv_setting, 5);
        sViewsWithIds.put(R.id.relative_profile, 6);
        sViewsWithIds.put(R.id.dochome_profile, 7);
        sViewsWithIds.put(R.id.dochome_fname, 8);
        sViewsWithIds.put(R.id.dochome_profession, 9);
        sViewsWithIds.put(R.id.dochome_age, 10);
        sViewsWithIds.put(R.id.dochome_flayout_appointment, 11);
        sViewsWithIds.put(R.id.dochome_rlayout_appointment, 12);
        sViewsWithIds.put(R.id.dochome_appointment, 13);
        sViewsWithIds.put(R.id.dochome_txtappointmenttitle, 14);
        sViewsWithIds.put(R.id.view, 15);
        sViewsWithIds.put(R.id.dochome_flayout_patient, 16);
        sViewsWithIds.put(R.id.dochome_rlayout_patient, 17);
        sViewsWithIds.put(R.id.dochome_patient, 18);
        sViewsWithIds.put(R.id.dochome_txtPatient, 19);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public DoctorHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 20 slots, one more than the highest index in the id table (19). Adding an
        // id with a larger index requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DoctorHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. Each slot is cast to
        // the type of the field it fills, in the parent constructor's parameter order. For
        // example, slot 10, registered for R.id.dochome_age, becomes age, and slots 1 and 2 become
        // appointmentCount and patientCount.
        super(bindingComponent, root, 0
            , (com.zalrinor.KcsTextView) bindings[10]
            , (com.zalrinor.KcsImageView) bindings[13]
            , (FrameLayout) bindings[11]
            , (FrameLayout) bindings[16]
            , (com.zalrinor.KcsTextView) bindings[8]
            , (com.zalrinor.KcsImageView) bindings[18]
            , (com.zalrinor.KcsTextView) bindings[9]
            , (com.zalrinor.KcsImageView) bindings[7]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[17]
            , (com.zalrinor.KcsTextView) bindings[1]
            , (com.zalrinor.KcsTextView) bindings[2]
            , (com.zalrinor.KcsTextView) bindings[19]
            , (com.zalrinor.KcsTextView) bindings[14]
            , (RelativeLayout) bindings[3]
            , (com.zalrinor.KcsImageView) bindings[5]
            , (RelativeLayout) bindings[6]
            , (com.zalrinor.KcsTextView) bindings[4]
            , (View) bindings[15]
            );
        // These two views and the root are not in the id table. Their tags are cleared once each
        // view is held in a field.
        this.appointmentCount.setTag(null);
        this.patientCount.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so that it can be retrieved later from that view.
        setRootTag(root);
        // Runs last, after every field has been assigned. With summary still null, the first pass
        // shows 0 in both count views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setSummary is replaced. The
                // outcome is the same because executeBindings treats both bits alike through the
                // 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns false for every variable id, so the summary can only be supplied through setSummary.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Null is accepted and rendered as two zeros. The field is written before the dirty bit is
     * set, so a pass triggered by this call reads the new value.
     */
    @Override
    public void setSummary(@Nullable DashboardSummary Summary) {
        this.summary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * True from construction until a pass clears the flags. sIncludes is null, so there are no
     * child bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false: with a local field count of 0, no observed field can dirty this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the same lock invalidateAll uses. A mark that lands
        // after the clear sets new bits and requests another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that both counts come from the same summary, even if
        // setSummary is called during the pass.
        DashboardSummary summary = this.summary;
        String appointmentCountText = null;
        String patientCountText = null;

        // Either bit triggers a refresh: 0x1 comes from setSummary and 0x2 from invalidateAll.
        // Example: a summary with a badge count of 5 and 12 total patients yields the texts "5"
        // and "12".
        if ((dirtyFlags & 0x3L) != 0) {
                // without a summary both counts show 0
                int appointments = 0;
                int patients = 0;
                if (summary != null) {
                    appointments = summary.getBadgeCount();
                    patients = summary.getTotalPatient();
                }
                appointmentCountText = String.valueOf(appointments);
                patientCountText = String.valueOf(patients);
        }
        // Uses the same test as the computation above, so the views are written only in passes
        // where the texts were computed and never receive the initial null values.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.appointmentCount, appointmentCountText);
            TextViewBindingAdapter.setText(this.patientCount, patientCountText);
        }
    }
}
