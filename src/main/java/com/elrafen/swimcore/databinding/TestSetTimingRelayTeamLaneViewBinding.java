/*
 * Holds typed references to every view in the test_set_timing_relay_team_lane_view layout, so
 * callers reach them without repeated lookups. A caller either inflates the layout through one of
 * the two inflate overloads, which both end in bind, or passes an already inflated root straight
 * to bind. bind looks up all 17 child views by id in a fixed order and hands them to the private
 * constructor. Every public field is therefore set exactly once and is non-null for the life of
 * the binding. getRoot returns the RelativeLayout that the whole tree hangs from.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunmeetV2LaneSplitView;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * a binding never switches to a different view tree after it is created.
 */
public final class TestSetTimingRelayTeamLaneViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View btnShow;

  @NonNull
  public final ODCompoundCenterButton btnTitle;

  @NonNull
  public final LinearLayout btnViewTeam;

  @NonNull
  public final View disableBg;

  @NonNull
  public final View emptyView;

  @NonNull
  public final View icnDeltaTime;

  @NonNull
  public final ODTextView lblDeltaTime;

  @NonNull
  public final ODTextView lblEntryTime;

  @NonNull
  public final LinearLayout ltEntryTimeDelta;

  @NonNull
  public final LinearLayout ltLaneInfo;

  @NonNull
  public final LinearLayout ltTeamMembers;

  @NonNull
  public final LinearLayout scrollMembers;

  @NonNull
  public final View sepEntryTime;

  @NonNull
  public final RunmeetV2LaneSplitView splitView;

  @NonNull
  public final ODTextView txtDeltaTime;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtName;

  /**
   * Only stores its arguments. The null checks were already made by bind, which is the sole
   * caller.
   */
  private TestSetTimingRelayTeamLaneViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View btnShow, @NonNull ODCompoundCenterButton btnTitle,
      @NonNull LinearLayout btnViewTeam, @NonNull View disableBg, @NonNull View emptyView,
      @NonNull View icnDeltaTime, @NonNull ODTextView lblDeltaTime, @NonNull ODTextView lblEntryTime,
      @NonNull LinearLayout ltEntryTimeDelta, @NonNull LinearLayout ltLaneInfo,
      @NonNull LinearLayout ltTeamMembers, @NonNull LinearLayout scrollMembers,
      @NonNull View sepEntryTime, @NonNull RunmeetV2LaneSplitView splitView,
      @NonNull ODTextView txtDeltaTime, @NonNull ODTextView txtEntryTime,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.btnShow = btnShow;
    this.btnTitle = btnTitle;
    this.btnViewTeam = btnViewTeam;
    this.disableBg = disableBg;
    this.emptyView = emptyView;
    this.icnDeltaTime = icnDeltaTime;
    this.lblDeltaTime = lblDeltaTime;
    this.lblEntryTime = lblEntryTime;
    this.ltEntryTimeDelta = ltEntryTimeDelta;
    this.ltLaneInfo = ltLaneInfo;
    this.ltTeamMembers = ltTeamMembers;
    this.scrollMembers = scrollMembers;
    this.sepEntryTime = sepEntryTime;
    this.splitView = splitView;
    this.txtDeltaTime = txtDeltaTime;
    this.txtEntryTime = txtEntryTime;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingRelayTeamLaneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML layout params are not resolved against any
    // container, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingRelayTeamLaneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that inflate returns the layout's own root rather than the
    // parent, which is what bind expects. parent is still passed so layout params can be generated
    // for it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.test_set_timing_relay_team_lane_view, parent, false);
    // If attachToParent is true, parent must be non-null despite the @Nullable mark. With a null
    // parent the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingRelayTeamLaneViewBinding bind(@NonNull View rootView) {
    // id always holds the most recently requested id. When the block is left early, it therefore
    // names the view that was not found.
    int id;
    // The successful return sits inside this labeled block. Any break skips it, so reaching the
    // code after the block always means a lookup returned null.
    missingId: {
      id = R.id.btnShow;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is cast to the declared type at the assignment, so a view of the wrong
      // class fails with ClassCastException.
      View btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.btnTitle;
      ODCompoundCenterButton btnTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnTitle == null) {
        break missingId;
      }

      id = R.id.btnViewTeam;
      LinearLayout btnViewTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnViewTeam == null) {
        break missingId;
      }

      id = R.id.disableBg;
      View disableBg = ViewBindings.findChildViewById(rootView, id);
      if (disableBg == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.icnDeltaTime;
      View icnDeltaTime = ViewBindings.findChildViewById(rootView, id);
      if (icnDeltaTime == null) {
        break missingId;
      }

      id = R.id.lblDeltaTime;
      ODTextView lblDeltaTime = ViewBindings.findChildViewById(rootView, id);
      if (lblDeltaTime == null) {
        break missingId;
      }

      id = R.id.lblEntryTime;
      ODTextView lblEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (lblEntryTime == null) {
        break missingId;
      }

      id = R.id.ltEntryTimeDelta;
      LinearLayout ltEntryTimeDelta = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryTimeDelta == null) {
        break missingId;
      }

      id = R.id.ltLaneInfo;
      LinearLayout ltLaneInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltLaneInfo == null) {
        break missingId;
      }

      id = R.id.ltTeamMembers;
      LinearLayout ltTeamMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltTeamMembers == null) {
        break missingId;
      }

      id = R.id.scrollMembers;
      LinearLayout scrollMembers = ViewBindings.findChildViewById(rootView, id);
      if (scrollMembers == null) {
        break missingId;
      }

      id = R.id.sepEntryTime;
      View sepEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (sepEntryTime == null) {
        break missingId;
      }

      id = R.id.splitView;
      RunmeetV2LaneSplitView splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.txtDeltaTime;
      ODTextView txtDeltaTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDeltaTime == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout. Calling bind on another
      // kind of root that happens to contain all 17 ids throws ClassCastException here.
      return new TestSetTimingRelayTeamLaneViewBinding((RelativeLayout) rootView, btnShow, btnTitle,
          btnViewTeam, disableBg, emptyView, icnDeltaTime, lblDeltaTime, lblEntryTime,
          ltEntryTimeDelta, ltLaneInfo, ltTeamMembers, scrollMembers, sepEntryTime, splitView,
          txtDeltaTime, txtEntryTime, txtName);
    }
    // Example: if btnTitle is absent, btnShow has already been found and id is R.id.btnTitle. The
    // message then ends with its full name in package:id/btnTitle form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
