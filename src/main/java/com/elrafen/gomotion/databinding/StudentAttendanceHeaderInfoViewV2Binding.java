/*
 * Gives typed access to the student_attendance_header_info_view_v2 layout, which holds eleven
 * required children: four containers named as buttons, an icon view, a view with the line ID and
 * five text views for attendance percentage, classes, distance, distance unit and practices.
 * Inflation runs through the two inflate overloads into bind, and only bind constructs instances,
 * so every public field of a returned binding is non-null. A missing child stops binding at the
 * first absent ID with a NullPointerException naming it.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class StudentAttendanceHeaderInfoViewV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAttendanceDisplaySettings;

  @NonNull
  public final LinearLayout btnClasses;

  /**
   * btnDistance is a RelativeLayout while the other btn fields are LinearLayout; the layout
   * element must match or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final LinearLayout btnPractices;

  @NonNull
  public final View icnAttendanceDisplaySettings;

  /**
   * Typed as plain View, so the layout may use any view class for it; bind still fails if the ID
   * is absent.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ODTextView txtAttendancePercentage;

  @NonNull
  public final ODTextView txtClasses;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtDistanceUnit;

  @NonNull
  public final ODTextView txtPractices;

  /**
   * Private, so instances come only from bind, after all eleven lookups have succeeded.
   */
  private StudentAttendanceHeaderInfoViewV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAttendanceDisplaySettings, @NonNull LinearLayout btnClasses,
      @NonNull RelativeLayout btnDistance, @NonNull LinearLayout btnPractices,
      @NonNull View icnAttendanceDisplaySettings, @NonNull View line,
      @NonNull ODTextView txtAttendancePercentage, @NonNull ODTextView txtClasses,
      @NonNull ODTextView txtDistance, @NonNull ODTextView txtDistanceUnit,
      @NonNull ODTextView txtPractices) {
    this.rootView = rootView;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnClasses = btnClasses;
    this.btnDistance = btnDistance;
    this.btnPractices = btnPractices;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.line = line;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtClasses = txtClasses;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
    this.txtPractices = txtPractices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentAttendanceHeaderInfoViewV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params; the caller adds it to a
    // hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentAttendanceHeaderInfoViewV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent, which bind
    // needs to cast.
    View root = inflater.inflate(R.layout.student_attendance_header_info_view_v2, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentAttendanceHeaderInfoViewV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order and stop at the first null, leaving id on that view's ID. If line
    // is missing, the five lookups before it succeed, id is set to R.id.line, and the five text
    // views after it are never searched.
    missingId: {
      id = R.id.btnAttendanceDisplaySettings;
      LinearLayout btnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnClasses;
      LinearLayout btnClasses = ViewBindings.findChildViewById(rootView, id);
      if (btnClasses == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnPractices;
      LinearLayout btnPractices = ViewBindings.findChildViewById(rootView, id);
      if (btnPractices == null) {
        break missingId;
      }

      id = R.id.icnAttendanceDisplaySettings;
      View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      // line sits between the icon and the text views in lookup order, matching its position in
      // the constructor's parameters.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txtAttendancePercentage;
      ODTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendancePercentage == null) {
        break missingId;
      }

      id = R.id.txtClasses;
      ODTextView txtClasses = ViewBindings.findChildViewById(rootView, id);
      if (txtClasses == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      ODTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtDistanceUnit;
      ODTextView txtDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceUnit == null) {
        break missingId;
      }

      id = R.id.txtPractices;
      ODTextView txtPractices = ViewBindings.findChildViewById(rootView, id);
      if (txtPractices == null) {
        break missingId;
      }

      // Argument order must match the constructor; many parameters share the ODTextView or View
      // type, so a swap would compile but bind views to the wrong fields.
      return new StudentAttendanceHeaderInfoViewV2Binding((LinearLayout) rootView,
          btnAttendanceDisplaySettings, btnClasses, btnDistance, btnPractices,
          icnAttendanceDisplaySettings, line, txtAttendancePercentage, txtClasses, txtDistance,
          txtDistanceUnit, txtPractices);
    }
    // Reached only through a break, so id is one of the eleven IDs above and resolves to the
    // missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
