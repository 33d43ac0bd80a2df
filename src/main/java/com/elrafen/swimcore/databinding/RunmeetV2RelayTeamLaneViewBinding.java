/*
 * Binds the runmeet_v2_relay_team_lane_view layout, rooted in a RelativeLayout, to an object with
 * one final field per required child view, including a nested RunmeetV2LaneSplitView. The flow
 * matches the lane split binding: inflate inflates detached, optionally attaches to the parent,
 * and hands the root to bind, which looks up every child by id and either constructs the binding
 * with all of them or throws NullPointerException with the missing id's name.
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

public final class RunmeetV2RelayTeamLaneViewBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout returned by getRoot; bind casts the supplied root to this class as
   * its last step.
   */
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

  /**
   * Holds a RunmeetV2LaneSplitView from this program's ui.views package, so the layout nests that
   * custom view and bind requires it like any other child.
   */
  @NonNull
  public final RunmeetV2LaneSplitView splitView;

  @NonNull
  public final ODTextView txtDeltaTime;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtName;

  /**
   * Stores the references bind found; each field is assigned once here and never changed. Many
   * parameters share the ODTextView, LinearLayout or View type, so argument order alone keeps,
   * say, txtDeltaTime and txtEntryTime apart.
   */
  private RunmeetV2RelayTeamLaneViewBinding(@NonNull RelativeLayout rootView, @NonNull View btnShow,
      @NonNull ODCompoundCenterButton btnTitle, @NonNull LinearLayout btnViewTeam,
      @NonNull View disableBg, @NonNull View emptyView, @NonNull View icnDeltaTime,
      @NonNull ODTextView lblDeltaTime, @NonNull ODTextView lblEntryTime,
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

  /**
   * Delegates with a null parent and no attach, so the root's layout_ attributes have no container
   * to resolve against.
   */
  @NonNull
  public static RunmeetV2RelayTeamLaneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetV2RelayTeamLaneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets layout parameters match the container's type while the attach
    // decision stays with the check below; a true attachToParent with a null parent fails there
    // with NullPointerException.
    View root = inflater.inflate(R.layout.runmeet_v2_relay_team_lane_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When bind throws after an attach, the root remains a child of parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids; lookups run in the written order, so when
   * several are missing, the first missing id in that order is the one reported.
   */
  @NonNull
  public static RunmeetV2RelayTeamLaneViewBinding bind(@NonNull View rootView) {
    // On the first missing child the block is left with id holding that child's id.
    int id;
    missingId: {
      id = R.id.btnShow;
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
      // The generic lookup result is cast to RunmeetV2LaneSplitView at this assignment, so if the
      // id belongs to a view of another class the failure is a ClassCastException, not the
      // missing-view error.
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

      // Runs only once all children are found; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new RunmeetV2RelayTeamLaneViewBinding((RelativeLayout) rootView, btnShow, btnTitle,
          btnViewTeam, disableBg, emptyView, icnDeltaTime, lblDeltaTime, lblEntryTime,
          ltEntryTimeDelta, ltLaneInfo, ltTeamMembers, scrollMembers, sepEntryTime, splitView,
          txtDeltaTime, txtEntryTime, txtName);
    }
    // getResourceName gives the package-qualified name of the id left by the failed lookup, or
    // throws Resources.NotFoundException if these resources do not know it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
