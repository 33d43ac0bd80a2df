/*
 * Binds workout_detail_swimsets_item_header, a layout whose root is a single MsTextView, so no
 * child lookup is needed.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class WorkoutDetailSwimsetsItemHeaderBinding implements ViewBinding {
  @NonNull
  private final MsTextView rootView;

  @NonNull
  public final MsTextView itemText;

  private WorkoutDetailSwimsetsItemHeaderBinding(@NonNull MsTextView rootView,
      @NonNull MsTextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public MsTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailSwimsetsItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailSwimsetsItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens via addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.workout_detail_swimsets_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailSwimsetsItemHeaderBinding bind(@NonNull View rootView) {
    // Explicit null guard that throws a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the item text, so itemText and rootView refer to the same object. A
    // root of any other type fails this cast with a ClassCastException.
    MsTextView itemText = (MsTextView) rootView;

    return new WorkoutDetailSwimsetsItemHeaderBinding((MsTextView) rootView, itemText);
  }
}
