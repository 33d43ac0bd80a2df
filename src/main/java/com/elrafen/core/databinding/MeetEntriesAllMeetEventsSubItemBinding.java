/*
 * Binds the meet_entries_all_meet_events_sub_item layout into one object of final fields. inflate
 * builds the tree from that resource and hands its root to bind. bind looks up nine child views in
 * a fixed order and, only if all exist, passes them to the private constructor. Fields are set
 * once, so a binding never changes which views it points at, and it keeps no other state. The root
 * must be a LinearLayout, and getRoot returns it with that type.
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

public final class MeetEntriesAllMeetEventsSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnQualified;

  @NonNull
  public final View icnQualified;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final View sepDate;

  @NonNull
  public final ODTextView txtDOW;

  @NonNull
  public final ODTextView txtNumber;

  @NonNull
  public final ODTextView txtSession;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Reached only from bind after all nine lookups have succeeded, so no field can be null.
   */
  private MeetEntriesAllMeetEventsSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnQualified, @NonNull View icnQualified,
      @NonNull RelativeLayout ltTitle, @NonNull View sepDate, @NonNull ODTextView txtDOW,
      @NonNull ODTextView txtNumber, @NonNull ODTextView txtSession, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnQualified = btnQualified;
    this.icnQualified = icnQualified;
    this.ltTitle = ltTitle;
    this.sepDate = sepDate;
    this.txtDOW = txtDOW;
    this.txtNumber = txtNumber;
    this.txtSession = txtSession;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesAllMeetEventsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.meet_entries_all_meet_events_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsSubItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // findChildViewById takes its return type from the variable it is assigned to. A view with a
      // matching ID but a different class therefore fails with ClassCastException at this
      // assignment instead of reaching the missing-view error.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnQualified;
      RelativeLayout btnQualified = ViewBindings.findChildViewById(rootView, id);
      if (btnQualified == null) {
        break missingId;
      }

      id = R.id.icnQualified;
      View icnQualified = ViewBindings.findChildViewById(rootView, id);
      if (icnQualified == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.sepDate;
      View sepDate = ViewBindings.findChildViewById(rootView, id);
      if (sepDate == null) {
        break missingId;
      }

      id = R.id.txtDOW;
      ODTextView txtDOW = ViewBindings.findChildViewById(rootView, id);
      if (txtDOW == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      ODTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtSession;
      ODTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and the arguments must follow the constructor's
      // parameter order.
      return new MeetEntriesAllMeetEventsSubItemBinding((LinearLayout) rootView, bottomLine,
          btnQualified, icnQualified, ltTitle, sepDate, txtDOW, txtNumber, txtSession, txtTitle);
    }
    // Example: if bottomLine through txtSession resolve but txtTitle does not, id still holds
    // R.id.txtTitle, so the message ends with a resource name of the form package:id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
