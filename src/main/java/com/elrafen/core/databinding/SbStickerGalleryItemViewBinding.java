/*
 * Binds the image view of the sb_sticker_gallery_item_view layout and exposes the root
 * LinearLayout a second time as wrapperView. Inflation builds a detached root, optionally attaches
 * it to a parent, and passes it to bind; bind can also be used on an existing root. Only the image
 * view is looked up, so its absence is the only thing that raises the missing-view exception.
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

public final class SbStickerGalleryItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout wrapperView;

  private SbStickerGalleryItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout wrapperView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.wrapperView = wrapperView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbStickerGalleryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbStickerGalleryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // parent only supplies layout params at this point. The explicit addView below runs only when
    // attachToRoot is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.sb_sticker_gallery_item_view, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbStickerGalleryItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root layout itself serves as the wrapper view.
      LinearLayout wrapperView = (LinearLayout) rootView;

      // rootView and wrapperView are the same object, so changes through either field affect one
      // view. A root that is not a LinearLayout throws ClassCastException.
      return new SbStickerGalleryItemViewBinding((LinearLayout) rootView, imageView, wrapperView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
