/*
 * Binds the common_bulk_attendance_status_item layout, whose root is a LinearLayout, to five typed
 * child fields. Calls go from inflate to bind to the private constructor. bind checks each id in
 * turn and throws a NullPointerException with the resource name of the first one not found, so a
 * returned binding never has a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CommonBulkAttendanceStatusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final RelativeLayout statusContainer;

  @NonNull
  public final ODTextView title;

  @NonNull
  public final ODTextView txtStatus;

  private CommonBulkAttendanceStatusItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RadioButton radio,
      @NonNull RelativeLayout statusContainer, @NonNull ODTextView title,
      @NonNull ODTextView txtStatus) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.radio = radio;
    this.statusContainer = statusContainer;
    this.title = title;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBulkAttendanceStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params derived from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBulkAttendanceStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachment happens below so that bind receives
    // this item's root. attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.common_bulk_attendance_status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBulkAttendanceStatusItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order bottomLine, radio, statusContainer, title, txtStatus. If radio and
    // title were both absent, id would hold R.id.radio when the break happens, so only radio is
    // reported.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      RelativeLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.title;
      ODTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      return new CommonBulkAttendanceStatusItemBinding((LinearLayout) rootView, bottomLine, radio,
          statusContainer, title, txtStatus);
    }
    // Converts the int id to its package:type/entry name so the thrown message is readable rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
