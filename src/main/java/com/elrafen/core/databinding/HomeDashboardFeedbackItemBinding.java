/*
 * Binds the home_dashboard_feedback_item layout, whose LinearLayout root must contain one
 * ProvideFeedBackView with id feedbackView. Both inflate overloads end in bind, which either
 * returns a binding holding that view or throws an exception naming the missing id.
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
import com.elrafen.ondeck.ui.views.ProvideFeedBackView;

public final class HomeDashboardFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProvideFeedBackView feedbackView;

  private HomeDashboardFeedbackItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProvideFeedBackView feedbackView) {
    this.rootView = rootView;
    this.feedbackView = feedbackView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_dashboard_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardFeedbackItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.feedbackView;
      ProvideFeedBackView feedbackView = ViewBindings.findChildViewById(rootView, id);
      // This is the only required view. If it is absent, control leaves the block with id still
      // set to feedbackView.
      if (feedbackView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new HomeDashboardFeedbackItemBinding((LinearLayout) rootView, feedbackView);
    }
    // Runs only after the lookup failed, and builds the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
