/*
 * Renders a LabResult into a row. setItem, called directly or through setVariable with id 1,
 * stores the item, sets dirty bit 0x1 and requests a rebind. executeBindings later copies the
 * item's test date, alert name, remarks and a dash-prefixed field value into the title, subtitle,
 * value and suffix text views. Bit 0x2 is the full-invalidate bit; invalidateAll sets it and the
 * constructor calls it once, so the first pass runs even before any item is set. Every read and
 * write of the dirty flags happens under the object's lock.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.health.model.LabResult;
import com.prayojana.R;

public class ProfileItemBindingImpl extends ProfileItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        // Only the divider is listed here. The four text views are absent from this map yet fill
        // slots 1 to 4, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.view1, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ProfileItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProfileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 4 becomes titleText, slot 1 subtitleText,
        // slot 3 valueText, slot 2 suffixText and slot 5 the divider.
        super(bindingComponent, root, 0
            , (com.zalrinor.KcsTextView) bindings[4]
            , (com.zalrinor.KcsTextView) bindings[1]
            , (com.zalrinor.KcsTextView) bindings[3]
            , (com.zalrinor.KcsTextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The four text views' tags are cleared along with the root's once mapping is done; the
        // divider's tag is left alone.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.suffixText.setTag(null);
        setRootTag(root);
        // Replaces the all-bits-set initial flags with 0x2 after every field is assigned, so the
        // first rebind sees the invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the item variable. A value of another type throws ClassCastException at the
        // cast, while null passes through to setItem.
        if (variableId == 1) {
            setItem((LabResult) variable);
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
    public void setItem(@Nullable LabResult item) {
        // The field is written before the flag is set under the lock, so a rebind that sees bit
        // 0x1 after taking the same lock also sees the new item.
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1, the same id setVariable accepts, then requests the
        // rebind that will run executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags atomically, so a setItem that arrives during binding sets
        // a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringItemFieldValue = null;
        java.lang.String suffixTextJavaLangStringItemFieldValue1 = null;
        LabResult item = this.item;
        java.lang.String itemAlertName = null;
        java.lang.String itemTestDate = null;
        java.lang.String itemRemarks = null;

        // Mask 0x3 covers both the item bit and the invalidate bit. For example, the flags are 0x2
        // after construction and setItem makes them 0x3; either bit alone is enough to bind.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all four getters are skipped and the strings stay null.
                if (item != null) {
                    // read item.alertName
                    itemAlertName = item.getAlertName();
                    // read item.testDate
                    itemTestDate = item.getTestDate();
                    // read item.fieldValue
                    javaLangStringItemFieldValue = item.getFieldValue();
                    // read item.remarks
                    itemRemarks = item.getRemarks();
                }


                // read ("-") + (item.fieldValue)
                suffixTextJavaLangStringItemFieldValue1 = ("-") + (javaLangStringItemFieldValue);
        }
        // This tests the same mask as the block above and writes the four views. With a null item,
        // title, subtitle and value get null text and the suffix gets "-null", because Java string
        // concatenation turns a null operand into "null".
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTestDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemAlertName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, itemRemarks);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.suffixText, suffixTextJavaLangStringItemFieldValue1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
