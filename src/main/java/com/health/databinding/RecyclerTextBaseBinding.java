/*
 * Abstract binding base holding a RecyclerView and a KcsTextView, passed up by a subclass in that
 * order, list first.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrinor.KcsTextView;

public abstract class RecyclerTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final KcsTextView textView;

    /**
     * The first three arguments go unchanged to ViewDataBinding; the list and text view are stored
     * exactly as given.
     */
    protected RecyclerTextBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, KcsTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.textView = textView;
    }
}
