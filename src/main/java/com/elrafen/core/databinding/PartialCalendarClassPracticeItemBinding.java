/*
 * Holds typed references to the views of the partial_calendar_class_practice_item layout, so
 * callers reach them through fields instead of repeated ID lookups. Both inflate overloads inflate
 * that layout and hand its root to bind. bind looks up each required child by ID in a fixed order
 * and builds the object only when all of them exist. A missing child stops the lookups at once and
 * raises a NullPointerException naming that ID, so a caller gets either a full set of non-null
 * references or nothing. The instance keeps no state beyond those final references, which stay
 * tied to the one inflated view tree.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;

/**
 * Instances come only from bind, either directly or through one of the inflate overloads, because
 * the constructor is private.
 */
public final class PartialCalendarClassPracticeItemBinding implements ViewBinding {
  /**
   * The layout's own root, kept private and exposed through getRoot; every public field below is a
   * view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView authorAndTextView;

  @NonNull
  public final GMCheckBox checkBox;

  @NonNull
  public final RelativeLayout classRegLayout;

  @NonNull
  public final LinearLayout classSlotsLayout;

  @NonNull
  public final LinearLayout coachContainer;

  @NonNull
  public final ImageView hasScrapBookIcon;

  @NonNull
  public final ImageView icClassToken;

  @NonNull
  public final ImageView icOffRefresh;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final GMTextView lblStudents;

  @NonNull
  public final FrameLayout llHeaderInstructor;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final GMTextView locationTextView;

  @NonNull
  public final ImageView moreFlag;

  @NonNull
  public final GMTextView noCoach;

  @NonNull
  public final LinearLayout noCoachContainer;

  @NonNull
  public final LinearLayout numberWOLayout;

  @NonNull
  public final FrameLayout pendingTestSetResultContainer;

  @NonNull
  public final GMTextView practiceCoachTextView;

  @NonNull
  public final View practiceColorIndicatorView;

  @NonNull
  public final GMTextView practiceCreatorTextView;

  @NonNull
  public final GMTextView practiceDuration;

  @NonNull
  public final GMTextView practiceMoreCoachTextView;

  @NonNull
  public final GMTextView practiceNameTextView;

  @NonNull
  public final GMTextView practiceStartTimeTextView;

  @NonNull
  public final GMTextView practiceType;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RosterTextView rosterNameTextView;

  @NonNull
  public final FrameLayout testsetNoWOContainer;

  @NonNull
  public final GMTextView tvMemberTitle;

  @NonNull
  public final GMTextView tvWONumber;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtStudents;

  @NonNull
  public final GMTextView txtTotalSlots;

  /**
   * Private so that the null checks in bind cannot be bypassed. It only stores each argument in
   * the field of the same name, so its parameter order must match the call in bind exactly; many
   * parameters share a type, and a swap would compile silently.
   */
  private PartialCalendarClassPracticeItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView authorAndTextView, @NonNull GMCheckBox checkBox,
      @NonNull RelativeLayout classRegLayout, @NonNull LinearLayout classSlotsLayout,
      @NonNull LinearLayout coachContainer, @NonNull ImageView hasScrapBookIcon,
      @NonNull ImageView icClassToken, @NonNull ImageView icOffRefresh,
      @NonNull View itemDividerView, @NonNull GMTextView lblStudents,
      @NonNull FrameLayout llHeaderInstructor, @NonNull LinearLayout locationContainer,
      @NonNull GMTextView locationTextView, @NonNull ImageView moreFlag, @NonNull GMTextView noCoach,
      @NonNull LinearLayout noCoachContainer, @NonNull LinearLayout numberWOLayout,
      @NonNull FrameLayout pendingTestSetResultContainer,
      @NonNull GMTextView practiceCoachTextView, @NonNull View practiceColorIndicatorView,
      @NonNull GMTextView practiceCreatorTextView, @NonNull GMTextView practiceDuration,
      @NonNull GMTextView practiceMoreCoachTextView, @NonNull GMTextView practiceNameTextView,
      @NonNull GMTextView practiceStartTimeTextView, @NonNull GMTextView practiceType,
      @NonNull RadioButton radioButton, @NonNull RosterTextView rosterNameTextView,
      @NonNull FrameLayout testsetNoWOContainer, @NonNull GMTextView tvMemberTitle,
      @NonNull GMTextView tvWONumber, @NonNull GMTextView txtDate, @NonNull GMTextView txtStudents,
      @NonNull GMTextView txtTotalSlots) {
    this.rootView = rootView;
    this.authorAndTextView = authorAndTextView;
    this.checkBox = checkBox;
    this.classRegLayout = classRegLayout;
    this.classSlotsLayout = classSlotsLayout;
    this.coachContainer = coachContainer;
    this.hasScrapBookIcon = hasScrapBookIcon;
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
    this.pendingTestSetResultContainer = pendingTestSetResultContainer;
    this.practiceCoachTextView = practiceCoachTextView;
    this.practiceColorIndicatorView = practiceColorIndicatorView;
    this.practiceCreatorTextView = practiceCreatorTextView;
    this.practiceDuration = practiceDuration;
    this.practiceMoreCoachTextView = practiceMoreCoachTextView;
    this.practiceNameTextView = practiceNameTextView;
    this.practiceStartTimeTextView = practiceStartTimeTextView;
    this.practiceType = practiceType;
    this.radioButton = radioButton;
    this.rosterNameTextView = rosterNameTextView;
    this.testsetNoWOContainer = testsetNoWOContainer;
    this.tvMemberTitle = tvMemberTitle;
    this.tvWONumber = tvWONumber;
    this.txtDate = txtDate;
    this.txtStudents = txtStudents;
    this.txtTotalSlots = txtTotalSlots;
  }

  /**
   * Returns the stored root with the covariant LinearLayout type, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until the caller adds it to one.
   */
  @NonNull
  public static PartialCalendarClassPracticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static PartialCalendarClassPracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so that inflate returns the item's own root rather than parent, which bind
    // needs; a non-null parent is still used to build layout params for that root.
    View root = inflater.inflate(R.layout.partial_calendar_class_practice_item, parent, false);
    // Attachment happens before bind, so the view is already inside parent even if bind then
    // throws for a missing child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only ones created by inflate. It performs one
   * lookup per child, 34 in all, on every call.
   */
  @NonNull
  public static PartialCalendarClassPracticeItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its ID for the error message below.
    int id;
    // Every failed check breaks out of this labeled block, skipping the return at its end and
    // falling through to the error code after it; the only normal exit from the block is that
    // return.
    missingId: {
      // Lookups run in field order and stop at the first absent view, so only one missing ID is
      // ever reported: if both checkBox and txtDate were absent, the error would name checkBox,
      // and after restoring it the next bind would name txtDate.
      id = R.id.authorAndTextView;
      // findChildViewById is generic, so the expected type comes from this local variable; if the
      // XML element is not a GMTextView, the assignment fails with ClassCastException rather than
      // with the missing-view error.
      GMTextView authorAndTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorAndTextView == null) {
        break missingId;
      }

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

      id = R.id.hasScrapBookIcon;
      ImageView hasScrapBookIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasScrapBookIcon == null) {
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
      GMTextView lblStudents = ViewBindings.findChildViewById(rootView, id);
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
      GMTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      // The resource ID here is more_flag but the field is moreFlag, so searching code for the XML
      // ID will not find uses of the field.
      id = R.id.more_flag;
      ImageView moreFlag = ViewBindings.findChildViewById(rootView, id);
      if (moreFlag == null) {
        break missingId;
      }

      id = R.id.noCoach;
      GMTextView noCoach = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.pendingTestSetResultContainer;
      FrameLayout pendingTestSetResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingTestSetResultContainer == null) {
        break missingId;
      }

      // Same snake_case ID to camelCase field pairing as more_flag, here and for
      // practice_more_coach_text_view and practice_type below.
      id = R.id.practice_coach_text_view;
      GMTextView practiceCoachTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceCoachTextView == null) {
        break missingId;
      }

      id = R.id.practiceColorIndicatorView;
      View practiceColorIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (practiceColorIndicatorView == null) {
        break missingId;
      }

      id = R.id.practiceCreatorTextView;
      GMTextView practiceCreatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceCreatorTextView == null) {
        break missingId;
      }

      id = R.id.practiceDuration;
      GMTextView practiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (practiceDuration == null) {
        break missingId;
      }

      id = R.id.practice_more_coach_text_view;
      GMTextView practiceMoreCoachTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceMoreCoachTextView == null) {
        break missingId;
      }

      id = R.id.practiceNameTextView;
      GMTextView practiceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceNameTextView == null) {
        break missingId;
      }

      id = R.id.practiceStartTimeTextView;
      GMTextView practiceStartTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.practice_type;
      GMTextView practiceType = ViewBindings.findChildViewById(rootView, id);
      if (practiceType == null) {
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

      id = R.id.testsetNoWOContainer;
      FrameLayout testsetNoWOContainer = ViewBindings.findChildViewById(rootView, id);
      if (testsetNoWOContainer == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      GMTextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tvWONumber;
      GMTextView tvWONumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWONumber == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtStudents;
      GMTextView txtStudents = ViewBindings.findChildViewById(rootView, id);
      if (txtStudents == null) {
        break missingId;
      }

      id = R.id.txtTotalSlots;
      GMTextView txtTotalSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSlots == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. It runs only after all 34 children
      // are found, so a root of another type fails here with ClassCastException instead of in any
      // lookup.
      return new PartialCalendarClassPracticeItemBinding((LinearLayout) rootView, authorAndTextView,
          checkBox, classRegLayout, classSlotsLayout, coachContainer, hasScrapBookIcon,
          icClassToken, icOffRefresh, itemDividerView, lblStudents, llHeaderInstructor,
          locationContainer, locationTextView, moreFlag, noCoach, noCoachContainer, numberWOLayout,
          pendingTestSetResultContainer, practiceCoachTextView, practiceColorIndicatorView,
          practiceCreatorTextView, practiceDuration, practiceMoreCoachTextView, practiceNameTextView,
          practiceStartTimeTextView, practiceType, radioButton, rosterNameTextView,
          testsetNoWOContainer, tvMemberTitle, tvWONumber, txtDate, txtStudents, txtTotalSlots);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for a readable
    // message; this line is reached only via a break, so id always holds an ID that was just
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return promise; callers that expect
    // the view may be absent must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
