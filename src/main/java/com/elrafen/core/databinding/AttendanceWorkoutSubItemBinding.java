/*
 * Exposes the attendance_workout_sub_item layout as typed fields: a LinearLayout root plus five
 * required children mixing View, RelativeLayout, MsTextView and ODTextView. The two inflate
 * methods produce the tree and call bind. bind checks each id in turn and returns a binding only
 * when all five are found. Otherwise it throws naming the first missing id.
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
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AttendanceWorkoutSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class under the bottomLine id satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final MsTextView memberLabel;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private; the public fields are final and assigned once here, so a binding's views never change
   * after bind.
   */
  private AttendanceWorkoutSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout container,
      @NonNull MsTextView memberLabel, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.memberLabel = memberLabel;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceWorkoutSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceWorkoutSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout parameters and never lets the inflater attach, so
    // bind always receives the item root; attaching, when requested, follows on the next line.
    View root = inflater.inflate(R.layout.attendance_workout_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceWorkoutSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The resource id is member_label while the field is memberLabel; both the layout and this
      // lookup must use the same id.
      id = R.id.member_label;
      MsTextView memberLabel = ViewBindings.findChildViewById(rootView, id);
      if (memberLabel == null) {
        break missingId;
      }

      // The lookup result is assigned to ODTextView; a view of another class under txtCount throws
      // ClassCastException here instead of being skipped.
      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must also be a LinearLayout for the
      // cast.
      return new AttendanceWorkoutSubItemBinding((LinearLayout) rootView, bottomLine, container,
          memberLabel, txtCount, txtTitle);
    }
    // For example, if bottomLine, container and member_label exist but txtCount does not, id still
    // holds R.id.txtCount, and the message ends with ":id/txtCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
