/*
 * Holds typed references to the four option buttons of the calendar filter layout, each an
 * ODCompoundCenterTextIconButton under a LinearLayout root. Both inflate overloads inflate
 * R.layout.layout_gomo_calendar_filter_option and pass the result to bind. bind looks up every
 * button by id and calls the private constructor only after all four are found, so an instance
 * never holds a null view.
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

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterTextIconButton;

public final class LayoutGomoCalendarFilterOptionBinding implements ViewBinding {
  /**
   * The same view handed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundCenterTextIconButton btnAppointmentsOption;

  @NonNull
  public final ODCompoundCenterTextIconButton btnClassesOption;

  @NonNull
  public final ODCompoundCenterTextIconButton btnMyViewOption;

  @NonNull
  public final ODCompoundCenterTextIconButton btnPracticesOption;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * bind's null check.
   */
  private LayoutGomoCalendarFilterOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundCenterTextIconButton btnAppointmentsOption,
      @NonNull ODCompoundCenterTextIconButton btnClassesOption,
      @NonNull ODCompoundCenterTextIconButton btnMyViewOption,
      @NonNull ODCompoundCenterTextIconButton btnPracticesOption) {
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
  public static LayoutGomoCalendarFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent, and the caller must
    // attach getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGomoCalendarFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind expects; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_gomo_calendar_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGomoCalendarFilterOptionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the first view found missing,
    // checked in the order written here.
    int id;
    missingId: {
      id = R.id.btnAppointmentsOption;
      ODCompoundCenterTextIconButton btnAppointmentsOption = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentsOption == null) {
        break missingId;
      }

      id = R.id.btnClassesOption;
      ODCompoundCenterTextIconButton btnClassesOption = ViewBindings.findChildViewById(rootView, id);
      if (btnClassesOption == null) {
        break missingId;
      }

      id = R.id.btnMyViewOption;
      ODCompoundCenterTextIconButton btnMyViewOption = ViewBindings.findChildViewById(rootView, id);
      if (btnMyViewOption == null) {
        break missingId;
      }

      id = R.id.btnPracticesOption;
      ODCompoundCenterTextIconButton btnPracticesOption = ViewBindings.findChildViewById(rootView, id);
      if (btnPracticesOption == null) {
        break missingId;
      }

      return new LayoutGomoCalendarFilterOptionBinding((LinearLayout) rootView, btnAppointmentsOption,
          btnClassesOption, btnMyViewOption, btnPracticesOption);
    }
    // Turns the int id into its resource name, so a missing btnClassesOption produces a message
    // naming btnClassesOption instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
