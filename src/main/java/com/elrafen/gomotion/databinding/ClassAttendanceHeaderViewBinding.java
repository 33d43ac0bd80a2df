/*
 * Binds the class_attendance_header_view layout, rooted in a LinearLayout, to nine typed child
 * views: text fields from two widget families (GMTextView and ODTextView), a plain View and the
 * ltInstructors LinearLayout. inflate builds the tree and delegates to bind. bind resolves each
 * child under the root in declaration order and builds the binding only when all are present. A
 * missing child ends bind with a NullPointerException that names the first absent id.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ClassAttendanceHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ODTextView, while the other text fields except txtClassName are GMTextView, so the
   * two groups expose different widget APIs.
   */
  @NonNull
  public final ODTextView icAttendanceType;

  /**
   * Held as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View icMoreInstructors;

  @NonNull
  public final LinearLayout ltInstructors;

  @NonNull
  public final GMTextView txtClassDate;

  @NonNull
  public final ODTextView txtClassName;

  @NonNull
  public final GMTextView txtDuration;

  @NonNull
  public final GMTextView txtInstructors;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtProgram;

  private ClassAttendanceHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView icAttendanceType, @NonNull View icMoreInstructors,
      @NonNull LinearLayout ltInstructors, @NonNull GMTextView txtClassDate,
      @NonNull ODTextView txtClassName, @NonNull GMTextView txtDuration,
      @NonNull GMTextView txtInstructors, @NonNull GMTextView txtLocation,
      @NonNull GMTextView txtProgram) {
    this.rootView = rootView;
    this.icAttendanceType = icAttendanceType;
    this.icMoreInstructors = icMoreInstructors;
    this.ltInstructors = ltInstructors;
    this.txtClassDate = txtClassDate;
    this.txtClassName = txtClassName;
    this.txtDuration = txtDuration;
    this.txtInstructors = txtInstructors;
    this.txtLocation = txtLocation;
    this.txtProgram = txtProgram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in the inflater call; attachToParent only controls the addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.class_attendance_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceHeaderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first miss, with id left on that view. For instance, if
    // icAttendanceType, icMoreInstructors and ltInstructors resolve but txtClassDate does not, the
    // break exits with id equal to txtClassDate. The five later views are never searched.
    missingId: {
      id = R.id.icAttendanceType;
      ODTextView icAttendanceType = ViewBindings.findChildViewById(rootView, id);
      if (icAttendanceType == null) {
        break missingId;
      }

      id = R.id.icMoreInstructors;
      View icMoreInstructors = ViewBindings.findChildViewById(rootView, id);
      if (icMoreInstructors == null) {
        break missingId;
      }

      id = R.id.ltInstructors;
      LinearLayout ltInstructors = ViewBindings.findChildViewById(rootView, id);
      if (ltInstructors == null) {
        break missingId;
      }

      id = R.id.txtClassDate;
      GMTextView txtClassDate = ViewBindings.findChildViewById(rootView, id);
      if (txtClassDate == null) {
        break missingId;
      }

      id = R.id.txtClassName;
      ODTextView txtClassName = ViewBindings.findChildViewById(rootView, id);
      if (txtClassName == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      GMTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtInstructors;
      GMTextView txtInstructors = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructors == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtProgram;
      GMTextView txtProgram = ViewBindings.findChildViewById(rootView, id);
      if (txtProgram == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view exception.
      return new ClassAttendanceHeaderViewBinding((LinearLayout) rootView, icAttendanceType,
          icMoreInstructors, ltInstructors, txtClassDate, txtClassName, txtDuration, txtInstructors,
          txtLocation, txtProgram);
    }
    // The numeric id is converted to its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
