/*
 * Caches typed references to a RelativeLayout root and its eleven required child views: two
 * ODButtons, a RecyclerView, two SwimmerEntryVerticalBars and assorted layouts and text views.
 * Callers get an instance through either inflate overload, both of which end in bind, or by
 * calling bind on an existing root. bind resolves every child by id before the private constructor
 * runs, so no field is ever null. The references are final and stay tied to the one view tree they
 * were found in.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.SwimmerEntryVerticalBars;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesSwimmerAssignedEventsDlgBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout entryBarZoomView;

  @NonNull
  public final SwimmerEntryVerticalBars entryBars;

  @NonNull
  public final RecyclerView lstEvents;

  @NonNull
  public final FrameLayout ltZoomedEntries;

  @NonNull
  public final LinearLayout navigatorContainer;

  @NonNull
  public final ODTextView txtDaySession;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final SwimmerEntryVerticalBars zoomedEntryBars;

  /**
   * Only bind calls this, after each of the eleven lookups has returned a view.
   */
  private MeetEntriesSwimmerAssignedEventsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull RelativeLayout entryBarZoomView, @NonNull SwimmerEntryVerticalBars entryBars,
      @NonNull RecyclerView lstEvents, @NonNull FrameLayout ltZoomedEntries,
      @NonNull LinearLayout navigatorContainer, @NonNull ODTextView txtDaySession,
      @NonNull ODTextView txtTitle, @NonNull SwimmerEntryVerticalBars zoomedEntryBars) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.entryBarZoomView = entryBarZoomView;
    this.entryBars = entryBars;
    this.lstEvents = lstEvents;
    this.ltZoomedEntries = ltZoomedEntries;
    this.navigatorContainer = navigatorContainer;
    this.txtDaySession = txtDaySession;
    this.txtTitle = txtTitle;
    this.zoomedEntryBars = zoomedEntryBars;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root's own layout params are dropped and the view is returned
   * detached.
   */
  @NonNull
  public static MeetEntriesSwimmerAssignedEventsDlgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerAssignedEventsDlgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root stays the layout's own root rather than the
    // parent. Attaching then happens through addView. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_assigned_events_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerAssignedEventsDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Every id is written before its lookup, so after a break the variable holds the id of the
    // first child that was not found.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.entryBarZoomView;
      RelativeLayout entryBarZoomView = ViewBindings.findChildViewById(rootView, id);
      if (entryBarZoomView == null) {
        break missingId;
      }

      id = R.id.entryBars;
      // The two SwimmerEntryVerticalBars fields are separate views found under distinct ids,
      // entryBars and zoomedEntryBars. Swapping the ids would silently exchange them.
      SwimmerEntryVerticalBars entryBars = ViewBindings.findChildViewById(rootView, id);
      if (entryBars == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      // Each lookup is cast to the declared type on assignment, so a view of the wrong class under
      // this id throws ClassCastException instead of reaching the missing-id branch.
      RecyclerView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltZoomedEntries;
      FrameLayout ltZoomedEntries = ViewBindings.findChildViewById(rootView, id);
      if (ltZoomedEntries == null) {
        break missingId;
      }

      id = R.id.navigatorContainer;
      LinearLayout navigatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigatorContainer == null) {
        break missingId;
      }

      id = R.id.txtDaySession;
      ODTextView txtDaySession = ViewBindings.findChildViewById(rootView, id);
      if (txtDaySession == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.zoomedEntryBars;
      SwimmerEntryVerticalBars zoomedEntryBars = ViewBindings.findChildViewById(rootView, id);
      if (zoomedEntryBars == null) {
        break missingId;
      }

      // The root cast comes last, after all children are found. A root that is not a
      // RelativeLayout therefore fails with ClassCastException, not with the missing-view message.
      return new MeetEntriesSwimmerAssignedEventsDlgBinding((RelativeLayout) rootView, btnCancel,
          btnDone, content, entryBarZoomView, entryBars, lstEvents, ltZoomedEntries,
          navigatorContainer, txtDaySession, txtTitle, zoomedEntryBars);
    }
    // getResourceName converts the int id into its full name, such as package:id/lstEvents, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
