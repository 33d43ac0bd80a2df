/*
 * Keeps typed references to the views of the home_dashboard_video_item layout, so callers do not
 * have to look each one up by id again. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up all 23 required children by id in a fixed order and calls the
 * private constructor only after every lookup has succeeded. A missing child stops binding with a
 * NullPointerException that names the first id not found. A root that is not a FrameLayout fails
 * at the cast instead.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCenterAlignBorderButton;
import com.elrafen.mainset.ui.widget.MsTextView;

/**
 * Cannot change once built, because every field is final and is assigned only in the private
 * constructor, and only bind calls that constructor.
 */
public final class HomeDashboardVideoItemBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and returned by getRoot. It is typed FrameLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is non-null for the life of the binding, because bind never builds an
   * instance when any of its lookups returns null.
   */
  @NonNull
  public final GMCenterAlignBorderButton btnRecordVideo;

  @NonNull
  public final GMCenterAlignBorderButton btnUploadVideo;

  @NonNull
  public final MsTextView classType;

  @NonNull
  public final MsTextView generalType;

  @NonNull
  public final LinearLayout ltNoVideos;

  @NonNull
  public final LinearLayout ltVideoActions;

  @NonNull
  public final MsTextView membersTagged;

  @NonNull
  public final MsTextView practiceType;

  @NonNull
  public final TextView sepInfo;

  @NonNull
  public final MsTextView swimmeetViews;

  @NonNull
  public final MsTextView videoCreatedTime;

  @NonNull
  public final MsTextView videoDuration;

  @NonNull
  public final MsTextView videoGroupCount;

  @NonNull
  public final LinearLayout videoInfoContainer;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final MsTextView videoPlayCount;

  @NonNull
  public final TextView videoPlayCountLine;

  @NonNull
  public final MsTextView videoSize;

  @NonNull
  public final MsTextView videoStroke;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final FrameLayout videoThumbnailContainer;

  @NonNull
  public final MsTextView videoTitle;

  @NonNull
  public final MsTextView videoViews;

  /**
   * Only stores the references and does no lookup or checking of its own. Because it is private,
   * every instance comes through the checks in bind.
   */
  private HomeDashboardVideoItemBinding(@NonNull FrameLayout rootView,
      @NonNull GMCenterAlignBorderButton btnRecordVideo,
      @NonNull GMCenterAlignBorderButton btnUploadVideo, @NonNull MsTextView classType,
      @NonNull MsTextView generalType, @NonNull LinearLayout ltNoVideos,
      @NonNull LinearLayout ltVideoActions, @NonNull MsTextView membersTagged,
      @NonNull MsTextView practiceType, @NonNull TextView sepInfo, @NonNull MsTextView swimmeetViews,
      @NonNull MsTextView videoCreatedTime, @NonNull MsTextView videoDuration,
      @NonNull MsTextView videoGroupCount, @NonNull LinearLayout videoInfoContainer,
      @NonNull ImageView videoPlay, @NonNull MsTextView videoPlayCount,
      @NonNull TextView videoPlayCountLine, @NonNull MsTextView videoSize,
      @NonNull MsTextView videoStroke, @NonNull ImageView videoThumbnail,
      @NonNull FrameLayout videoThumbnailContainer, @NonNull MsTextView videoTitle,
      @NonNull MsTextView videoViews) {
    this.rootView = rootView;
    this.btnRecordVideo = btnRecordVideo;
    this.btnUploadVideo = btnUploadVideo;
    this.classType = classType;
    this.generalType = generalType;
    this.ltNoVideos = ltNoVideos;
    this.ltVideoActions = ltVideoActions;
    this.membersTagged = membersTagged;
    this.practiceType = practiceType;
    this.sepInfo = sepInfo;
    this.swimmeetViews = swimmeetViews;
    this.videoCreatedTime = videoCreatedTime;
    this.videoDuration = videoDuration;
    this.videoGroupCount = videoGroupCount;
    this.videoInfoContainer = videoInfoContainer;
    this.videoPlay = videoPlay;
    this.videoPlayCount = videoPlayCount;
    this.videoPlayCountLine = videoPlayCountLine;
    this.videoSize = videoSize;
    this.videoStroke = videoStroke;
    this.videoThumbnail = videoThumbnail;
    this.videoThumbnailContainer = videoThumbnailContainer;
    this.videoTitle = videoTitle;
    this.videoViews = videoViews;
  }

  /**
   * Meets the ViewBinding contract with a FrameLayout return type, so callers need no cast to use
   * container methods.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_* attributes are then not turned into LayoutParams,
   * and nothing is attached.
   */
  @NonNull
  public static HomeDashboardVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is used only to build the root's LayoutParams.
    // Attaching is done separately below, so bind always gets the layout's own root and not the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.home_dashboard_video_item, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that is already inflated, as long as every required id is found under
   * rootView.
   */
  @NonNull
  public static HomeDashboardVideoItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // The checks run in declaration order, so when several children are missing only the earliest
    // one is reported. For example, with class_type and video_title both absent, the message names
    // class_type.
    missingId: {
      id = R.id.btnRecordVideo;
      // findChildViewById returns null rather than throwing when the id is absent under rootView,
      // and that null is what leads to the break.
      GMCenterAlignBorderButton btnRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordVideo == null) {
        break missingId;
      }

      id = R.id.btnUploadVideo;
      GMCenterAlignBorderButton btnUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadVideo == null) {
        break missingId;
      }

      id = R.id.class_type;
      MsTextView classType = ViewBindings.findChildViewById(rootView, id);
      if (classType == null) {
        break missingId;
      }

      id = R.id.general_type;
      MsTextView generalType = ViewBindings.findChildViewById(rootView, id);
      if (generalType == null) {
        break missingId;
      }

      id = R.id.ltNoVideos;
      LinearLayout ltNoVideos = ViewBindings.findChildViewById(rootView, id);
      if (ltNoVideos == null) {
        break missingId;
      }

      id = R.id.ltVideoActions;
      LinearLayout ltVideoActions = ViewBindings.findChildViewById(rootView, id);
      if (ltVideoActions == null) {
        break missingId;
      }

      id = R.id.membersTagged;
      MsTextView membersTagged = ViewBindings.findChildViewById(rootView, id);
      if (membersTagged == null) {
        break missingId;
      }

      id = R.id.practice_type;
      MsTextView practiceType = ViewBindings.findChildViewById(rootView, id);
      if (practiceType == null) {
        break missingId;
      }

      id = R.id.sepInfo;
      TextView sepInfo = ViewBindings.findChildViewById(rootView, id);
      if (sepInfo == null) {
        break missingId;
      }

      id = R.id.swimmeet_views;
      MsTextView swimmeetViews = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetViews == null) {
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

      id = R.id.video_play_count_line;
      TextView videoPlayCountLine = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayCountLine == null) {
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

      // Reached only when all 23 lookups have succeeded. If the root is not a FrameLayout, this
      // cast throws ClassCastException instead of the NullPointerException below.
      return new HomeDashboardVideoItemBinding((FrameLayout) rootView, btnRecordVideo,
          btnUploadVideo, classType, generalType, ltNoVideos, ltVideoActions, membersTagged,
          practiceType, sepInfo, swimmeetViews, videoCreatedTime, videoDuration, videoGroupCount,
          videoInfoContainer, videoPlay, videoPlayCount, videoPlayCountLine, videoSize, videoStroke,
          videoThumbnail, videoThumbnailContainer, videoTitle, videoViews);
    }
    // Runs only after a break, when id still holds the id of the lookup that failed.
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout change that drops or renames one of these ids therefore fails here, at bind time,
    // rather than later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
