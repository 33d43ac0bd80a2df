/*
 * Binds the three views of the test_set_timing_results_list_view_footer layout into final fields
 * on one object. inflate builds the tree and delegates to bind, which looks up btnLoadMore,
 * lblRecentEvents and waitingBackgroundView in that order. bind either returns a complete binding
 * or throws for the first one that is absent.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunMeetTimeRaceSavingLayer;

public final class TestSetTimingResultsListViewFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODTextView btnLoadMore;

  @NonNull
  public final ODTextView lblRecentEvents;

  @NonNull
  public final RunMeetTimeRaceSavingLayer waitingBackgroundView;

  private TestSetTimingResultsListViewFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ODTextView btnLoadMore, @NonNull ODTextView lblRecentEvents,
      @NonNull RunMeetTimeRaceSavingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.btnLoadMore = btnLoadMore;
    this.lblRecentEvents = lblRecentEvents;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingResultsListViewFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A footer created this way has no parent, so the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingResultsListViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attach is false so that root stays the footer's
    // own view and not the parent.
    View root = inflater.inflate(R.layout.test_set_timing_results_list_view_footer, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingResultsListViewFooterBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means a lookup failed, and id still holds that lookup's id for
    // the message below.
    missingId: {
      id = R.id.btnLoadMore;
      ODTextView btnLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadMore == null) {
        break missingId;
      }

      id = R.id.lblRecentEvents;
      ODTextView lblRecentEvents = ViewBindings.findChildViewById(rootView, id);
      if (lblRecentEvents == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      RunMeetTimeRaceSavingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // Throws ClassCastException if the footer's root is not a RelativeLayout.
      return new TestSetTimingResultsListViewFooterBinding((RelativeLayout) rootView, btnLoadMore,
          lblRecentEvents, waitingBackgroundView);
    }
    // Example: if only waitingBackgroundView is missing, the first two lookups succeed and the
    // message names R.id.waitingBackgroundView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
