/*
 * Holds typed references to a screen made of a header, a WebView and an ImageView field named
 * progressBar. The constructor assigns them once, and no data variable is declared.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalrinor.KcsCommonHeader;

public abstract class ProfileWebBinding extends ViewDataBinding {
  @NonNull
  public final WebView profileWebView;

  @NonNull
  public final KcsCommonHeader commonHeader;

  @NonNull
  public final ImageView progressBar;

  /**
   * The WebView comes first here, although the subclass takes it from the last slot, 3.
   */
  protected ProfileWebBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      WebView profileWebView, KcsCommonHeader commonHeader, ImageView progressBar) {
    super(bindingComponent, root, localFieldCount);
    this.profileWebView = profileWebView;
    this.commonHeader = commonHeader;
    this.progressBar = progressBar;
  }
}
