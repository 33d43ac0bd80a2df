/*
 * Holds typed references to the views of the video_editor layout, so callers use fields instead of
 * repeated id lookups. Both inflate methods build the layout's root view, optionally attach it to
 * a parent, and pass it to bind. bind resolves each required id under that root in a fixed order.
 * It then either builds the binding through the private constructor or throws, naming the first id
 * it could not find. Every field is final and set once, so a binding object always reflects the
 * view tree it was bound to.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.EventChooserListView;
import com.elrafen.mainset.ui.views.PracticeChooserListView;
import com.elrafen.mainset.ui.views.SwimmeetChooserListView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.views.ODSwimmerChooserListView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, directly or through inflate, so every public field is known to be
 * non-null when a caller first sees it.
 */
public final class VideoEditorBinding implements ViewBinding {
  /**
   * The layout root that every lookup in bind searched under; it is kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved first in bind, so when several views are absent this one's id is the one reported if
   * it is among them.
   */
  @NonNull
  public final LinearLayout btnPostToFeed;

  @NonNull
  public final LinearLayout btnVisibility;

  @NonNull
  public final CheckBox chkPostToFeeds;

  @NonNull
  public final TextView editDescriptionTextView;

  @NonNull
  public final EventChooserListView eventChooserListView;

  @NonNull
  public final LinearLayout heatAndLaneInfoView;

  @NonNull
  public final LinearLayout heatAndLaneModeView;

  @NonNull
  public final MsNumberEditText heatEditText;

  @NonNull
  public final TextView heatViewText;

  /**
   * Filled from R.id.inputGroup_note_clearImage; the field name is the camel-cased id, and that
   * rule also maps practice_container, swimmeet_views and the other underscored ids.
   */
  @NonNull
  public final ImageView inputGroupNoteClearImage;

  @NonNull
  public final MsNumberEditText laneEditText;

  @NonNull
  public final TextView laneViewText;

  @NonNull
  public final MsTextInputLayout llVideoTitle;

  @NonNull
  public final ODSwimmerChooserListView membersTagView;

  /**
   * The static type here must match the class the layout declares for practice_container. The
   * generic lookup casts at the assignment in bind, so a different class fails there with
   * ClassCastException rather than the missing-id exception.
   */
  @NonNull
  public final PracticeChooserListView practiceContainer;

  @NonNull
  public final LinearLayout practiceViews;

  @NonNull
  public final LinearLayout strokeContainer;

  @NonNull
  public final MsBaseOptionSpinner strokeSpinner;

  @NonNull
  public final SwimmeetChooserListView swimmeetContainer;

  @NonNull
  public final LinearLayout swimmeetEventInfoView;

  @NonNull
  public final LinearLayout swimmeetViews;

  /**
   * Declared as plain View, so any view class the layout uses for this id is accepted without a
   * cast failure.
   */
  @NonNull
  public final View swimmerRelatedSeparatorView;

  @NonNull
  public final LinearLayout swimmersViews;

  @NonNull
  public final MsTextView tvMemberTitle;

  @NonNull
  public final MsEditText videoNoteEditText;

  @NonNull
  public final ODTextView videoNoteTextView;

  @NonNull
  public final LinearLayout videoThumbnailContainer;

  @NonNull
  public final MsEditText videoTitle;

  @NonNull
  public final ImageView videoTitleClearImage;

  @NonNull
  public final ODTextView videoTitleTextView;

  @NonNull
  public final LinearLayout videoTypeContainer;

  @NonNull
  public final ImageView visibilityArrow;

  @NonNull
  public final MsBaseOptionSpinner visibilitySpinner;

  @NonNull
  public final ODTextView visibilityText;

