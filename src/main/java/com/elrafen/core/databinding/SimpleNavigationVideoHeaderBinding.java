/*
 * Wraps the simple_navigation_video_header layout, a LinearLayout root with two required
 * TextViews, videoOfTextView and videoOfTextView1. Inflating and binding are split into two steps:
 * inflate builds the tree and attaches it if asked, then bind looks up both TextViews in order and
 * either builds the binding or throws with the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class SimpleNavigationVideoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoOfTextView;

  @NonNull
  public final TextView videoOfTextView1;

  private SimpleNavigationVideoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoOfTextView, @NonNull TextView videoOfTextView1) {
    this.rootView = rootView;
    this.videoOfTextView = videoOfTextView;
    this.videoOfTextView1 = videoOfTextView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleNavigationVideoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller adds the root wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleNavigationVideoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_navigation_video_header, parent, false);
    // An attachToParent of true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleNavigationVideoHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    missingId: {
      id = R.id.videoOfTextView;
      TextView videoOfTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoOfTextView == null) {
        break missingId;
      }

      // Set before the lookup, so that if this TextView is absent the error names videoOfTextView1
      // and not the id from the step before.
      id = R.id.videoOfTextView1;
      TextView videoOfTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (videoOfTextView1 == null) {
        break missingId;
      }

      return new SimpleNavigationVideoHeaderBinding((LinearLayout) rootView, videoOfTextView,
          videoOfTextView1);
    }
    // id names the first missing view, for example videoOfTextView when neither TextView exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
