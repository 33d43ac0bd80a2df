/*
 * Binds the run_meet_assign_heat_view layout to typed fields. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up each required child by id and
 * passes the root plus every found view to the private constructor. The resulting object only
 * holds final references, so callers reach views through its fields instead of repeated id
 * lookups. bind can also be called on a root inflated elsewhere, but that root must be a
 * RelativeLayout and must contain every id bind checks, or no binding is returned. The static
 * methods keep no state, and each call produces a new, independent object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.HeatLaneNumPadView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Every view field is non-null once constructed, because bind throws before reaching the
 * constructor if any required id is absent.
 */
public final class RunMeetAssignHeatViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value returned by getRoot; the same object is also exposed
   * through the public container field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnAssigned;

  @NonNull
  public final ODActionButtonView btnBulkAssign;

  @NonNull
  public final ODActionButtonView btnBulkUnAssign;

  @NonNull
  public final ODCompoundCenterButton btnCancel;

  @NonNull
  public final ODActionButtonView btnMove;

  /**
   * Typed as plain View, so any view class placed under this id satisfies bind; code that needs a
   * specific subclass has to cast it.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final ODCompoundCenterButton btnSave;

  @NonNull
  public final ODActionButtonView btnTimeRace;

  @NonNull
  public final View btnToggle;

  @NonNull
  public final ODCompoundButton btnUnAssigned;

  @NonNull
  public final LinearLayout checkBoxContainer;

  @NonNull
  public final ODCheckBox chkSelect;

  /**
   * Not a separate child view: bind assigns the root itself here, so container and getRoot() are
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View icnCombinedEvents;

  @NonNull
  public final ODTextView lblEventPlural;

  @NonNull
  public final ODTextView lblNoRecordFound;

  @NonNull
  public final ExpandableStickyListHeadersListView lstAssignment;

  @NonNull
  public final LinearLayout ltAssignedAction;

  @NonNull
  public final LinearLayout ltCombinedEvents;

  @NonNull
  public final LinearLayout ltCombinedEventsInfo;

  @NonNull
  public final LinearLayout ltContainer;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final LinearLayout ltUnAssignedAction;

  @NonNull
  public final HeatLaneNumPadView numpadView;

  @NonNull
  public final ScrollView scrollCombinedEvents;

  @NonNull
  public final View separator;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtNumberCombinedEvents;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null;
   * the constructor just stores references and performs no lookups.
   */
  private RunMeetAssignHeatViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnAssigned, @NonNull ODActionButtonView btnBulkAssign,
      @NonNull ODActionButtonView btnBulkUnAssign, @NonNull ODCompoundCenterButton btnCancel,
      @NonNull ODActionButtonView btnMove, @NonNull View btnNext, @NonNull View btnPrevious,
      @NonNull ODCompoundCenterButton btnSave, @NonNull ODActionButtonView btnTimeRace,
      @NonNull View btnToggle, @NonNull ODCompoundButton btnUnAssigned,
      @NonNull LinearLayout checkBoxContainer, @NonNull ODCheckBox chkSelect,
      @NonNull RelativeLayout container, @NonNull View icnCombinedEvents,
      @NonNull ODTextView lblEventPlural, @NonNull ODTextView lblNoRecordFound,
      @NonNull ExpandableStickyListHeadersListView lstAssignment,
      @NonNull LinearLayout ltAssignedAction, @NonNull LinearLayout ltCombinedEvents,
      @NonNull LinearLayout ltCombinedEventsInfo, @NonNull LinearLayout ltContainer,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltTab, @NonNull LinearLayout ltUnAssignedAction,
      @NonNull HeatLaneNumPadView numpadView, @NonNull ScrollView scrollCombinedEvents,
      @NonNull View separator, @NonNull ODTextView txtEventName,
      @NonNull ODTextView txtNumberCombinedEvents) {
    this.rootView = rootView;
    this.btnAssigned = btnAssigned;
    this.btnBulkAssign = btnBulkAssign;
    this.btnBulkUnAssign = btnBulkUnAssign;
    this.btnCancel = btnCancel;
    this.btnMove = btnMove;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnSave = btnSave;
    this.btnTimeRace = btnTimeRace;
    this.btnToggle = btnToggle;
    this.btnUnAssigned = btnUnAssigned;
    this.checkBoxContainer = checkBoxContainer;
    this.chkSelect = chkSelect;
    this.container = container;
    this.icnCombinedEvents = icnCombinedEvents;
    this.lblEventPlural = lblEventPlural;
    this.lblNoRecordFound = lblNoRecordFound;
    this.lstAssignment = lstAssignment;
    this.ltAssignedAction = ltAssignedAction;
    this.ltCombinedEvents = ltCombinedEvents;
    this.ltCombinedEventsInfo = ltCombinedEventsInfo;
    this.ltContainer = ltContainer;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltTab = ltTab;
    this.ltUnAssignedAction = ltUnAssignedAction;
    this.numpadView = numpadView;
    this.scrollCombinedEvents = scrollCombinedEvents;
    this.separator = separator;
    this.txtEventName = txtEventName;
    this.txtNumberCombinedEvents = txtNumberCombinedEvents;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static RunMeetAssignHeatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the layout's root element are not
    // resolved, and the returned root is not attached anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetAssignHeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets layout params generated for that container, and always
    // uses attachToRoot false. With true, inflate would return parent instead of the layout's own
    // root, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.run_meet_assign_heat_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is invoked on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required id is missing the exception is thrown
    // while root is already attached to parent.
    return bind(root);
  }

  /**
   * Checks views in a fixed order and stops at the first absent one, so the error names only that
   * id. For example, if both btnCancel and separator were missing, the message would name
   * btnCancel because it is checked earlier.
   */
  @NonNull
  public static RunMeetAssignHeatViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.btnAssigned;
      // The generic lookup result is cast to the variable's declared type, so a view of a
      // different class under this id throws ClassCastException instead of reaching the null
      // check.
      ODCompoundButton btnAssigned = ViewBindings.findChildViewById(rootView, id);
      if (btnAssigned == null) {
        break missingId;
      }

      id = R.id.btnBulkAssign;
      ODActionButtonView btnBulkAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnBulkAssign == null) {
        break missingId;
      }

      id = R.id.btnBulkUnAssign;
      ODActionButtonView btnBulkUnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnBulkUnAssign == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODCompoundCenterButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMove;
      ODActionButtonView btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btnNext;
      // Declared as View, so this lookup can fail only because the id is absent, never because of
      // the view's class.
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      View btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODCompoundCenterButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnTimeRace;
      ODActionButtonView btnTimeRace = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeRace == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      View btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnUnAssigned;
      ODCompoundButton btnUnAssigned = ViewBindings.findChildViewById(rootView, id);
      if (btnUnAssigned == null) {
        break missingId;
      }

      id = R.id.checkBoxContainer;
      LinearLayout checkBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxContainer == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      ODCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      // The root is reused as container instead of being searched by id. This cast runs before the
      // remaining lookups, so a root that is not a RelativeLayout throws ClassCastException here
      // even if later ids are also missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icnCombinedEvents;
      View icnCombinedEvents = ViewBindings.findChildViewById(rootView, id);
      if (icnCombinedEvents == null) {
        break missingId;
      }

      id = R.id.lblEventPlural;
      ODTextView lblEventPlural = ViewBindings.findChildViewById(rootView, id);
      if (lblEventPlural == null) {
        break missingId;
      }

      id = R.id.lblNoRecordFound;
      ODTextView lblNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoRecordFound == null) {
        break missingId;
      }

      id = R.id.lstAssignment;
      ExpandableStickyListHeadersListView lstAssignment = ViewBindings.findChildViewById(rootView, id);
      if (lstAssignment == null) {
        break missingId;
      }

      id = R.id.ltAssignedAction;
      LinearLayout ltAssignedAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAssignedAction == null) {
        break missingId;
      }

      id = R.id.ltCombinedEvents;
      LinearLayout ltCombinedEvents = ViewBindings.findChildViewById(rootView, id);
      if (ltCombinedEvents == null) {
        break missingId;
      }

      id = R.id.ltCombinedEventsInfo;
      LinearLayout ltCombinedEventsInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltCombinedEventsInfo == null) {
        break missingId;
      }

      id = R.id.ltContainer;
      LinearLayout ltContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltContainer == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.ltUnAssignedAction;
      LinearLayout ltUnAssignedAction = ViewBindings.findChildViewById(rootView, id);
      if (ltUnAssignedAction == null) {
        break missingId;
      }

      id = R.id.numpadView;
      HeatLaneNumPadView numpadView = ViewBindings.findChildViewById(rootView, id);
      if (numpadView == null) {
        break missingId;
      }

      id = R.id.scrollCombinedEvents;
      ScrollView scrollCombinedEvents = ViewBindings.findChildViewById(rootView, id);
      if (scrollCombinedEvents == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtNumberCombinedEvents;
      ODTextView txtNumberCombinedEvents = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberCombinedEvents == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root is cast again for the rootView
      // parameter, which makes rootView and container the same object.
      return new RunMeetAssignHeatViewBinding((RelativeLayout) rootView, btnAssigned, btnBulkAssign,
          btnBulkUnAssign, btnCancel, btnMove, btnNext, btnPrevious, btnSave, btnTimeRace, btnToggle,
          btnUnAssigned, checkBoxContainer, chkSelect, container, icnCombinedEvents,
          lblEventPlural, lblNoRecordFound, lstAssignment, ltAssignedAction, ltCombinedEvents,
          ltCombinedEventsInfo, ltContainer, ltHeader, ltNavigation, ltTab, ltUnAssignedAction,
          numpadView, scrollCombinedEvents, separator, txtEventName, txtNumberCombinedEvents);
    }
    // Reached only by breaking out of the block; getResourceName turns the numeric id back into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field, so a mismatch between
    // layout and binding fails at bind time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
