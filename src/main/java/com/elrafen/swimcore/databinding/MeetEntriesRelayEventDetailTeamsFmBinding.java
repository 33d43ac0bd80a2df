/*
 * Wraps a layout whose RelativeLayout root must contain one MeetEntriesEventDetailTeamListView
 * under the teamListView id. inflate builds the view tree and passes its root to bind. bind
 * resolves the list view and wraps both views in an immutable binding, or throws if the id is
 * absent.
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
import com.elrafen.swimcore.ui.views.MeetEntriesEventDetailTeamListView;

public final class MeetEntriesRelayEventDetailTeamsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MeetEntriesEventDetailTeamListView teamListView;

  private MeetEntriesRelayEventDetailTeamsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull MeetEntriesEventDetailTeamListView teamListView) {
    this.rootView = rootView;
    this.teamListView = teamListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsFmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no container supplies layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsFmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it by
    // hand after inflation.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_detail_teams_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one required view, the break can only mean the teamListView lookup returned null.
    // A view with that id but of another class fails the typed assignment with a
    // ClassCastException instead.
    missingId: {
      id = R.id.teamListView;
      MeetEntriesEventDetailTeamListView teamListView = ViewBindings.findChildViewById(rootView, id);
      if (teamListView == null) {
        break missingId;
      }

      return new MeetEntriesRelayEventDetailTeamsFmBinding((RelativeLayout) rootView, teamListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
