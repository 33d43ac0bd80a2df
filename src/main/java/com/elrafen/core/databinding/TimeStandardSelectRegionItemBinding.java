/*
 * Binds the time_standard_select_region_item layout: a RelativeLayout root holding ltTitle and
 * txtTitle. inflate builds the tree and passes it to bind. bind looks up both children and throws
 * naming the first missing id, otherwise returning an instance with fixed, non-null references.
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

public final class TimeStandardSelectRegionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private TimeStandardSelectRegionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.ltTitle = ltTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSelectRegionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSelectRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached so bind gets the layout root; parent, if any, only shapes its layout params.
    View root = inflater.inflate(R.layout.time_standard_select_region_item, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSelectRegionItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. If ltTitle is missing, txtTitle is never searched for
    // and the message names ltTitle.
    int id;
    missingId: {
      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new TimeStandardSelectRegionItemBinding((RelativeLayout) rootView, ltTitle, txtTitle);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
