/*
 * Binds the meet list screen's layout, a RelativeLayout root with eleven required children. These
 * include four buttons, a sticky-header expandable list, a search view, a sort popup view and an
 * empty-list text. The flow matches the other bindings: inflate always inflates detached,
 * optionally adds the root to the parent, then calls bind. bind looks up each child in a fixed
 * order and either builds a fully populated instance or throws a NullPointerException naming the
 * first id it could not find. Nothing here is mutable after construction; callers configure the
 * exposed widgets directly.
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
import com.elrafen.ondeck.ui.views.EventMeetsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetEntriesEventMeetListViewBinding implements ViewBinding {
  /**
   * bind casts the supplied view to this type, so the layout's top element must be a
   * RelativeLayout or a subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnApprove and btnMessage share the type ODActionButtonView. Only the order of constructor
   * arguments in bind keeps each one tied to its own id.
   */
  @NonNull
  public final ODActionButtonView btnApprove;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * This is the list class from the stickylistheaders library. The element with this id must be
   * that class or a subclass, or the unchecked cast in bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstMeets;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final LinearLayout ltListView;

  /**
   * Typed as EventMeetsSortPopupView. Whatever view the layout declares under this id must be
   * assignable to that class for bind to succeed.
   */
  @NonNull
  public final EventMeetsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final ODTextView txtNoMeetFound;

  private MeetEntriesEventMeetListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnApprove, @NonNull ODActionButtonView btnMessage,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull ExpandableStickyListHeadersListView lstMeets, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltFilterHeader, @NonNull LinearLayout ltListView,
      @NonNull EventMeetsSortPopupView ltSortAction, @NonNull ODSearchView searchView,
      @NonNull ODTextView txtNoMeetFound) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnMessage = btnMessage;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.lstMeets = lstMeets;
    this.ltAction = ltAction;
    this.ltFilterHeader = ltFilterHeader;
    this.ltListView = ltListView;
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
  public static MeetEntriesEventMeetListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root's own layout width and height
    // attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventMeetListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false on purpose, so that inflate returns the new root rather than the
    // parent. The root is then added by hand only when asked. If attachToParent is true with a
    // null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.meet_entries_event_meet_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventMeetListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // The order of these checks decides which id is reported when several are missing. For
    // example, if both btnSort and searchView are absent, only btnSort is named, because the block
    // exits at the third check.
    missingId: {
      id = R.id.btnApprove;
      ODActionButtonView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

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

      id = R.id.lstMeets;
      // The list is looked up like any other child. Any adapter or expand state is left for the
      // caller to set after bind returns.
      ExpandableStickyListHeadersListView lstMeets = ViewBindings.findChildViewById(rootView, id);
      if (lstMeets == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltListView;
      LinearLayout ltListView = ViewBindings.findChildViewById(rootView, id);
      if (ltListView == null) {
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

      // Twelve arguments, including a pair of ODActionButtonView values. The order must follow the
      // constructor exactly, because a swap between same-typed values compiles and binds the wrong
      // widget to a field.
      return new MeetEntriesEventMeetListViewBinding((RelativeLayout) rootView, btnApprove, btnMessage,
          btnSort, btnToggle, lstMeets, ltAction, ltFilterHeader, ltListView, ltSortAction,
          searchView, txtNoMeetFound);
    }
    // id still holds the last value assigned before the break, which is the failed lookup.
    // getResources supplies its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
