/*
 * Binds the instagram_media_picker layout: inflate produces a LinearLayout root and bind finds its
 * single MediaView child by id, storing both for callers.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.vn.daltenor.widget.MediaView;

public final class InstagramMediaPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediaView mediaView;

  private InstagramMediaPickerBinding(@NonNull LinearLayout rootView,
      @NonNull MediaView mediaView) {
    this.rootView = rootView;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstagramMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstagramMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the layout root itself, not the parent;
    // the optional addView below attaches it.
    View root = inflater.inflate(R.layout.instagram_media_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstagramMediaPickerBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block either returns a binding or falls through with id
    // equal to R.id.mediaView.
    missingId: {
      id = R.id.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when rootView is not a LinearLayout.
      return new InstagramMediaPickerBinding((LinearLayout) rootView, mediaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
