/*
 * Binds the meet_entries_all_meet_events_fm layout to a RelativeLayout root and four public final
 * views, among them a MeetEntriesAllMeetEventsView. inflate feeds its root to bind, which finds
 * each view by ID. If a view is missing, bind throws a NullPointerException naming the first one
 * instead of returning a partial binding.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.MeetEntriesAllMeetEventsView;

public final class MeetEntriesAllMeetEventsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final MeetEntriesAllMeetEventsView eventListView;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtMeetName;

  /**
   * Called only from bind, with every argument already checked for null.
   */
  private MeetEntriesAllMeetEventsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull MeetEntriesAllMeetEventsView eventListView,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView txtMeetName) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.eventListView = eventListView;
    this.ltHeader = ltHeader;
    this.txtMeetName = txtMeetName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesAllMeetEventsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.meet_entries_all_meet_events_fm, parent, false);
    // Requesting attachment with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsFmBinding bind(@NonNull View rootView) {
    // Set before every lookup, so a break leaves it on the missing view's ID. If txtMeetName alone
    // is absent, it ends as R.id.txtMeetName.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.eventListView;
      MeetEntriesAllMeetEventsView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MeetEntriesAllMeetEventsFmBinding((RelativeLayout) rootView, btnMenu, eventListView,
          ltHeader, txtMeetName);
    }
    // The ID is resolved to a resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
