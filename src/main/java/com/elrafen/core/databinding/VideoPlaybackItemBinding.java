/*
 * Binds a playback-item layout with a FrameLayout root to seven typed child-view fields. inflate
 * loads the layout, attaches it to a parent when asked, and calls bind. bind checks each required
 * child in turn and either returns a fully populated instance or throws a NullPointerException
 * naming the first absent ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.UploadStatusView;

public final class VideoPlaybackItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final UploadStatusView uploadContainer;

  public final TextView videoDuration;

  /**
   * Some IDs here match names used in the list-item binding but resolve to different classes: this
   * container is a FrameLayout, not a LinearLayout, and the text fields are plain TextView. Each
   * bind casts to the types of its own layout.
   */
  public final FrameLayout videoInfoContainer;

  public final ImageView videoPlay;

  public final TextView videoSize;

  public final LinearLayout videoSizeContainer;

  public final ImageView videoThumbnail;

  /**
   * Private, so only bind can create an instance, after all seven lookups have returned non-null
   * views.
   */
  private VideoPlaybackItemBinding(FrameLayout rootView, UploadStatusView uploadContainer,
      TextView videoDuration, FrameLayout videoInfoContainer, ImageView videoPlay,
      TextView videoSize, LinearLayout videoSizeContainer, ImageView videoThumbnail) {
    this.rootView = rootView;
    this.uploadContainer = uploadContainer;
    this.videoDuration = videoDuration;
    this.videoInfoContainer = videoInfoContainer;
    this.videoPlay = videoPlay;
    this.videoSize = videoSize;
    this.videoSizeContainer = videoSizeContainer;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static VideoPlaybackItemBinding inflate(LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static VideoPlaybackItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_playback_item, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoPlaybackItemBinding bind(View rootView) {
    // Updated before every lookup, so the error path below can name the lookup that failed.
    int id;
    missingId: {
      id = R.id.uploadContainer;
      UploadStatusView uploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainer == null) {
        break missingId;
      }

      id = R.id.video_duration;
      // The typed assignment casts the found view, so a non-TextView with this ID throws
      // ClassCastException.
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_info_container;
      FrameLayout videoInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoContainer == null) {
        break missingId;
      }

      id = R.id.video_play;
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_size;
      TextView videoSize = ViewBindings.findChildViewById(rootView, id);
      if (videoSize == null) {
        break missingId;
      }

      id = R.id.video_size_container;
      LinearLayout videoSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoSizeContainer == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException.
      return new VideoPlaybackItemBinding((FrameLayout) rootView, uploadContainer, videoDuration,
          videoInfoContainer, videoPlay, videoSize, videoSizeContainer, videoThumbnail);
    }
    // Turns the failed ID into its resource name. For example, if only video_size is absent, the
    // lookups stop there and the message names video_size; video_size_container and
    // video_thumbnail are left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
