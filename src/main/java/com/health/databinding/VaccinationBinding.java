/*
 * Binds one Vaccination into a twenty-six-slot row layout. Slots 7–25 are found through the id
 * table, and slots 1–6 are the tagged text views that receive data. setItem, reached directly or
 * through setVariable with id 13, stores the item, sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes a snapshot of the flags and clears them under the instance lock, reads six
 * public fields of the item, and writes them to the tagged views. Bit 0x2, set by invalidateAll,
 * forces the same refresh without a new item.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.health.model.Vaccination;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class VaccinationBinding extends VaccinationBaseBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Nineteen views are found by id and receive no data here; the six views written by
        // executeBindings are not in this table.
        sViewsWithIds.put(R.id.row_vaccination_for, 7);
        sViewsWithIds.put(R.id.row_vaccinationName, 8);
        sViewsWithIds.put(R.id.row_vaccination_detail, 9);
        sViewsWithIds.put(R.id.row_vaccination_lot_number, 10);
        sViewsWithIds.put(R.id.time_reminder_textview, 11);
        sViewsWithIds.put(R.id.date_reminder_textview, 12);
        sViewsWithIds.put(R.id.layout_reminder, 13);
        sViewsWithIds.put(R.id.row_Reminder, 14);
        sViewsWithIds.put(R.id.date_tv_reminder, 15);
        sViewsWithIds.put(R.id.layout_vaccinationCard, 16);
        sViewsWithIds.put(R.id.row_vaccinationCardReminder, 17);
        sViewsWithIds.put(R.id.upload_tv_vaccinationCard, 18);
        sViewsWithIds.put(R.id.download_tv_vaccinationCard, 19);
        sViewsWithIds.put(R.id.row_vaccination_note, 20);
        sViewsWithIds.put(R.id.view1, 21);
        sViewsWithIds.put(R.id.row_vitals_graph_imageview, 22);
        sViewsWithIds.put(R.id.row_txt_remind, 23);
        sViewsWithIds.put(R.id.row_vitals_imgDelete, 24);
        sViewsWithIds.put(R.id.row_vitals_imgEdit, 25);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public VaccinationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private VaccinationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument's slot fixes its view. For example, forText gets slot 12
    // (date_reminder_textview), lotNumberText gets slot 7 (row_vaccination_for), dividerText gets
    // slot 18 (upload_tv_vaccinationCard), and the six data views take slots 1–6.
    super(bindingComponent, root, 0
        , (KcsTextView) bindings[12]
        , (KcsTextView) bindings[15]
        , (KcsTextView) bindings[19]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[16]
        , (KcsTextView) bindings[14]
        , (KcsTextView) bindings[23]
        , (KcsTextView) bindings[17]
        , (KcsTextView) bindings[9]
        , (KcsTextView) bindings[3]
        , (KcsTextView) bindings[7]
        , (KcsTextView) bindings[1]
        , (KcsTextView) bindings[10]
        , (KcsTextView) bindings[4]
        , (KcsTextView) bindings[8]
        , (KcsTextView) bindings[2]
        , (KcsTextView) bindings[20]
        , (KcsTextView) bindings[6]
        , (ImageView) bindings[22]
        , (KcsTextView) bindings[24]
        , (KcsTextView) bindings[25]
        , (KcsTextView) bindings[11]
        , (KcsTextView) bindings[5]
        , (KcsTextView) bindings[18]
        , (View) bindings[21]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These six views are the tagged slots 1–6; their binding tags are cleared once they are
        // resolved.
        this.detailText.setTag(null);
        this.recordNoteText.setTag(null);
        this.reminderRowText.setTag(null);
        this.uploadText.setTag(null);
        this.noteRowText.setTag(null);
        this.vitalsTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 makes the first pass write all six texts even without an item.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 13 matches the id that setItem passes to notifyPropertyChanged; a value that is not a
        // Vaccination makes the cast throw, while null passes.
        if (variableId == 13) {
            setItem((Vaccination) variable);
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
    public void setItem(@Nullable Vaccination Item) {
        this.item = Item;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 bit intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String itemVaccinationFor = null;
        java.lang.String itemVaccinationDetails = null;
        // The item is read once, so all six field reads use the same object even if setItem runs
        // meanwhile.
        com.health.model.Vaccination item = this.item;
        java.lang.String itemVaccinationName = null;
        java.lang.String itemVaccinationLotNumber = null;
        java.lang.String itemNotes = null;
        java.lang.String itemAlarmTime = null;

        // Either dirty bit causes a full refresh. With a null item the flags may be 0x1 or 0x2,
        // all six strings stay null, and each target view is emptied. Unlike the surgery row, the
        // values come from public fields, not getters.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read Item.VaccinationFor
                    itemVaccinationFor = item.vaccinationFor;
                    // read Item.VaccinationDetails
                    itemVaccinationDetails = item.vaccinationDetails;
                    // read Item.VaccinationName
                    itemVaccinationName = item.vaccinationName;
                    // read Item.VaccinationLotNumber
                    itemVaccinationLotNumber = item.vaccinationLotNumber;
                    // read Item.Notes
                    itemNotes = item.notes;
                    // read Item.AlarmTime
                    itemAlarmTime = item.alarmTime;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The pairing is by position: detailText shows the vaccination name, recordNoteText
            // whom it is for, reminderRowText the lot number, uploadText the details, noteRowText
            // the alarm time and vitalsTitleText the notes.
            TextViewBindingAdapter.setText(this.detailText, itemVaccinationName);
            TextViewBindingAdapter.setText(this.recordNoteText, itemVaccinationFor);
            TextViewBindingAdapter.setText(this.reminderRowText, itemVaccinationLotNumber);
            TextViewBindingAdapter.setText(this.uploadText, itemVaccinationDetails);
            TextViewBindingAdapter.setText(this.noteRowText, itemAlarmTime);
            TextViewBindingAdapter.setText(this.vitalsTitleText, itemNotes);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
