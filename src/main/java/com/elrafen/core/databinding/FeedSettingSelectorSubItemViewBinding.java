/*
 * Wraps an inflated layout with a LinearLayout root and gives typed access to three of its child
 * views, found by id. inflate either stands alone or uses a parent for layout params, optionally
 * adding the root to it. bind resolves each id in order, throwing with the name of the first one
 * absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FeedSettingSelectorSubItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ODTextView tvSummary;

  private FeedSettingSelectorSubItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerView, @NonNull ImageView imgRight, @NonNull ODTextView tvSummary) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.imgRight = imgRight;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSettingSelectorSubItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedSettingSelectorSubItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root that bind expects; a
    // true attachToParent with a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.feed_setting_selector_sub_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedSettingSelectorSubItemViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. With dividerView and imgRight present but tvSummary absent,
    // the break leaves it at R.id.tvSummary for the message.
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      ODTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws ClassCastException.
      return new FeedSettingSelectorSubItemViewBinding((LinearLayout) rootView, dividerView,
          imgRight, tvSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
