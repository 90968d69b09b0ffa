/*
 * Binds a form layout of 31 child views to the fields declared by AddDocumentBaseBinding. The
 * layout has no variables or expressions, so nothing is ever written to the views. The public
 * constructor has mapBindings walk the inflated root and put each listed view into the array slot
 * that sViewsWithIds gives it. The private constructor then casts every slot and passes the views
 * to the superclass. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under
 * this object's lock.
 */
package com.health.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.prayojana.R;

public class BookAppointmentBindingImpl extends AddDocumentBaseBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
     * root, so the slots listed here run from 1 to 31.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bookapp_scrollview, 1);
        sViewsWithIds.put(R.id.lnr, 2);
        sViewsWithIds.put(R.id.signup_txtFirstName, 3);
        sViewsWithIds.put(R.id.spinner_select, 4);
        sViewsWithIds.put(R.id.bookapp_inputlayfname, 5);
        sViewsWithIds.put(R.id.bookapp_edtFirstName, 6);
        sViewsWithIds.put(R.id.bookapp_inputlaylname, 7);
        sViewsWithIds.put(R.id.bookapp_edtLastName, 8);
        sViewsWithIds.put(R.id.bookapp_inputlaymobnum, 9);
        sViewsWithIds.put(R.id.bookapp_edtMobile, 10);
        sViewsWithIds.put(R.id.bookapp_inputlayemail, 11);
        sViewsWithIds.put(R.id.bookapp_edtEmailAddress, 12);
        sViewsWithIds.put(R.id.bookapp_spinnergender, 13);
        sViewsWithIds.put(R.id.bookapp_inplayspecil, 14);
        sViewsWithIds.put(R.id.bookapp_edtspecialize, 15);
        sViewsWithIds.put(R.id.bookapp_inplayspedoc, 16);
        sViewsWithIds.put(R.id.bookapp_edtdoctor, 17);
        sViewsWithIds.put(R.id.bookapp_tv_viewprofile, 18);
        sViewsWithIds.put(R.id.bookapp_inplayhoslab, 19);
        sViewsWithIds.put(R.id.bookapp_edthospitallab, 20);
        sViewsWithIds.put(R.id.bookapp_inplayspedate, 21);
        sViewsWithIds.put(R.id.bookapp_edtappointdate, 22);
        sViewsWithIds.put(R.id.bookapp_inplayspetime, 23);
        sViewsWithIds.put(R.id.bookapp_edtappointtime, 24);
        sViewsWithIds.put(R.id.bookapp_inplayreason, 25);
        sViewsWithIds.put(R.id.bookapp_edtReason, 26);
        sViewsWithIds.put(R.id.bookapp_inplayaddinfo, 27);
        sViewsWithIds.put(R.id.bookapp_edtAddInfo, 28);
        sViewsWithIds.put(R.id.addappo_doc_spinnertype, 29);
        sViewsWithIds.put(R.id.bookapp_btnSubmit, 30);
        sViewsWithIds.put(R.id.bookapp_btnReset, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public BookAppointmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 32 is one more than the highest slot, 31. This way every listed id has
        // a place, and index 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private BookAppointmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot from 1 to 31 is passed exactly once. The argument order must match the
        // superclass constructor's parameter order. Many arguments share a type, so a swap still
        // compiles but binds the wrong view. A view of another type at a slot makes the cast throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatSpinner) bindings[29]
            , (com.zalrinor.KcsButton) bindings[31]
            , (com.zalrinor.KcsButton) bindings[30]
            , (android.support.v7.widget.AppCompatEditText) bindings[28]
            , (android.support.v7.widget.AppCompatEditText) bindings[12]
            , (android.support.v7.widget.AppCompatEditText) bindings[6]
            , (android.support.v7.widget.AppCompatEditText) bindings[8]
            , (android.support.v7.widget.AppCompatEditText) bindings[10]
            , (android.support.v7.widget.AppCompatEditText) bindings[26]
            , (android.support.v7.widget.AppCompatEditText) bindings[22]
            , (android.support.v7.widget.AppCompatEditText) bindings[24]
            , (android.support.v7.widget.AppCompatEditText) bindings[17]
            , (android.support.v7.widget.AppCompatEditText) bindings[20]
            , (android.support.v7.widget.AppCompatEditText) bindings[15]
            , (android.support.design.widget.TextInputLayout) bindings[27]
            , (android.support.design.widget.TextInputLayout) bindings[19]
            , (android.support.design.widget.TextInputLayout) bindings[25]
            , (android.support.design.widget.TextInputLayout) bindings[14]
            , (android.support.design.widget.TextInputLayout) bindings[21]
            , (android.support.design.widget.TextInputLayout) bindings[16]
            , (android.support.design.widget.TextInputLayout) bindings[23]
            , (android.support.design.widget.TextInputLayout) bindings[11]
            , (android.support.design.widget.TextInputLayout) bindings[5]
            , (android.support.design.widget.TextInputLayout) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[9]
            , (android.widget.ScrollView) bindings[1]
            , (android.support.v7.widget.AppCompatSpinner) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zalrinor.KcsTextView) bindings[3]
            , (android.support.v7.widget.AppCompatSpinner) bindings[4]
            );
        // Slot 0 is the root, cast to LinearLayout. Its tag is cleared, and then setRootTag stores
        // this binding on the root view so the binding can be looked up from it.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones. It narrows the flags
        // to 1 and schedules the first bind.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit while holding the lock. The rebind request is made only after the
     * lock is released.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The layout declares no variables, so every id is refused, and false tells the caller nothing
     * was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * True from construction until executeBindings clears the flag, and true again after each
     * invalidateAll.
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
     * No observable fields are registered, so no change notification ever marks this binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock that invalidateAll and hasPendingBindings
        // use. There is nothing to bind, so the value read is not used.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