  /**
   * Private, so the non-null guarantee on each argument rests entirely on the null checks in bind.
   */
  private VideoEditorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnPostToFeed,
      @NonNull LinearLayout btnVisibility, @NonNull CheckBox chkPostToFeeds,
      @NonNull TextView editDescriptionTextView, @NonNull EventChooserListView eventChooserListView,
      @NonNull LinearLayout heatAndLaneInfoView, @NonNull LinearLayout heatAndLaneModeView,
      @NonNull MsNumberEditText heatEditText, @NonNull TextView heatViewText,
      @NonNull ImageView inputGroupNoteClearImage, @NonNull MsNumberEditText laneEditText,
      @NonNull TextView laneViewText, @NonNull MsTextInputLayout llVideoTitle,
      @NonNull ODSwimmerChooserListView membersTagView,
      @NonNull PracticeChooserListView practiceContainer, @NonNull LinearLayout practiceViews,
      @NonNull LinearLayout strokeContainer, @NonNull MsBaseOptionSpinner strokeSpinner,
      @NonNull SwimmeetChooserListView swimmeetContainer,
      @NonNull LinearLayout swimmeetEventInfoView, @NonNull LinearLayout swimmeetViews,
      @NonNull View swimmerRelatedSeparatorView, @NonNull LinearLayout swimmersViews,
      @NonNull MsTextView tvMemberTitle, @NonNull MsEditText videoNoteEditText,
      @NonNull ODTextView videoNoteTextView, @NonNull LinearLayout videoThumbnailContainer,
      @NonNull MsEditText videoTitle, @NonNull ImageView videoTitleClearImage,
      @NonNull ODTextView videoTitleTextView, @NonNull LinearLayout videoTypeContainer,
      @NonNull ImageView visibilityArrow, @NonNull MsBaseOptionSpinner visibilitySpinner,
      @NonNull ODTextView visibilityText) {
    this.rootView = rootView;
    this.btnPostToFeed = btnPostToFeed;
    this.btnVisibility = btnVisibility;
    this.chkPostToFeeds = chkPostToFeeds;
    this.editDescriptionTextView = editDescriptionTextView;
    this.eventChooserListView = eventChooserListView;
    this.heatAndLaneInfoView = heatAndLaneInfoView;
    this.heatAndLaneModeView = heatAndLaneModeView;
    this.heatEditText = heatEditText;
    this.heatViewText = heatViewText;
    this.inputGroupNoteClearImage = inputGroupNoteClearImage;
    this.laneEditText = laneEditText;
    this.laneViewText = laneViewText;
    this.llVideoTitle = llVideoTitle;
    this.membersTagView = membersTagView;
    this.practiceContainer = practiceContainer;
    this.practiceViews = practiceViews;
    this.strokeContainer = strokeContainer;
    this.strokeSpinner = strokeSpinner;
    this.swimmeetContainer = swimmeetContainer;
    this.swimmeetEventInfoView = swimmeetEventInfoView;
    this.swimmeetViews = swimmeetViews;
    this.swimmerRelatedSeparatorView = swimmerRelatedSeparatorView;
    this.swimmersViews = swimmersViews;
    this.tvMemberTitle = tvMemberTitle;
    this.videoNoteEditText = videoNoteEditText;
    this.videoNoteTextView = videoNoteTextView;
    this.videoThumbnailContainer = videoThumbnailContainer;
    this.videoTitle = videoTitle;
    this.videoTitleClearImage = videoTitleClearImage;
    this.videoTitleTextView = videoTitleTextView;
    this.videoTypeContainer = videoTypeContainer;
    this.visibilityArrow = visibilityArrow;
    this.visibilitySpinner = visibilitySpinner;
    this.visibilityText = visibilityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build layout params from, and the root's
   * own layout attributes are not applied until the caller adds it somewhere.
   */
  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view. A null parent with false is accepted.
   */
  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the call return the layout's root rather than the parent, which
    // bind needs to cast and search. The parent, when given, still supplies layout params.
    // Attachment is then done by hand just below.
    View root = inflater.inflate(R.layout.video_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditorBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that came back
    // null.
    int id;
    // Each failed check breaks out of this labeled block, skipping construction and falling
    // through to the throw. For example, if btnPostToFeed and btnVisibility are found but
    // chkPostToFeeds is not, id is left at R.id.chkPostToFeeds. The message then names that id,
    // and the remaining lookups never run.
    missingId: {
      // The order of these lookups decides which id is reported when more than one is missing;
      // only the first failure is ever reported.
      id = R.id.btnPostToFeed;
      LinearLayout btnPostToFeed = ViewBindings.findChildViewById(rootView, id);
      if (btnPostToFeed == null) {
        break missingId;
      }

      id = R.id.btnVisibility;
      LinearLayout btnVisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnVisibility == null) {
        break missingId;
      }

      id = R.id.chkPostToFeeds;
      CheckBox chkPostToFeeds = ViewBindings.findChildViewById(rootView, id);
      if (chkPostToFeeds == null) {
        break missingId;
      }

      id = R.id.editDescriptionTextView;
      TextView editDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (editDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.eventChooserListView;
      EventChooserListView eventChooserListView = ViewBindings.findChildViewById(rootView, id);
      if (eventChooserListView == null) {
        break missingId;
      }

      id = R.id.heatAndLaneInfoView;
      LinearLayout heatAndLaneInfoView = ViewBindings.findChildViewById(rootView, id);
      if (heatAndLaneInfoView == null) {
        break missingId;
      }

      id = R.id.heatAndLaneModeView;
      LinearLayout heatAndLaneModeView = ViewBindings.findChildViewById(rootView, id);
      if (heatAndLaneModeView == null) {
        break missingId;
      }

      id = R.id.heatEditText;
      MsNumberEditText heatEditText = ViewBindings.findChildViewById(rootView, id);
      if (heatEditText == null) {
        break missingId;
      }

      id = R.id.heatViewText;
      TextView heatViewText = ViewBindings.findChildViewById(rootView, id);
      if (heatViewText == null) {
        break missingId;
      }

      id = R.id.inputGroup_note_clearImage;
      ImageView inputGroupNoteClearImage = ViewBindings.findChildViewById(rootView, id);
      if (inputGroupNoteClearImage == null) {
        break missingId;
      }

      id = R.id.laneEditText;
      MsNumberEditText laneEditText = ViewBindings.findChildViewById(rootView, id);
      if (laneEditText == null) {
        break missingId;
      }

      id = R.id.laneViewText;
      TextView laneViewText = ViewBindings.findChildViewById(rootView, id);
      if (laneViewText == null) {
        break missingId;
      }

      id = R.id.llVideoTitle;
      MsTextInputLayout llVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (llVideoTitle == null) {
        break missingId;
      }

      id = R.id.membersTagView;
      ODSwimmerChooserListView membersTagView = ViewBindings.findChildViewById(rootView, id);
      if (membersTagView == null) {
        break missingId;
      }

      id = R.id.practice_container;
      PracticeChooserListView practiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceContainer == null) {
        break missingId;
      }

      id = R.id.practice_views;
      LinearLayout practiceViews = ViewBindings.findChildViewById(rootView, id);
      if (practiceViews == null) {
        break missingId;
      }

      id = R.id.stroke_container;
      LinearLayout strokeContainer = ViewBindings.findChildViewById(rootView, id);
      if (strokeContainer == null) {
        break missingId;
      }

      id = R.id.strokeSpinner;
      MsBaseOptionSpinner strokeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (strokeSpinner == null) {
        break missingId;
      }

      id = R.id.swimmeet_container;
      SwimmeetChooserListView swimmeetContainer = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetContainer == null) {
        break missingId;
      }

      id = R.id.swimmeetEventInfoView;
      LinearLayout swimmeetEventInfoView = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetEventInfoView == null) {
        break missingId;
      }

      id = R.id.swimmeet_views;
      LinearLayout swimmeetViews = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetViews == null) {
        break missingId;
      }

      id = R.id.swimmerRelatedSeparatorView;
      // The lookup searches the views below rootView, not rootView itself, so none of these ids
      // may sit on the root element.
      View swimmerRelatedSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerRelatedSeparatorView == null) {
        break missingId;
      }

      id = R.id.swimmers_views;
      LinearLayout swimmersViews = ViewBindings.findChildViewById(rootView, id);
      if (swimmersViews == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      MsTextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.videoNoteEditText;
      MsEditText videoNoteEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoNoteEditText == null) {
        break missingId;
      }

      id = R.id.videoNoteTextView;
      ODTextView videoNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoNoteTextView == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_container;
      LinearLayout videoThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.video_title;
      MsEditText videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.video_title_clearImage;
      ImageView videoTitleClearImage = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleClearImage == null) {
        break missingId;
      }

      id = R.id.videoTitleTextView;
      ODTextView videoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTextView == null) {
        break missingId;
      }

      id = R.id.videoTypeContainer;
      LinearLayout videoTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoTypeContainer == null) {
        break missingId;
      }

      id = R.id.visibilityArrow;
      ImageView visibilityArrow = ViewBindings.findChildViewById(rootView, id);
      if (visibilityArrow == null) {
        break missingId;
      }

      id = R.id.visibilitySpinner;
      MsBaseOptionSpinner visibilitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySpinner == null) {
        break missingId;
      }

      id = R.id.visibilityText;
      ODTextView visibilityText = ViewBindings.findChildViewById(rootView, id);
      if (visibilityText == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the inflated or passed-in root
      // to be a LinearLayout, and any other class throws ClassCastException here.
      return new VideoEditorBinding((LinearLayout) rootView, btnPostToFeed, btnVisibility,
          chkPostToFeeds, editDescriptionTextView, eventChooserListView, heatAndLaneInfoView,
          heatAndLaneModeView, heatEditText, heatViewText, inputGroupNoteClearImage, laneEditText,
          laneViewText, llVideoTitle, membersTagView, practiceContainer, practiceViews,
          strokeContainer, strokeSpinner, swimmeetContainer, swimmeetEventInfoView, swimmeetViews,
          swimmerRelatedSeparatorView, swimmersViews, tvMemberTitle, videoNoteEditText,
          videoNoteTextView, videoThumbnailContainer, videoTitle, videoTitleClearImage,
          videoTitleTextView, videoTypeContainer, visibilityArrow, visibilitySpinner, visibilityText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message
    // carries a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning null, means a caller never holds a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
