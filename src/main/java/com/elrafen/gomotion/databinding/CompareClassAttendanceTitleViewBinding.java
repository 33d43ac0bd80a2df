/*
 * Ties the compare_class_attendance_title_view layout to four ODCheckBox fields. inflate builds
 * the tree and passes its root to bind, which finds each checkbox by id. bind constructs the
 * binding only when all four exist, and otherwise throws a NullPointerException naming the first
 * id not found.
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
import com.elrafen.ondeck.ui.widgets.ODCheckBox;

/**
 * A view binding class for the layout file 'compare_class_attendance_title_view.xml'.
 */
public final class CompareClassAttendanceTitleViewBinding implements ViewBinding {
  /**
   * Private and typed LinearLayout since bind casts the root to that type; it is exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCheckBox cbAttendanceMe;

  @NonNull
  public final ODCheckBox cbAttendanceServer;

  @NonNull
  public final ODCheckBox cbSkillMe;

  @NonNull
  public final ODCheckBox cbSkillServer;

  /**
   * Private so instances come only from bind. All four parameters are ODCheckBox, so a swapped
   * argument in bind compiles but binds the wrong boxes.
   */
  private CompareClassAttendanceTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODCheckBox cbAttendanceMe, @NonNull ODCheckBox cbAttendanceServer,
      @NonNull ODCheckBox cbSkillMe, @NonNull ODCheckBox cbSkillServer) {
    this.rootView = rootView;
    this.cbAttendanceMe = cbAttendanceMe;
    this.cbAttendanceServer = cbAttendanceServer;
    this.cbSkillMe = cbSkillMe;
    this.cbSkillServer = cbSkillServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareClassAttendanceTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareClassAttendanceTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root while parent still shapes
    // its layout params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.compare_class_attendance_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareClassAttendanceTitleViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one falls through to the error below.
    int id;
    // id keeps the last value assigned before a break, and that is the id the throw below reports,
    // checked in the order cbAttendanceMe, cbAttendanceServer, cbSkillMe, cbSkillServer.
    missingId: {
      id = R.id.cbAttendanceMe;
      ODCheckBox cbAttendanceMe = ViewBindings.findChildViewById(rootView, id);
      if (cbAttendanceMe == null) {
        break missingId;
      }

      id = R.id.cbAttendanceServer;
      ODCheckBox cbAttendanceServer = ViewBindings.findChildViewById(rootView, id);
      if (cbAttendanceServer == null) {
        break missingId;
      }

      id = R.id.cbSkillMe;
      ODCheckBox cbSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (cbSkillMe == null) {
        break missingId;
      }

      id = R.id.cbSkillServer;
      ODCheckBox cbSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (cbSkillServer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after all four
      // boxes were found.
      return new CompareClassAttendanceTitleViewBinding((LinearLayout) rootView, cbAttendanceMe,
          cbAttendanceServer, cbSkillMe, cbSkillServer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
