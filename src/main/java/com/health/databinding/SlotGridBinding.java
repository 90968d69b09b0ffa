/*
 * Holds final references to the views of a slot picker: a back icon, a RelativeLayout, a title
 * text, a grid of slots and a text for when no slot is found. A subclass passes the views in once,
 * so callers can use the fields directly.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;

/**
 * Parent class of the Inflater Layout Binding class
 */

public abstract class SlotGridBinding extends ViewDataBinding {

    /**
     * Matched by position. The two KcsTextView parameters are adjacent, so swapping them still
     * compiles but exchanges the title and no-slot views.
     */
    protected SlotGridBinding(DataBindingComponent _databindingComponent, View _root, int _localFieldCount,
                              ImageView backIcon, RelativeLayout slotLayout, GridView slotGridView,
                              KcsTextView slotTitleText, KcsTextView noSlotText) {
        super(_databindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.slotLayout = slotLayout;
        this.slotGridView = slotGridView;
        this.slotTitleText = slotTitleText;
        this.noSlotText = noSlotText;
    }

    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final RelativeLayout slotLayout;
    @NonNull
    public final GridView slotGridView;
    @NonNull
    public final KcsTextView slotTitleText;
    @NonNull
    public final KcsTextView noSlotText;

}
