/*
 * Holds typed references to the views of the run_meet_event_assignments_view layout, so callers
 * reach them as fields instead of repeating id lookups. Either inflate overload builds the view
 * tree from that layout and hands its root to bind. bind resolves each required id in a fixed
 * order and either throws, naming the first absent view, or passes every view to the private
 * constructor. The constructor only stores its arguments in final fields, so a binding can only
 * come from bind and its fields never change afterwards. getRoot returns the same RelativeLayout
 * the other fields were found under.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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

public final class RunMeetEventAssignmentsViewBinding implements ViewBinding {
  /**
   * The root of the bound layout, returned by getRoot. bind casts the passed view to
   * RelativeLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnBulkAssign;

  @NonNull
  public final ODCompoundCenterButton btnCancel;

  @NonNull
  public final ODCompoundButton btnEntries;

  @NonNull
  public final ODCompoundButton btnEntries2;

  @NonNull
  public final ODCompoundCenterButton btnSave;

  @NonNull
  public final ODActionButtonView btnTimeRace;

  @NonNull
  public final ODCheckBox chkSelect;

  /**
   * Not looked up by id: bind assigns the root itself here, so container and getRoot() refer to
   * the same RelativeLayout object.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View icnCombinedEvents;

  @NonNull
  public final ODTextView lblEventPlural;

  /**
   * Bound from the id ll_refresh, whose spelling differs from this field name; search the layout
   * for ll_refresh when changing it.
   */
  @NonNull
  public final SwipeRefreshLayout llRefresh;

  @NonNull
  public final ExpandableStickyListHeadersListView lstAssignment;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltCheckBoxContainer;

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
  public final LinearLayout ltNoRecordFound;

  @NonNull
  public final HeatLaneNumPadView numpadView;

  @NonNull
  public final ScrollView scrollCombinedEvents;

  @NonNull
  public final View separator;

  @NonNull
  public final ODTextView tvNoApprovedMember;

  @NonNull
  public final ODTextView txtNumberCombinedEvents;

  /**
   * Only stores views that bind has already checked, with no lookups or null checks of its own.
   * The argument order must match the call in bind exactly, because several neighbouring
   * parameters share a type, such as btnCancel and btnSave or btnEntries and btnEntries2, and a
   * swap would still compile.
   */
  private RunMeetEventAssignmentsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnBulkAssign, @NonNull ODCompoundCenterButton btnCancel,
      @NonNull ODCompoundButton btnEntries, @NonNull ODCompoundButton btnEntries2,
      @NonNull ODCompoundCenterButton btnSave, @NonNull ODActionButtonView btnTimeRace,
      @NonNull ODCheckBox chkSelect, @NonNull RelativeLayout container,
      @NonNull View icnCombinedEvents, @NonNull ODTextView lblEventPlural,
      @NonNull SwipeRefreshLayout llRefresh,
      @NonNull ExpandableStickyListHeadersListView lstAssignment, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltCheckBoxContainer, @NonNull LinearLayout ltCombinedEvents,
      @NonNull LinearLayout ltCombinedEventsInfo, @NonNull LinearLayout ltContainer,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltNoRecordFound, @NonNull HeatLaneNumPadView numpadView,
      @NonNull ScrollView scrollCombinedEvents, @NonNull View separator,
      @NonNull ODTextView tvNoApprovedMember, @NonNull ODTextView txtNumberCombinedEvents) {
    this.rootView = rootView;
    this.btnBulkAssign = btnBulkAssign;
    this.btnCancel = btnCancel;
    this.btnEntries = btnEntries;
    this.btnEntries2 = btnEntries2;
    this.btnSave = btnSave;
    this.btnTimeRace = btnTimeRace;
    this.chkSelect = chkSelect;
    this.container = container;
    this.icnCombinedEvents = icnCombinedEvents;
    this.lblEventPlural = lblEventPlural;
    this.llRefresh = llRefresh;
    this.lstAssignment = lstAssignment;
    this.ltAction = ltAction;
    this.ltCheckBoxContainer = ltCheckBoxContainer;
    this.ltCombinedEvents = ltCombinedEvents;
    this.ltCombinedEventsInfo = ltCombinedEventsInfo;
    this.ltContainer = ltContainer;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltNoRecordFound = ltNoRecordFound;
    this.numpadView = numpadView;
    this.scrollCombinedEvents = scrollCombinedEvents;
    this.separator = separator;
    this.tvNoApprovedMember = tvNoApprovedMember;
    this.txtNumberCombinedEvents = txtNumberCombinedEvents;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes are not resolved against any
   * container and the root is not attached anywhere; the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static RunMeetEventAssignmentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout attributes are resolved for that parent. It
   * always passes false to the inflater and attaches by hand afterwards, so the view handed to
   * bind is the layout's own root rather than the parent.
   */
  @NonNull
  public static RunMeetEventAssignmentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.run_meet_event_assignments_view, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly; with attachToParent false a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view by id beneath rootView and builds the binding only if all of them
   * are present. Before every lookup the id variable is set to the id about to be searched, so
   * when a lookup returns null the break leaves id pointing at exactly that view. Lookups run in
   * the listed order, so if several views are missing only the first one in this order is
   * reported.
   */
  @NonNull
  public static RunMeetEventAssignmentsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // error path below. The block never completes normally, because it ends in a return.
    missingId: {
      id = R.id.btnBulkAssign;
      ODActionButtonView btnBulkAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnBulkAssign == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODCompoundCenterButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnEntries;
      ODCompoundButton btnEntries = ViewBindings.findChildViewById(rootView, id);
      if (btnEntries == null) {
        break missingId;
      }

      id = R.id.btnEntries2;
      ODCompoundButton btnEntries2 = ViewBindings.findChildViewById(rootView, id);
      if (btnEntries2 == null) {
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

      id = R.id.chkSelect;
      ODCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      // Takes the root itself rather than searching for a child view. This cast and the one in the
      // constructor call both fail with ClassCastException if the root is not a RelativeLayout.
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

      id = R.id.ll_refresh;
      SwipeRefreshLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.lstAssignment;
      ExpandableStickyListHeadersListView lstAssignment = ViewBindings.findChildViewById(rootView, id);
      if (lstAssignment == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltCheckBoxContainer;
      LinearLayout ltCheckBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltCheckBoxContainer == null) {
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

      id = R.id.ltNoRecordFound;
      LinearLayout ltNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (ltNoRecordFound == null) {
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

      id = R.id.tvNoApprovedMember;
      ODTextView tvNoApprovedMember = ViewBindings.findChildViewById(rootView, id);
      if (tvNoApprovedMember == null) {
        break missingId;
      }

      id = R.id.txtNumberCombinedEvents;
      ODTextView txtNumberCombinedEvents = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberCombinedEvents == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null, matching the
      // @NonNull fields.
      return new RunMeetEventAssignmentsViewBinding((RelativeLayout) rootView, btnBulkAssign,
          btnCancel, btnEntries, btnEntries2, btnSave, btnTimeRace, chkSelect, container,
          icnCombinedEvents, lblEventPlural, llRefresh, lstAssignment, ltAction, ltCheckBoxContainer,
          ltCombinedEvents, ltCombinedEventsInfo, ltContainer, ltHeader, ltNavigation,
          ltNoRecordFound, numpadView, scrollCombinedEvents, separator, tvNoApprovedMember,
          txtNumberCombinedEvents);
    }
    // Converts the numeric id left by the failed lookup into its full resource name, in the form
    // package:id/entry, so the message names the missing view. For example, a layout without
    // btnSave yields a message ending in the resource name of R.id.btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so the @NonNull contract of bind
    // holds and a layout that lacks a view fails at binding time instead of at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
