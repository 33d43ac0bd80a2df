/*
 * Binds the run_meet_event_assignments_fm layout, which holds one RunmeetEventAssignmentsView
 * under a RelativeLayout root, and follows the same inflate-then-bind path as the other bindings
 * here. bind returns the binding only when that child is found.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsView;

public final class RunMeetEventAssignmentsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RunmeetEventAssignmentsView assignHeatView;

  private RunMeetEventAssignmentsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull RunmeetEventAssignmentsView assignHeatView) {
    this.rootView = rootView;
    this.assignHeatView = assignHeatView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetEventAssignmentsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetEventAssignmentsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added by hand.
    View root = inflater.inflate(R.layout.run_meet_event_assignments_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetEventAssignmentsFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // RunMeetAssignHeatFmBinding uses the same id with a different view class. Here the found
      // view must be a RunmeetEventAssignmentsView, or the assignment below throws a
      // ClassCastException.
      id = R.id.assignHeatView;
      RunmeetEventAssignmentsView assignHeatView = ViewBindings.findChildViewById(rootView, id);
      if (assignHeatView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type fails here.
      return new RunMeetEventAssignmentsFmBinding((RelativeLayout) rootView, assignHeatView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
