/*
 * Binds a three-view item layout rooted in a LinearLayout: inflate builds the tree from the layout
 * resource and hands its root to bind. bind looks up each child by id and returns a holder whose
 * fields cannot change, or throws naming the first id it could not find.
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

public final class RunMeetLaneRelayTeamMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bgAvatar;

  /**
   * Kept as RelativeLayout, so callers can use its layout methods directly.
   */
  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final ODTextView txtName;

  private RunMeetLaneRelayTeamMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bgAvatar, @NonNull RelativeLayout ltAvatar, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bgAvatar = bgAvatar;
    this.ltAvatar = ltAvatar;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetLaneRelayTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetLaneRelayTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params, and inflate returns the
    // item root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.run_meet_lane_relay_team_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetLaneRelayTeamMemberItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks to the throw below. Lookups run bgAvatar, then ltAvatar, then
    // txtName, which is the reporting order when more than one is missing.
    missingId: {
      id = R.id.bgAvatar;
      View bgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bgAvatar == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new RunMeetLaneRelayTeamMemberItemBinding((LinearLayout) rootView, bgAvatar, ltAvatar,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
