/*
 * Holds typed references to a paging screen's header, its ViewPager and its next and previous
 * buttons. The constructor stores them for callers to configure, and no data variable is declared.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zalrinor.KcsCommonHeader;

public abstract class PagerBinding extends ViewDataBinding {
  @NonNull
  public final KcsCommonHeader commonHeader;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView previousButton;

  /**
   * The argument order is header, pager, next, previous. The two ImageViews share a type, so
   * swapping them still compiles.
   */
  protected PagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      KcsCommonHeader commonHeader, ViewPager pager, ImageView nextButton, ImageView previousButton) {
    super(bindingComponent, root, localFieldCount);
    this.commonHeader = commonHeader;
    this.pager = pager;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
  }
}
