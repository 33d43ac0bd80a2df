/*
 * Binds the switch_team_dlg layout, a RelativeLayout root that holds a LinearLayout named content
 * and a ListView named lstTeam. Both inflate overloads funnel into bind. bind looks up content
 * first and then lstTeam. On the first ID it cannot find, it throws a NullPointerException naming
 * that resource.
 */
package com.elrafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.R;

public final class SwitchTeamDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ListView lstTeam;

  private SwitchTeamDlgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull ListView lstTeam) {
    this.rootView = rootView;
    this.content = content;
    this.lstTeam = lstTeam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchTeamDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchTeamDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root stays the RelativeLayout that bind casts;
    // attaching is then done by hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.switch_team_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchTeamDlgBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing; the
    // constructor call is reached only when both views are found.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lstTeam;
      ListView lstTeam = ViewBindings.findChildViewById(rootView, id);
      if (lstTeam == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws even when both children exist.
      return new SwitchTeamDlgBinding((RelativeLayout) rootView, content, lstTeam);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
