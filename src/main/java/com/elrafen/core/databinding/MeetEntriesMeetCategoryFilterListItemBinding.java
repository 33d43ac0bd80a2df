/*
 * Wraps the inflated meet_entries_meet_category_filter_list_item layout, whose root is a
 * LinearLayout, and exposes its separator view and Switch. inflate creates the tree and delegates
 * to bind, which requires both children before the private constructor runs.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class MeetEntriesMeetCategoryFilterListItemBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a LinearLayout, and getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only its presence under this ID is checked.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final Switch switchSelect;

  private MeetEntriesMeetCategoryFilterListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View seperator, @NonNull Switch switchSelect) {
    this.rootView = rootView;
    this.seperator = seperator;
    this.switchSelect = switchSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetCategoryFilterListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetCategoryFilterListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the returned root is the item itself, so an adapter can add it
    // later.
    View root = inflater.inflate(R.layout.meet_entries_meet_category_filter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks seperator first, so when both children are missing the message names seperator.
   */
  @NonNull
  public static MeetEntriesMeetCategoryFilterListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.switchSelect;
      Switch switchSelect = ViewBindings.findChildViewById(rootView, id);
      if (switchSelect == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new MeetEntriesMeetCategoryFilterListItemBinding((LinearLayout) rootView, seperator,
          switchSelect);
    }
    // The numeric ID becomes its package:type/entry name, and a missing child ends in
    // NullPointerException rather than a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
