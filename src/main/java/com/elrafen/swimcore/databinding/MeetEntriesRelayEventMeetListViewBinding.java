/*
 * Holds the seven child views of the meet_entries_relay_event_meet_list_view layout. These are two
 * buttons, an ExpandableStickyListHeadersListView, a header LinearLayout, a
 * RelayEventsSortPopupView, an ODSearchView and an ODTextView. inflate creates the tree under an
 * optional parent and passes its root to bind. bind resolves each id in field order and builds the
 * binding through the private constructor. If any id is absent, bind stops at the first one and
 * throws a NullPointerException with its resource name, so it never returns a partly filled
 * binding.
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

import com.elrafen.ondeck.ui.views.RelayEventsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetEntriesRelayEventMeetListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Kept with its concrete library type from stickylistheaders, so callers need no cast.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstEvents;

  @NonNull
  public final LinearLayout ltFilterHeader;

  /**
   * Typed as RelayEventsSortPopupView. If a view of another class uses this id, the lookup's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final RelayEventsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final ODTextView txtNoMeetFound;

  private MeetEntriesRelayEventMeetListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull ExpandableStickyListHeadersListView lstEvents,
      @NonNull LinearLayout ltFilterHeader, @NonNull RelayEventsSortPopupView ltSortAction,
      @NonNull ODSearchView searchView, @NonNull ODTextView txtNoMeetFound) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.lstEvents = lstEvents;
    this.ltFilterHeader = ltFilterHeader;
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
  public static MeetEntriesRelayEventMeetListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent-specific layout params are built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the layout itself. The parent, when given,
    // only shapes the layout params, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_meet_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetListViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Lookups follow field order, and id records each one. A break therefore reports the first
      // absent view, even if later ones are missing too.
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

      id = R.id.lstEvents;
      ExpandableStickyListHeadersListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      RelayEventsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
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

      // Every field has passed its null check by here. The root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new MeetEntriesRelayEventMeetListViewBinding((RelativeLayout) rootView, btnSort,
          btnToggle, lstEvents, ltFilterHeader, ltSortAction, searchView, txtNoMeetFound);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
