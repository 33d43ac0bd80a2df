/*
 * Gives typed access to the slot attendance detail layout: a ClassAttendanceView and a header
 * navigation LinearLayout under a LinearLayout root. inflate creates the view tree and optionally
 * attaches it, then delegates to bind, which looks up both children and throws a
 * NullPointerException naming the first one it cannot find.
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
import com.elrafen.sestudio.ui.views.ClassAttendanceView;

public final class SlotAttendanceDetailFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClassAttendanceView classAttendanceView;

  @NonNull
  public final LinearLayout headerNavigation;

  private SlotAttendanceDetailFmBinding(@NonNull LinearLayout rootView,
      @NonNull ClassAttendanceView classAttendanceView,
      @NonNull LinearLayout headerNavigation) {
    this.rootView = rootView;
    this.classAttendanceView = classAttendanceView;
    this.headerNavigation = headerNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below so this call always returns the layout root, which bind
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.slot_attendance_detail_fm, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotAttendanceDetailFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // classAttendanceView is looked up first, so if both children are missing the error names only
    // classAttendanceView.
    missingId: {
      id = R.id.classAttendanceView;
      ClassAttendanceView classAttendanceView = ViewBindings.findChildViewById(rootView, id);
      if (classAttendanceView == null) {
        break missingId;
      }

      // Looked up by the header_navigation ID, while the field is named headerNavigation.
      id = R.id.header_navigation;
      LinearLayout headerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigation == null) {
        break missingId;
      }

      // Runs only after both lookups succeeded; the root itself must be a LinearLayout or the cast
      // throws.
      return new SlotAttendanceDetailFmBinding((LinearLayout) rootView, classAttendanceView,
          headerNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
