/*
 * Holds the base_filter_value_item layout's LinearLayout root and three required GMTextView
 * children. inflate creates the tree and delegates to bind. bind looks up txtCount, txtOptions and
 * txtTitle in that order, then returns a binding or throws with the name of the first one it
 * cannot find.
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

public final class BaseFilterValueItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtOptions;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * All three parameters share the type GMTextView, so the compiler cannot catch swapped
   * arguments; the order must match the field names.
   */
  private BaseFilterValueItemBinding(@NonNull LinearLayout rootView, @NonNull GMTextView txtCount,
      @NonNull GMTextView txtOptions, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.txtCount = txtCount;
    this.txtOptions = txtOptions;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFilterValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFilterValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters; attaching, when requested, follows on
    // the next line, so bind receives the item root.
    View root = inflater.inflate(R.layout.base_filter_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFilterValueItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, so txtCount is reported first when several views
      // are missing.
      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtOptions;
      GMTextView txtOptions = ViewBindings.findChildViewById(rootView, id);
      if (txtOptions == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all three were found; the root must also be a LinearLayout for the cast.
      return new BaseFilterValueItemBinding((LinearLayout) rootView, txtCount, txtOptions, txtTitle);
    }
    // For example, a layout with txtCount but without txtOptions fails with a message ending
    // ":id/txtOptions", even if txtTitle is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
