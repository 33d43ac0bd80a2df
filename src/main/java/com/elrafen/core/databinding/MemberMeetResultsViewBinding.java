/*
 * Binds the member_meet_results_view layout to typed references for its FrameLayout root, an
 * ExpandableListView and an ODTextView; the root also serves as the container. inflate creates the
 * tree and hands it to bind, which returns the binding or throws naming the first child id not
 * found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberMeetResultsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ExpandableListView lstMeetResults;

  @NonNull
  public final ODTextView noData;

  private MemberMeetResultsViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ExpandableListView lstMeetResults,
      @NonNull ODTextView noData) {
    this.rootView = rootView;
    this.container = container;
    this.lstMeetResults = lstMeetResults;
    this.noData = noData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMeetResultsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberMeetResultsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_meet_results_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMeetResultsViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // container is the root itself rather than a looked-up child, so no null check applies; a
      // root that is not a FrameLayout throws ClassCastException here, before any lookup.
      FrameLayout container = (FrameLayout) rootView;

      // Only these two children are required, and they are checked in this order, so if both are
      // missing the message names lstMeetResults.
      id = R.id.lstMeetResults;
      ExpandableListView lstMeetResults = ViewBindings.findChildViewById(rootView, id);
      if (lstMeetResults == null) {
        break missingId;
      }

      id = R.id.noData;
      ODTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // rootView and container end up as the same object.
      return new MemberMeetResultsViewBinding((FrameLayout) rootView, container, lstMeetResults,
          noData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
