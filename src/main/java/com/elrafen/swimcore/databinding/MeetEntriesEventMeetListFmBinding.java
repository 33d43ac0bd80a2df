/*
 * Wraps a layout whose root is a RelativeLayout and which holds a single required
 * MeetEntriesEventMeetListView. Both inflate methods pass the new root to bind. bind finds the
 * list view by id, then either builds the binding or throws a NullPointerException that names the
 * missing id.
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
import com.elrafen.swimcore.ui.views.MeetEntriesEventMeetListView;

public final class MeetEntriesEventMeetListFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MeetEntriesEventMeetListView eventListView;

  private MeetEntriesEventMeetListFmBinding(@NonNull RelativeLayout rootView,
      @NonNull MeetEntriesEventMeetListView eventListView) {
    this.rootView = rootView;
    this.eventListView = eventListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventMeetListFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventMeetListFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater size the root for that container, while the false flag
    // leaves any attaching to the addView call; a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.meet_entries_event_meet_list_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventMeetListFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block has one lookup, so a break here always means eventListView could not be found
    // below rootView.
    missingId: {
      id = R.id.eventListView;
      MeetEntriesEventMeetListView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      return new MeetEntriesEventMeetListFmBinding((RelativeLayout) rootView, eventListView);
    }
    // Reached only through the break, with id still set to the eventListView id from the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
