/*
 * Turns the video_action_item layout into a holder of its root RelativeLayout, the videoActionIcon
 * image and the videoActionName text view. inflate builds the tree and calls bind. bind finds both
 * children by the IDs video_action_icon and video_action_name and throws when either is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class VideoActionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView videoActionIcon;

  @NonNull
  public final MsTextView videoActionName;

  private VideoActionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView videoActionIcon, @NonNull MsTextView videoActionName) {
    this.rootView = rootView;
    this.videoActionIcon = videoActionIcon;
    this.videoActionName = videoActionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done by addView below so that the
    // returned root is the item and not the parent, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.video_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoActionItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves the ID of the view not found. With the icon present
    // and the name absent, the message names video_action_name.
    int id;
    missingId: {
      id = R.id.video_action_icon;
      ImageView videoActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoActionIcon == null) {
        break missingId;
      }

      id = R.id.video_action_name;
      MsTextView videoActionName = ViewBindings.findChildViewById(rootView, id);
      if (videoActionName == null) {
        break missingId;
      }

      return new VideoActionItemBinding((RelativeLayout) rootView, videoActionIcon, videoActionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
