/*
 * Holds typed references to a screen made of a header, a ScrollView and a LinearLayout field named
 * emergencyCall. The constructor assigns them once, and no data variable is declared.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalrinor.KcsCommonHeader;

public abstract class ScrollViewBinding extends ViewDataBinding {
  @NonNull
  public final KcsCommonHeader commonHeader;

  @NonNull
  public final LinearLayout emergencyCall;

  @NonNull
  public final ScrollView scrollView;

  /**
   * emergencyCall comes before scrollView here, while the subclass reads them from slots 3 and 2,
   * so argument order must follow this signature.
   */
  protected ScrollViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      KcsCommonHeader commonHeader, LinearLayout emergencyCall, ScrollView scrollView) {
    super(bindingComponent, root, localFieldCount);
    this.commonHeader = commonHeader;
    this.emergencyCall = emergencyCall;
    this.scrollView = scrollView;
  }
}
