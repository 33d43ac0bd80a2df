/*
 * Wraps the root of the sizing tool layout, which exposes no child views, so binding only checks
 * and casts the root. The inflate overloads inflate the layout, optionally append it to a parent,
 * and hand the root to bind.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;

public final class SizingToolFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SizingToolFmBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizingToolFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingToolFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sizing_tool_fm, parent, false);
    // A true attachToParent needs a non-null parent to add the root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingToolFmBinding bind(@NonNull View rootView) {
    // Checks for null at runtime despite the annotation, failing with the parameter name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout or this cast throws a ClassCastException.
    return new SizingToolFmBinding((LinearLayout) rootView);
  }
}
