/*
 * Binds the coach_view layout, whose root is a LinearLayout, to an inner LinearLayout panel and a
 * title TextView. inflate builds the layout and passes the root to bind. bind finds both children
 * below the root and builds the binding only when both exist; otherwise it throws a
 * NullPointerException naming the first missing ID.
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

public final class CoachViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout coachPanel;

  @NonNull
  public final TextView coachViewTitle;

  private CoachViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout coachPanel,
      @NonNull TextView coachViewTitle) {
    this.rootView = rootView;
    this.coachPanel = coachPanel;
    this.coachViewTitle = coachViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for LayoutParams and never attaches there, so bind always
    // receives this layout's own root.
    View root = inflater.inflate(R.layout.coach_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from either lookup skips the return, and id keeps the ID that failed, which the
    // error message below reports.
    missingId: {
      id = R.id.coachPanel;
      LinearLayout coachPanel = ViewBindings.findChildViewById(rootView, id);
      if (coachPanel == null) {
        break missingId;
      }

      id = R.id.coachViewTitle;
      TextView coachViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (coachViewTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; coachPanel is a separate LinearLayout
      // found below it, not the root itself.
      return new CoachViewBinding((LinearLayout) rootView, coachPanel, coachViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
