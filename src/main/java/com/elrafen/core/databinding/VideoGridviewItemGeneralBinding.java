/*
 * Binds the nine views of one video_gridview_item_general layout to typed fields. inflate creates
 * the root and optionally adds it to a parent, then passes it to bind. bind resolves each id in a
 * fixed order and either returns the binding or throws, naming the first id not found. The fields
 * are final, so a binding stays tied to the view tree it was made from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class VideoGridviewItemGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * GMCheckBox is the declared type, so the layout must use that class for video_checkbox or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GMCheckBox videoCheckbox;

  @NonNull
  public final TextView videoCreatedTime;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final TextView videoGroupCount;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final TextView videoPlayCount;

  @NonNull
  public final TextView videoSize;

  @NonNull
  public final ImageView videoThumbnail;

  /**
   * Bound from R.id.video_title, the same id VideoEditorBinding binds as an MsEditText. Lookups
   * search only under the given root, so each layout resolves its own view. Here a plain TextView
   * is accepted.
   */
  @NonNull
  public final TextView videoTitle;

  private VideoGridviewItemGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox videoCheckbox, @NonNull TextView videoCreatedTime,
      @NonNull TextView videoDuration, @NonNull TextView videoGroupCount,
      @NonNull ImageView videoPlay, @NonNull TextView videoPlayCount, @NonNull TextView videoSize,
      @NonNull ImageView videoThumbnail, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.videoCheckbox = videoCheckbox;
    this.videoCreatedTime = videoCreatedTime;
    this.videoDuration = videoDuration;
    this.videoGroupCount = videoGroupCount;
    this.videoPlay = videoPlay;
    this.videoPlayCount = videoPlayCount;
    this.videoSize = videoSize;
    this.videoThumbnail = videoThumbnail;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoGridviewItemGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoGridviewItemGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item's own root for bind. Attaching manually then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.video_gridview_item_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoGridviewItemGeneralBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first: if both the checkbox and the thumbnail are missing, only video_checkbox is
      // reported.
      id = R.id.video_checkbox;
      GMCheckBox videoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (videoCheckbox == null) {
        break missingId;
      }

      id = R.id.video_created_time;
      TextView videoCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (videoCreatedTime == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_group_count;
      TextView videoGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (videoGroupCount == null) {
        break missingId;
      }

      id = R.id.video_play;
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_play_count;
      TextView videoPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayCount == null) {
        break missingId;
      }

      id = R.id.video_size;
      TextView videoSize = ViewBindings.findChildViewById(rootView, id);
      if (videoSize == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Every view was found; the cast still fails with ClassCastException if the root is not a
      // LinearLayout.
      return new VideoGridviewItemGeneralBinding((LinearLayout) rootView, videoCheckbox,
          videoCreatedTime, videoDuration, videoGroupCount, videoPlay, videoPlayCount, videoSize,
          videoThumbnail, videoTitle);
    }
    // The id left in place by the failed lookup is converted to its package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
