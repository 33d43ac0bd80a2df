/*
 * Binds quick_view_video_item, a LinearLayout root with a container, a remove button and two
 * images, to typed fields. bind finds the four children in order and throws, naming the first one
 * that is absent. The inflate overloads build the tree and then call bind.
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

public final class QuickViewVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView removeButton;

  /**
   * Found through the id video_play; the field name is that id in camel case.
   */
  @NonNull
  public final ImageView videoPlay;

  /**
   * Found the same way, through the id video_thumbnail.
   */
  @NonNull
  public final ImageView videoThumbnail;

  private QuickViewVideoItemBinding(@NonNull LinearLayout rootView,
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
  public static QuickViewVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickViewVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching happens in the next step, when requested.
    View root = inflater.inflate(R.layout.quick_view_video_item, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickViewVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If container is present but removeButton is missing, the
    // message names removeButton and the two image lookups are skipped.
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

      // Throws ClassCastException if the root is not a LinearLayout. This is reached only after
      // all four children were found.
      return new QuickViewVideoItemBinding((LinearLayout) rootView, container, removeButton,
          videoPlay, videoThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
