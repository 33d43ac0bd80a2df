/*
 * Binds the meet_entries_relay_event_meet_list_fm layout, a RelativeLayout root holding a single
 * MeetEntriesRelayEventMeetListView under id eventListView, and fails with a NullPointerException
 * naming that id if it is absent.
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
import com.elrafen.swimcore.ui.views.MeetEntriesRelayEventMeetListView;

public final class MeetEntriesRelayEventMeetListFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MeetEntriesRelayEventMeetListView eventListView;

  private MeetEntriesRelayEventMeetListFmBinding(@NonNull RelativeLayout rootView,
      @NonNull MeetEntriesRelayEventMeetListView eventListView) {
    this.rootView = rootView;
    this.eventListView = eventListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root given to bind.
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventMeetListFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetListFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_meet_list_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetListFmBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.eventListView;
      // The generic lookup result is cast to MeetEntriesRelayEventMeetListView. A view of another
      // class under this id makes the assignment throw ClassCastException.
      MeetEntriesRelayEventMeetListView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new MeetEntriesRelayEventMeetListFmBinding((RelativeLayout) rootView, eventListView);
    }
    // Reached only when eventListView was not found. The message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
