/*
 * Binds the base_filter_value_group_item layout, a LinearLayout root with a single required
 * GMTextView, tvSection. inflate builds the tree and calls bind. bind returns the binding or
 * throws when tvSection is absent.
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

public final class BaseFilterValueGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvSection;

  private BaseFilterValueGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvSection) {
    this.rootView = rootView;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFilterValueGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFilterValueGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind gets the item's own root; a requested attach
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.base_filter_value_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFilterValueGroupItemBinding bind(@NonNull View rootView) {
    // With only one required child, a plain null check replaces the labelled block used where
    // several ids are checked in turn.
    int id = R.id.tvSection;
    GMTextView tvSection = ViewBindings.findChildViewById(rootView, id);
    if (tvSection == null) {
      // The message carries the full resource name, ending in ":id/tvSection".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new BaseFilterValueGroupItemBinding((LinearLayout) rootView, tvSection);
  }
}
