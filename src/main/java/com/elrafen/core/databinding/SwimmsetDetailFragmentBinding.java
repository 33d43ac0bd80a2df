/*
 * Wraps the swimset detail fragment layout, whose root LinearLayout also serves as
 * swimsetFragmentContainer. bind does no child lookup. It rejects a null root, casts it and stores
 * the same object in both fields, so getRoot and swimsetFragmentContainer return one view.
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

public final class SwimmsetDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout swimsetFragmentContainer;

  private SwimmsetDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout swimsetFragmentContainer) {
    this.rootView = rootView;
    this.swimsetFragmentContainer = swimsetFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmsetDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmsetDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.swimmset_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmsetDetailFragmentBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of with a later cast or field
    // access.
    Objects.requireNonNull(rootView, "rootView");

    // The root must be a LinearLayout, otherwise ClassCastException is thrown.
    LinearLayout swimsetFragmentContainer = (LinearLayout) rootView;

    return new SwimmsetDetailFragmentBinding((LinearLayout) rootView, swimsetFragmentContainer);
  }
}
