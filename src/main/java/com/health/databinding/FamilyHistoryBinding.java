/*
 * Holds five typed view references: a RecyclerView, an ImageView, a LinearLayout and two
 * KcsTextView fields. A subclass resolves them and passes them to the constructor, which stores
 * each once in a public final field.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrinor.KcsTextView;

/**
 * Keeps no state beyond the five view fields. Behavior comes from ViewDataBinding and the
 * subclass.
 */
public abstract class FamilyHistoryBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView noRecordImage;
    @NonNull
    public final LinearLayout noRecordLayout;
    @NonNull
    public final KcsTextView noRecordText;
    @NonNull
    public final KcsTextView noRecordText2;

    /**
     * noRecordText and noRecordText2 share a type, so swapping their arguments would compile and
     * misassign them.
     */
    protected FamilyHistoryBinding(DataBindingComponent _bindingComponent, View _root,
                                   int _localFieldCount, RecyclerView recyclerView, ImageView noRecordImage,
                                   LinearLayout noRecordLayout, KcsTextView noRecordText, KcsTextView noRecordText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.noRecordImage = noRecordImage;
        this.noRecordLayout = noRecordLayout;
        this.noRecordText = noRecordText;
        this.noRecordText2 = noRecordText2;
    }
}
