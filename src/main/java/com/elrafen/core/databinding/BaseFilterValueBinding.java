/*
 * Wraps the base_filter_value layout: a LinearLayout root and two required ODTextView children.
 * inflate builds the tree and hands it to bind. bind finds filterNameTextView, then
 * filterValuesTextView, and either returns the binding or throws naming the first missing id.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BaseFilterValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView filterNameTextView;

  @NonNull
  public final ODTextView filterValuesTextView;

  /**
   * Private; both text views have already passed the null checks in bind when they arrive here.
   */
  private BaseFilterValueBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView filterNameTextView, @NonNull ODTextView filterValuesTextView) {
    this.rootView = rootView;
    this.filterNameTextView = filterNameTextView;
    this.filterValuesTextView = filterValuesTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFilterValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFilterValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating never attaches, so bind receives this layout's root; with attachToParent true,
    // parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.base_filter_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFilterValueBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.filterNameTextView;
      // An ODTextView is required here; a view of another class under this id throws
      // ClassCastException on assignment.
      ODTextView filterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterNameTextView == null) {
        break missingId;
      }

      id = R.id.filterValuesTextView;
      ODTextView filterValuesTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterValuesTextView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws even though both children
      // were found.
      return new BaseFilterValueBinding((LinearLayout) rootView, filterNameTextView,
          filterValuesTextView);
    }
    // If only filterValuesTextView is absent, id still holds its value, and the message ends with
    // ":id/filterValuesTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
