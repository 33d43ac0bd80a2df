/*
 * Binds the meet_entries_declare_fm layout into one object of final fields. Its RelativeLayout
 * root contains plain layouts, icon and text widgets, and a MeetEntriesDeclareMeetEventsView.
 * inflate creates the tree and hands its root to bind; bind can also be called on an already
 * inflated view. bind resolves each child ID in order and aborts on the first absent one, and the
 * private constructor only stores the results. The binding holds references and does no work on
 * the views, so the code holding it sets text, listeners and visibility through the public fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.MeetEntriesDeclareMeetEventsView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Implements ViewBinding, so generic code can read the root through getRoot without knowing the
 * concrete field set.
 */
public final class MeetEntriesDeclareFmBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout because bind casts the root to that class; exposed through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnMaxLimit;

  @NonNull
  public final LinearLayout btnMeetEvents;

  /**
   * Typed as ODIconButton because bind assigns the lookup for this ID to that type; changing the
   * widget in the layout means changing this field, the constructor parameter and the local in
   * bind together.
   */
  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout btnRunMeet;

  @NonNull
  public final LinearLayout btnToggle;

  @NonNull
  public final LinearLayout btnViewAllEvents;

  @NonNull
  public final LinearLayout btnViewAllLimits;

  /**
   * The element with this ID must inflate to a MeetEntriesDeclareMeetEventsView, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final MeetEntriesDeclareMeetEventsView declareMeetEventsView;

  @NonNull
  public final View icnDirection;

  /**
   * Unlike icnDirection, which is only a View, this is an ImageView, so callers can set its image
   * without a cast.
   */
  @NonNull
  public final ImageView icnToggle;

  /**
   * Both lbl fields are required like every other field. findViewById ignores visibility, so bind
   * finds them even while they are hidden, but fails if either is absent from the layout.
   */
  @NonNull
  public final ODTextView lblRegistrationDeadlinePassed;

  @NonNull
  public final ODTextView lblRegistrationRestricted;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltMeetInfo;

  @NonNull
  public final LinearLayout ltMeetInfoMore;

  @NonNull
  public final LinearLayout ltMeetInfoMoreYesNo;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout navigatorContainer;

  @NonNull
  public final View sepMeetEvents;

  @NonNull
  public final ODTextView txtAccountName;

  @NonNull
  public final ODTextView txtAgeUpToDate;

  @NonNull
  public final ODTextView txtAthelete;

  @NonNull
  public final ODTextView txtCourseType;

  @NonNull
  public final ODTextView txtDeclarationSettings;

  @NonNull
  public final ODTextView txtEndDate;

  @NonNull
  public final ODTextView txtEnforce;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtMaxLimit;

  @NonNull
  public final ODTextView txtMeetEvents;

  @NonNull
  public final ODTextView txtMeetType;

  @NonNull
  public final ODTextView txtRegistrationDeadline;

  @NonNull
  public final ODTextView txtRestrict;

  @NonNull
  public final ODTextView txtStartDate;

  @NonNull
  public final ODTextView txtToggleMore;

  @NonNull
  public final ODTextView txtUseDateSince;

  /**
   * Parameters follow the same order as the fields and as the arguments bind passes; many share a
   * type, so swapping two of the same type would still compile and bind the wrong views.
   */
  private MeetEntriesDeclareFmBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnMaxLimit, @NonNull LinearLayout btnMeetEvents,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout btnRunMeet,
      @NonNull LinearLayout btnToggle, @NonNull LinearLayout btnViewAllEvents,
      @NonNull LinearLayout btnViewAllLimits,
      @NonNull MeetEntriesDeclareMeetEventsView declareMeetEventsView, @NonNull View icnDirection,
      @NonNull ImageView icnToggle, @NonNull ODTextView lblRegistrationDeadlinePassed,
      @NonNull ODTextView lblRegistrationRestricted, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltMeetInfo, @NonNull LinearLayout ltMeetInfoMore,
      @NonNull LinearLayout ltMeetInfoMoreYesNo, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout navigatorContainer, @NonNull View sepMeetEvents,
      @NonNull ODTextView txtAccountName, @NonNull ODTextView txtAgeUpToDate,
      @NonNull ODTextView txtAthelete, @NonNull ODTextView txtCourseType,
      @NonNull ODTextView txtDeclarationSettings, @NonNull ODTextView txtEndDate,
      @NonNull ODTextView txtEnforce, @NonNull ODTextView txtLocation,
      @NonNull ODTextView txtMaxLimit, @NonNull ODTextView txtMeetEvents,
      @NonNull ODTextView txtMeetType, @NonNull ODTextView txtRegistrationDeadline,
      @NonNull ODTextView txtRestrict, @NonNull ODTextView txtStartDate,
      @NonNull ODTextView txtToggleMore, @NonNull ODTextView txtUseDateSince) {
    // Plain assignments only; the @NonNull annotations add no runtime check, so this relies on
    // bind having rejected every null.
    this.rootView = rootView;
    this.btnMaxLimit = btnMaxLimit;
    this.btnMeetEvents = btnMeetEvents;
    this.btnMenu = btnMenu;
    this.btnRunMeet = btnRunMeet;
    this.btnToggle = btnToggle;
    this.btnViewAllEvents = btnViewAllEvents;
    this.btnViewAllLimits = btnViewAllLimits;
    this.declareMeetEventsView = declareMeetEventsView;
    this.icnDirection = icnDirection;
    this.icnToggle = icnToggle;
    this.lblRegistrationDeadlinePassed = lblRegistrationDeadlinePassed;
    this.lblRegistrationRestricted = lblRegistrationRestricted;
    this.ltHeader = ltHeader;
    this.ltMeetInfo = ltMeetInfo;
    this.ltMeetInfoMore = ltMeetInfoMore;
    this.ltMeetInfoMoreYesNo = ltMeetInfoMoreYesNo;
    this.ltNavigation = ltNavigation;
    this.navigatorContainer = navigatorContainer;
    this.sepMeetEvents = sepMeetEvents;
    this.txtAccountName = txtAccountName;
    this.txtAgeUpToDate = txtAgeUpToDate;
    this.txtAthelete = txtAthelete;
    this.txtCourseType = txtCourseType;
    this.txtDeclarationSettings = txtDeclarationSettings;
    this.txtEndDate = txtEndDate;
    this.txtEnforce = txtEnforce;
    this.txtLocation = txtLocation;
    this.txtMaxLimit = txtMaxLimit;
    this.txtMeetEvents = txtMeetEvents;
    this.txtMeetType = txtMeetType;
    this.txtRegistrationDeadline = txtRegistrationDeadline;
    this.txtRestrict = txtRestrict;
    this.txtStartDate = txtStartDate;
    this.txtToggleMore = txtToggleMore;
    this.txtUseDateSince = txtUseDateSince;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received, typed as RelativeLayout, so the caller can use it as a
    // content view or add it to a container.
    return rootView;
  }

  @NonNull
  public static MeetEntriesDeclareFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesDeclareFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never adds the view itself. The addView below does
    // that only when asked and dereferences parent, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.meet_entries_declare_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child ID is missing, the NullPointerException leaves the
    // unbound view already added to parent.
    return bind(root);
  }

  @NonNull
  public static MeetEntriesDeclareFmBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this block, skipping every later lookup and the constructor.
    // The success path returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.btnMaxLimit;
      LinearLayout btnMaxLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnMaxLimit == null) {
        break missingId;
      }

      id = R.id.btnMeetEvents;
      LinearLayout btnMeetEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetEvents == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRunMeet;
      LinearLayout btnRunMeet = ViewBindings.findChildViewById(rootView, id);
      if (btnRunMeet == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      LinearLayout btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnViewAllEvents;
      LinearLayout btnViewAllEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllEvents == null) {
        break missingId;
      }

      id = R.id.btnViewAllLimits;
      LinearLayout btnViewAllLimits = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllLimits == null) {
        break missingId;
      }

      id = R.id.declareMeetEventsView;
      // The found view is assigned to the custom class, so a different view type at this ID throws
      // ClassCastException here rather than the missing-view error.
      MeetEntriesDeclareMeetEventsView declareMeetEventsView = ViewBindings.findChildViewById(rootView, id);
      if (declareMeetEventsView == null) {
        break missingId;
      }

      id = R.id.icnDirection;
      View icnDirection = ViewBindings.findChildViewById(rootView, id);
      if (icnDirection == null) {
        break missingId;
      }

      id = R.id.icnToggle;
      ImageView icnToggle = ViewBindings.findChildViewById(rootView, id);
      if (icnToggle == null) {
        break missingId;
      }

      id = R.id.lblRegistrationDeadlinePassed;
      ODTextView lblRegistrationDeadlinePassed = ViewBindings.findChildViewById(rootView, id);
      if (lblRegistrationDeadlinePassed == null) {
        break missingId;
      }

      id = R.id.lblRegistrationRestricted;
      ODTextView lblRegistrationRestricted = ViewBindings.findChildViewById(rootView, id);
      if (lblRegistrationRestricted == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltMeetInfo;
      LinearLayout ltMeetInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltMeetInfo == null) {
        break missingId;
      }

      id = R.id.ltMeetInfoMore;
      LinearLayout ltMeetInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (ltMeetInfoMore == null) {
        break missingId;
      }

      id = R.id.ltMeetInfoMoreYesNo;
      LinearLayout ltMeetInfoMoreYesNo = ViewBindings.findChildViewById(rootView, id);
      if (ltMeetInfoMoreYesNo == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.navigatorContainer;
      LinearLayout navigatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigatorContainer == null) {
        break missingId;
      }

      id = R.id.sepMeetEvents;
      View sepMeetEvents = ViewBindings.findChildViewById(rootView, id);
      if (sepMeetEvents == null) {
        break missingId;
      }

      // The ODTextView lookups from here on differ only by ID. Adding a text view to the layout
      // means adding one block here, one field and one constructor parameter, all kept in the same
      // order.
      id = R.id.txtAccountName;
      ODTextView txtAccountName = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountName == null) {
        break missingId;
      }

      id = R.id.txtAgeUpToDate;
      ODTextView txtAgeUpToDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeUpToDate == null) {
        break missingId;
      }

      id = R.id.txtAthelete;
      ODTextView txtAthelete = ViewBindings.findChildViewById(rootView, id);
      if (txtAthelete == null) {
        break missingId;
      }

      id = R.id.txtCourseType;
      ODTextView txtCourseType = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseType == null) {
        break missingId;
      }

      id = R.id.txtDeclarationSettings;
      ODTextView txtDeclarationSettings = ViewBindings.findChildViewById(rootView, id);
      if (txtDeclarationSettings == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      ODTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtEnforce;
      ODTextView txtEnforce = ViewBindings.findChildViewById(rootView, id);
      if (txtEnforce == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMaxLimit;
      ODTextView txtMaxLimit = ViewBindings.findChildViewById(rootView, id);
      if (txtMaxLimit == null) {
        break missingId;
      }

      id = R.id.txtMeetEvents;
      ODTextView txtMeetEvents = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetEvents == null) {
        break missingId;
      }

      id = R.id.txtMeetType;
      ODTextView txtMeetType = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetType == null) {
        break missingId;
      }

      id = R.id.txtRegistrationDeadline;
      ODTextView txtRegistrationDeadline = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrationDeadline == null) {
        break missingId;
      }

      id = R.id.txtRestrict;
      ODTextView txtRestrict = ViewBindings.findChildViewById(rootView, id);
      if (txtRestrict == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      ODTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      id = R.id.txtToggleMore;
      ODTextView txtToggleMore = ViewBindings.findChildViewById(rootView, id);
      if (txtToggleMore == null) {
        break missingId;
      }

      // This is the last lookup, so an absent txtUseDateSince is reported only when every earlier
      // ID resolved; when several IDs are absent, each run reports the next one in this order.
      id = R.id.txtUseDateSince;
      ODTextView txtUseDateSince = ViewBindings.findChildViewById(rootView, id);
      if (txtUseDateSince == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; the arguments must match the constructor's
      // parameter order exactly.
      return new MeetEntriesDeclareFmBinding((RelativeLayout) rootView, btnMaxLimit, btnMeetEvents,
          btnMenu, btnRunMeet, btnToggle, btnViewAllEvents, btnViewAllLimits, declareMeetEventsView,
          icnDirection, icnToggle, lblRegistrationDeadlinePassed, lblRegistrationRestricted,
          ltHeader, ltMeetInfo, ltMeetInfoMore, ltMeetInfoMoreYesNo, ltNavigation,
          navigatorContainer, sepMeetEvents, txtAccountName, txtAgeUpToDate, txtAthelete,
          txtCourseType, txtDeclarationSettings, txtEndDate, txtEnforce, txtLocation, txtMaxLimit,
          txtMeetEvents, txtMeetType, txtRegistrationDeadline, txtRestrict, txtStartDate,
          txtToggleMore, txtUseDateSince);
    }
    // Example: if ltNavigation is absent, id was set to R.id.ltNavigation just before the break,
    // so getResourceName turns it into a name of the form package:id/ltNavigation, and the
    // exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
