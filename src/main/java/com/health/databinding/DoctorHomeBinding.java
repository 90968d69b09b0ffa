/*
 * Holds typed references to the views of a dashboard layout, plus the DashboardSummary variable
 * that a concrete subclass renders. The constructor receives every view already looked up and
 * stores each in a public final field, so callers reach views through fields instead of searching
 * the tree. The base ViewDataBinding receives the component, the root and the observed-field
 * count. Subclasses must implement setSummary to store the value and schedule a rebind.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.health.model.DashboardSummary;
import com.zalrinor.KcsImageView;
import com.zalrinor.KcsTextView;

public abstract class DoctorHomeBinding extends ViewDataBinding {
  @NonNull
  public final KcsTextView age;

  @NonNull
  public final KcsImageView appointmentIcon;

  @NonNull
  public final FrameLayout appointmentLayout;

  @NonNull
  public final FrameLayout patientLayout;

  @NonNull
  public final KcsTextView fname;

  @NonNull
  public final KcsImageView patientIcon;

  @NonNull
  public final KcsTextView profession;

  @NonNull
  public final KcsImageView profileImage;

  @NonNull
  public final RelativeLayout appointmentRow;

  @NonNull
  public final RelativeLayout patientRow;

  /**
   * The subclass writes this view's text from DashboardSummary.getBadgeCount, converted with
   * String.valueOf.
   */
  @NonNull
  public final KcsTextView appointmentCount;

  /**
   * The subclass writes this view's text from DashboardSummary.getTotalPatient.
   */
  @NonNull
  public final KcsTextView patientCount;

  @NonNull
  public final KcsTextView patientLabel;

  @NonNull
  public final KcsTextView appointmentTitle;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final KcsImageView settingIcon;

  @NonNull
  public final RelativeLayout profileRow;

  @NonNull
  public final KcsTextView headerTitle;

  /**
   * Typed as plain View, so callers need a cast to use any widget-specific method.
   */
  @NonNull
  public final View divider;

  /**
   * Last value passed to setSummary; while it is null the subclass shows 0 in both count views.
   */
  protected DashboardSummary summary;

  /**
   * Implementations store the value and mark the binding dirty, so the text views change on the
   * next binding pass rather than inside this call.
   */
  public abstract void setSummary(@Nullable DashboardSummary summary);

  /**
   * Field order and the subclass's slot order differ, so parameters must be passed in exactly this
   * order. Two neighbouring views of the same type, such as appointmentRow and patientRow, still
   * compile if swapped, but each field would then point at the other view.
   */
  protected DoctorHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      KcsTextView age, KcsImageView appointmentIcon, FrameLayout appointmentLayout,
      FrameLayout patientLayout, KcsTextView fname, KcsImageView patientIcon, KcsTextView profession,
      KcsImageView profileImage, RelativeLayout appointmentRow, RelativeLayout patientRow,
      KcsTextView appointmentCount, KcsTextView patientCount, KcsTextView patientLabel,
      KcsTextView appointmentTitle, RelativeLayout header, KcsImageView settingIcon,
      RelativeLayout profileRow, KcsTextView headerTitle, View divider) {
    super(bindingComponent, root, localFieldCount);
    this.age = age;
    this.appointmentIcon = appointmentIcon;
    this.appointmentLayout = appointmentLayout;
    this.patientLayout = patientLayout;
    this.fname = fname;
    this.patientIcon = patientIcon;
    this.profession = profession;
    this.profileImage = profileImage;
    this.appointmentRow = appointmentRow;
    this.patientRow = patientRow;
    this.appointmentCount = appointmentCount;
    this.patientCount = patientCount;
    this.patientLabel = patientLabel;
    this.appointmentTitle = appointmentTitle;
    this.header = header;
    this.settingIcon = settingIcon;
    this.profileRow = profileRow;
    this.headerTitle = headerTitle;
    this.divider = divider;
  }
}
