/*
 * Wraps an inflated layout whose RelativeLayout root must contain one child with id feedbackView,
 * and exposes that child typed as ProvideFeedBackView. inflate builds the view, optionally adds it
 * to a parent, and passes it to bind, which throws naming the id if the child is absent.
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
import com.elrafen.ondeck.ui.views.ProvideFeedBackView;

public final class FeedbackFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProvideFeedBackView feedbackView;

  private FeedbackFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ProvideFeedBackView feedbackView) {
    this.rootView = rootView;
    this.feedbackView = feedbackView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself, so bind always receives the layout root;
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.feedback_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedbackView;
      ProvideFeedBackView feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new FeedbackFmBinding((RelativeLayout) rootView, feedbackView);
    }
    // With only one lookup, the reported name can only be that of feedbackView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
