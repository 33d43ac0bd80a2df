/*
 * Gives typed references to the views of the meet_entries_swimmer_approved_events_fm layout, whose
 * root is a RelativeLayout. inflate builds the tree and passes it to bind. bind finds three
 * required children by id, including a MeetEntriesSwimmerApprovedEventsView, and stores them with
 * the root. A missing child stops bind with a NullPointerException that names its id, so a
 * returned binding never holds a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.ui.meets.declares.approval.MeetEntriesSwimmerApprovedEventsView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class MeetEntriesSwimmerApprovedEventsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final MeetEntriesSwimmerApprovedEventsView swimmerApprovedEvents;

  private MeetEntriesSwimmerApprovedEventsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull MeetEntriesSwimmerApprovedEventsView swimmerApprovedEvents) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.swimmerApprovedEvents = swimmerApprovedEvents;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsFmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must add getRoot
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root. parent, if given, is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_approved_events_fm, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.swimmerApprovedEvents;
      // Typed as the program's own view class, so a view with this id of any other class fails the
      // assignment with ClassCastException.
      MeetEntriesSwimmerApprovedEventsView swimmerApprovedEvents = ViewBindings.findChildViewById(rootView, id);
      if (swimmerApprovedEvents == null) {
        break missingId;
      }

      return new MeetEntriesSwimmerApprovedEventsFmBinding((RelativeLayout) rootView, btnMenu,
          ltHeader, swimmerApprovedEvents);
    }
    // Only reached through a break, when id holds the id whose lookup returned null. For example,
    // a layout without btnMenu fails on the first lookup and no other child is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
