/*
 * Holds typed references to a document screen: a header, a ViewPager with next and previous
 * buttons, and a horizontal scroll layout holding five numbered sets of a frame, an image, a check
 * image and a text view. The constructor stores each view passed in. No data variable is declared,
 * so the code holding the binding drives all content through these fields.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsImageView;

public abstract class DocumentBinding extends ViewDataBinding {
  @NonNull
  public final KcsCommonHeader commonHeader;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout horizontalScrollLayout;

  /**
   * The numbered fields 1 to 5 line up across the frame, image, check image and text fields. The
   * subclass fills each set from four consecutive slots; for example, set 1 comes from slots 7 to
   * 10.
   */
  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final FrameLayout frameLayout4;

  @NonNull
  public final FrameLayout frameLayout5;

  @NonNull
  public final KcsImageView imageView1;

  @NonNull
  public final ImageView checkImage1;

  @NonNull
  public final KcsImageView imageView2;

  @NonNull
  public final ImageView checkImage2;

  @NonNull
  public final KcsImageView imageView3;

  @NonNull
  public final ImageView checkImage3;

  @NonNull
  public final KcsImageView imageView4;

  @NonNull
  public final ImageView checkImage4;

  @NonNull
  public final KcsImageView imageView5;

  @NonNull
  public final ImageView checkImage5;

  /**
   * Uses the same view id as PagerBinding.nextButton, R.id.row_imageView_next.
   */
  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Declared last, but the subclass fills it from slot 2, so fields must be matched to views by id
   * and not by position.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow field declaration order, not slot order. Many neighbours share a type (five
   * FrameLayouts, five TextViews), so a swapped argument compiles and runs but points the field at
   * the wrong view.
   */
  protected DocumentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      KcsCommonHeader commonHeader, HorizontalScrollView scrollView,
      LinearLayout horizontalScrollLayout, FrameLayout frameLayout1, FrameLayout frameLayout2,
      FrameLayout frameLayout3, FrameLayout frameLayout4, FrameLayout frameLayout5,
      KcsImageView imageView1, ImageView checkImage1, KcsImageView imageView2, ImageView checkImage2,
      KcsImageView imageView3, ImageView checkImage3, KcsImageView imageView4, ImageView checkImage4,
      KcsImageView imageView5, ImageView checkImage5, ImageView nextButton, ImageView previousButton,
      TextView textView1, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, ViewPager viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.commonHeader = commonHeader;
    this.scrollView = scrollView;
    this.horizontalScrollLayout = horizontalScrollLayout;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.frameLayout4 = frameLayout4;
    this.frameLayout5 = frameLayout5;
    this.imageView1 = imageView1;
    this.checkImage1 = checkImage1;
    this.imageView2 = imageView2;
    this.checkImage2 = checkImage2;
    this.imageView3 = imageView3;
    this.checkImage3 = checkImage3;
    this.imageView4 = imageView4;
    this.checkImage4 = checkImage4;
    this.imageView5 = imageView5;
    this.checkImage5 = checkImage5;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.viewPager = viewPager;
  }
}
