/*
 * Binds the meet_entries_swimmer_scheduler_fm layout, whose RelativeLayout root holds one
 * MeetEntriesSwimmerSchedulerView under id swimmerSchedulerView. bind returns the binding when
 * that view is found and otherwise throws a NullPointerException naming the id.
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
import com.elrafen.swimcore.ui.views.MeetEntriesSwimmerSchedulerView;

public final class MeetEntriesSwimmerSchedulerFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MeetEntriesSwimmerSchedulerView swimmerSchedulerView;

  private MeetEntriesSwimmerSchedulerFmBinding(@NonNull RelativeLayout rootView,
      @NonNull MeetEntriesSwimmerSchedulerView swimmerSchedulerView) {
    this.rootView = rootView;
    this.swimmerSchedulerView = swimmerSchedulerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root passed to bind.
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerFmBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // A view under this id that is not a MeetEntriesSwimmerSchedulerView makes the assignment
      // throw ClassCastException.
      id = R.id.swimmerSchedulerView;
      MeetEntriesSwimmerSchedulerView swimmerSchedulerView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerSchedulerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new MeetEntriesSwimmerSchedulerFmBinding((RelativeLayout) rootView,
          swimmerSchedulerView);
    }
    // Runs only when swimmerSchedulerView was absent, and names it in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
