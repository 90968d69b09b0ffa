/*
 * Fills one patient-history row from the PatientHistory in mCauseOfDeath: cause, medical
 * condition, relation, alive status and an age label. setCauseOfDeath stores the object, sets
 * dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2. executeBindings copies
 * and clears the flags, reads six fields when either bit is set, joins age and age unit into one
 * string, and writes five text views. The object is not observed, so edits to it show only after
 * another set or invalidateAll.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

public class CauseOfDeathBinding extends CauseOfDeathBindingBase  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the unbound views, at slots 6 to 9, are found by id. The five bound text views hold
     * slots 1 to 5, found through their binding tags, and slot 0 is the root, ten slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearCauseOfDeath, 6);
        sViewsWithIds.put(R.id.view1, 7);
        sViewsWithIds.put(R.id.row_txt_edit, 8);
        sViewsWithIds.put(R.id.row_txt_delete, 9);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;

    public CauseOfDeathBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CauseOfDeathBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot index decides which view each field holds: tvCauseExtra is slot 9, the
        // row_txt_delete view, and tvCauseCode is slot 8, the row_txt_edit view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (com.zalrinor.KcsTextView) bindings[2]
            , (com.zalrinor.KcsTextView) bindings[4]
            , (com.zalrinor.KcsTextView) bindings[5]
            , (com.zalrinor.KcsTextView) bindings[3]
            , (com.zalrinor.KcsTextView) bindings[1]
            , (com.zalrinor.KcsTextView) bindings[9]
            , (com.zalrinor.KcsTextView) bindings[8]
            , (android.view.View) bindings[7]
        );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        // The five bound text views had their tags read by mapBindings, and those tags are cleared
        // here.
        this.tvCauseAge.setTag(null);
        this.tvCauseDate.setTag(null);
        this.tvCauseName.setTag(null);
        this.tvCauseNote.setTag(null);
        this.tvCauseType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit, kept apart from the 0x1 bit that setCauseOfDeath
                // sets. executeBindings tests both with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 16 matches the id setCauseOfDeath reports, and other ids return false. A value of a type
        // other than PatientHistory fails the cast.
        if (variableId == 16) {
            setCauseOfDeath((com.health.model.PatientHistory) variable);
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
    public void setCauseOfDeath(@Nullable com.health.model.PatientHistory CauseOfDeath) {
        // The object is stored without observer registration, since localFieldCount is 0, so only
        // this setter or invalidateAll starts a new pass.
        this.mCauseOfDeath = CauseOfDeath;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear that variable 16 changed before the rebind is scheduled.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a set that arrives after the copy
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String causeOfDeathCauseOfDeath = null;
        // The field is read once into a local, so the pass works on one object even if the setter
        // runs meanwhile.
        com.health.model.PatientHistory CauseOfDeath = mCauseOfDeath;
        java.lang.Integer causeOfDeathAge = null;
        java.lang.String causeOfDeathAgeUnit = null;
        java.lang.String causeOfDeathAliveStatus = null;
        java.lang.String causeOfDeathMedicalCondition = null;
        java.lang.String causeOfDeathRelation = null;
        java.lang.String causeOfDeathAgeJavaLangString = null;
        java.lang.String causeOfDeathAgeJavaLangStringSingleSpace = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null object all six values stay null, and the age label below is still
                // built from them.
                if (CauseOfDeath != null) {
                    // read causeOfDeath.causeOfDeath
                    java.lang.String CauseOfDeathCauseOfDeath = CauseOfDeath.getCauseOfDeath();
                    causeOfDeathCauseOfDeath = CauseOfDeathCauseOfDeath;
                    // read causeOfDeath.ageUnit
                    java.lang.String CauseOfDeathAgeUnit = CauseOfDeath.getAgeUnit();
                    causeOfDeathAgeUnit = CauseOfDeathAgeUnit;
                    // read causeOfDeath.aliveStatus
                    java.lang.String CauseOfDeathAliveStatus = CauseOfDeath.getAliveStatus();
                    causeOfDeathAliveStatus = CauseOfDeathAliveStatus;
                    // read causeOfDeath.medicalCondition
                    java.lang.String CauseOfDeathMedicalCondition = CauseOfDeath.getMedicalCondition();
                    causeOfDeathMedicalCondition = CauseOfDeathMedicalCondition;
                    // read causeOfDeath.relation
                    java.lang.String CauseOfDeathRelation = CauseOfDeath.getRelation();
                    causeOfDeathRelation = CauseOfDeathRelation;
                    // read causeOfDeath.age
                    java.lang.Integer CauseOfDeathAge = CauseOfDeath.getAge();
                    causeOfDeathAge = CauseOfDeathAge;
                }


                // read (causeOfDeath.age)+""
                causeOfDeathAgeJavaLangString = (causeOfDeathAge) + ("");
                // read ((causeOfDeath.age)+"") + " "
                causeOfDeathAgeJavaLangStringSingleSpace = (causeOfDeathAgeJavaLangString) + (" ");
                // read (((causeOfDeath.age)+"") + " ") + (causeOfDeath.ageUnit)
                causeOfDeathAgeJavaLangString = (causeOfDeathAgeJavaLangStringSingleSpace) + (causeOfDeathAgeUnit);
        }
        // The age label joins the age, a space and the unit, so an age of 42 with unit years gives
        // "42 years". causeOfDeathAgeJavaLangString is reused to hold that final text.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCauseAge, causeOfDeathAgeJavaLangString);
            // tvCauseDate shows the alive status, tvCauseNote the relation, tvCauseType the
            // medical condition and tvCauseName the cause itself.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCauseDate, causeOfDeathAliveStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCauseName, causeOfDeathCauseOfDeath);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCauseNote, causeOfDeathRelation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCauseType, causeOfDeathMedicalCondition);
        }
    }

    /**
     * No object is registered for observation here, so this returns false for every call.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
