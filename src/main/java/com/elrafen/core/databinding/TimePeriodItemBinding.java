/*
 * Binds the time_period_item layout to a LinearLayout root holding one ImageView, icnEdit, and
 * three ODTextViews, txtPeriod, txtPoints and txtSlots. Both inflate overloads pass the new root
 * to bind. bind looks up the four children in that order and either builds the instance or throws
 * a NullPointerException naming the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimePeriodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icnEdit;

  @NonNull
  public final ODTextView txtPeriod;

  @NonNull
  public final ODTextView txtPoints;

  @NonNull
  public final ODTextView txtSlots;

  private TimePeriodItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icnEdit,
      @NonNull ODTextView txtPeriod, @NonNull ODTextView txtPoints, @NonNull ODTextView txtSlots) {
    this.rootView = rootView;
    this.icnEdit = icnEdit;
    this.txtPeriod = txtPeriod;
    this.txtPoints = txtPoints;
    this.txtSlots = txtSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePeriodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePeriodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so bind receives the layout root; parent only lends layout params here.
    View root = inflater.inflate(R.layout.time_period_item, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePeriodItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // icnEdit is searched first, so a layout missing both icnEdit and txtSlots reports only
      // icnEdit.
      id = R.id.icnEdit;
      ImageView icnEdit = ViewBindings.findChildViewById(rootView, id);
      if (icnEdit == null) {
        break missingId;
      }

      id = R.id.txtPeriod;
      ODTextView txtPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriod == null) {
        break missingId;
      }

      id = R.id.txtPoints;
      ODTextView txtPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtPoints == null) {
        break missingId;
      }

      id = R.id.txtSlots;
      ODTextView txtSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtSlots == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast needs the root to be a LinearLayout, or
      // a ClassCastException follows.
      return new TimePeriodItemBinding((LinearLayout) rootView, icnEdit, txtPeriod, txtPoints,
          txtSlots);
    }
    // Converts the failing id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
