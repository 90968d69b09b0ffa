/*
 * Binds a LinearLayout-rooted document form to FormBinding. The public constructor gathers 21
 * views with mapBindings: the root in slot 0 and twenty id-mapped views in slots 1 to 20. The
 * private constructor casts each slot and passes it in FormBinding's parameter order rather than
 * slot order. There are no bound variables or watched fields, so the dirty mask only says a rebind
 * is pending, and executeBindings only clears it.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsCheckBox;
import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsFlowLayout;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class AddDocumentBinding extends FormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each number here is the slot the private constructor reads back. For example,
        // R.id.submit_button fills slot 20, which is cast to KcsButton and passed right after the
        // spinner from slot 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.signup_commmonheader, 1);
        sViewsWithIds.put(R.id.main_linear, 2);
        sViewsWithIds.put(R.id.second_linear, 3);
        sViewsWithIds.put(R.id.editemcprofile_lnrcontactname, 4);
        sViewsWithIds.put(R.id.adddoc_inputlayname, 5);
        sViewsWithIds.put(R.id.edt_document_name, 6);
        sViewsWithIds.put(R.id.lnr_date, 7);
        sViewsWithIds.put(R.id.adddoc_inputlaydate, 8);
        sViewsWithIds.put(R.id.edt_document_date, 9);
        sViewsWithIds.put(R.id.time_lnrrelationship, 10);
        sViewsWithIds.put(R.id.sp_document_category, 11);
        sViewsWithIds.put(R.id.iv_document_category, 12);
        sViewsWithIds.put(R.id.text_upload_document, 13);
        sViewsWithIds.put(R.id.btn_capture_images, 14);
        sViewsWithIds.put(R.id.flowLayout_upload_document, 15);
        sViewsWithIds.put(R.id.adddoc_inputlaydescr, 16);
        sViewsWithIds.put(R.id.edt_document_description, 17);
        sViewsWithIds.put(R.id.checkbox_document_agree, 18);
        sViewsWithIds.put(R.id.textview_document_term, 19);
        sViewsWithIds.put(R.id.submit_button, 20);
    }

    @NonNull
    private final LinearLayout mRootView;
    private long mDirtyFlags;

    public AddDocumentBinding(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View view) {
        // 21 covers the root plus slots 1 to 20 above; mapping a new id at 21 would need this
        // raised to 22.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    private AddDocumentBinding(DataBindingComponent bindingComponent,
                               View view,
                               Object[] bindings) {
        // FormBinding takes the TextInputLayouts first, as date (8), description (16), name (5),
        // then the capture button (14) and the checkbox (18). Two KcsButton slots (14 and 20) and
        // three AppCompatEditText slots feed same-typed parameters, so a swap still compiles. A
        // view of another type at any slot makes its cast throw ClassCastException.
        super(bindingComponent, view, 0
                , (TextInputLayout) bindings[8]
                , (TextInputLayout) bindings[16]
                , (TextInputLayout) bindings[5]
                , (KcsButton) bindings[14]
                , (KcsCheckBox) bindings[18]
                , (LinearLayout) bindings[4]
                , (AppCompatEditText) bindings[9]
                , (AppCompatEditText) bindings[17]
                , (AppCompatEditText) bindings[6]
                , (KcsFlowLayout) bindings[15]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (KcsCommonHeader) bindings[1]
                , (AppCompatSpinner) bindings[11]
                , (KcsButton) bindings[20]
                , (KcsTextView) bindings[13]
                , (KcsTextView) bindings[19]
                , (LinearLayout) bindings[10]


        );
        this.mDirtyFlags = -1L;
        this.mRootView = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker mapBindings used to find slot 0. setRootTag
        // then stores this binding on the view so it can be looked up from the root later.
        this.mRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
