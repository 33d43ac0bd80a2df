/*
 * Gives typed access to the avatar group and the name text of one relay team member row, whose
 * root is a LinearLayout. Both inflate overloads end in bind, and bind can also take a root that
 * was inflated elsewhere. bind finds each child by id and either returns a binding with both
 * fields set or throws, naming the first id it could not find.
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

public final class RunMeetRelayTeamMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtName;

  private RunMeetRelayTeamMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.swimmerAvatar = swimmerAvatar;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetRelayTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetRelayTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.run_meet_relay_team_member_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetRelayTeamMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must really be a LinearLayout, otherwise this cast throws ClassCastException.
      return new RunMeetRelayTeamMemberItemBinding((LinearLayout) rootView, swimmerAvatar, txtName);
    }
    // This line is reached only through a break, so id holds the lookup that failed; the avatar is
    // checked before the name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
