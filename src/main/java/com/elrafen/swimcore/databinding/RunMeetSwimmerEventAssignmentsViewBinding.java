/*
 * Binds the run_meet_swimmer_event_assignments_view layout, whose root is a LinearLayout. The root
 * holds cancel and save buttons, an empty-state label, an expandable sticky-header list and a
 * header row. The inflate overloads create the tree and call bind, which resolves five children by
 * id. The root itself doubles as ltContainer, so that field and getRoot return the same object.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class RunMeetSwimmerEventAssignmentsViewBinding implements ViewBinding {
  /**
   * A LinearLayout here, unlike the RelativeLayout roots of the other lane and screen layouts.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnCancel;

  @NonNull
  public final ODCompoundCenterButton btnSave;

  @NonNull
  public final ODTextView lblNoRecordFound;

  /**
   * The list class comes from the stickylistheaders library, so the layout must declare
   * lstAssignment with that class.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstAssignment;

  /**
   * Same object as rootView; it is not found by lookup.
   */
  @NonNull
  public final LinearLayout ltContainer;

  @NonNull
  public final LinearLayout ltHeader;

  private RunMeetSwimmerEventAssignmentsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundCenterButton btnCancel, @NonNull ODCompoundCenterButton btnSave,
      @NonNull ODTextView lblNoRecordFound,
      @NonNull ExpandableStickyListHeadersListView lstAssignment, @NonNull LinearLayout ltContainer,
      @NonNull LinearLayout ltHeader) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.lblNoRecordFound = lblNoRecordFound;
    this.lstAssignment = lstAssignment;
    this.ltContainer = ltContainer;
    this.ltHeader = ltHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetSwimmerEventAssignmentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetSwimmerEventAssignmentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; attaching is done separately below.
    View root = inflater.inflate(R.layout.run_meet_swimmer_event_assignments_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetSwimmerEventAssignmentsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order sets which missing id is reported; btnCancel is checked first.
      id = R.id.btnCancel;
      ODCompoundCenterButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODCompoundCenterButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      // ltContainer is the root rather than a descendant. ViewBindings.findChildViewById searches
      // only beneath rootView, so the root is cast directly. A root that is not a LinearLayout
      // throws a ClassCastException here, before ltHeader is checked.
      LinearLayout ltContainer = (LinearLayout) rootView;

      // The id is reassigned only now, so a missing ltHeader is the one named in the error.
      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      // rootView is passed twice in effect: once as the root and once as ltContainer.
      return new RunMeetSwimmerEventAssignmentsViewBinding((LinearLayout) rootView, btnCancel,
          btnSave, lblNoRecordFound, lstAssignment, ltContainer, ltHeader);
    }
    // Builds the message from the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
