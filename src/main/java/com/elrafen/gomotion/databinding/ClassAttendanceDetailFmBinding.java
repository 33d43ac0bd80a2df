/*
 * Binds the class_attendance_detail_fm layout to typed view references. inflate builds the view
 * tree and passes it to bind. bind looks up the ClassAttendanceView and the header_navigation
 * LinearLayout under the root and stores both, with the RelativeLayout root, in an immutable
 * instance. If either view is absent, bind throws a NullPointerException naming it, so a caller
 * gets either a binding with both references set or no binding at all.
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
import com.elrafen.sestudio.ui.views.ClassAttendanceView;

public final class ClassAttendanceDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClassAttendanceView classAttendanceView;

  @NonNull
  public final LinearLayout headerNavigation;

  private ClassAttendanceDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ClassAttendanceView classAttendanceView,
      @NonNull LinearLayout headerNavigation) {
    this.rootView = rootView;
    this.classAttendanceView = classAttendanceView;
    this.headerNavigation = headerNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params suited
    // to it. Attaching is then done explicitly, which means attachToParent true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.class_attendance_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceDetailFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.classAttendanceView;
      ClassAttendanceView classAttendanceView = ViewBindings.findChildViewById(rootView, id);
      if (classAttendanceView == null) {
        break missingId;
      }

      id = R.id.header_navigation;
      LinearLayout headerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigation == null) {
        break missingId;
      }

      return new ClassAttendanceDetailFmBinding((RelativeLayout) rootView, classAttendanceView,
          headerNavigation);
    }
    // id still holds the lookup that failed, because each step assigns id before searching. For
    // example, a layout without header_navigation reaches here with that id, and the message ends
    // in a resource name of the form package:id/header_navigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
