/*
 * Binds the partial_practice_testset_wo_filter_item layout, a LinearLayout root with two image
 * views, into an object holding final typed references to them. The inflate methods create the
 * view tree and pass it to bind, which finds hasNoWorkoutIcon then hasTestSetIcon and throws a
 * NullPointerException naming the first one missing.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.swimcore.R;

public final class PartialPracticeTestsetWoFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hasNoWorkoutIcon;

  @NonNull
  public final ImageView hasTestSetIcon;

  /**
   * Private, so every instance comes from bind with both icons already checked for null.
   */
  private PartialPracticeTestsetWoFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hasNoWorkoutIcon, @NonNull ImageView hasTestSetIcon) {
    this.rootView = rootView;
    this.hasNoWorkoutIcon = hasNoWorkoutIcon;
    this.hasTestSetIcon = hasTestSetIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPracticeTestsetWoFilterItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPracticeTestsetWoFilterItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so bind gets the inflated root itself; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.partial_practice_testset_wo_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPracticeTestsetWoFilterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.hasNoWorkoutIcon;
      ImageView hasNoWorkoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasNoWorkoutIcon == null) {
        break missingId;
      }

      // Checked second, so it is named in the error only when hasNoWorkoutIcon was found.
      id = R.id.hasTestSetIcon;
      ImageView hasTestSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasTestSetIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different top element throws
      // ClassCastException here.
      return new PartialPracticeTestsetWoFilterItemBinding((LinearLayout) rootView,
          hasNoWorkoutIcon, hasTestSetIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
