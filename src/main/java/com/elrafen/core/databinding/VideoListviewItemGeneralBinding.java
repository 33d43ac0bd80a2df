/*
 * Gives callers typed, non-null references to nineteen child views of one list-item layout whose
 * root is a FrameLayout. inflate loads the layout, optionally adds it to a parent, and delegates
 * to bind. bind looks up every child in a fixed order and builds the object only if all of them
 * are found. If any lookup fails, bind throws a NullPointerException naming the first missing ID,
 * so a partly bound instance is never returned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.ui.views.UploadStatusView;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class VideoListviewItemGeneralBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than plain View.
   */
  private final FrameLayout rootView;

  /**
   * Each public field is final and set once in the constructor from bind's lookups, so none is
   * null in a built instance.
   */
  public final MsTextView classType;

  public final MsTextView generalType;

  /**
   * Typed as plain View, so bind accepts a view of any class under this ID, and callers get only
   * View methods without a cast.
   */
  public final View menuDivider;

  public final MsTextView practiceType;

  public final MsTextView swimmeetViews;

  public final UploadStatusView uploadContainer;

  public final GMCheckBox videoCheckbox;

  public final MsTextView videoCreatedTime;

  public final MsTextView videoDuration;

  public final MsTextView videoGroupCount;

  public final LinearLayout videoInfoContainer;

  public final ImageView videoPlay;

  public final MsTextView videoPlayCount;

  public final MsTextView videoSize;

  public final MsTextView videoStroke;

  public final ImageView videoThumbnail;

  public final FrameLayout videoThumbnailContainer;

  public final MsTextView videoTitle;

  public final MsTextView videoViews;

  /**
   * Private, so bind is the only way to get an instance, and every argument has passed its null
   * check first.
   */
  private VideoListviewItemGeneralBinding(FrameLayout rootView, MsTextView classType,
      MsTextView generalType, View menuDivider, MsTextView practiceType, MsTextView swimmeetViews,
      UploadStatusView uploadContainer, GMCheckBox videoCheckbox, MsTextView videoCreatedTime,
      MsTextView videoDuration, MsTextView videoGroupCount, LinearLayout videoInfoContainer,
      ImageView videoPlay, MsTextView videoPlayCount, MsTextView videoSize,
      MsTextView videoStroke, ImageView videoThumbnail, FrameLayout videoThumbnailContainer,
      MsTextView videoTitle, MsTextView videoViews) {
    this.rootView = rootView;
    this.classType = classType;
    this.generalType = generalType;
    this.menuDivider = menuDivider;
    this.practiceType = practiceType;
    this.swimmeetViews = swimmeetViews;
    this.uploadContainer = uploadContainer;
    this.videoCheckbox = videoCheckbox;
    this.videoCreatedTime = videoCreatedTime;
    this.videoDuration = videoDuration;
    this.videoGroupCount = videoGroupCount;
    this.videoInfoContainer = videoInfoContainer;
    this.videoPlay = videoPlay;
    this.videoPlayCount = videoPlayCount;
    this.videoSize = videoSize;
    this.videoStroke = videoStroke;
    this.videoThumbnail = videoThumbnail;
    this.videoThumbnailContainer = videoThumbnailContainer;
    this.videoTitle = videoTitle;
    this.videoViews = videoViews;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the inflated root gets no layout params from a parent and is not
   * attached anywhere.
   */
  public static VideoListviewItemGeneralBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoListviewItemGeneralBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached and attaches in the next step if asked, so both cases reach bind
    // with the same root. A non-null parent still supplies layout params here even when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.video_listview_item_general, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoListviewItemGeneralBinding bind(View rootView) {
    // Set before each lookup, so after a break it still holds the ID that failed.
    int id;
    // Labeled block: a failed lookup jumps past the return to the error path below. The label has
    // the same name as the String local declared later; Java allows this because labels have their
    // own namespace.
    missingId: {
      id = R.id.class_type;
      // findChildViewById returns null when no match is found inside rootView. The typed
      // assignment casts the result, so a view of a different class with this ID throws
      // ClassCastException instead of reaching the null check.
      MsTextView classType = ViewBindings.findChildViewById(rootView, id);
      if (classType == null) {
        break missingId;
      }

      id = R.id.general_type;
      MsTextView generalType = ViewBindings.findChildViewById(rootView, id);
      if (generalType == null) {
        break missingId;
      }

      id = R.id.menu_divider;
      View menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.practice_type;
      MsTextView practiceType = ViewBindings.findChildViewById(rootView, id);
      if (practiceType == null) {
        break missingId;
      }

      id = R.id.swimmeet_views;
      MsTextView swimmeetViews = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetViews == null) {
        break missingId;
      }

      id = R.id.uploadContainer;
      UploadStatusView uploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainer == null) {
        break missingId;
      }

      id = R.id.video_checkbox;
      GMCheckBox videoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (videoCheckbox == null) {
        break missingId;
      }

      id = R.id.video_created_time;
      MsTextView videoCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (videoCreatedTime == null) {
        break missingId;
      }

      id = R.id.video_duration;
      MsTextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_group_count;
      MsTextView videoGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (videoGroupCount == null) {
        break missingId;
      }

      id = R.id.video_info_container;
      LinearLayout videoInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoContainer == null) {
        break missingId;
      }

      id = R.id.video_play;
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_play_count;
      MsTextView videoPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayCount == null) {
        break missingId;
      }

      id = R.id.video_size;
      MsTextView videoSize = ViewBindings.findChildViewById(rootView, id);
      if (videoSize == null) {
        break missingId;
      }

      id = R.id.video_stroke;
      MsTextView videoStroke = ViewBindings.findChildViewById(rootView, id);
      if (videoStroke == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_container;
      FrameLayout videoThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.video_title;
      MsTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.video_views;
      MsTextView videoViews = ViewBindings.findChildViewById(rootView, id);
      if (videoViews == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Many neighbouring
      // arguments share the MsTextView type, so swapping two of them would still compile but would
      // bind the wrong view. The root cast throws ClassCastException if the layout's root is not a
      // FrameLayout.
      return new VideoListviewItemGeneralBinding((FrameLayout) rootView, classType, generalType,
          menuDivider, practiceType, swimmeetViews, uploadContainer, videoCheckbox,
          videoCreatedTime, videoDuration, videoGroupCount, videoInfoContainer, videoPlay,
          videoPlayCount, videoSize, videoStroke, videoThumbnail, videoThumbnailContainer,
          videoTitle, videoViews);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full resource
    // name. For example, if class_type is found but general_type is not, id holds
    // R.id.general_type and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported; later IDs are never checked, even
    // if they are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
