/*
 * Gives typed access to the splits row and the horizontally scrolling results container of
 * meet_entries_time_race_results_item. The layout can only be inflated straight into a required
 * parent. That parent, not a new child view, becomes the binding's root, so bind searches the
 * parent's whole tree for the two ids.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

import java.util.Objects;

public final class MeetEntriesTimeRaceResultsItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final HorizontalScrollView ltTimeRaceResults;

  private MeetEntriesTimeRaceResultsItemBinding(@NonNull View rootView,
      @NonNull LinearLayout ltRaceSplits, @NonNull HorizontalScrollView ltTimeRaceResults) {
    this.rootView = rootView;
    this.ltRaceSplits = ltRaceSplits;
    this.ltTimeRaceResults = ltTimeRaceResults;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesTimeRaceResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is always added into it and bind searches it.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent and no attach flag, LayoutInflater attaches the content to parent.
    // The return value is dropped because the binding is built on parent itself.
    inflater.inflate(R.layout.meet_entries_time_race_results_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MeetEntriesTimeRaceResultsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ltRaceSplits;
      LinearLayout ltRaceSplits = ViewBindings.findChildViewById(rootView, id);
      if (ltRaceSplits == null) {
        break missingId;
      }

      id = R.id.ltTimeRaceResults;
      HorizontalScrollView ltTimeRaceResults = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeRaceResults == null) {
        break missingId;
      }

      // The root stays a plain View with no cast, so any container type works as long as both
      // children are found beneath it.
      return new MeetEntriesTimeRaceResultsItemBinding(rootView, ltRaceSplits, ltTimeRaceResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
