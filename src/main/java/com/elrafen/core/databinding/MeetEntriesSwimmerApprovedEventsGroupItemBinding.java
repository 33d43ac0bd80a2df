/*
 * Gives typed references to the views of the meet_entries_swimmer_approved_events_group_item
 * layout, whose root is a RelativeLayout. Either inflate overload builds the view tree and passes
 * its root to bind, and bind may also be given a root inflated elsewhere. bind finds six required
 * children by id in a fixed order and passes them to the private constructor. If a child cannot be
 * found, it throws a NullPointerException naming the first missing id. The fields are final, so
 * one binding always points at the same views.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesSwimmerApprovedEventsGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so whatever view class the layout uses for this id is accepted.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtName;

  private MeetEntriesSwimmerApprovedEventsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View icnArrow, @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle,
      @NonNull View seperator, @NonNull ODTextView txtCount, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtCount = txtCount;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the layout's own root comes back; attaching, if asked for, happens
    // in the next step with parent required to be non-null.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_approved_events_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsGroupItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      // Lookups stop at the first null. A view found under this id that is not a RelativeLayout
      // throws ClassCastException at the assignment instead.
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, else ClassCastException.
      return new MeetEntriesSwimmerApprovedEventsGroupItemBinding((RelativeLayout) rootView,
          icnArrow, ltCount, ltTitle, seperator, txtCount, txtName);
    }
    // For example, if txtName is missing, the five earlier lookups succeed and id is R.id.txtName
    // when the break happens. getResourceName then turns it into the package:id/txtName name put
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
