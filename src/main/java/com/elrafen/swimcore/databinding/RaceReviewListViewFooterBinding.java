/*
 * Gives typed access to the three required children of the race_review_list_view_footer layout,
 * whose root is a RelativeLayout. inflate passes the root to bind, which looks up each child and
 * builds the binding only when all three are found.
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

public final class RaceReviewListViewFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODTextView btnLoadMore;

  @NonNull
  public final ODTextView lblRecentEvents;

  @NonNull
  public final RunMeetTimeRaceSavingLayer waitingBackgroundView;

  private RaceReviewListViewFooterBinding(@NonNull RelativeLayout rootView,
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
  public static RaceReviewListViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws a NullPointerException at parent.addView.
   */
  @NonNull
  public static RaceReviewListViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the footer's root, not the parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.race_review_list_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceReviewListViewFooterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Children are checked in the order btnLoadMore, lblRecentEvents, waitingBackgroundView, and
      // the first one missing is named in the exception.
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

      // Any root other than a RelativeLayout fails this cast even when all three children exist.
      return new RaceReviewListViewFooterBinding((RelativeLayout) rootView, btnLoadMore,
          lblRecentEvents, waitingBackgroundView);
    }
    // Turns the failed numeric id into a name such as package:id/lblRecentEvents, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
