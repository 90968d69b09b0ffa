/*
 * Declares public final references for a list screen made of a recycler view, a common header, an
 * image, a content layout and two text views. It is abstract, with no variables or binding logic
 * of its own. A concrete binding passes the mapped views and localFieldCount to the constructor,
 * which forwards root and count to ViewDataBinding and stores each view.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsTextView;

public abstract class ListScreenBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final KcsCommonHeader commonHeader;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final KcsTextView titleText;
    @NonNull
    public final KcsTextView subtitleText;

    protected ListScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , KcsCommonHeader commonHeader
        , ImageView imageView
        , LinearLayout contentLayout
        , KcsTextView titleText
        , KcsTextView subtitleText
    ) {
        // Each reference is stored as passed and, being final, cannot change afterwards.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.commonHeader = commonHeader;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
