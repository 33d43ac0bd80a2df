/*
 * Binds a LinearLayout-rooted layout holding two LinearLayout containers, two TextViews and two
 * plain View children, exposing each as a non-null public field. Inflation always ends in bind,
 * which checks the six ids in field order and builds the instance only when all are present.
 * Otherwise it throws for the first id that failed, so a layout lacking several children reports
 * only one per attempt.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class RosterLocationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name keeps the spelling of the id R.id.devider that bind looks up.
   */
  @NonNull
  public final View devider;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final LinearLayout rosterContainer;

  @NonNull
  public final TextView rosterTextView;

  @NonNull
  public final View topDividerView;

  /**
   * Only bind calls this constructor, after confirming that each argument is non-null.
   */
  private RosterLocationViewBinding(@NonNull LinearLayout rootView, @NonNull View devider,
      @NonNull LinearLayout locationContainer, @NonNull TextView locationTextView,
      @NonNull LinearLayout rosterContainer, @NonNull TextView rosterTextView,
      @NonNull View topDividerView) {
    this.rootView = rootView;
    this.devider = devider;
    this.locationContainer = locationContainer;
    this.locationTextView = locationTextView;
    this.rosterContainer = rosterContainer;
    this.rosterTextView = rosterTextView;
    this.topDividerView = topDividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RosterLocationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are dropped and the view starts
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RosterLocationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching happens separately, so the returned View is
    // always the inflated root that bind casts.
    View root = inflater.inflate(R.layout.roster_location_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RosterLocationViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // Example: if devider and locationContainer exist but locationTextView does not, id ends as
      // R.id.locationTextView and the exception names it; rosterContainer and the later ids are
      // never checked.
      id = R.id.devider;
      View devider = ViewBindings.findChildViewById(rootView, id);
      if (devider == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.rosterContainer;
      LinearLayout rosterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rosterContainer == null) {
        break missingId;
      }

      id = R.id.rosterTextView;
      TextView rosterTextView = ViewBindings.findChildViewById(rootView, id);
      if (rosterTextView == null) {
        break missingId;
      }

      id = R.id.topDividerView;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      return new RosterLocationViewBinding((LinearLayout) rootView, devider, locationContainer,
          locationTextView, rosterContainer, rosterTextView, topDividerView);
    }
    // The message is the fixed prefix plus the resolved name, such as "Missing required view with
    // ID: <package>:id/locationTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
