/*
 * Holds typed references to the root LinearLayout of the time_standard_select_sub_item layout and
 * to five required children looked up by id. Both inflate overloads build the view tree and pass
 * its root to bind. bind resolves each child and throws if one is absent, so no public field is
 * null once an instance exists.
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
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;
import com.elrafen.ondeck.ui.widgets.ODTooltipsView;

public final class TimeStandardSelectSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View icArrow;

  @NonNull
  public final View icCheck;

  @NonNull
  public final ODTooltipsView icInfo;

  @NonNull
  public final View icRemove;

  @NonNull
  public final ODTooltipsTextView txtName;

  private TimeStandardSelectSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View icArrow, @NonNull View icCheck,
      @NonNull ODTooltipsView icInfo, @NonNull View icRemove, @NonNull ODTooltipsTextView txtName) {
    this.rootView = rootView;
    this.container = container;
    this.icArrow = icArrow;
    this.icCheck = icCheck;
    this.icInfo = icInfo;
    this.icRemove = icRemove;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSelectSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSelectSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves parent only as the source of layout params and makes inflate return the
    // new root instead of parent. The root is attached by hand below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.time_standard_select_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSelectSubItemBinding bind(@NonNull View rootView) {
    // The root doubles as the container field and is cast before any lookup, so a root that is not
    // a LinearLayout throws ClassCastException instead of the missing-view error.
    LinearLayout container = (LinearLayout) rootView;
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it names the first child not
      // found; later children are not checked.
      id = R.id.icArrow;
      View icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.icCheck;
      View icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.icInfo;
      ODTooltipsView icInfo = ViewBindings.findChildViewById(rootView, id);
      if (icInfo == null) {
        break missingId;
      }

      id = R.id.icRemove;
      View icRemove = ViewBindings.findChildViewById(rootView, id);
      if (icRemove == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTooltipsTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new TimeStandardSelectSubItemBinding((LinearLayout) rootView, container, icArrow,
          icCheck, icInfo, icRemove, txtName);
    }
    // getResourceName gives the full name, of the form package:id/icCheck, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
