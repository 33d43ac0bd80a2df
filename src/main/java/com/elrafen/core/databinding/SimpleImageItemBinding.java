/*
 * Wraps the simple_image_item layout, a RelativeLayout root around a single ImageViewTouch. The
 * inflate overloads inflate the layout and pass its root to bind, which finds the ImageViewTouch
 * beneath it or throws.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.vn.daltenor.widget.imagezoom.ImageViewTouch;

public final class SimpleImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageViewTouch, so its own members can be reached without a cast.
   */
  @NonNull
  public final ImageViewTouch imageView;

  private SimpleImageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageViewTouch imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching here would make inflate return the
    // parent instead of this root.
    View root = inflater.inflate(R.layout.simple_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleImageItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    missingId: {
      id = R.id.imageView;
      // The lookup skips rootView itself, searches the views beneath it and returns null when none
      // has R.id.imageView.
      ImageViewTouch imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new SimpleImageItemBinding((RelativeLayout) rootView, imageView);
    }
    // id is R.id.imageView here, since that is the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
