/*
 * Binds the gm_class_practice_simple_item layout, whose LinearLayout root holds 34 required
 * children. These include text views of three widget classes, image icons, a check box, a radio
 * button, containers and plain View separators. Callers either inflate through one of the
 * overloads or pass an existing tree to bind. bind resolves every child in a fixed order and stops
 * at the first missing one, throwing with its resource name. A binding therefore exists only when
 * every field is non-null.
 */
package com.elrafen.gomotion.databinding;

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
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class GmClassPracticeSimpleItemBinding implements ViewBinding {
  /**
   * This field is private and exposed only through getRoot. bind fills it with the same view it
   * searched, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field's declared type must match the class the layout uses for this id. Otherwise the
   * assignment in bind fails with ClassCastException, and the same holds for every field below.
   */
  @NonNull
  public final ODTextView authorAndTextView;

  /**
   * GMCheckBox comes from the gomocomponents controls package, while radioButton further down is
   * the platform RadioButton.
   */
  @NonNull
  public final GMCheckBox checkBox;

  @NonNull
  public final RelativeLayout classRegLayout;

  /**
   * Typed only as View, so callers get View methods such as visibility and background without a
   * cast. The same applies to itemDividerView and practiceColorIndicatorView.
   */
  @NonNull
  public final View classRegSeparator;

  @NonNull
  public final LinearLayout classSlotsLayout;

  @NonNull
  public final LinearLayout coachContainer;

  /**
   * All six ImageView fields here are required like every other child. A layout variant that drops
   * one of these icons cannot be bound at all, so hiding an icon has to be done by changing its
   * visibility.
   */
  @NonNull
  public final ImageView hasNoWorkoutIcon;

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

  /**
   * Declared as a FrameLayout, so the layout element with this id must be a FrameLayout or a
   * subclass of it. Otherwise bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llHeaderInstructor;

  @NonNull
  public final LinearLayout locationContainer;

  /**
   * MsTextView is used here and for practiceMoreCoachTextView; the other text fields are
   * ODTextView, apart from rosterNameTextView.
   */
  @NonNull
  public final MsTextView locationTextView;

  @NonNull
  public final ImageView moreFlag;

  /**
   * This field and noCoachContainer are bound together with coachContainer. bind needs all three
   * present, whatever the screen later shows.
   */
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
  public final ODTextView practiceType;

  /**
   * The spelling matches R.id.praticeDuration. Renaming the field alone would not change which
   * view it holds, because the lookup goes through that id.
   */
  @NonNull
  public final ODTextView praticeDuration;

  @NonNull
  public final RadioButton radioButton;

  /**
   * RosterTextView is the only field of this type. Its class comes from the mainset widget
   * package, the same package as MsTextView.
   */
  @NonNull
  public final RosterTextView rosterNameTextView;

  @NonNull
  public final ODTextView tvMemberTitle;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtStudents;

  @NonNull
  public final ODTextView txtTotalSlots;

  /**
   * The constructor is private, so instances come only from bind. bind passes every argument as a
   * non-null view found under the root.
   */
  private GmClassPracticeSimpleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView authorAndTextView, @NonNull GMCheckBox checkBox,
      @NonNull RelativeLayout classRegLayout, @NonNull View classRegSeparator,
      @NonNull LinearLayout classSlotsLayout, @NonNull LinearLayout coachContainer,
      @NonNull ImageView hasNoWorkoutIcon, @NonNull ImageView hasScrapBookIcon,
      @NonNull ImageView hasSwimmersInPracticeImageView, @NonNull ImageView hasTestSetIcon,
      @NonNull ImageView icClassToken, @NonNull ImageView icOffRefresh,
      @NonNull View itemDividerView, @NonNull ODTextView lblStudents,
      @NonNull FrameLayout llHeaderInstructor, @NonNull LinearLayout locationContainer,
      @NonNull MsTextView locationTextView, @NonNull ImageView moreFlag,
      @NonNull ODTextView noCoach, @NonNull LinearLayout noCoachContainer,
      @NonNull ODTextView practiceCoachTextView, @NonNull View practiceColorIndicatorView,
      @NonNull ODTextView practiceCreatorTextView,
      @NonNull MsTextView practiceMoreCoachTextView, @NonNull ODTextView practiceNameTextView,
      @NonNull ODTextView practiceStartTimeTextView, @NonNull ODTextView practiceType,
      @NonNull ODTextView praticeDuration, @NonNull RadioButton radioButton,
      @NonNull RosterTextView rosterNameTextView, @NonNull ODTextView tvMemberTitle,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtStudents,
      @NonNull ODTextView txtTotalSlots) {
    this.rootView = rootView;
    this.authorAndTextView = authorAndTextView;
    this.checkBox = checkBox;
    this.classRegLayout = classRegLayout;
    this.classRegSeparator = classRegSeparator;
    this.classSlotsLayout = classSlotsLayout;
    this.coachContainer = coachContainer;
    this.hasNoWorkoutIcon = hasNoWorkoutIcon;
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
    this.txtDate = txtDate;
    this.txtStudents = txtStudents;
    this.txtTotalSlots = txtTotalSlots;
  }

  /**
   * Returns LinearLayout instead of View, narrowing the ViewBinding return type so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmClassPracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters are not resolved against a container during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmClassPracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is done manually
    // afterwards, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.gm_class_practice_simple_item, parent, false);
    if (attachToParent) {
      // addView runs before bind. If bind then throws for a missing child, the root has already
      // been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmClassPracticeSimpleItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookups follow the field order. For example, if both txtDate and txtStudents are
      // absent, the exception names txtDate because its check comes first.
      id = R.id.authorAndTextView;
      ODTextView authorAndTextView = ViewBindings.findChildViewById(rootView, id);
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

      // The resource id is more_flag, while the field is moreFlag. A missing view is reported as
      // more_flag, since the name comes from the id.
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

      // Same pattern as more_flag: the id is practice_coach_text_view and the field is
      // practiceCoachTextView. practice_more_coach_text_view and practice_type below follow it
      // too.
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

      // The lookup uses R.id.praticeDuration exactly, so the layout must declare that id spelled
      // the same way.
      id = R.id.praticeDuration;
      ODTextView praticeDuration = ViewBindings.findChildViewById(rootView, id);
      if (praticeDuration == null) {
        break missingId;
      }

      // RadioButton is the platform class from android.widget, so no custom behaviour comes with
      // this field.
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

      // This is the last check. After it, all 34 locals are known to be non-null and are passed in
      // declaration order to the constructor.
      id = R.id.txtTotalSlots;
      ODTextView txtTotalSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSlots == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Casting the root throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new GmClassPracticeSimpleItemBinding((LinearLayout) rootView, authorAndTextView,
          checkBox, classRegLayout, classRegSeparator, classSlotsLayout, coachContainer,
          hasNoWorkoutIcon, hasScrapBookIcon, hasSwimmersInPracticeImageView, hasTestSetIcon,
          icClassToken, icOffRefresh, itemDividerView, lblStudents, llHeaderInstructor,
          locationContainer, locationTextView, moreFlag, noCoach, noCoachContainer,
          practiceCoachTextView, practiceColorIndicatorView, practiceCreatorTextView,
          practiceMoreCoachTextView, practiceNameTextView, practiceStartTimeTextView, practiceType,
          praticeDuration, radioButton, rosterNameTextView, tvMemberTitle, txtDate, txtStudents,
          txtTotalSlots);
    }
    // The id still holds the lookup that failed; getResourceName gives a readable name such as
    // "com.elrafen.gomotion:id/txtDate".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding; it
    // either gets all 34 views or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
