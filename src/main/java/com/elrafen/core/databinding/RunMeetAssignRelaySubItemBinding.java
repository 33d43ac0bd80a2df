/*
 * Binds the run_meet_assign_relay_sub_item layout to typed fields. inflate creates the tree from
 * the layout resource and passes its root to bind. bind resolves twenty-one child views by id, and
 * a private constructor stores them with the root in final fields. No view is optional, so a
 * returned binding never holds a null reference. The root must be a RelativeLayout, and bind also
 * accepts a root inflated elsewhere if it meets both rules.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances are immutable holders: every field is assigned once in the constructor, and the class
 * exposes no way to replace a view afterwards.
 */
public final class RunMeetAssignRelaySubItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the child fields, it is not looked up by id but taken directly
   * from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout btnAssign;

  @NonNull
  public final LinearLayout btnMove;

  @NonNull
  public final LinearLayout btnTimeRace;

  @NonNull
  public final LinearLayout btnUnAssign;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnFullRace;

  @NonNull
  public final RelativeLayout icnMore;

  @NonNull
  public final View icnQualified;

  @NonNull
  public final View icnShowTeam;

  @NonNull
  public final LinearLayout ltHeat;

  @NonNull
  public final LinearLayout ltRelayMembers;

  @NonNull
  public final LinearLayout ltSwimmer;

  @NonNull
  public final HorizontalScrollView scrollMembers;

  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtFinalTime;

  @NonNull
  public final ODTextView txtHeatLane;

  @NonNull
  public final ODTextView txtPrelimTime;

  @NonNull
  public final ODTextView txtSwimmerName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Only bind calls this, after confirming each argument is non-null, so the constructor does no
   * checking of its own.
   */
  private RunMeetAssignRelaySubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnAssign, @NonNull LinearLayout btnMove,
      @NonNull LinearLayout btnTimeRace, @NonNull LinearLayout btnUnAssign,
      @NonNull CheckBox chkSelect, @NonNull View icnFullRace, @NonNull RelativeLayout icnMore,
      @NonNull View icnQualified, @NonNull View icnShowTeam, @NonNull LinearLayout ltHeat,
      @NonNull LinearLayout ltRelayMembers, @NonNull LinearLayout ltSwimmer,
      @NonNull HorizontalScrollView scrollMembers, @NonNull ODHorizontalScrollView scrollView,
      @NonNull ODTextView txtEntryTime, @NonNull ODTextView txtFinalTime,
      @NonNull ODTextView txtHeatLane, @NonNull ODTextView txtPrelimTime,
      @NonNull ODTextView txtSwimmerName, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnAssign = btnAssign;
    this.btnMove = btnMove;
    this.btnTimeRace = btnTimeRace;
    this.btnUnAssign = btnUnAssign;
    this.chkSelect = chkSelect;
    this.icnFullRace = icnFullRace;
    this.icnMore = icnMore;
    this.icnQualified = icnQualified;
    this.icnShowTeam = icnShowTeam;
    this.ltHeat = ltHeat;
    this.ltRelayMembers = ltRelayMembers;
    this.ltSwimmer = ltSwimmer;
    this.scrollMembers = scrollMembers;
    this.scrollView = scrollView;
    this.txtEntryTime = txtEntryTime;
    this.txtFinalTime = txtFinalTime;
    this.txtHeatLane = txtHeatLane;
    this.txtPrelimTime = txtPrelimTime;
    this.txtSwimmerName = txtSwimmerName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as RelativeLayout rather than View, matching the cast bind applied when
    // constructing the object.
    return rootView;
  }

  @NonNull
  public static RunMeetAssignRelaySubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root whose root-element layout parameters are not resolved against any
    // container; the caller is responsible for adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetAssignRelaySubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root; attaching
    // happens separately below, using parent only to generate layout params.
    View root = inflater.inflate(R.layout.run_meet_assign_relay_sub_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind is
      // reached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is independent and ordered, so the first absent id in this sequence is the one
   * reported, even when several are missing.
   */
  @NonNull
  public static RunMeetAssignRelaySubItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // A plain View type means this lookup only checks that the id exists, not which view class
      // it is.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnAssign;
      // Assigning the generic result to a LinearLayout variable inserts a cast, so a different
      // view class under btnAssign throws ClassCastException rather than being reported as
      // missing.
      LinearLayout btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btnMove;
      LinearLayout btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btnTimeRace;
      LinearLayout btnTimeRace = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeRace == null) {
        break missingId;
      }

      id = R.id.btnUnAssign;
      LinearLayout btnUnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnUnAssign == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnFullRace;
      View icnFullRace = ViewBindings.findChildViewById(rootView, id);
      if (icnFullRace == null) {
        break missingId;
      }

      id = R.id.icnMore;
      RelativeLayout icnMore = ViewBindings.findChildViewById(rootView, id);
      if (icnMore == null) {
        break missingId;
      }

      id = R.id.icnQualified;
      View icnQualified = ViewBindings.findChildViewById(rootView, id);
      if (icnQualified == null) {
        break missingId;
      }

      id = R.id.icnShowTeam;
      View icnShowTeam = ViewBindings.findChildViewById(rootView, id);
      if (icnShowTeam == null) {
        break missingId;
      }

      id = R.id.ltHeat;
      LinearLayout ltHeat = ViewBindings.findChildViewById(rootView, id);
      if (ltHeat == null) {
        break missingId;
      }

      id = R.id.ltRelayMembers;
      LinearLayout ltRelayMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltRelayMembers == null) {
        break missingId;
      }

      id = R.id.ltSwimmer;
      LinearLayout ltSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmer == null) {
        break missingId;
      }

      id = R.id.scrollMembers;
      HorizontalScrollView scrollMembers = ViewBindings.findChildViewById(rootView, id);
      if (scrollMembers == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtFinalTime;
      ODTextView txtFinalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalTime == null) {
        break missingId;
      }

      id = R.id.txtHeatLane;
      ODTextView txtHeatLane = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatLane == null) {
        break missingId;
      }

      id = R.id.txtPrelimTime;
      ODTextView txtPrelimTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPrelimTime == null) {
        break missingId;
      }

      id = R.id.txtSwimmerName;
      ODTextView txtSwimmerName = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root's type is checked only here, after all lookups, so a root missing an id reports
      // the missing id first even when it is also not a RelativeLayout.
      return new RunMeetAssignRelaySubItemBinding((RelativeLayout) rootView, bottomLine, btnAssign,
          btnMove, btnTimeRace, btnUnAssign, chkSelect, icnFullRace, icnMore, icnQualified,
          icnShowTeam, ltHeat, ltRelayMembers, ltSwimmer, scrollMembers, scrollView, txtEntryTime,
          txtFinalTime, txtHeatLane, txtPrelimTime, txtSwimmerName, txtTitle);
    }
    // Runs only after a break, when id still holds the failed lookup's id; getResourceName
    // converts it to its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here keeps bind's non-null return contract, so callers need no null checks on
    // the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
