/*
 * Binds a settings layout with three rows, their texts and a switch. Unlike the sibling bindings,
 * it has no private root field: slot 0 goes to the parent's rootLayout, and the inherited field is
 * then used to clear the tag. The layout has no variables, so only a dirty flag is kept: it is set
 * on construction and by invalidateAll, and cleared by executeBindings.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class SettingsBinding extends SettingsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 7 interleave rows and texts: each row id is followed by its text, with the
        // switch at 5 between the fingerprint text and the logout row.
        sViewsWithIds.put(R.id.lnr_changepassword, 1);
        sViewsWithIds.put(R.id.setting_txtChangePass, 2);
        sViewsWithIds.put(R.id.lnr_fingerlogin, 3);
        sViewsWithIds.put(R.id.setting_txtfingerlogin, 4);
        sViewsWithIds.put(R.id.setting_switch, 5);
        sViewsWithIds.put(R.id.lnr_logout, 6);
        sViewsWithIds.put(R.id.setting_txtlogout, 7);
    }
    /**
     * Starts at -1, so it is nonzero before invalidateAll runs; any nonzero value counts as
     * pending.
     */
    private long mDirtyFlags = -1L;

    public SettingsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root in slot 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SettingsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent wants the root, then the rows, the switch and the texts, so the slots are
        // read as 0, 1, 3, 6, 5, 2, 4 and 7. For example, slot 5 (setting_switch) is cast to
        // Switch as the fifth view.
        super(bindingComponent, root, 0
                ,(LinearLayout) bindings[0]
                ,(RelativeLayout) bindings[1]
                ,(RelativeLayout) bindings[3]
                ,(RelativeLayout) bindings[6]
                ,(Switch) bindings[5]
                ,(KcsTextView) bindings[2]
                ,(KcsTextView) bindings[4]
                ,(KcsTextView) bindings[7]
        );
        // Uses the inherited rootLayout, which the super call has just assigned from slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            dirtyFlags = mDirtyFlags;
            // Reset under the lock that invalidateAll also takes, so a flag set during this pass
            // stays set for the next pass.
            mDirtyFlags = 0;
        }
        // no bound variables; only the dirty flags are reset
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // No fields are observed, so every id, 0 included, reports that no rebind is
                // needed.
                return false;
        }
        return false;
    }

}
