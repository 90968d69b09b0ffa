/*
 * Keeps a RecyclerView, a KcsImageView and a KcsTextView as public final fields. A subclass such
 * as DoctorAppointmentBinding fills them once through the protected constructor.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrinor.KcsImageView;
import com.zalrinor.KcsTextView;

public abstract class RecyclerEmptyBaseBinding extends ViewDataBinding {

    @NonNull
    public final KcsTextView emptyText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final KcsImageView iconImage;

    /**
     * Arguments come as list, image, then text, an order that differs from the field declarations.
     * The imageView parameter is stored in iconImage.
     */
    protected RecyclerEmptyBaseBinding(DataBindingComponent bindingComponent,
                                       View view,
                                       int localFieldCount,
                                       RecyclerView recyclerView,
                                       KcsImageView imageView,
                                       KcsTextView emptyText) {
        super(bindingComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.iconImage = imageView;
        this.emptyText = emptyText;
    }

}
