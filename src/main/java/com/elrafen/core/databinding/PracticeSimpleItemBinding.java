/*
 * Binds one row of the practice_simple_item layout, whose LinearLayout root holds twenty-four
 * views exposed as public fields. inflate creates the layout with or without attaching it and
 * always hands the root to bind. bind finds each id under that root in declaration order, casting
 * each result to its field's type. Only when all twenty-four are present does it call the private
 * constructor. The first absent id stops the process with a NullPointerException carrying that
 * id's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Every field is final and set once by the constructor, so a binding always describes the single
 * tree it was built from. A caller wanting a fresh row must inflate or bind again.
 */
public final class PracticeSimpleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView authorAndTextView;

  @NonNull
  public final GMCheckBox checkBox;

  @NonNull
  public final LinearLayout coachContainer;

  @NonNull
  public final ImageView hasNoWorkoutIcon;

  @NonNull
  public final ImageView hasPendingTestSetResultIcon;

  @NonNull
  public final ImageView hasScrapBookIcon;

  @NonNull
  public final ImageView hasSwimmersInPracticeImageView;

  @NonNull
  public final ImageView hasTestSetIcon;

  @NonNull
  public final ImageView icOffRefresh;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final MsTextView locationTextView;

  @NonNull
  public final ImageView moreFlag;

  @NonNull
  public final ODTextView noCoach;

  @NonNull
  public final LinearLayout noCoachContainer;

  @NonNull
  public final ODTextView practiceCoachTextView;

  @NonNull
  public final View practiceColorIndicatorView;

  @NonNull
  public final ODTextView practiceCreatorTextView;

  @NonNull
  public final MsTextView practiceMoreCoachTextView;

  @NonNull
  public final ODTextView practiceNameTextView;

  @NonNull
  public final ODTextView practiceStartTimeTextView;

  @NonNull
  public final ODTextView praticeDuration;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RosterTextView rosterNameTextView;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, which is what
   * the NonNull markers on the parameters rely on.
   */
  private PracticeSimpleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView authorAndTextView, @NonNull GMCheckBox checkBox,
      @NonNull LinearLayout coachContainer, @NonNull ImageView hasNoWorkoutIcon,
      @NonNull ImageView hasPendingTestSetResultIcon, @NonNull ImageView hasScrapBookIcon,
      @NonNull ImageView hasSwimmersInPracticeImageView, @NonNull ImageView hasTestSetIcon,
      @NonNull ImageView icOffRefresh, @NonNull View itemDividerView,
      @NonNull LinearLayout locationContainer, @NonNull MsTextView locationTextView,
      @NonNull ImageView moreFlag, @NonNull ODTextView noCoach,
      @NonNull LinearLayout noCoachContainer, @NonNull ODTextView practiceCoachTextView,
      @NonNull View practiceColorIndicatorView, @NonNull ODTextView practiceCreatorTextView,
      @NonNull MsTextView practiceMoreCoachTextView, @NonNull ODTextView practiceNameTextView,
      @NonNull ODTextView practiceStartTimeTextView, @NonNull ODTextView praticeDuration,
      @NonNull RadioButton radioButton, @NonNull RosterTextView rosterNameTextView) {
    this.rootView = rootView;
    this.authorAndTextView = authorAndTextView;
    this.checkBox = checkBox;
    this.coachContainer = coachContainer;
    this.hasNoWorkoutIcon = hasNoWorkoutIcon;
    this.hasPendingTestSetResultIcon = hasPendingTestSetResultIcon;
    this.hasScrapBookIcon = hasScrapBookIcon;
    this.hasSwimmersInPracticeImageView = hasSwimmersInPracticeImageView;
    this.hasTestSetIcon = hasTestSetIcon;
    this.icOffRefresh = icOffRefresh;
    this.itemDividerView = itemDividerView;
    this.locationContainer = locationContainer;
    this.locationTextView = locationTextView;
    this.moreFlag = moreFlag;
    this.noCoach = noCoach;
    this.noCoachContainer = noCoachContainer;
    this.practiceCoachTextView = practiceCoachTextView;
    this.practiceColorIndicatorView = practiceColorIndicatorView;
    this.practiceCreatorTextView = practiceCreatorTextView;
    this.practiceMoreCoachTextView = practiceMoreCoachTextView;
    this.practiceNameTextView = practiceNameTextView;
    this.practiceStartTimeTextView = practiceStartTimeTextView;
    this.praticeDuration = praticeDuration;
    this.radioButton = radioButton;
    this.rosterNameTextView = rosterNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the returned root carries no parent-derived layout
   * parameters until a caller adds it to a container.
   */
  @NonNull
  public static PracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent, which
    // is the view bind must receive. The parent still supplies layout parameters when it is
    // non-null.
    View root = inflater.inflate(R.layout.practice_simple_item, parent, false);
    // A true flag with a null parent would fail here on addView, so callers attaching must supply
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a root the caller inflated some other way, as long as it is a LinearLayout that
   * holds all twenty-four ids beneath it.
   */
  @NonNull
  public static PracticeSimpleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labelled block replaces twenty-four separate throws: any null breaks out with id set to
    // the failing id, and the shared code after the block builds the message.
    missingId: {
      id = R.id.authorAndTextView;
      // The search covers the views under rootView, not rootView itself, so the root cannot stand
      // in for any of these ids.
      ODTextView authorAndTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorAndTextView == null) {
        break missingId;
      }

      id = R.id.checkBox;
      // The target type drives the cast: a view under checkBox that is not a GMCheckBox causes a
      // ClassCastException on this line instead of reaching the null check.
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.coachContainer;
      LinearLayout coachContainer = ViewBindings.findChildViewById(rootView, id);
      if (coachContainer == null) {
        break missingId;
      }

      id = R.id.hasNoWorkoutIcon;
      ImageView hasNoWorkoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasNoWorkoutIcon == null) {
        break missingId;
      }

      id = R.id.hasPendingTestSetResultIcon;
      ImageView hasPendingTestSetResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasPendingTestSetResultIcon == null) {
        break missingId;
      }

      id = R.id.hasScrapBookIcon;
      ImageView hasScrapBookIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasScrapBookIcon == null) {
        break missingId;
      }

      id = R.id.hasSwimmersInPracticeImageView;
      ImageView hasSwimmersInPracticeImageView = ViewBindings.findChildViewById(rootView, id);
      if (hasSwimmersInPracticeImageView == null) {
        break missingId;
      }

      id = R.id.hasTestSetIcon;
      ImageView hasTestSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasTestSetIcon == null) {
        break missingId;
      }

      id = R.id.icOffRefresh;
      ImageView icOffRefresh = ViewBindings.findChildViewById(rootView, id);
      if (icOffRefresh == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      // Declared as plain View, so any class under this id is accepted and only a missing view can
      // fail this step.
      View itemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      MsTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      // The layout id uses underscores while the field is camel case. The field name is derived
      // from the id, so renaming the id in the layout changes both R.id.more_flag and this field.
      id = R.id.more_flag;
      ImageView moreFlag = ViewBindings.findChildViewById(rootView, id);
      if (moreFlag == null) {
        break missingId;
      }

      id = R.id.noCoach;
      ODTextView noCoach = ViewBindings.findChildViewById(rootView, id);
      if (noCoach == null) {
        break missingId;
      }

      id = R.id.noCoachContainer;
      LinearLayout noCoachContainer = ViewBindings.findChildViewById(rootView, id);
      if (noCoachContainer == null) {
        break missingId;
      }

      // Same underscore-to-camel-case mapping as more_flag, and practice_more_coach_text_view
      // below follows it too.
      id = R.id.practice_coach_text_view;
      ODTextView practiceCoachTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceCoachTextView == null) {
        break missingId;
      }

      id = R.id.practiceColorIndicatorView;
      View practiceColorIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (practiceColorIndicatorView == null) {
        break missingId;
      }

      id = R.id.practiceCreatorTextView;
      ODTextView practiceCreatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceCreatorTextView == null) {
        break missingId;
      }

      id = R.id.practice_more_coach_text_view;
      MsTextView practiceMoreCoachTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceMoreCoachTextView == null) {
        break missingId;
      }

      id = R.id.practiceNameTextView;
      ODTextView practiceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceNameTextView == null) {
        break missingId;
      }

      id = R.id.practiceStartTimeTextView;
      ODTextView practiceStartTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.praticeDuration;
      ODTextView praticeDuration = ViewBindings.findChildViewById(rootView, id);
      if (praticeDuration == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.rosterNameTextView;
      RosterTextView rosterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (rosterNameTextView == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type. A root that is not a LinearLayout then throws ClassCastException here.
      return new PracticeSimpleItemBinding((LinearLayout) rootView, authorAndTextView, checkBox,
          coachContainer, hasNoWorkoutIcon, hasPendingTestSetResultIcon, hasScrapBookIcon,
          hasSwimmersInPracticeImageView, hasTestSetIcon, icOffRefresh, itemDividerView,
          locationContainer, locationTextView, moreFlag, noCoach, noCoachContainer,
          practiceCoachTextView, practiceColorIndicatorView, practiceCreatorTextView,
          practiceMoreCoachTextView, practiceNameTextView, practiceStartTimeTextView, praticeDuration,
          radioButton, rosterNameTextView);
    }
    // id still holds the value from the lookup that failed. The resource name follows the layout's
    // spelling, such as more_flag rather than moreFlag, which points straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
