/*
 * Holds typed references to the root LinearLayout of the time_standard_swimmer_sub_item layout and
 * to five required children: an icon view and four GMTextViews. The root itself also serves as the
 * container field, so container and getRoot() return the same object. bind checks each child in
 * order and throws naming the first one missing.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TimeStandardSwimmerSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View icSwimup;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtBestTime;

  @NonNull
  public final GMTextView txtDelta;

  @NonNull
  public final GMTextView txtName;

  private TimeStandardSwimmerSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View icSwimup, @NonNull GMTextView txtAge,
      @NonNull GMTextView txtBestTime, @NonNull GMTextView txtDelta, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.container = container;
    this.icSwimup = icSwimup;
    this.txtAge = txtAge;
    this.txtBestTime = txtBestTime;
    this.txtDelta = txtDelta;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root and keeps parent only for layout params; the root is
    // added by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.time_standard_swimmer_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSwimmerSubItemBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any missing child can be reported.
    LinearLayout container = (LinearLayout) rootView;
    int id;
    missingId: {
      // id always holds the id just looked up, so a break leaves it naming the first absent child.
      // For example, a missing txtAge with icSwimup present reports txtAge.
      id = R.id.icSwimup;
      View icSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icSwimup == null) {
        break missingId;
      }

      id = R.id.txtAge;
      GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtBestTime;
      GMTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      GMTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new TimeStandardSwimmerSubItemBinding((LinearLayout) rootView, container, icSwimup,
          txtAge, txtBestTime, txtDelta, txtName);
    }
    // The id becomes its resource name, of the form package:id/txtAge, and is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
