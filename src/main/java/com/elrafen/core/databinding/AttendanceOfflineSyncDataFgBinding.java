/*
 * Binds the offline sync data layout to a LinearLayout root and two children: a text view and a
 * RelativeLayout container. inflate creates the layout, and bind checks for both children before
 * building the binding. If either child is missing, bind throws and names it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Built only through bind, so both child fields are never null.
 */
public final class AttendanceOfflineSyncDataFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView tvLater;

  @NonNull
  public final RelativeLayout vListItemContainer;

  private AttendanceOfflineSyncDataFgBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView tvLater, @NonNull RelativeLayout vListItemContainer) {
    this.rootView = rootView;
    this.tvLater = tvLater;
    this.vListItemContainer = vListItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceOfflineSyncDataFgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceOfflineSyncDataFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. It is attached below when asked, and
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.attendance_offline_sync_data_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceOfflineSyncDataFgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown exception.
    int id;
    // tvLater is checked before vListItemContainer. If both are absent, the exception names
    // tvLater.
    missingId: {
      id = R.id.tvLater;
      ODTextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.vListItemContainer;
      RelativeLayout vListItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (vListItemContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AttendanceOfflineSyncDataFgBinding((LinearLayout) rootView, tvLater,
          vListItemContainer);
    }
    // This is reached only when a lookup failed, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
