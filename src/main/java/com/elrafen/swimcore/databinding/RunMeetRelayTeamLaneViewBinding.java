/*
 * Binds the run_meet_relay_team_lane_view layout: a RelativeLayout root and thirteen required
 * child views. The layout reuses most of the ids from the individual lane layout, such as
 * btnTitle, disableBg, splitView and txtName. It adds btnShow, ltTeamMembers and scrollMembers and
 * drops swimmerAvatar. The inflate overloads build the tree and pass its root to bind. bind
 * resolves each child in declaration order and only then calls the private constructor.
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
import com.elrafen.swimcore.ui.views.RunMeetLaneSplitView;

public final class RunMeetRelayTeamLaneViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so any view class under btnShow satisfies the lookup.
   */
  @NonNull
  public final View btnShow;

  @NonNull
  public final ODCompoundCenterButton btnTitle;

  @NonNull
  public final View disableBg;

  @NonNull
  public final View icnDeltaTime;

  @NonNull
  public final LinearLayout ltEntryTimeDelta;

  @NonNull
  public final LinearLayout ltLaneInfo;

  /**
   * Unlike the individual lane binding, this layout also carries ltTeamMembers and scrollMembers
   * containers.
   */
  @NonNull
  public final LinearLayout ltTeamMembers;

  /**
   * Despite its name, scrollMembers is bound as a LinearLayout; the lookup cast requires that
   * class or a subclass.
   */
  @NonNull
  public final LinearLayout scrollMembers;

  @NonNull
  public final View sepEntryTime;

  @NonNull
  public final RunMeetLaneSplitView splitView;

  @NonNull
  public final ODTextView txtDeltaTime;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private; bind passes views already checked for null in the same order as the fields.
   */
  private RunMeetRelayTeamLaneViewBinding(@NonNull RelativeLayout rootView, @NonNull View btnShow,
      @NonNull ODCompoundCenterButton btnTitle, @NonNull View disableBg,
      @NonNull View icnDeltaTime, @NonNull LinearLayout ltEntryTimeDelta,
      @NonNull LinearLayout ltLaneInfo, @NonNull LinearLayout ltTeamMembers,
      @NonNull LinearLayout scrollMembers, @NonNull View sepEntryTime,
      @NonNull RunMeetLaneSplitView splitView, @NonNull ODTextView txtDeltaTime,
      @NonNull ODTextView txtEntryTime, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.btnShow = btnShow;
    this.btnTitle = btnTitle;
    this.disableBg = disableBg;
    this.icnDeltaTime = icnDeltaTime;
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

  /**
   * Same object bind received, narrowed to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetRelayTeamLaneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot apply layout params to the root until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetRelayTeamLaneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The boolean below decides attachment, and a null parent with
    // true fails at addView.
    View root = inflater.inflate(R.layout.run_meet_relay_team_lane_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetRelayTeamLaneViewBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure path can name it.
    int id;
    // Any break from this block skips construction and jumps to the exception code after it.
    missingId: {
      // Thirteen lookups run top to bottom. For example, with ltTeamMembers and txtName both
      // absent, the search stops at ltTeamMembers and reports it.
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

      id = R.id.disableBg;
      View disableBg = ViewBindings.findChildViewById(rootView, id);
      if (disableBg == null) {
        break missingId;
      }

      id = R.id.icnDeltaTime;
      View icnDeltaTime = ViewBindings.findChildViewById(rootView, id);
      if (icnDeltaTime == null) {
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
      // A view found under scrollMembers that is not a LinearLayout throws a ClassCastException at
      // this assignment rather than a NullPointerException.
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
      RunMeetLaneSplitView splitView = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when every lookup succeeded; the root cast fails if the root is not a
      // RelativeLayout.
      return new RunMeetRelayTeamLaneViewBinding((RelativeLayout) rootView, btnShow, btnTitle,
          disableBg, icnDeltaTime, ltEntryTimeDelta, ltLaneInfo, ltTeamMembers, scrollMembers,
          sepEntryTime, splitView, txtDeltaTime, txtEntryTime, txtName);
    }
    // Resolves the id to its resource name to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
