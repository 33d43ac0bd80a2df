/*
 * Wraps a layout with a RelativeLayout root and a single required ClassAddStudentsListView child.
 * inflate turns the layout into views and passes the root to bind, which finds the child by id and
 * throws a NullPointerException naming R.id.studentsListView if it is absent.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.sestudio.ui.views.ClassAddStudentsListView;

public final class ClassAttendanceAddSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClassAddStudentsListView studentsListView;

  private ClassAttendanceAddSwimmersFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ClassAddStudentsListView studentsListView) {
    this.rootView = rootView;
    this.studentsListView = studentsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceAddSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceAddSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView is done separately so that bind receives
    // the layout's root and not parent.
    View root = inflater.inflate(R.layout.class_attendance_add_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceAddSwimmersFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.studentsListView;
      ClassAddStudentsListView studentsListView = ViewBindings.findChildViewById(rootView, id);
      if (studentsListView == null) {
        break missingId;
      }

      // The child is checked before the root cast, so a missing list view is reported even when
      // the root is also not a RelativeLayout.
      return new ClassAttendanceAddSwimmersFmBinding((RelativeLayout) rootView, studentsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
