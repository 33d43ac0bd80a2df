/*
 * Holds typed references to the close button and photo view of the activity_fullscreenimage
 * layout, whose root is a FrameLayout. Inflation goes through bind, which checks btnClose first
 * and photoView second. When both are absent, the error therefore names btnClose.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.elrafen.core.R;

public final class ActivityFullscreenimageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final PhotoView photoView;

  private ActivityFullscreenimageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnClose, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built detached and attached afterwards only if requested, which needs a non-null
    // parent. Otherwise the caller is responsible for placing getRoot() in a hierarchy.
    View root = inflater.inflate(R.layout.activity_fullscreenimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenimageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Reaching here means both lookups returned non-null, which matches the @NonNull marks on
      // the public fields. The cast requires a FrameLayout root.
      return new ActivityFullscreenimageBinding((FrameLayout) rootView, btnClose, photoView);
    }
    // The id still holds whichever lookup failed, so the message names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
