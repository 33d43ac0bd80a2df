/*
 * Wraps the run_meet_meet_events_fm layout, whose RelativeLayout root holds one required
 * RunmeetMeetEventsListView. Either inflate overload inflates the layout and passes the root to
 * bind, which resolves that single child and builds the instance.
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
import com.elrafen.swimcore.ui.views.RunmeetMeetEventsListView;

public final class RunMeetMeetEventsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RunmeetMeetEventsListView eventListView;

  private RunMeetMeetEventsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull RunmeetMeetEventsListView eventListView) {
    this.rootView = rootView;
    this.eventListView = eventListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetMeetEventsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetMeetEventsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the attach decision below is made in one place. A null
    // parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.run_meet_meet_events_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetMeetEventsFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure message names eventListView.
      id = R.id.eventListView;
      RunmeetMeetEventsListView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the bound root is not a RelativeLayout.
      return new RunMeetMeetEventsFmBinding((RelativeLayout) rootView, eventListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
