/*
 * Binds the practice_attendance_detail_fm layout, a RelativeLayout root with two icon buttons, two
 * LinearLayouts, a PracticeAttendanceDetailView and a title text view, to six public final fields.
 * The inflate overloads feed into bind, which looks up each id in order and constructs the binding
 * only when all six are found. A missing view makes bind throw NullPointerException naming the
 * first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PracticeAttendanceDetailFmBinding implements ViewBinding {
  /**
   * Set through bind's cast to RelativeLayout and exposed only via getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnEdit;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * Filled from the header_navigation id; the field name is camel-cased while the lookup uses the
   * underscored id.
   */
  @NonNull
  public final LinearLayout headerNavigation;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final PracticeAttendanceDetailView practiceDetailView;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private so that bind's six checks always come first, which keeps each field non-null.
   */
  private PracticeAttendanceDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnEdit, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout headerNavigation, @NonNull LinearLayout ltHeader,
      @NonNull PracticeAttendanceDetailView practiceDetailView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnMenu = btnMenu;
    this.headerNavigation = headerNavigation;
    this.ltHeader = ltHeader;
    this.practiceDetailView = practiceDetailView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the new root rather than parent, then attaches
    // below if asked.
    View root = inflater.inflate(R.layout.practice_attendance_detail_fm, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeAttendanceDetailFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Six lookups run in order and stop at the first miss; with btnEdit and txtTitle both missing
    // only btnEdit is reported.
    missingId: {
      id = R.id.btnEdit;
      ODIconButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      // Renaming header_navigation in the layout means changing this lookup as well, or bind fails
      // with this id as missing.
      id = R.id.header_navigation;
      LinearLayout headerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigation == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.practiceDetailView;
      // The implicit cast means a view with this id of another class throws ClassCastException
      // rather than the missing-id error.
      PracticeAttendanceDetailView practiceDetailView = ViewBindings.findChildViewById(rootView, id);
      if (practiceDetailView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new PracticeAttendanceDetailFmBinding((RelativeLayout) rootView, btnEdit, btnMenu,
          headerNavigation, ltHeader, practiceDetailView, txtTitle);
    }
    // The message carries the full resource name of the first missing id, so it names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
