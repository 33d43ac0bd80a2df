/*
 * Wraps the meet_entries_relay_event_info_view layout, whose root is a LinearLayout, and exposes
 * four ODTextView fields found by id. inflate builds the tree and calls bind. bind looks up the
 * four text views in field order and either returns a fully filled binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class MeetEntriesRelayEventInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView txtMeetName;

  @NonNull
  public final ODTextView txtQualify1;

  @NonNull
  public final ODTextView txtQualify2;

  /**
   * The field name keeps the lowercase spelling of R.id.txtbesttime, the id used for its lookup.
   */
  @NonNull
  public final ODTextView txtbesttime;

  private MeetEntriesRelayEventInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView txtMeetName, @NonNull ODTextView txtQualify1,
      @NonNull ODTextView txtQualify2, @NonNull ODTextView txtbesttime) {
    this.rootView = rootView;
    this.txtMeetName = txtMeetName;
    this.txtQualify1 = txtQualify1;
    this.txtQualify2 = txtQualify2;
    this.txtbesttime = txtbesttime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the XML layout params match parent without
    // adding the view. When attachToParent is true, the add happens on the next line, and parent
    // must be non-null there.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventInfoViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // id keeps the last value tried. After a break, the message therefore names the view that
      // was missing.
      id = R.id.txtMeetName;
      ODTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtQualify1;
      ODTextView txtQualify1 = ViewBindings.findChildViewById(rootView, id);
      if (txtQualify1 == null) {
        break missingId;
      }

      id = R.id.txtQualify2;
      ODTextView txtQualify2 = ViewBindings.findChildViewById(rootView, id);
      if (txtQualify2 == null) {
        break missingId;
      }

      id = R.id.txtbesttime;
      ODTextView txtbesttime = ViewBindings.findChildViewById(rootView, id);
      if (txtbesttime == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new MeetEntriesRelayEventInfoViewBinding((LinearLayout) rootView, txtMeetName,
          txtQualify1, txtQualify2, txtbesttime);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
