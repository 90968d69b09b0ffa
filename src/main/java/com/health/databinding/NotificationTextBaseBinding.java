/*
 * Abstract binding base holding a KcsTextView and a RecyclerView, which a subclass finds in its
 * layout and passes up, text view first.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrinor.KcsTextView;

public abstract class NotificationTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final KcsTextView textView;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The first three arguments go unchanged to ViewDataBinding; textView and recyclerView are
     * stored exactly as passed.
     */
    protected NotificationTextBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, KcsTextView textView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.recyclerView = recyclerView;
    }
}
