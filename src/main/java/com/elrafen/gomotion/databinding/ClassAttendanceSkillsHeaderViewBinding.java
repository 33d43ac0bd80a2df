/*
 * Binds the class_attendance_skills_header_view layout: a LinearLayout root with an ImageGroupView
 * and an ODTextView. inflate loads the layout and passes it to bind. bind resolves the two
 * children in order and throws a NullPointerException naming the first missing one.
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
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ClassAttendanceSkillsHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageGroupView avatar;

  @NonNull
  public final ODTextView txtName;

  /**
   * Only bind calls this, so both view fields are non-null whenever an instance exists.
   */
  private ClassAttendanceSkillsHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView avatar, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceSkillsHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then calls addView when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static ClassAttendanceSkillsHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_skills_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceSkillsHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // If avatar is missing, the block breaks before txtName is looked up, so the error always
    // reports avatar first.
    missingId: {
      id = R.id.avatar;
      ImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a LinearLayout.
      return new ClassAttendanceSkillsHeaderViewBinding((LinearLayout) rootView, avatar, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
