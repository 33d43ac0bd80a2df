/*
 * Wraps the swimmer short info item layout, whose root LinearLayout is also exposed as the
 * container field. No child lookups happen, so bind cannot fail on a missing ID; it only rejects a
 * null root and casts it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

import java.util.Objects;

public final class SwimmerShortInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns both fields from the one view.
   */
  @NonNull
  public final LinearLayout container;

  private SwimmerShortInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerShortInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerShortInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_short_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerShortInfoItemBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before the cast runs.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the layout root is not a LinearLayout.
    LinearLayout container = (LinearLayout) rootView;

    return new SwimmerShortInfoItemBinding((LinearLayout) rootView, container);
  }
}
