/*
 * Shows one Surgery in a row layout. An item passed to setItem or setVariable is copied into six
 * text views when executeBindings runs. Ten slots are mapped: slots 7–9 are found by id, and slots
 * 1–6, the text views written here, are found by their binding tags, which the constructor then
 * clears. mDirtyFlags holds bit 0x1 for a changed item and bit 0x2 for a full invalidation; both
 * are read and cleared together under the instance lock before any view is written.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.health.model.Surgery;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class RecordEditBinding extends RecordEditBaseBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the divider and the two action labels are looked up by id; they receive no data in
        // this class.
        sViewsWithIds.put(R.id.view1, 7);
        sViewsWithIds.put(R.id.rowTxtEdit, 8);
        sViewsWithIds.put(R.id.rowTxtDelete, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public RecordEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RecordEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots feed the base fields out of index order: nameText gets slot 6, stepText 2, ageText 1,
    // numberText 5, dateText 4, noteText 3, editText 9, deleteText 8 and dividerView 7.
    super(bindingComponent, root, 0
        , (KcsTextView) bindings[6]
        , (KcsTextView) bindings[2]
        , (KcsTextView) bindings[1]
        , (KcsTextView) bindings[5]
        , (KcsTextView) bindings[4]
        , (KcsTextView) bindings[3]
        , (KcsTextView) bindings[9]
        , (KcsTextView) bindings[8]
        , (View) bindings[7]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Once the six tagged text views are resolved, their binding tags are cleared, so getTag
        // on them returns null.
        this.nameText.setTag(null);
        this.stepText.setTag(null);
        this.ageText.setTag(null);
        this.numberText.setTag(null);
        this.dateText.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means rebind everything; because executeBindings masks with 0x3, the first
            // pass writes all six texts even if no item was ever set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the same id that setItem passes to notifyPropertyChanged; the cast throws
        // ClassCastException for a value that is not a Surgery, while null passes through.
        if (variableId == 3) {
            setItem((Surgery) variable);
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
    public void setItem(@Nullable Surgery Item) {
        this.item = Item;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding that variable 3 changed, then schedules the
        // view update.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so a setItem that arrives while views are
        // being written sets a fresh bit and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String itemSurgeryDate = null;
        java.lang.String itemPostSurgeryComplication = null;
        java.lang.String itemSurgeryName = null;
        // The item is read once, so every getter below uses the same object even if setItem
        // replaces the field meanwhile.
        com.health.model.Surgery item = this.item;
        java.lang.String itemSurgeryType = null;
        java.lang.String itemComments = null;
        java.lang.String itemNoOfDays = null;

        // Either dirty bit triggers a full refresh. For example, after setItem(null) the flags are
        // 0x1, all six strings stay null, and each text view is set to null, which empties it.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read Item.SurgeryDate
                    itemSurgeryDate = item.getSurgeryDate();
                    // read Item.PostSurgeryComplication
                    itemPostSurgeryComplication = item.getPostSurgeryComplication();
                    // read Item.SurgeryName
                    itemSurgeryName = item.getSurgeryName();
                    // read Item.SurgeryType
                    itemSurgeryType = item.getSurgeryType();
                    // read Item.Comments
                    itemComments = item.getComments();
                    // read Item.NoOfDays
                    itemNoOfDays = item.getNoOfDays();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The pairing is by position, not by name: nameText shows comments, stepText the
            // surgery date, ageText the surgery name, numberText the day count, dateText the
            // complication and noteText the surgery type.
            TextViewBindingAdapter.setText(this.nameText, itemComments);
            TextViewBindingAdapter.setText(this.stepText, itemSurgeryDate);
            TextViewBindingAdapter.setText(this.ageText, itemSurgeryName);
            TextViewBindingAdapter.setText(this.numberText, itemNoOfDays);
            TextViewBindingAdapter.setText(this.dateText, itemPostSurgeryComplication);
            TextViewBindingAdapter.setText(this.noteText, itemSurgeryType);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
