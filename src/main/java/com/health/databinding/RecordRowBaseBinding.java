/*
 * Abstract base that holds the eight views of a record row as public final fields: two images,
 * four text views, a RelativeLayout and a divider. It keeps no data variable. A subclass maps the
 * layout and passes each view in; this constructor only stores them.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;

public abstract class RecordRowBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView rowImageView;
    @NonNull
    public final ImageView nextImageView;
    @NonNull
    public final KcsTextView nameTextView;
    @NonNull
    public final KcsTextView ageTextView;
    @NonNull
    public final KcsTextView numberTextView;
    @NonNull
    public final RelativeLayout rowRelativeLayout;
    @NonNull
    public final KcsTextView visitDateTextView;
    @NonNull
    public final View dividerView;
    
    /**
     * Both images and the four text views share types, so argument order alone decides which view
     * each field holds.
     */
    protected RecordRowBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView rowImageView
        , ImageView nextImageView
        , KcsTextView nameTextView
        , KcsTextView ageTextView
        , KcsTextView numberTextView
        , RelativeLayout rowRelativeLayout
        , KcsTextView visitDateTextView
        , View dividerView
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.rowImageView = rowImageView;
        this.nextImageView = nextImageView;
        this.nameTextView = nameTextView;
        this.ageTextView = ageTextView;
        this.numberTextView = numberTextView;
        this.rowRelativeLayout = rowRelativeLayout;
        this.visitDateTextView = visitDateTextView;
        this.dividerView = dividerView;
    }

}
