/*
 * Binds the run_meet_assign_heat_fm layout, whose one required child is a
 * RunMeetEventAssignHeatView under a RelativeLayout root. inflate creates the tree and hands it to
 * bind, which either returns the binding or throws a NullPointerException naming the missing id.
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
import com.elrafen.swimcore.ui.views.RunMeetEventAssignHeatView;

public final class RunMeetAssignHeatFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RunMeetEventAssignHeatView assignHeatView;

  private RunMeetAssignHeatFmBinding(@NonNull RelativeLayout rootView,
      @NonNull RunMeetEventAssignHeatView assignHeatView) {
    this.rootView = rootView;
    this.assignHeatView = assignHeatView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetAssignHeatFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetAssignHeatFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.run_meet_assign_heat_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetAssignHeatFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.assignHeatView;
      // The result is cast to RunMeetEventAssignHeatView, so a view with this id but of another
      // class raises a ClassCastException instead of reaching the null check.
      RunMeetEventAssignHeatView assignHeatView = ViewBindings.findChildViewById(rootView, id);
      if (assignHeatView == null) {
        break missingId;
      }

      return new RunMeetAssignHeatFmBinding((RelativeLayout) rootView, assignHeatView);
    }
    // Reached only through the break above, with id still holding R.id.assignHeatView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
