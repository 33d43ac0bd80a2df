/*
 * Binds the run_meet_events_fm layout, whose root is a LinearLayout rather than the RelativeLayout
 * used by the other event bindings. It exposes two ODCompoundButton toggles, previous and next
 * controls typed as plain View, two LinearLayout containers, a RunMeetEventListView and a
 * meet-name ODTextView. inflate builds the tree, and bind fills all eight fields or throws naming
 * the first missing id in field order.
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

import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunMeetEventListView;

public final class RunMeetEventsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundButton btnAllKids;

  @NonNull
  public final ODCompoundButton btnMyKids;

  /**
   * Typed as View, so the lookup places no type rule on the next and previous controls.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final RunMeetEventListView swimmersListView;

  @NonNull
  public final ODTextView txtMeetName;

  private RunMeetEventsFmBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundButton btnAllKids, @NonNull ODCompoundButton btnMyKids,
      @NonNull View btnNext, @NonNull View btnPrevious, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltTab, @NonNull RunMeetEventListView swimmersListView,
      @NonNull ODTextView txtMeetName) {
    this.rootView = rootView;
    this.btnAllKids = btnAllKids;
    this.btnMyKids = btnMyKids;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.ltNavigation = ltNavigation;
    this.ltTab = ltTab;
    this.swimmersListView = swimmersListView;
    this.txtMeetName = txtMeetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetEventsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetEventsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added with addView here
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.run_meet_events_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetEventsFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    // For example, with btnMyKids missing, the search stops after btnAllKids, id keeps
    // R.id.btnMyKids and the six later lookups are skipped.
    missingId: {
      id = R.id.btnAllKids;
      ODCompoundButton btnAllKids = ViewBindings.findChildViewById(rootView, id);
      if (btnAllKids == null) {
        break missingId;
      }

      id = R.id.btnMyKids;
      ODCompoundButton btnMyKids = ViewBindings.findChildViewById(rootView, id);
      if (btnMyKids == null) {
        break missingId;
      }

      id = R.id.btnNext;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      View btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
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

      id = R.id.swimmersListView;
      RunMeetEventListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException. btnAllKids and
      // btnMyKids share a type, as do ltNavigation and ltTab, so their argument order must match
      // the constructor.
      return new RunMeetEventsFmBinding((LinearLayout) rootView, btnAllKids, btnMyKids, btnNext,
          btnPrevious, ltNavigation, ltTab, swimmersListView, txtMeetName);
    }
    // getResourceName gives the full name of the id left by the break, so the message shows, for
    // example, a name ending in id/btnMyKids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
