/*
 * Binds the meet_entries_all_meet_events_view layout: a RelativeLayout root and seven public final
 * views, including an ExpandableStickyListHeadersListView from the stickylistheaders library and
 * an EventMeetsSortPopupView. Inflation goes through inflate, which passes the new root to bind.
 * Only bind builds instances, after locating each view by ID. A missing view stops bind with a
 * NullPointerException that names its ID.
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

import com.elrafen.ondeck.ui.views.EventMeetsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetEntriesAllMeetEventsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ExpandableStickyListHeadersListView lstMeets;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final EventMeetsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final ODTextView txtNoMeetFound;

  /**
   * Private and reached only from bind, which has checked every argument for null first.
   */
  private MeetEntriesAllMeetEventsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull ExpandableStickyListHeadersListView lstMeets, @NonNull LinearLayout ltHeader,
      @NonNull EventMeetsSortPopupView ltSortAction, @NonNull ODSearchView searchView,
      @NonNull ODTextView txtNoMeetFound) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.lstMeets = lstMeets;
    this.ltHeader = ltHeader;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
    this.txtNoMeetFound = txtNoMeetFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesAllMeetEventsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root, while parent, if given, still
    // provides its layout params.
    View root = inflater.inflate(R.layout.meet_entries_all_meet_events_view, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsViewBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress so the code after the block can report it.
    int id;
    // Any null result breaks out of this block, skipping the later lookups and the return.
    missingId: {
      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      // Lookups run in a fixed order. If both lstMeets and searchView are missing, only lstMeets
      // is reported, because the first break ends the pass.
      id = R.id.lstMeets;
      ExpandableStickyListHeadersListView lstMeets = ViewBindings.findChildViewById(rootView, id);
      if (lstMeets == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      EventMeetsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtNoMeetFound;
      ODTextView txtNoMeetFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoMeetFound == null) {
        break missingId;
      }

      // Only reached when all seven views were found. The cast throws ClassCastException for a
      // root that is not a RelativeLayout.
      return new MeetEntriesAllMeetEventsViewBinding((RelativeLayout) rootView, btnSort, btnToggle,
          lstMeets, ltHeader, ltSortAction, searchView, txtNoMeetFound);
    }
    // Converts the ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
