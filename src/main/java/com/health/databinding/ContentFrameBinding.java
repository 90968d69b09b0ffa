/*
 * Gives typed access to a layout made of a common header and a FrameLayout, both supplied by
 * ContentFrameBindingImpl through the protected constructor; it holds views only and binds no
 * data.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrinor.KcsCommonHeader;

public abstract class ContentFrameBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final KcsCommonHeader header;
    protected ContentFrameBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  FrameLayout frame, KcsCommonHeader header) {
        super(bindingComponent, root, localFieldCount);
        this.frame = frame;
        this.header = header;
    }
}
