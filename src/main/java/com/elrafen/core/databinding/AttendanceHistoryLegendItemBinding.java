/*
 * Binds the attendance_history_legend_item layout, a LinearLayout holding a seek bar and a name
 * label. inflate creates the item and passes its root to bind. bind looks up the two children,
 * seekBar first and then txtName, and either builds the instance or throws an exception naming the
 * first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.AttendanceLegendsSeekbar;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AttendanceHistoryLegendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttendanceLegendsSeekbar seekBar;

  @NonNull
  public final ODTextView txtName;

  private AttendanceHistoryLegendItemBinding(@NonNull LinearLayout rootView,
      @NonNull AttendanceLegendsSeekbar seekBar, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHistoryLegendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHistoryLegendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the item root reaches bind. The parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.attendance_history_legend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHistoryLegendItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If seekBar is missing, the break leaves id as R.id.seekBar and txtName is never looked up.
    missingId: {
      id = R.id.seekBar;
      AttendanceLegendsSeekbar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the item's root to be a LinearLayout, or a ClassCastException is thrown.
      return new AttendanceHistoryLegendItemBinding((LinearLayout) rootView, seekBar, txtName);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
