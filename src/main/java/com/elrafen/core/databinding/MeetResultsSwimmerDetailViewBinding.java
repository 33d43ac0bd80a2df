/*
 * Wraps the meet_results_swimmer_detail_view layout, whose LinearLayout root must contain one
 * required child, the ExpandableStickyListHeadersListView lstEvents. The inflate overloads create
 * the view tree and pass its root to bind, which either returns the holder or throws
 * NullPointerException naming the missing id.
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

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetResultsSwimmerDetailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableStickyListHeadersListView lstEvents;

  private MeetResultsSwimmerDetailViewBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableStickyListHeadersListView lstEvents) {
    this.rootView = rootView;
    this.lstEvents = lstEvents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsSwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching happens through addView when
    // asked, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.meet_results_swimmer_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSwimmerDetailViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lstEvents;
      // The search runs below rootView, so an lstEvents id placed on the root itself would not be
      // matched.
      ExpandableStickyListHeadersListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      return new MeetResultsSwimmerDetailViewBinding((LinearLayout) rootView, lstEvents);
    }
    // With a single lookup, this message can only ever name lstEvents.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
