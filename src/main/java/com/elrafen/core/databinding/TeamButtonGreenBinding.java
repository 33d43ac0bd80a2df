/*
 * Binds the team_button_green layout, whose root is a RelativeLayout, to its single required
 * child, btnTeam. inflate builds the layout, attaches it to the parent only on request, and passes
 * the root to bind. bind either returns the binding or throws a NullPointerException naming the
 * missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class TeamButtonGreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnTeam;

  private TeamButtonGreenBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnTeam) {
    this.rootView = rootView;
    this.btnTeam = btnTeam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamButtonGreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamButtonGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; the addView below performs the
    // attach, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.team_button_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamButtonGreenBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup in this block, any exception thrown below can only name btnTeam's ID.
    missingId: {
      id = R.id.btnTeam;
      ODButton btnTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnTeam == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new TeamButtonGreenBinding((RelativeLayout) rootView, btnTeam);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
