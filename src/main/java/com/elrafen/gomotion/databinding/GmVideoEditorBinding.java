/*
 * Gives typed access to the views of the gm_video_editor layout, whose root is a LinearLayout.
 * Both inflate overloads inflate that layout, add it to a parent only when asked, and then pass
 * the root to bind. bind looks up each required child by id in a fixed order and stops at the
 * first one it cannot find, throwing with that id's resource name. The private constructor is
 * called only from bind after every lookup has succeeded, so no binding ever holds a null view.
 * After construction the binding only stores references and does no further work.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.views.EventChooserListView;
import com.elrafen.mainset.ui.views.PracticeChooserListView;
import com.elrafen.mainset.ui.views.SwimmeetChooserListView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.ClassChooserListView;
import com.elrafen.sestudio.ui.views.GMChooserListView;

public final class GmVideoEditorBinding implements ViewBinding {
  /**
   * The LinearLayout given to bind, and the value getRoot returns; every public field below was
   * found by searching inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is marked NonNull because bind throws before construction if any of these
   * views is missing, so callers may use them without null checks.
   */
  @NonNull
  public final LinearLayout btnPostToFeed;

  @NonNull
  public final LinearLayout btnVisibility;

  @NonNull
  public final CheckBox chkPostToFeeds;

  @NonNull
  public final ClassChooserListView classContainer;

  @NonNull
  public final LinearLayout classViews;

  @NonNull
  public final TextView editDescriptionTextView;

  @NonNull
  public final ImageButton eventAddMore;

  @NonNull
  public final EventChooserListView eventChooserListView;

  @NonNull
  public final LinearLayout heatAndLaneInfoView;

  @NonNull
  public final LinearLayout heatAndLaneModeView;

  /**
   * Typed as MsNumberEditText: if the view with R.id.heatEditText in the layout has a different
   * class, bind fails with a ClassCastException, not the missing-view message.
   */
  @NonNull
  public final MsNumberEditText heatEditText;

  @NonNull
  public final TextView heatViewText;

  @NonNull
  public final ImageView inputGroupNoteClearImage;

  @NonNull
  public final MsNumberEditText laneEditText;

  @NonNull
  public final TextView laneViewText;

  @NonNull
  public final MsTextInputLayout llVideoTitle;

  @NonNull
  public final ImageButton meetAddMore;

  @NonNull
  public final GMChooserListView membersTagView;

  @NonNull
  public final PracticeChooserListView practiceContainer;

  @NonNull
  public final LinearLayout practiceViews;

  @NonNull
  public final GMRadioButton rbActiveMember;

  @NonNull
  public final GMRadioButton rbMemberInClass;

  @NonNull
  public final RadioGroup rgHelp;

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
   * Typed as plain View, so any view class under R.id.swimmerRelatedSeparatorView passes bind's
   * assignment; callers get only the View API here.
   */
  @NonNull
  public final View swimmerRelatedSeparatorView;

  @NonNull
  public final LinearLayout swimmersViews;

  @NonNull
  public final ODTextView tvHelpText;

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
   * Stores the references it is given without checking them; bind has already proved each one
   * non-null and of the declared type.
   */
  private GmVideoEditorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnPostToFeed,
      @NonNull LinearLayout btnVisibility, @NonNull CheckBox chkPostToFeeds,
      @NonNull ClassChooserListView classContainer, @NonNull LinearLayout classViews,
      @NonNull TextView editDescriptionTextView, @NonNull ImageButton eventAddMore,
      @NonNull EventChooserListView eventChooserListView, @NonNull LinearLayout heatAndLaneInfoView,
      @NonNull LinearLayout heatAndLaneModeView, @NonNull MsNumberEditText heatEditText,
      @NonNull TextView heatViewText, @NonNull ImageView inputGroupNoteClearImage,
      @NonNull MsNumberEditText laneEditText, @NonNull TextView laneViewText,
      @NonNull MsTextInputLayout llVideoTitle, @NonNull ImageButton meetAddMore,
      @NonNull GMChooserListView membersTagView, @NonNull PracticeChooserListView practiceContainer,
      @NonNull LinearLayout practiceViews, @NonNull GMRadioButton rbActiveMember,
      @NonNull GMRadioButton rbMemberInClass, @NonNull RadioGroup rgHelp,
      @NonNull LinearLayout strokeContainer, @NonNull MsBaseOptionSpinner strokeSpinner,
      @NonNull SwimmeetChooserListView swimmeetContainer,
      @NonNull LinearLayout swimmeetEventInfoView, @NonNull LinearLayout swimmeetViews,
      @NonNull View swimmerRelatedSeparatorView, @NonNull LinearLayout swimmersViews,
      @NonNull ODTextView tvHelpText, @NonNull MsTextView tvMemberTitle,
      @NonNull MsEditText videoNoteEditText, @NonNull ODTextView videoNoteTextView,
      @NonNull LinearLayout videoThumbnailContainer, @NonNull MsEditText videoTitle,
      @NonNull ImageView videoTitleClearImage, @NonNull ODTextView videoTitleTextView,
      @NonNull LinearLayout videoTypeContainer, @NonNull ImageView visibilityArrow,
      @NonNull MsBaseOptionSpinner visibilitySpinner, @NonNull ODTextView visibilityText) {
    this.rootView = rootView;
    this.btnPostToFeed = btnPostToFeed;
    this.btnVisibility = btnVisibility;
    this.chkPostToFeeds = chkPostToFeeds;
    this.classContainer = classContainer;
    this.classViews = classViews;
    this.editDescriptionTextView = editDescriptionTextView;
    this.eventAddMore = eventAddMore;
    this.eventChooserListView = eventChooserListView;
    this.heatAndLaneInfoView = heatAndLaneInfoView;
    this.heatAndLaneModeView = heatAndLaneModeView;
    this.heatEditText = heatEditText;
    this.heatViewText = heatViewText;
    this.inputGroupNoteClearImage = inputGroupNoteClearImage;
    this.laneEditText = laneEditText;
    this.laneViewText = laneViewText;
    this.llVideoTitle = llVideoTitle;
    this.meetAddMore = meetAddMore;
    this.membersTagView = membersTagView;
    this.practiceContainer = practiceContainer;
    this.practiceViews = practiceViews;
    this.rbActiveMember = rbActiveMember;
    this.rbMemberInClass = rbMemberInClass;
    this.rgHelp = rgHelp;
    this.strokeContainer = strokeContainer;
    this.strokeSpinner = strokeSpinner;
    this.swimmeetContainer = swimmeetContainer;
    this.swimmeetEventInfoView = swimmeetEventInfoView;
    this.swimmeetViews = swimmeetViews;
    this.swimmerRelatedSeparatorView = swimmerRelatedSeparatorView;
    this.swimmersViews = swimmersViews;
    this.tvHelpText = tvHelpText;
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
    // Returns the same LinearLayout that was passed to bind, which is the root of the inflated
    // layout when built through inflate.
    return rootView;
  }

  @NonNull
  public static GmVideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are ignored and the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmVideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params that fit it; attaching is done
    // separately below, so both cases go through the same bind call.
    View root = inflater.inflate(R.layout.gm_video_editor, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmVideoEditorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in this fixed order, so when several views are missing only the first in this
    // order, starting with btnPostToFeed, is reported.
    missingId: {
      id = R.id.btnPostToFeed;
      // findChildViewById searches the descendants of rootView; its generic result is cast at this
      // assignment, which is where a view of the wrong class would fail.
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

      id = R.id.class_container;
      ClassChooserListView classContainer = ViewBindings.findChildViewById(rootView, id);
      if (classContainer == null) {
        break missingId;
      }

      id = R.id.class_views;
      LinearLayout classViews = ViewBindings.findChildViewById(rootView, id);
      if (classViews == null) {
        break missingId;
      }

      id = R.id.editDescriptionTextView;
      TextView editDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (editDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.event_add_more;
      ImageButton eventAddMore = ViewBindings.findChildViewById(rootView, id);
      if (eventAddMore == null) {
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

      id = R.id.meet_add_more;
      ImageButton meetAddMore = ViewBindings.findChildViewById(rootView, id);
      if (meetAddMore == null) {
        break missingId;
      }

      id = R.id.membersTagView;
      GMChooserListView membersTagView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.rbActiveMember;
      GMRadioButton rbActiveMember = ViewBindings.findChildViewById(rootView, id);
      if (rbActiveMember == null) {
        break missingId;
      }

      id = R.id.rbMemberInClass;
      GMRadioButton rbMemberInClass = ViewBindings.findChildViewById(rootView, id);
      if (rbMemberInClass == null) {
        break missingId;
      }

      id = R.id.rgHelp;
      RadioGroup rgHelp = ViewBindings.findChildViewById(rootView, id);
      if (rgHelp == null) {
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
      View swimmerRelatedSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerRelatedSeparatorView == null) {
        break missingId;
      }

      id = R.id.swimmers_views;
      LinearLayout swimmersViews = ViewBindings.findChildViewById(rootView, id);
      if (swimmersViews == null) {
        break missingId;
      }

      id = R.id.tvHelpText;
      ODTextView tvHelpText = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpText == null) {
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

      // Reached only after every lookup has found its view; the cast requires the layout root to
      // be a LinearLayout, matching the rootView field and getRoot.
      return new GmVideoEditorBinding((LinearLayout) rootView, btnPostToFeed, btnVisibility,
          chkPostToFeeds, classContainer, classViews, editDescriptionTextView, eventAddMore,
          eventChooserListView, heatAndLaneInfoView, heatAndLaneModeView, heatEditText, heatViewText,
          inputGroupNoteClearImage, laneEditText, laneViewText, llVideoTitle, meetAddMore,
          membersTagView, practiceContainer, practiceViews, rbActiveMember, rbMemberInClass,
          rgHelp, strokeContainer, strokeSpinner, swimmeetContainer, swimmeetEventInfoView,
          swimmeetViews, swimmerRelatedSeparatorView, swimmersViews, tvHelpText, tvMemberTitle,
          videoNoteEditText, videoNoteTextView, videoThumbnailContainer, videoTitle,
          videoTitleClearImage, videoTitleTextView, videoTypeContainer, visibilityArrow,
          visibilitySpinner, visibilityText);
    }
    // id still holds the value from the lookup that broke out; getResourceName turns it into a
    // readable "package:type/entry" string, so a missing video_title ends in "id/video_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a layout that lacks a required view fails here rather
    // than at some later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
