/*
 * Gives typed access to the student attendance header layout: four containers named as buttons, an
 * icon view, and text views for attendance percentage, classes, distance, distance unit and
 * practices. The inflate overloads inflate the layout, optionally add it to a parent, then call
 * bind. bind finds all ten children in field order and builds the binding only if every one
 * exists; otherwise it throws a NullPointerException carrying the resource name of the first
 * absent ID.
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

public final class StudentAttendanceHeaderInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAttendanceDisplaySettings;

  @NonNull
  public final LinearLayout btnClasses;

  /**
   * btnDistance is a RelativeLayout while the other btn fields are LinearLayout; the element in
   * the layout must match this type or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final LinearLayout btnPractices;

  /**
   * Typed as plain View, so any view class can carry this ID in the layout.
   */
  @NonNull
  public final View icnAttendanceDisplaySettings;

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
   * Private, so only bind creates instances, after checking that each argument was found.
   */
  private StudentAttendanceHeaderInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAttendanceDisplaySettings, @NonNull LinearLayout btnClasses,
      @NonNull RelativeLayout btnDistance, @NonNull LinearLayout btnPractices,
      @NonNull View icnAttendanceDisplaySettings, @NonNull ODTextView txtAttendancePercentage,
      @NonNull ODTextView txtClasses, @NonNull ODTextView txtDistance,
      @NonNull ODTextView txtDistanceUnit, @NonNull ODTextView txtPractices) {
    this.rootView = rootView;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnClasses = btnClasses;
    this.btnDistance = btnDistance;
    this.btnPractices = btnPractices;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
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
  public static StudentAttendanceHeaderInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentAttendanceHeaderInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.student_attendance_header_info_view, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentAttendanceHeaderInfoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ten lookups run top to bottom and stop at the first null; id always holds the ID of the
    // lookup in progress, which is what the code after the block reports. If only txtDistanceUnit
    // is missing, eight lookups succeed, the ninth fails, and txtPractices is never searched.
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

      // Argument order must match the private constructor's parameter order; several parameters
      // share a type, so a swap would still compile but hand views to the wrong fields.
      return new StudentAttendanceHeaderInfoViewBinding((LinearLayout) rootView,
          btnAttendanceDisplaySettings, btnClasses, btnDistance, btnPractices,
          icnAttendanceDisplaySettings, txtAttendancePercentage, txtClasses, txtDistance,
          txtDistanceUnit, txtPractices);
    }
    // Reached only through a break, so id is one of the ten IDs above and names the first view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
