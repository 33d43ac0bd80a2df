/*
 * Holds typed references to the views of the class_attendance_history_sub_item layout, whose root
 * is a LinearLayout. Both inflate overloads inflate that layout and pass the root to bind. bind
 * looks up seven child views by ID and hands them to the private constructor, so an instance
 * exists only when every one was found. A missing child makes bind throw a NullPointerException
 * that names the first absent ID; callers then use the public fields and getRoot.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ClassAttendanceHistorySubItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icClassToken;

  @NonNull
  public final ODTextView subHeaderTextView;

  @NonNull
  public final RelativeLayout subHeaderView;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private ClassAttendanceHistorySubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout container, @NonNull ImageView icClassToken,
      @NonNull ODTextView subHeaderTextView, @NonNull RelativeLayout subHeaderView,
      @NonNull ODTextView txtCount, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.icClassToken = icClassToken;
    this.subHeaderTextView = subHeaderTextView;
    this.subHeaderView = subHeaderView;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceHistorySubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so the inflater can still use parent
   * for layout params; the view is then attached by hand. With attachToParent true and a null
   * parent, parent.addView throws.
   */
  @NonNull
  public static ClassAttendanceHistorySubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_history_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceHistorySubItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID into id before its lookup, so a break leaves id pointing at the
    // first missing view. For example, if only txtCount is absent, the five lookups before it
    // succeed and the exception names txtCount.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icClassToken;
      ImageView icClassToken = ViewBindings.findChildViewById(rootView, id);
      if (icClassToken == null) {
        break missingId;
      }

      id = R.id.subHeaderTextView;
      ODTextView subHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderTextView == null) {
        break missingId;
      }

      id = R.id.subHeaderView;
      RelativeLayout subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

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

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ClassAttendanceHistorySubItemBinding((LinearLayout) rootView, bottomLine,
          container, icClassToken, subHeaderTextView, subHeaderView, txtCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
