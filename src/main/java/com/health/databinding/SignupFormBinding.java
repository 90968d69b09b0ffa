/*
 * Holds typed references to a form screen: a header, two buttons, eight numbered TextInputEditText
 * fields, eight numbered TextInputLayout fields, a remark field, a container LinearLayout and a
 * check box. The constructor stores each passed view in a public final field. No data variable is
 * declared, so reading and setting form values happens through these fields in calling code.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsCheckBox;
import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsEditText;

public abstract class SignupFormBinding extends ViewDataBinding {
  @NonNull
  public final KcsCommonHeader commonHeader;

  @NonNull
  public final KcsButton firstButton;

  @NonNull
  public final KcsButton secondButton;

  /**
   * firstInput through eighthInput share the type TextInputEditText. remarkInput is declared as
   * KcsEditText, so code written for the eight numbered inputs must handle it separately.
   */
  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final TextInputEditText fourthInput;

  @NonNull
  public final TextInputEditText fifthInput;

  @NonNull
  public final TextInputEditText sixthInput;

  @NonNull
  public final TextInputEditText seventhInput;

  @NonNull
  public final TextInputEditText eighthInput;

  @NonNull
  public final KcsEditText remarkInput;

  /**
   * The eight TextInputLayout fields are numbered like the inputs, but they are assigned
   * independently. Any link between an input and the layout with the same number comes only from
   * the views passed in.
   */
  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final TextInputLayout thirdLayout;

  @NonNull
  public final TextInputLayout fourthLayout;

  @NonNull
  public final TextInputLayout fifthLayout;

  @NonNull
  public final TextInputLayout sixthLayout;

  @NonNull
  public final TextInputLayout seventhLayout;

  @NonNull
  public final TextInputLayout eighthLayout;

  @NonNull
  public final LinearLayout container;

  /**
   * The only check box field. Its state is read and written directly by the code holding the
   * binding.
   */
  @NonNull
  public final KcsCheckBox checkBox;

  /**
   * Takes 22 views after the base arguments, in field declaration order. The eight inputs and the
   * eight layouts form runs of the same type, so a misordered argument compiles and silently
   * points a field at the wrong view.
   */
  protected SignupFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      KcsCommonHeader commonHeader, KcsButton firstButton, KcsButton secondButton,
      TextInputEditText firstInput, TextInputEditText secondInput, TextInputEditText thirdInput,
      TextInputEditText fourthInput, TextInputEditText fifthInput, TextInputEditText sixthInput,
      TextInputEditText seventhInput, TextInputEditText eighthInput, KcsEditText remarkInput,
      TextInputLayout firstLayout, TextInputLayout secondLayout, TextInputLayout thirdLayout,
      TextInputLayout fourthLayout, TextInputLayout fifthLayout, TextInputLayout sixthLayout,
      TextInputLayout seventhLayout, TextInputLayout eighthLayout, LinearLayout container,
      KcsCheckBox checkBox) {
    // The base class receives the component, the root and the observed-field count. The
    // assignments that follow set one field each, in declaration order.
    super(bindingComponent, root, localFieldCount);
    this.commonHeader = commonHeader;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.sixthInput = sixthInput;
    this.seventhInput = seventhInput;
    this.eighthInput = eighthInput;
    this.remarkInput = remarkInput;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.container = container;
    this.checkBox = checkBox;
  }
}
