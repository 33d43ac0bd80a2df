/*
 * Binds the team_list_view_item layout, whose root is a LinearLayout, to three children: the
 * btnTeam button, a plain divider View, and the icTeamType image. inflate builds the layout and
 * hands it to bind. bind looks the three IDs up in order and throws, naming the first one it
 * cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class TeamListViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnTeam;

  /**
   * Typed only as View, so the layout may use any view class for the divider without this binding
   * failing.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView icTeamType;

  private TeamListViewItemBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnTeam,
      @NonNull View dividerView, @NonNull ImageView icTeamType) {
    this.rootView = rootView;
    this.btnTeam = btnTeam;
    this.dividerView = dividerView;
    this.icTeamType = icTeamType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the inflater does not attach; the conditional addView
    // below does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.team_list_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamListViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnTeam, dividerView, icTeamType, so a layout missing both of the
    // last two reports dividerView.
    missingId: {
      id = R.id.btnTeam;
      ODButton btnTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnTeam == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.icTeamType;
      ImageView icTeamType = ViewBindings.findChildViewById(rootView, id);
      if (icTeamType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TeamListViewItemBinding((LinearLayout) rootView, btnTeam, dividerView, icTeamType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
