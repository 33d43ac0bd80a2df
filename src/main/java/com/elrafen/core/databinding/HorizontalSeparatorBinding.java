/*
 * Wraps the root of the horizontal_separator layout, which has no child views to bind. bind checks
 * only that the root is non-null, and it accepts any View type.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class HorizontalSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HorizontalSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalSeparatorBinding bind(@NonNull View rootView) {
    // Null is rejected here with a NullPointerException whose message is just "rootView", because
    // no child lookup exists that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so any View passes, including one that was not inflated from
    // horizontal_separator.
    return new HorizontalSeparatorBinding(rootView);
  }
}
