/*
 * Abstract base for a vaccination record row. It exposes twenty-five views as public final fields:
 * text views, two LinearLayouts, an image and a divider. It also holds the protected Vaccination
 * item that the subclass reads when it binds. The constructor does nothing but store the views in
 * the order given. The subclass supplies setItem, which stores the item and starts a rebind, and
 * maps which layout slot feeds each parameter, so a field's name may not match the content or id
 * of the view it holds.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.health.model.Vaccination;
import com.zalrinor.KcsTextView;

public abstract class VaccinationBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final KcsTextView forText;
    @NonNull
    public final KcsTextView nameText;
    @NonNull
    public final KcsTextView dateText;
    /**
     * The two LinearLayouts, like every other field here, hold whatever view the subclass passed
     * for them.
     */
    @NonNull
    public final LinearLayout reminderLayout;
    @NonNull
    public final LinearLayout cardLayout;
    @NonNull
    public final KcsTextView reminderText;
    @NonNull
    public final KcsTextView timeText;
    @NonNull
    public final KcsTextView dateReminderText;
    @NonNull
    public final KcsTextView vaccineNameText;
    @NonNull
    public final KcsTextView detailText;
    @NonNull
    public final KcsTextView lotNumberText;
    @NonNull
    public final KcsTextView recordNoteText;
    @NonNull
    public final KcsTextView vaccineText;
    @NonNull
    public final KcsTextView reminderRowText;
    @NonNull
    public final KcsTextView vaccinationCardText;
    @NonNull
    public final KcsTextView uploadText;
    @NonNull
    public final KcsTextView downloadText;
    @NonNull
    public final KcsTextView noteRowText;
    @NonNull
    public final ImageView graphImageView;
    @NonNull
    public final KcsTextView deleteText;
    @NonNull
    public final KcsTextView editText;
    @NonNull
    public final KcsTextView vaccinationCardReminderText;
    @NonNull
    public final KcsTextView vitalsTitleText;
    @NonNull
    public final KcsTextView dividerText;
    /**
     * The one field typed as a plain View, so any view kind can be passed for it.
     */
    @NonNull
    public final View dividerView;
    // variables
    protected Vaccination item;
    
    /**
     * With twenty-one KcsTextView parameters in a row, the compiler cannot catch a reordering
     * among them; order alone decides which view each field holds.
     */
    protected VaccinationBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , KcsTextView forText
        , KcsTextView nameText
        , KcsTextView dateText
        , LinearLayout reminderLayout
        , LinearLayout cardLayout
        , KcsTextView reminderText
        , KcsTextView timeText
        , KcsTextView dateReminderText
        , KcsTextView vaccineNameText
        , KcsTextView detailText
        , KcsTextView lotNumberText
        , KcsTextView recordNoteText
        , KcsTextView vaccineText
        , KcsTextView reminderRowText
        , KcsTextView vaccinationCardText
        , KcsTextView uploadText
        , KcsTextView downloadText
        , KcsTextView noteRowText
        , ImageView graphImageView
        , KcsTextView deleteText
        , KcsTextView editText
        , KcsTextView vaccinationCardReminderText
        , KcsTextView vitalsTitleText
        , KcsTextView dividerText
        , View dividerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.forText = forText;
        this.nameText = nameText;
        this.dateText = dateText;
        this.reminderLayout = reminderLayout;
        this.cardLayout = cardLayout;
        this.reminderText = reminderText;
        this.timeText = timeText;
        this.dateReminderText = dateReminderText;
        this.vaccineNameText = vaccineNameText;
        this.detailText = detailText;
        this.lotNumberText = lotNumberText;
        this.recordNoteText = recordNoteText;
        this.vaccineText = vaccineText;
        this.reminderRowText = reminderRowText;
        this.vaccinationCardText = vaccinationCardText;
        this.uploadText = uploadText;
        this.downloadText = downloadText;
        this.noteRowText = noteRowText;
        this.graphImageView = graphImageView;
        this.deleteText = deleteText;
        this.editText = editText;
        this.vaccinationCardReminderText = vaccinationCardReminderText;
        this.vitalsTitleText = vitalsTitleText;
        this.dividerText = dividerText;
        this.dividerView = dividerView;
    }
    /**
     * In the shown subclass, this sets dirty bit 0x1 and requests a rebind; null is accepted and
     * empties the six bound texts.
     */
    public abstract void setItem(@Nullable Vaccination Item);

}
