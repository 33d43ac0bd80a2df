/*
 * Binds a video item layout, a thumbnail, play icon and remove button inside a container, for
 * callers that inflate it or already hold its root. bind looks up four ids in order and builds the
 * binding only when all of them resolve.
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

/**
 * A view binding class for the layout file R.layout.select_video_item
 */
public final class SelectVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageView videoPlay;

  /**
   * Field names follow the layout ids in camel case: video_thumbnail becomes videoThumbnail and
   * video_play becomes videoPlay.
   */
  @NonNull
  public final ImageView videoThumbnail;

  private SelectVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView removeButton,
      @NonNull ImageView videoPlay, @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.container = container;
    this.removeButton = removeButton;
    this.videoPlay = videoPlay;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the item root itself; addView below then attaches it, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.select_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectVideoItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one absent leaves its id for the error.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The id keeps its underscored resource name even though the local variable and field are
      // camel case, so renaming the id in the layout means changing this line.
      id = R.id.video_play;
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      return new SelectVideoItemBinding((LinearLayout) rootView, container, removeButton, videoPlay,
          videoThumbnail);
    }
    // If removeButton exists but video_play does not, id holds R.id.video_play and the message
    // names package:id/video_play, the resource name rather than the field name videoPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
