/*
 * Binds the four views of a date-range list item to typed fields. It follows the same
 * inflate-then-bind path as the editor binding: bind looks up each child by ID, throws if one is
 * absent, and otherwise builds an instance whose root is a LinearLayout.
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
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public final class PracticeFilterDaterangeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODToggleButton rdoSelect;

  /**
   * Held as a plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtTitle;

  private PracticeFilterDaterangeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ODToggleButton rdoSelect, @NonNull View seperator,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.container = container;
    this.rdoSelect = rdoSelect;
    this.seperator = seperator;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeFilterDaterangeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeFilterDaterangeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters. Attaching is done by hand below, so that root stays
    // the item's own view and never becomes the parent.
    View root = inflater.inflate(R.layout.practice_filter_daterange_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeFilterDaterangeListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rdoSelect;
      ODToggleButton rdoSelect = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelect == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new PracticeFilterDaterangeListItemBinding((LinearLayout) rootView, container,
          rdoSelect, seperator, txtTitle);
    }
    // After a break, id holds the ID of the first view not found, such as R.id.rdoSelect when only
    // container exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
