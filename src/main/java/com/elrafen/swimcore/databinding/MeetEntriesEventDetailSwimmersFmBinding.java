/*
 * Wraps one inflated layout whose root is a RelativeLayout and holds typed references to five of
 * its descendants: three ODCompoundCenterButton views, a LinearLayout and a
 * MeetEntriesEventDetailSwimmerListView. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor, so every instance comes from a successful lookup of all five
 * ids. Because bind throws before constructing when any lookup fails, each public field is
 * non-null and never reassigned.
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

import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmerListView;

public final class MeetEntriesEventDetailSwimmersFmBinding implements ViewBinding {
  /**
   * Handed back by getRoot; it is filled by casting the view given to bind, so a root of another
   * type fails with a ClassCastException once all five lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnDeclare;

  @NonNull
  public final ODCompoundCenterButton btnDecline;

  @NonNull
  public final ODCompoundCenterButton btnUndeclare;

  @NonNull
  public final LinearLayout ltHeaderButtons;

  @NonNull
  public final MeetEntriesEventDetailSwimmerListView swimmersListView;

  private MeetEntriesEventDetailSwimmersFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnDeclare, @NonNull ODCompoundCenterButton btnDecline,
      @NonNull ODCompoundCenterButton btnUndeclare, @NonNull LinearLayout ltHeaderButtons,
      @NonNull MeetEntriesEventDetailSwimmerListView swimmersListView) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.btnDecline = btnDecline;
    this.btnUndeclare = btnUndeclare;
    this.ltHeaderButtons = ltHeaderButtons;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmersFmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmersFmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params from
    // parent while the attach step stays with the check below. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmersFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a break leaves the block it holds the id of the first
    // view that was not found. For example, if btnDeclare is found but btnDecline is not, the
    // exception names btnDecline and the remaining lookups never run.
    missingId: {
      id = R.id.btnDeclare;
      ODCompoundCenterButton btnDeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      ODCompoundCenterButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.btnUndeclare;
      ODCompoundCenterButton btnUndeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnUndeclare == null) {
        break missingId;
      }

      id = R.id.ltHeaderButtons;
      LinearLayout ltHeaderButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltHeaderButtons == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      MeetEntriesEventDetailSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      return new MeetEntriesEventDetailSwimmersFmBinding((RelativeLayout) rootView, btnDeclare,
          btnDecline, btnUndeclare, ltHeaderButtons, swimmersListView);
    }
    // Turns the numeric id into its resource name so the message shows which view is missing, for
    // example the one whose id is btnUndeclare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
