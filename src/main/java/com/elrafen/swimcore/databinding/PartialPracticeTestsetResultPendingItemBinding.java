/*
 * Binds the partial_practice_testset_result_pending_item layout, a LinearLayout root holding two
 * image views, so callers get both icons as typed final fields. Both inflate paths go through
 * bind, which looks the two icons up in order and throws a NullPointerException naming the first
 * absent id; otherwise the private constructor stores them.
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

public final class PartialPracticeTestsetResultPendingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hasPendingTestSetResultIcon;

  @NonNull
  public final ImageView hasSwimmersInPracticeImageView;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private PartialPracticeTestsetResultPendingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hasPendingTestSetResultIcon,
      @NonNull ImageView hasSwimmersInPracticeImageView) {
    this.rootView = rootView;
    this.hasPendingTestSetResultIcon = hasPendingTestSetResultIcon;
    this.hasSwimmersInPracticeImageView = hasSwimmersInPracticeImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPracticeTestsetResultPendingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPracticeTestsetResultPendingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent's layout params here; attaching happens afterwards when
    // requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.partial_practice_testset_result_pending_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPracticeTestsetResultPendingItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.hasPendingTestSetResultIcon;
      ImageView hasPendingTestSetResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasPendingTestSetResultIcon == null) {
        break missingId;
      }

      // Reached only when the first icon was found, so with both icons missing the message names
      // hasPendingTestSetResultIcon.
      id = R.id.hasSwimmersInPracticeImageView;
      ImageView hasSwimmersInPracticeImageView = ViewBindings.findChildViewById(rootView, id);
      if (hasSwimmersInPracticeImageView == null) {
        break missingId;
      }

      // Assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException.
      return new PartialPracticeTestsetResultPendingItemBinding((LinearLayout) rootView,
          hasPendingTestSetResultIcon, hasSwimmersInPracticeImageView);
    }
    // The id from the failed lookup becomes its full package:type/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
