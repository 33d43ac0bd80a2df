/*
 * Binds the views of R.layout.member_future_meets_view to typed fields. The FrameLayout root also
 * serves as the container field, and bind looks up only the RecyclerView and the ODTextView. A
 * missing child stops binding with an exception that names its id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberFutureMeetsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as the root, because bind assigns the cast root here instead of looking
   * it up.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView lstMeets;

  @NonNull
  public final ODTextView noData;

  private MemberFutureMeetsViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView lstMeets, @NonNull ODTextView noData) {
    this.rootView = rootView;
    this.container = container;
    this.lstMeets = lstMeets;
    this.noData = noData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberFutureMeetsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberFutureMeetsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens solely through addView, and
    // only when requested.
    View root = inflater.inflate(R.layout.member_future_meets_view, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberFutureMeetsViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the error below.
    int id;
    missingId: {
      // No lookup happens for container, so it and getRoot refer to the same view. The cast throws
      // ClassCastException if the root is not a FrameLayout, and that happens before id is ever
      // read.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.lstMeets;
      RecyclerView lstMeets = ViewBindings.findChildViewById(rootView, id);
      if (lstMeets == null) {
        break missingId;
      }

      id = R.id.noData;
      ODTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // Reached only once both children are found, so lstMeets and noData are never null.
      return new MemberFutureMeetsViewBinding((FrameLayout) rootView, container, lstMeets, noData);
    }
    // Reached only through a break, with id naming whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
