/*
 * Binds the race_timing_relay_lane_sub_item layout, whose LinearLayout root holds four
 * RunmeetV2RelayTeamLaneView lanes, two LinearLayouts and three plain Views, all required. The
 * inflate overloads pass the new root to bind, which resolves each id in field order. bind builds
 * the binding only when all ten views are present; otherwise it throws, naming the first id that
 * was not found.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunmeetV2RelayTeamLaneView;

/**
 * Uses the same ids as RaceTimingIndividualLaneSubItemBinding, so a layout that gives lane1 to
 * lane4 to the individual lane class fails here with a ClassCastException.
 */
public final class RaceTimingRelayLaneSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RunmeetV2RelayTeamLaneView lane1;

  @NonNull
  public final RunmeetV2RelayTeamLaneView lane2;

  @NonNull
  public final RunmeetV2RelayTeamLaneView lane3;

  @NonNull
  public final RunmeetV2RelayTeamLaneView lane4;

  @NonNull
  public final LinearLayout ltLowerLanes;

  @NonNull
  public final LinearLayout ltUpperLanes;

  /**
   * Typed as plain View, so these ids may sit on any view class in the layout.
   */
  @NonNull
  public final View sep1;

  @NonNull
  public final View sep2;

  @NonNull
  public final View sep3;

  private RaceTimingRelayLaneSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull RunmeetV2RelayTeamLaneView lane1, @NonNull RunmeetV2RelayTeamLaneView lane2,
      @NonNull RunmeetV2RelayTeamLaneView lane3, @NonNull RunmeetV2RelayTeamLaneView lane4,
      @NonNull LinearLayout ltLowerLanes, @NonNull LinearLayout ltUpperLanes, @NonNull View sep1,
      @NonNull View sep2, @NonNull View sep3) {
    this.rootView = rootView;
    this.lane1 = lane1;
    this.lane2 = lane2;
    this.lane3 = lane3;
    this.lane4 = lane4;
    this.ltLowerLanes = ltLowerLanes;
    this.ltUpperLanes = ltUpperLanes;
    this.sep1 = sep1;
    this.sep2 = sep2;
    this.sep3 = sep3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceTimingRelayLaneSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static RaceTimingRelayLaneSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attach is false so inflate returns this layout's
    // root, which bind searches and casts.
    View root = inflater.inflate(R.layout.race_timing_relay_lane_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceTimingRelayLaneSubItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lanes are checked before the layouts and the plain Views. With lane4 and ltUpperLanes both
      // absent, the exception names lane4.
      id = R.id.lane1;
      // A view with this id that is not a RunmeetV2RelayTeamLaneView throws a ClassCastException
      // here instead of reaching the null check.
      RunmeetV2RelayTeamLaneView lane1 = ViewBindings.findChildViewById(rootView, id);
      if (lane1 == null) {
        break missingId;
      }

      id = R.id.lane2;
      RunmeetV2RelayTeamLaneView lane2 = ViewBindings.findChildViewById(rootView, id);
      if (lane2 == null) {
        break missingId;
      }

      id = R.id.lane3;
      RunmeetV2RelayTeamLaneView lane3 = ViewBindings.findChildViewById(rootView, id);
      if (lane3 == null) {
        break missingId;
      }

      id = R.id.lane4;
      RunmeetV2RelayTeamLaneView lane4 = ViewBindings.findChildViewById(rootView, id);
      if (lane4 == null) {
        break missingId;
      }

      id = R.id.ltLowerLanes;
      LinearLayout ltLowerLanes = ViewBindings.findChildViewById(rootView, id);
      if (ltLowerLanes == null) {
        break missingId;
      }

      id = R.id.ltUpperLanes;
      LinearLayout ltUpperLanes = ViewBindings.findChildViewById(rootView, id);
      if (ltUpperLanes == null) {
        break missingId;
      }

      id = R.id.sep1;
      View sep1 = ViewBindings.findChildViewById(rootView, id);
      if (sep1 == null) {
        break missingId;
      }

      id = R.id.sep2;
      View sep2 = ViewBindings.findChildViewById(rootView, id);
      if (sep2 == null) {
        break missingId;
      }

      id = R.id.sep3;
      View sep3 = ViewBindings.findChildViewById(rootView, id);
      if (sep3 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException
      // after all lookups pass.
      return new RaceTimingRelayLaneSubItemBinding((LinearLayout) rootView, lane1, lane2, lane3,
          lane4, ltLowerLanes, ltUpperLanes, sep1, sep2, sep3);
    }
    // Only a break reaches this line, and id still names the failed lookup, for example
    // package:id/sep3 when sep3 is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
