/*
 * Binds the health-calculator layout. mapBindings fills a 59-slot array, with the root
 * RelativeLayout in slot 0 and 58 views found through the id table. The constructor casts each
 * slot to its view type and passes the views to the parent constructor in the parent's parameter
 * order. The layout has no variables or observed fields, so the only state is a dirty flag: the
 * constructor and invalidateAll set it and request a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without writing to any view.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zalrinor.KcsEditText;
import com.zalrinor.KcsTextView;

/**
 * Adds only the root layout field; every other mapped view is passed to the parent constructor.
 */
public class HealthCalcyBinding extends FragHealthCalculatorBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each layout id to its slot in the array that mapBindings fills; a view whose id is
     * missing here is not captured.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // The parent has a view field named R, which hides the R class here: ids name it in full.
    static {
        // Slots run from 1 to 58 with no gaps or repeats, since reusing a slot would make two ids
        // write the same array entry.
        sViewsWithIds.put(com.prayojana.R.id.lnr_main, 1);
        sViewsWithIds.put(com.prayojana.R.id.helth_calcy_edtDate, 2);
        sViewsWithIds.put(com.prayojana.R.id.health_calcy_edit_imageview, 3);
        sViewsWithIds.put(com.prayojana.R.id.health_calcy_delete_imageview, 4);
        sViewsWithIds.put(com.prayojana.R.id.health_calcy_ScrollView, 5);
        sViewsWithIds.put(com.prayojana.R.id.row_body_indices, 6);
        sViewsWithIds.put(com.prayojana.R.id.row_setgoal, 7);
        sViewsWithIds.put(com.prayojana.R.id.lnr_body_mass_index, 8);
        sViewsWithIds.put(com.prayojana.R.id.row_body_mass_index, 9);
        sViewsWithIds.put(com.prayojana.R.id.lnr_body_mass_str, 10);
        sViewsWithIds.put(com.prayojana.R.id.row_body_mass_index_value, 11);
        sViewsWithIds.put(com.prayojana.R.id.row_body_mass_index_value_str, 12);
        sViewsWithIds.put(com.prayojana.R.id.lnr_metabolic_mealplan, 13);
        sViewsWithIds.put(com.prayojana.R.id.row_basic_metabolic_rate, 14);
        sViewsWithIds.put(com.prayojana.R.id.lnr_metabolic_meal, 15);
        sViewsWithIds.put(com.prayojana.R.id.row_basic_metabolic_rate_value, 16);
        sViewsWithIds.put(com.prayojana.R.id.row_basic_metabolic_rate_meal, 17);
        sViewsWithIds.put(com.prayojana.R.id.row_ideal_body, 18);
        sViewsWithIds.put(com.prayojana.R.id.row_ideal_body_value, 19);
        sViewsWithIds.put(com.prayojana.R.id.row_ideal_body_value_str, 20);
        sViewsWithIds.put(com.prayojana.R.id.row_waist_height_ratio, 21);
        sViewsWithIds.put(com.prayojana.R.id.row_waist_height_ratio_value, 22);
        sViewsWithIds.put(com.prayojana.R.id.row_waist_height_ratio_value_str, 23);
        sViewsWithIds.put(com.prayojana.R.id.row_body_shap, 24);
        sViewsWithIds.put(com.prayojana.R.id.row_body_shap_value, 25);
        sViewsWithIds.put(com.prayojana.R.id.row_body_fat, 26);
        sViewsWithIds.put(com.prayojana.R.id.row_body_fat_value, 27);
        sViewsWithIds.put(com.prayojana.R.id.row_body_fat_value_str, 28);
        sViewsWithIds.put(com.prayojana.R.id.row_your_lean_mass, 29);
        sViewsWithIds.put(com.prayojana.R.id.row_your_lean_mass_value, 30);
        sViewsWithIds.put(com.prayojana.R.id.row_daily_intake, 31);
        sViewsWithIds.put(com.prayojana.R.id.row_calories, 32);
        sViewsWithIds.put(com.prayojana.R.id.lnr_calories, 33);
        sViewsWithIds.put(com.prayojana.R.id.row_calories_value, 34);
        sViewsWithIds.put(com.prayojana.R.id.row_calories_meal, 35);
        sViewsWithIds.put(com.prayojana.R.id.row_carbohydrates, 36);
        sViewsWithIds.put(com.prayojana.R.id.lnr_carbohydrates, 37);
        sViewsWithIds.put(com.prayojana.R.id.row_carbohydrates_value, 38);
        sViewsWithIds.put(com.prayojana.R.id.row_carbohydrates_sources, 39);
        sViewsWithIds.put(com.prayojana.R.id.row_proteins, 40);
        sViewsWithIds.put(com.prayojana.R.id.lnr_proteins, 41);
        sViewsWithIds.put(com.prayojana.R.id.row_proteins_value, 42);
        sViewsWithIds.put(com.prayojana.R.id.row_proteins_sources, 43);
        sViewsWithIds.put(com.prayojana.R.id.row_fat_day, 44);
        sViewsWithIds.put(com.prayojana.R.id.lnr_fat_day, 45);
        sViewsWithIds.put(com.prayojana.R.id.row_fat_day_value, 46);
        sViewsWithIds.put(com.prayojana.R.id.row_fat_day_sources, 47);
        sViewsWithIds.put(com.prayojana.R.id.row_medical_parameters, 48);
        sViewsWithIds.put(com.prayojana.R.id.row_maximum, 49);
        sViewsWithIds.put(com.prayojana.R.id.row_maximum_value, 50);
        sViewsWithIds.put(com.prayojana.R.id.row_target_heart, 51);
        sViewsWithIds.put(com.prayojana.R.id.row_target_heart_value, 52);
        sViewsWithIds.put(com.prayojana.R.id.row_tbw, 53);
        sViewsWithIds.put(com.prayojana.R.id.row_tbw_value, 54);
        sViewsWithIds.put(com.prayojana.R.id.lnrNorecordfound_calcy, 55);
        sViewsWithIds.put(com.prayojana.R.id.imgNorecordfound_doc, 56);
        sViewsWithIds.put(com.prayojana.R.id.txtNorecordfound_doc, 57);
        // The highest slot is 58, so the array passed to mapBindings needs at least 59 entries.
        sViewsWithIds.put(com.prayojana.R.id.health_calcy_imgInfo, 58);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts with all bits set (-1), so hasPendingBindings() reports pending work even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public HealthCalcyBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 59 is the root in slot 0 plus the 58 mapped ids; the count must be at least one more
        // than the highest slot, 58.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }

    private HealthCalcyBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields. The views follow the parent's parameter order,
        // not slot order. For example, slot 1 (lnr_main) is the twelfth view argument and is cast
        // to RelativeLayout, while slot 58 (health_calcy_imgInfo) is the third. Each cast must
        // match the view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[58]
                , (ScrollView) bindings[5]
                , (KcsEditText) bindings[2]
                , (ImageView) bindings[56]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[37]
                , (LinearLayout) bindings[45]
                , (RelativeLayout) bindings[1]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[55]
                , (LinearLayout) bindings[41]
                , (KcsTextView) bindings[14]
                , (KcsTextView) bindings[17]
                , (KcsTextView) bindings[16]
                , (KcsTextView) bindings[26]
                , (KcsTextView) bindings[27]
                , (KcsTextView) bindings[28]
                , (KcsTextView) bindings[6]
                , (KcsTextView) bindings[9]
                , (KcsTextView) bindings[11]
                , (KcsTextView) bindings[12]
                , (KcsTextView) bindings[24]
                , (KcsTextView) bindings[25]
                , (KcsTextView) bindings[32]
                , (KcsTextView) bindings[35]
                , (KcsTextView) bindings[34]
                , (KcsTextView) bindings[36]
                , (KcsTextView) bindings[39]
                , (KcsTextView) bindings[38]
                , (KcsTextView) bindings[31]
                , (KcsTextView) bindings[44]
                , (KcsTextView) bindings[47]
                , (KcsTextView) bindings[46]
                , (KcsTextView) bindings[18]
                , (KcsTextView) bindings[19]
                , (KcsTextView) bindings[20]
                , (KcsTextView) bindings[49]
                , (KcsTextView) bindings[50]
                , (KcsTextView) bindings[48]
                , (KcsTextView) bindings[40]
                , (KcsTextView) bindings[43]
                , (KcsTextView) bindings[42]
                , (KcsTextView) bindings[7]
                , (KcsTextView) bindings[51]
                , (KcsTextView) bindings[52]
                , (KcsTextView) bindings[53]
                , (KcsTextView) bindings[54]
                , (KcsTextView) bindings[21]
                , (KcsTextView) bindings[22]
                , (KcsTextView) bindings[23]
                , (KcsTextView) bindings[29]
                , (KcsTextView) bindings[30]
                , (KcsTextView) bindings[57]
        );
        // Slot 0 is the root view that mapBindings found; it is kept here rather than passed to
        // the parent.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, once the root's old tag has been cleared on the
        // line above.
        setRootTag(root);
        // Runs last so that the rebind request sees every field assigned.
        invalidateAll();
    }

    /**
     * Sets the dirty flag under the lock before calling requestRebind(), so hasPendingBindings()
     * returns true until executeBindings() next
     * clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Set to 1 rather than -1; hasPendingBindings treats any nonzero value as pending, so
            // both values behave the same here.
            mDirtyFlags = 1L;
        }
        // Asks the base class to schedule a rebind; the call sits outside the lock, so this
        // binding's monitor is not held while it runs.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false and nothing is
        // stored.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks only this binding's own flag, since no included child bindings exist to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and reset inside the lock, so an invalidateAll that runs during this pass is
            // either read now or left set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // no bound variables; only the dirty flags are reset
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change notification for any id, 0 included, reports that
        // nothing needs rebinding.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

}
