/*
 * Holds five typed view references: a RecyclerView, an ImageView, a LinearLayout and two
 * KcsTextView fields. They are set once by the constructor from views a subclass resolves, and
 * exposed as public final fields.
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
 * No state besides the five fields. The views can be used but not replaced.
 */
public abstract class FeelingLogListBinding extends ViewDataBinding {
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
     * The two KcsTextView parameters are told apart only by position, so swapping them compiles
     * but crosses the fields.
     */
    protected FeelingLogListBinding(DataBindingComponent _bindingComponent, View _root,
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
