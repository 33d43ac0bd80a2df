/*
 * Maps the video_producer_pick_event_fm layout, whose only required child is the events list view,
 * under a RelativeLayout root. Its inflate and bind follow the same flow as the other bindings:
 * inflate detached, attach by hand, then look up the view and throw if it is missing.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.VideoProducerPickEventListView;

public final class VideoProducerPickEventFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoProducerPickEventListView eventsListView;

  private VideoProducerPickEventFmBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoProducerPickEventListView eventsListView) {
    this.rootView = rootView;
    this.eventsListView = eventsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProducerPickEventFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProducerPickEventFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root even when a parent is given. The
    // parent then only supplies layout parameters.
    View root = inflater.inflate(R.layout.video_producer_pick_event_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProducerPickEventFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eventsListView;
      VideoProducerPickEventListView eventsListView = ViewBindings.findChildViewById(rootView, id);
      if (eventsListView == null) {
        break missingId;
      }

      // With a single lookup, reaching this line means eventsListView was found. The cast still
      // requires the layout root to be a RelativeLayout.
      return new VideoProducerPickEventFmBinding((RelativeLayout) rootView, eventsListView);
    }
    // The id here is always R.id.eventsListView, since that is the only way out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
