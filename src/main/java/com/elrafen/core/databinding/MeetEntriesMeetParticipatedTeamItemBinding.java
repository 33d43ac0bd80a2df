/*
 * Holds references to the two child views, seperator and txtName, of the meet participated team
 * item layout, whose root is a LinearLayout. inflate builds the layout and passes its root to
 * bind, which returns a complete instance or throws naming the first missing id.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesMeetParticipatedTeamItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtName;

  private MeetEntriesMeetParticipatedTeamItemBinding(@NonNull LinearLayout rootView,
      @NonNull View seperator, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.seperator = seperator;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetParticipatedTeamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetParticipatedTeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view; any attach happens by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.meet_entries_meet_participated_team_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetParticipatedTeamItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id on the view that was absent. seperator is checked first, so a tree
    // missing both views reports seperator.
    missingId: {
      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Cast to LinearLayout after both lookups succeed; another root type throws
      // ClassCastException.
      return new MeetEntriesMeetParticipatedTeamItemBinding((LinearLayout) rootView, seperator,
          txtName);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
