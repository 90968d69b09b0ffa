/*
 * Holds typed references to a note row's card view and two KcsTextView views. DoctorNoteBinding
 * looks the views up and passes them to the constructor, which stores them after the base
 * ViewDataBinding setup. Callers can then reach each view through a final field.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;

import com.zalrinor.KcsTextView;

public abstract class AbstractDoctorNoteBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final KcsTextView numberText;
    @NonNull
    public final KcsTextView noteText;

    protected AbstractDoctorNoteBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
            , CardView cardView, KcsTextView numberText, KcsTextView noteText) {
        super(bindingComponent, root_, localFieldCount);
        this.cardView = cardView;
        this.numberText = numberText;
        this.noteText = noteText;
    }

}
