/*
 * Exposes a WebView and an ImageView as public final fields. A subclass fills them once through
 * the protected constructor, after passing the root and observed-field count to ViewDataBinding.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public abstract class BlogBaseBinding extends ViewDataBinding {

    @NonNull
    public final WebView blogWebView;
    @NonNull
    public final ImageView progressImage;

    protected BlogBaseBinding(DataBindingComponent bindingComponent,
                              View view,
                              int localFieldCount,
                              WebView webView,
                              ImageView progressImage) {
        super(bindingComponent, view, localFieldCount);
        // The parameter named webView is stored as blogWebView.
        this.blogWebView = webView;
        this.progressImage = progressImage;
    }
}
