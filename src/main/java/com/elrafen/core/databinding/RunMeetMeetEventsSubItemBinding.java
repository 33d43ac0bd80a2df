/*
 * Wraps the run_meet_meet_events_sub_item layout, whose top view is a LinearLayout, with direct
 * fields for its eight required child views, among them a CheckBox and several ODTextView labels.
 * inflate creates the views and forwards them to bind. bind alone checks that each child exists
 * and then calls the private constructor, so every instance has all fields set, and none of them
 * changes later.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetMeetEventsSubItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so a view of any class with this identifier satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ODTextView lblSwimmersTitle;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtCombined;

  @NonNull
  public final ODTextView txtNumber;

  @NonNull
  public final ODTextView txtSwimmers;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Reachable only from bind, which supplies views it has already null-checked.
   */
  private RunMeetMeetEventsSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull ODTextView lblSwimmersTitle,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView txtCombined,
      @NonNull ODTextView txtNumber, @NonNull ODTextView txtSwimmers, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.lblSwimmersTitle = lblSwimmersTitle;
    this.ltTitle = ltTitle;
    this.txtCombined = txtCombined;
    this.txtNumber = txtNumber;
    this.txtSwimmers = txtSwimmers;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetMeetEventsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetMeetEventsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the LinearLayout itself. Attaching happens
    // by hand next and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.run_meet_meet_events_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks for the children in field order. The first one not found stops the search and becomes
   * the subject of the thrown NullPointerException.
   */
  @NonNull
  public static RunMeetMeetEventsSubItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return, leaving id set to the identifier that could not
    // be found.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      // The found view is cast to CheckBox here. A different widget using this identifier raises a
      // ClassCastException instead.
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.lblSwimmersTitle;
      ODTextView lblSwimmersTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimmersTitle == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtCombined;
      ODTextView txtCombined = ViewBindings.findChildViewById(rootView, id);
      if (txtCombined == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      ODTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      ODTextView txtSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmers == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast fails after all eight lookups have passed.
      return new RunMeetMeetEventsSubItemBinding((LinearLayout) rootView, bottomLine, chkSelect,
          lblSwimmersTitle, ltTitle, txtCombined, txtNumber, txtSwimmers, txtTitle);
    }
    // For example, if only txtSwimmers is absent, the lookups before it succeed and the message
    // ends in id/txtSwimmers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
