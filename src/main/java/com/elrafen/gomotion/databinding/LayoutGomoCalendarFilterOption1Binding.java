/*
 * Binds layout_gomo_calendar_filter_option1, a LinearLayout root with four required
 * GMCompoundIconButton children. Callers either inflate through one of the overloads or bind a
 * view that is already inflated. Both paths reach bind, which finds each button by ID and builds
 * the instance, or throws a NullPointerException naming the first ID not found.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCompoundIconButton;
import com.elrafen.gomotion.R;

public final class LayoutGomoCalendarFilterOption1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCompoundIconButton btnAppointmentsOption;

  @NonNull
  public final GMCompoundIconButton btnClassesOption;

  @NonNull
  public final GMCompoundIconButton btnMyViewOption;

  @NonNull
  public final GMCompoundIconButton btnPracticesOption;

  private LayoutGomoCalendarFilterOption1Binding(@NonNull LinearLayout rootView,
      @NonNull GMCompoundIconButton btnAppointmentsOption,
      @NonNull GMCompoundIconButton btnClassesOption,
      @NonNull GMCompoundIconButton btnMyViewOption,
      @NonNull GMCompoundIconButton btnPracticesOption) {
    this.rootView = rootView;
    this.btnAppointmentsOption = btnAppointmentsOption;
    this.btnClassesOption = btnClassesOption;
    this.btnMyViewOption = btnMyViewOption;
    this.btnPracticesOption = btnPracticesOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGomoCalendarFilterOption1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGomoCalendarFilterOption1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself and still lets a non-null
    // parent set its layout params. A true flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_gomo_calendar_filter_option1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGomoCalendarFilterOption1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in declaration order, so when btnClassesOption is the first absent
    // button the exception names it, whether or not btnMyViewOption or btnPracticesOption exist.
    missingId: {
      id = R.id.btnAppointmentsOption;
      GMCompoundIconButton btnAppointmentsOption = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentsOption == null) {
        break missingId;
      }

      id = R.id.btnClassesOption;
      GMCompoundIconButton btnClassesOption = ViewBindings.findChildViewById(rootView, id);
      if (btnClassesOption == null) {
        break missingId;
      }

      id = R.id.btnMyViewOption;
      GMCompoundIconButton btnMyViewOption = ViewBindings.findChildViewById(rootView, id);
      if (btnMyViewOption == null) {
        break missingId;
      }

      id = R.id.btnPracticesOption;
      GMCompoundIconButton btnPracticesOption = ViewBindings.findChildViewById(rootView, id);
      if (btnPracticesOption == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new LayoutGomoCalendarFilterOption1Binding((LinearLayout) rootView,
          btnAppointmentsOption, btnClassesOption, btnMyViewOption, btnPracticesOption);
    }
    // The message carries the resource name rather than the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
