/*
 * Gives typed references to the views of the meet_entries_swimmer_approved_events_view layout,
 * whose root is a LinearLayout. inflate builds the tree and passes it to bind. bind looks up ten
 * required children by id, takes container straight from the root, and passes all of them to the
 * private constructor. Among the children are an ExpandableStickyListHeadersListView from the
 * stickylistheaders library and an ImageGroupView. A missing child makes bind throw a
 * NullPointerException naming its id, so a returned binding has every field set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetEntriesSwimmerApprovedEventsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  /**
   * Always the same object as rootView, since bind fills it from the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView lblNoRecordFound;

  /**
   * A list view from the stickylistheaders library; a view with this id of another class fails the
   * cast in bind.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstEvents;

  @NonNull
  public final View sepYrs;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtStatus;

  @NonNull
  public final ODTextView txtYrs;

  private MeetEntriesSwimmerApprovedEventsViewBinding(@NonNull LinearLayout rootView,
      @NonNull View btnNext, @NonNull View btnPrevious, @NonNull LinearLayout container,
      @NonNull ODTextView lblNoRecordFound, @NonNull ExpandableStickyListHeadersListView lstEvents,
      @NonNull View sepYrs, @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtMemberName, @NonNull ODTextView txtStatus, @NonNull ODTextView txtYrs) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.container = container;
    this.lblNoRecordFound = lblNoRecordFound;
    this.lstEvents = lstEvents;
    this.sepYrs = sepYrs;
    this.swimmerAvatar = swimmerAvatar;
    this.txtGender = txtGender;
    this.txtMemberName = txtMemberName;
    this.txtStatus = txtStatus;
    this.txtYrs = txtYrs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Callers get an unattached root whose XML layout attributes are dropped, since no parent is
    // there to make layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned rather than parent; the step below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_approved_events_view, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      View btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      // Not a lookup, so nothing is checked or can break here and id keeps its previous value. A
      // root that is not a LinearLayout throws ClassCastException at this cast.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.lblNoRecordFound;
      ODTextView lblNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoRecordFound == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      // The found view is cast to the declared type at the assignment, so a wrong class under this
      // id throws ClassCastException instead of breaking out.
      ExpandableStickyListHeadersListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.sepYrs;
      View sepYrs = ViewBindings.findChildViewById(rootView, id);
      if (sepYrs == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtYrs;
      ODTextView txtYrs = ViewBindings.findChildViewById(rootView, id);
      if (txtYrs == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container.
      return new MeetEntriesSwimmerApprovedEventsViewBinding((LinearLayout) rootView, btnNext,
          btnPrevious, container, lblNoRecordFound, lstEvents, sepYrs, swimmerAvatar, txtGender,
          txtMemberName, txtStatus, txtYrs);
    }
    // For example, if lstEvents is missing, btnNext, btnPrevious and lblNoRecordFound are found
    // and id is R.id.lstEvents at the break. The message then carries its package:id/lstEvents
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
