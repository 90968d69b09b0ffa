/*
 * Stores a KcsTextView and a RecyclerView for a notification list as public final fields. They are
 * assigned once through the protected constructor, after ViewDataBinding gets the root and
 * observed-field count.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrinor.KcsTextView;

public abstract class NotificationBaseBinding extends ViewDataBinding {

    @NonNull
    public final KcsTextView noRecordText;
    @NonNull
    public final RecyclerView notificationRecyclerView;

    protected NotificationBaseBinding(DataBindingComponent bindingComponent, View view,
                                      int localFieldCount, KcsTextView noRecordText,
                                      RecyclerView listRecyclerView) {
        super(bindingComponent, view, localFieldCount);
        this.noRecordText = noRecordText;
        // The listRecyclerView parameter is kept in notificationRecyclerView.
        this.notificationRecyclerView = listRecyclerView;
    }
}
