/*
 * Binds the run_meet_events_management_fm layout: a LinearLayout root with a collapse control
 * typed as plain View and left and right LinearLayout panels. inflate creates the tree, and bind
 * finds the three children in that order, building the binding only when all exist.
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

import com.elrafen.swimcore.R;

public final class RunMeetEventsManagementFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnCollapse;

  @NonNull
  public final LinearLayout ltLeftPanel;

  @NonNull
  public final LinearLayout ltRightPanel;

  private RunMeetEventsManagementFmBinding(@NonNull LinearLayout rootView,
      @NonNull View btnCollapse, @NonNull LinearLayout ltLeftPanel,
      @NonNull LinearLayout ltRightPanel) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.ltLeftPanel = ltLeftPanel;
    this.ltRightPanel = ltRightPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetEventsManagementFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetEventsManagementFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.run_meet_events_management_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetEventsManagementFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    // ltLeftPanel and ltRightPanel share a type, so the lookups and constructor arguments must
    // keep their order; a swap compiles but binds the panels reversed.
    missingId: {
      id = R.id.btnCollapse;
      View btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.ltLeftPanel;
      LinearLayout ltLeftPanel = ViewBindings.findChildViewById(rootView, id);
      if (ltLeftPanel == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      LinearLayout ltRightPanel = ViewBindings.findChildViewById(rootView, id);
      if (ltRightPanel == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root throws a ClassCastException here.
      return new RunMeetEventsManagementFmBinding((LinearLayout) rootView, btnCollapse, ltLeftPanel,
          ltRightPanel);
    }
    // A missing ltRightPanel, for example, is reported only after btnCollapse and ltLeftPanel were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
