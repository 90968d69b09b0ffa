/*
 * Holds a KcsCommonHeader, a ProgressBar and a WebView as public final fields. A subclass sets
 * them once through the protected constructor, in header, progress, web view order, after
 * ViewDataBinding takes the root and observed-field count.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zalrinor.KcsCommonHeader;

public abstract class WebPageBaseBinding extends ViewDataBinding {

    @NonNull
    public final KcsCommonHeader header;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;

    protected WebPageBaseBinding(DataBindingComponent bindingComponent,
                                 View view,
                                 int localFieldCount,
                                 KcsCommonHeader header,
                                 ProgressBar progressBar,
                                 WebView webView) {
        // Java requires this call before any field is assigned.
        super(bindingComponent, view, localFieldCount);
        this.header = header;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
