/*
 * Binds the media_pickup_source layout, whose root is a RelativeLayout, to its dividerView,
 * imageView and text views. inflate produces the root and bind resolves the three views by ID
 * once, so callers reuse the fields instead of searching the tree.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class MediaPickupSourceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView text;

  private MediaPickupSourceBinding(@NonNull RelativeLayout rootView, @NonNull View dividerView,
      @NonNull ImageView imageView, @NonNull TextView text) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.imageView = imageView;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPickupSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is built with layout params for parent but is not attached by the inflater. It is
   * added with parent.addView only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static MediaPickupSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_pickup_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run dividerView, imageView, text; the first absent one ends the search and its ID
   * names the error. rootView must be a RelativeLayout, or the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static MediaPickupSourceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error below.
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MediaPickupSourceBinding((RelativeLayout) rootView, dividerView, imageView, text);
    }
    // Converts the stored ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
