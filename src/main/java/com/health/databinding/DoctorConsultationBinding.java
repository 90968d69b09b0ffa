/*
 * Binds a list-screen layout of seven views to named fields. It declares no data variables, so its
 * binding work is only dirty-flag bookkeeping. The public constructor has mapBindings fill a
 * seven-slot array, finding slots 1–6 through the id table. The private constructor casts those
 * slots into the superclass fields and keeps slot 0, the root RelativeLayout, for itself.
 * invalidateAll and executeBindings share mDirtyFlags under the instance lock: the first sets it
 * and requests a rebind, the second resets it without touching any view.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class DoctorConsultationBinding extends ListScreenBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.docter_consultation_header, 1);
        sViewsWithIds.put(R.id.consultation_recyclerview, 2);
        sViewsWithIds.put(R.id.lnrNorecordfound, 3);
        sViewsWithIds.put(R.id.txtNorecordfound, 4);
        sViewsWithIds.put(R.id.imgNorecordfound, 5);
        sViewsWithIds.put(R.id.txtNorecordfound2, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public DoctorConsultationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DoctorConsultationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot, not the argument position, decides which view each superclass field receives: the
    // RecyclerView from slot 2 comes first, then the header from slot 1.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (KcsCommonHeader) bindings[1]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[3]
        , (KcsTextView) bindings[4]
        , (KcsTextView) bindings[6]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on root so the binding can be
        // found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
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
    protected void executeBindings() {
        // The snapshot is taken and the flags are zeroed under the lock; the only lasting effect
        // is that hasPendingBindings now returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
