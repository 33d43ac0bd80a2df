/*
 * Holds typed references to the views of the attendance header layout, so callers can reach them
 * without repeated lookups. Either inflate overload parses the layout and passes its root to bind.
 * bind looks up each required child by id in a fixed order and builds the instance through the
 * private constructor. bind can also be called on a view tree inflated elsewhere. Every reference
 * is final and set once, and a missing child ends binding with an exception, so no field is ever
 * left null.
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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class GmStudentAttendanceHeaderInfoV2ViewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a LinearLayout rather than a
   * plain View, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAttendanceDisplaySettings;

  @NonNull
  public final LinearLayout btnClasses;

  @NonNull
  public final LinearLayout btnDistance;

  @NonNull
  public final LinearLayout btnPractices;

  /**
   * Typed as plain View, so the layout may use any view class under this id without making the
   * lookup's cast fail.
   */
  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final View line;

  @NonNull
  public final GMTextView tvDistance;

  @NonNull
  public final GMTextView txtAttendancePercentage;

  @NonNull
  public final GMTextView txtClasses;

  @NonNull
  public final GMTextView txtDistance;

  @NonNull
  public final GMTextView txtDistanceUnit;

  @NonNull
  public final GMTextView txtPractices;

  @NonNull
  public final View vAttendanceLine;

  @NonNull
  public final View vDistanceLine;

  /**
   * Only bind calls this, after every lookup has succeeded. Several parameters share a type, so
   * swapping two arguments would still compile but bind the wrong views; keep the order in bind
   * matching this list.
   */
  private GmStudentAttendanceHeaderInfoV2ViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAttendanceDisplaySettings, @NonNull LinearLayout btnClasses,
      @NonNull LinearLayout btnDistance, @NonNull LinearLayout btnPractices,
      @NonNull View icnAttendanceDisplaySettings, @NonNull View line, @NonNull GMTextView tvDistance,
      @NonNull GMTextView txtAttendancePercentage, @NonNull GMTextView txtClasses,
      @NonNull GMTextView txtDistance, @NonNull GMTextView txtDistanceUnit,
      @NonNull GMTextView txtPractices, @NonNull View vAttendanceLine, @NonNull View vDistanceLine) {
    this.rootView = rootView;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnClasses = btnClasses;
    this.btnDistance = btnDistance;
    this.btnPractices = btnPractices;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.line = line;
    this.tvDistance = tvDistance;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtClasses = txtClasses;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
    this.txtPractices = txtPractices;
    this.vAttendanceLine = vAttendanceLine;
    this.vDistanceLine = vDistanceLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmStudentAttendanceHeaderInfoV2ViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmStudentAttendanceHeaderInfoV2ViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from its layout
    // attributes. The false keeps the root detached, so the call returns the layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.gm_student_attendance_header_info_v2_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws a
      // NullPointerException. The view is added before bind runs, so a bind that fails still
      // leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmStudentAttendanceHeaderInfoV2ViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btnAttendanceDisplaySettings;
      // findChildViewById searches below the root. Its generic return type makes this assignment a
      // cast, so a view of another class under this id throws ClassCastException here rather than
      // returning null.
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
      LinearLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      GMTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.txtAttendancePercentage;
      GMTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendancePercentage == null) {
        break missingId;
      }

      id = R.id.txtClasses;
      GMTextView txtClasses = ViewBindings.findChildViewById(rootView, id);
      if (txtClasses == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      GMTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtDistanceUnit;
      GMTextView txtDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceUnit == null) {
        break missingId;
      }

      id = R.id.txtPractices;
      GMTextView txtPractices = ViewBindings.findChildViewById(rootView, id);
      if (txtPractices == null) {
        break missingId;
      }

      id = R.id.vAttendanceLine;
      View vAttendanceLine = ViewBindings.findChildViewById(rootView, id);
      if (vAttendanceLine == null) {
        break missingId;
      }

      id = R.id.vDistanceLine;
      View vDistanceLine = ViewBindings.findChildViewById(rootView, id);
      if (vDistanceLine == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view. The cast requires the layout's root
      // to be a LinearLayout.
      return new GmStudentAttendanceHeaderInfoV2ViewBinding((LinearLayout) rootView,
          btnAttendanceDisplaySettings, btnClasses, btnDistance, btnPractices,
          icnAttendanceDisplaySettings, line, tvDistance, txtAttendancePercentage, txtClasses,
          txtDistance, txtDistanceUnit, txtPractices, vAttendanceLine, vDistanceLine);
    }
    // id still holds the lookup that failed, because later assignments never ran. For example, if
    // btnClasses is found but btnDistance is not, id is R.id.btnDistance and the message ends with
    // its full resource name, such as package:id/btnDistance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
