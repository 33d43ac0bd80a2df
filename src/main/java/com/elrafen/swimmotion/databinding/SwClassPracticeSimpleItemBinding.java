/*
 * Binds one inflated sw_class_practice_simple_item layout to typed, final references for its
 * LinearLayout root and thirty-seven child views. Callers either use one of the two inflate
 * methods, both of which end in bind, or call bind directly on a view they already hold. bind
 * looks up every child id in a fixed order and stops at the first one that is absent, throwing
 * with that id's resource name, so any instance it returns holds every view. Fields are set once
 * in the private constructor and are never re-queried, so callers read the public fields directly.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimmotion.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot without knowing
 * this concrete layout type.
 */
public final class SwClassPracticeSimpleItemBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to LinearLayout. It is private and reachable only
   * through getRoot, unlike the child fields, which are public.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every child field below is non-null by construction: bind throws before it builds an instance
   * if any of these views is absent, so callers need no null checks.
   */
  @NonNull
  public final ODTextView authorAndTextView;

  @NonNull
  public final GMCheckBox checkBox;

  @NonNull
  public final RelativeLayout classRegLayout;

  /**
   * Typed as plain View, so bind accepts any view class found under this id; the same holds for
   * itemDividerView and practiceColorIndicatorView.
   */
  @NonNull
  public final View classRegSeparator;

  @NonNull
  public final LinearLayout classSlotsLayout;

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
  public final ImageView icClassToken;

  @NonNull
  public final ImageView icOffRefresh;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final ODTextView lblStudents;

  @NonNull
  public final FrameLayout llHeaderInstructor;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final MsTextView locationTextView;

  /**
   * Looked up under the id more_flag. Field names are camelCase while some layout ids are
   * snake_case, so search the layout for the id rather than for the field name.
   */
  @NonNull
  public final ImageView moreFlag;

  @NonNull
  public final ODTextView noCoach;

  @NonNull
  public final LinearLayout noCoachContainer;

  @NonNull
  public final LinearLayout numberWOLayout;

  /**
   * Looked up under the id practice_coach_text_view.
   */
  @NonNull
  public final ODTextView practiceCoachTextView;

  @NonNull
  public final View practiceColorIndicatorView;

  @NonNull
  public final ODTextView practiceCreatorTextView;

  /**
   * Looked up under practice_more_coach_text_view and typed MsTextView, unlike the ODTextView
   * fields around it. If the layout changes this widget's class, the type here and in bind must
   * change with it, or the lookup fails with a cast error.
   */
  @NonNull
  public final MsTextView practiceMoreCoachTextView;

  @NonNull
  public final ODTextView practiceNameTextView;

  @NonNull
  public final ODTextView practiceStartTimeTextView;

  /**
   * Looked up under the id practice_type.
   */
  @NonNull
  public final ODTextView practiceType;

  @NonNull
  public final ODTextView praticeDuration;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RosterTextView rosterNameTextView;

  @NonNull
  public final ODTextView tvMemberTitle;

  @NonNull
  public final ODTextView tvWONumber;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtStudents;

  @NonNull
  public final ODTextView txtTotalSlots;

  /**
   * Private, so bind is the only way to build an instance. bind passes views that have already
   * been checked for null, in the same order as these parameters.
   */
  private SwClassPracticeSimpleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView authorAndTextView, @NonNull GMCheckBox checkBox,
      @NonNull RelativeLayout classRegLayout, @NonNull View classRegSeparator,
      @NonNull LinearLayout classSlotsLayout, @NonNull LinearLayout coachContainer,
      @NonNull ImageView hasNoWorkoutIcon, @NonNull ImageView hasPendingTestSetResultIcon,
      @NonNull ImageView hasScrapBookIcon, @NonNull ImageView hasSwimmersInPracticeImageView,
      @NonNull ImageView hasTestSetIcon, @NonNull ImageView icClassToken,
      @NonNull ImageView icOffRefresh, @NonNull View itemDividerView,
      @NonNull ODTextView lblStudents, @NonNull FrameLayout llHeaderInstructor,
      @NonNull LinearLayout locationContainer, @NonNull MsTextView locationTextView,
      @NonNull ImageView moreFlag, @NonNull ODTextView noCoach,
      @NonNull LinearLayout noCoachContainer, @NonNull LinearLayout numberWOLayout,
      @NonNull ODTextView practiceCoachTextView, @NonNull View practiceColorIndicatorView,
      @NonNull ODTextView practiceCreatorTextView, @NonNull MsTextView practiceMoreCoachTextView,
      @NonNull ODTextView practiceNameTextView, @NonNull ODTextView practiceStartTimeTextView,
      @NonNull ODTextView practiceType, @NonNull ODTextView praticeDuration,
      @NonNull RadioButton radioButton, @NonNull RosterTextView rosterNameTextView,
      @NonNull ODTextView tvMemberTitle, @NonNull ODTextView tvWONumber,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtStudents,
      @NonNull ODTextView txtTotalSlots) {
    // Plain assignments with no checks. Many parameters share a type such as ODTextView or
    // ImageView, so two swapped arguments in the call from bind would still compile and would
    // silently cross-wire the fields.
    this.rootView = rootView;
    this.authorAndTextView = authorAndTextView;
    this.checkBox = checkBox;
    this.classRegLayout = classRegLayout;
    this.classRegSeparator = classRegSeparator;
    this.classSlotsLayout = classSlotsLayout;
    this.coachContainer = coachContainer;
    this.hasNoWorkoutIcon = hasNoWorkoutIcon;
    this.hasPendingTestSetResultIcon = hasPendingTestSetResultIcon;
    this.hasScrapBookIcon = hasScrapBookIcon;
    this.hasSwimmersInPracticeImageView = hasSwimmersInPracticeImageView;
    this.hasTestSetIcon = hasTestSetIcon;
    this.icClassToken = icClassToken;
    this.icOffRefresh = icOffRefresh;
    this.itemDividerView = itemDividerView;
    this.lblStudents = lblStudents;
    this.llHeaderInstructor = llHeaderInstructor;
    this.locationContainer = locationContainer;
    this.locationTextView = locationTextView;
    this.moreFlag = moreFlag;
    this.noCoach = noCoach;
    this.noCoachContainer = noCoachContainer;
    this.numberWOLayout = numberWOLayout;
    this.practiceCoachTextView = practiceCoachTextView;
    this.practiceColorIndicatorView = practiceColorIndicatorView;
    this.practiceCreatorTextView = practiceCreatorTextView;
    this.practiceMoreCoachTextView = practiceMoreCoachTextView;
    this.practiceNameTextView = practiceNameTextView;
    this.practiceStartTimeTextView = practiceStartTimeTextView;
    this.practiceType = practiceType;
    this.praticeDuration = praticeDuration;
    this.radioButton = radioButton;
    this.rosterNameTextView = rosterNameTextView;
    this.tvMemberTitle = tvMemberTitle;
    this.tvWONumber = tvWONumber;
    this.txtDate = txtDate;
    this.txtStudents = txtStudents;
    this.txtTotalSlots = txtTotalSlots;
  }

  /**
   * Satisfies ViewBinding with a narrowed LinearLayout return type; it is the same object bind
   * received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater builds no layout
   * params for the root, so the container it is later added to supplies default params.
   */
  @NonNull
  public static SwClassPracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwClassPracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root from that parent. Attaching by hand afterwards keeps root as this layout's own
    // root view, which bind needs, rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.sw_class_practice_simple_item, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Also usable on a view the caller inflated itself. rootView must be a LinearLayout and must
   * contain every id looked up below; otherwise an exception is thrown and no binding is returned.
   */
  @NonNull
  public static SwClassPracticeSimpleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with one break.
    // Control cannot fall out of the block normally, because it ends in a return.
    missingId: {
      id = R.id.authorAndTextView;
      // findChildViewById looks the id up among rootView's descendants and returns null when it is
      // absent. Its result is cast to the declared type, so a view present under the right id but
      // of another class fails here with ClassCastException, not with the missing-view message.
      ODTextView authorAndTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorAndTextView == null) {
        break missingId;
      }

      // Order matters only for the report. If checkBox and radioButton are both missing, id holds
      // R.id.checkBox when the break happens, so only that first absent view is named.
      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.classRegLayout;
      RelativeLayout classRegLayout = ViewBindings.findChildViewById(rootView, id);
      if (classRegLayout == null) {
        break missingId;
      }

      id = R.id.classRegSeparator;
      View classRegSeparator = ViewBindings.findChildViewById(rootView, id);
      if (classRegSeparator == null) {
        break missingId;
      }

      id = R.id.classSlotsLayout;
      LinearLayout classSlotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (classSlotsLayout == null) {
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

      id = R.id.icClassToken;
      ImageView icClassToken = ViewBindings.findChildViewById(rootView, id);
      if (icClassToken == null) {
        break missingId;
      }

      id = R.id.icOffRefresh;
      ImageView icOffRefresh = ViewBindings.findChildViewById(rootView, id);
      if (icOffRefresh == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      View itemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.lblStudents;
      ODTextView lblStudents = ViewBindings.findChildViewById(rootView, id);
      if (lblStudents == null) {
        break missingId;
      }

      id = R.id.llHeaderInstructor;
      FrameLayout llHeaderInstructor = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderInstructor == null) {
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

      id = R.id.numberWOLayout;
      LinearLayout numberWOLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberWOLayout == null) {
        break missingId;
      }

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

      id = R.id.practice_type;
      ODTextView practiceType = ViewBindings.findChildViewById(rootView, id);
      if (practiceType == null) {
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

      id = R.id.tvMemberTitle;
      ODTextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tvWONumber;
      ODTextView tvWONumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWONumber == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtStudents;
      ODTextView txtStudents = ViewBindings.findChildViewById(rootView, id);
      if (txtStudents == null) {
        break missingId;
      }

      id = R.id.txtTotalSlots;
      ODTextView txtTotalSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSlots == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument is null. The cast to LinearLayout
      // throws ClassCastException if the root is another class, and that happens only after all
      // the child lookups have run.
      return new SwClassPracticeSimpleItemBinding((LinearLayout) rootView, authorAndTextView,
          checkBox, classRegLayout, classRegSeparator, classSlotsLayout, coachContainer,
          hasNoWorkoutIcon, hasPendingTestSetResultIcon, hasScrapBookIcon,
          hasSwimmersInPracticeImageView, hasTestSetIcon, icClassToken, icOffRefresh, itemDividerView,
          lblStudents, llHeaderInstructor, locationContainer, locationTextView, moreFlag, noCoach,
          noCoachContainer, numberWOLayout, practiceCoachTextView, practiceColorIndicatorView,
          practiceCreatorTextView, practiceMoreCoachTextView, practiceNameTextView,
          practiceStartTimeTextView, practiceType, praticeDuration, radioButton, rosterNameTextView,
          tvMemberTitle, tvWONumber, txtDate, txtStudents, txtTotalSlots);
    }
    // Reached only through a break, with id still holding the constant of the first absent view.
    // getResourceName turns it into a readable package:type/entry name, so a missing txtDate is
    // reported under its entry name instead of as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the non-null contract of bind. A caller that
    // must tolerate a missing view has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
