/*
 * Binds the race_timing_fm layout to final typed fields, so callers reach its twenty-nine named
 * child views without repeated id lookups. Both inflate overloads build the view tree from the
 * layout and hand its root to bind. bind resolves each required id under that root in a fixed
 * order, then either throws for the first one absent or passes every view to the private
 * constructor. A binding thus describes exactly one inflated tree, and getRoot returns its
 * RelativeLayout root for the caller to attach or show.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RaceTimingFmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose RelativeLayout return type depends on the cast
   * in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View borderResults;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODCompoundCenterButton btnLap;

  @NonNull
  public final ODButton btnMode;

  /**
   * Plain View, so only View methods are reachable here without a cast; the same holds for
   * borderResults, icnRaceStatus, icnTimeRace, leftSpace and rightSpace.
   */
  @NonNull
  public final View btnRaceMore;

  @NonNull
  public final ODButton btnRaceReview;

  @NonNull
  public final ODButton btnReset;

  @NonNull
  public final ODButton btnSave;

  /**
   * Held as a LinearLayout rather than a button type, so any click handling set through this field
   * goes on the container view itself.
   */
  @NonNull
  public final LinearLayout btnStartRace;

  @NonNull
  public final View icnRaceStatus;

  @NonNull
  public final View icnTimeRace;

  @NonNull
  public final View leftSpace;

  @NonNull
  public final LinearLayout ltComplete;

  @NonNull
  public final LinearLayout ltMembersOverlay;

  @NonNull
  public final RelativeLayout ltRunHeader;

  @NonNull
  public final LinearLayout ltStartHeader;

  @NonNull
  public final LinearLayout ltTeamMembers;

  @NonNull
  public final LinearLayout ltTime;

  @NonNull
  public final ViewPager pageLanes;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final ScrollView scrollMembers;

  /**
   * This and ttvRaceTimeSingleRace are separate TimeTickerView instances; bind fails if either is
   * absent, so both must exist in the layout whichever one the caller shows.
   */
  @NonNull
  public final TimeTickerView ttvRaceTime;

  @NonNull
  public final TimeTickerView ttvRaceTimeSingleRace;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtHeatNumber;

  @NonNull
  public final ODTextView txtHeatNumberRun;

  @NonNull
  public final ODTextView txtRaceNumber;

  @NonNull
  public final ODTextView txtRaceNumberRun;

  @NonNull
  public final ODTextView txtRaceStatus;

  /**
   * Private so that bind is the only way in; it stores the arguments without checking them and
   * relies on bind having done so.
   */
  private RaceTimingFmBinding(@NonNull RelativeLayout rootView, @NonNull View borderResults,
      @NonNull ODButton btnCancel, @NonNull ODCompoundCenterButton btnLap,
      @NonNull ODButton btnMode, @NonNull View btnRaceMore, @NonNull ODButton btnRaceReview,
      @NonNull ODButton btnReset, @NonNull ODButton btnSave, @NonNull LinearLayout btnStartRace,
      @NonNull View icnRaceStatus, @NonNull View icnTimeRace, @NonNull View leftSpace,
      @NonNull LinearLayout ltComplete, @NonNull LinearLayout ltMembersOverlay,
      @NonNull RelativeLayout ltRunHeader, @NonNull LinearLayout ltStartHeader,
      @NonNull LinearLayout ltTeamMembers, @NonNull LinearLayout ltTime,
      @NonNull ViewPager pageLanes, @NonNull View rightSpace, @NonNull ScrollView scrollMembers,
      @NonNull TimeTickerView ttvRaceTime, @NonNull TimeTickerView ttvRaceTimeSingleRace,
      @NonNull ODTextView txtEventName, @NonNull ODTextView txtHeatNumber,
      @NonNull ODTextView txtHeatNumberRun, @NonNull ODTextView txtRaceNumber,
      @NonNull ODTextView txtRaceNumberRun, @NonNull ODTextView txtRaceStatus) {
    this.rootView = rootView;
    this.borderResults = borderResults;
    this.btnCancel = btnCancel;
    this.btnLap = btnLap;
    this.btnMode = btnMode;
    this.btnRaceMore = btnRaceMore;
    this.btnRaceReview = btnRaceReview;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.btnStartRace = btnStartRace;
    this.icnRaceStatus = icnRaceStatus;
    this.icnTimeRace = icnTimeRace;
    this.leftSpace = leftSpace;
    this.ltComplete = ltComplete;
    this.ltMembersOverlay = ltMembersOverlay;
    this.ltRunHeader = ltRunHeader;
    this.ltStartHeader = ltStartHeader;
    this.ltTeamMembers = ltTeamMembers;
    this.ltTime = ltTime;
    this.pageLanes = pageLanes;
    this.rightSpace = rightSpace;
    this.scrollMembers = scrollMembers;
    this.ttvRaceTime = ttvRaceTime;
    this.ttvRaceTimeSingleRace = ttvRaceTimeSingleRace;
    this.txtEventName = txtEventName;
    this.txtHeatNumber = txtHeatNumber;
    this.txtHeatNumberRun = txtHeatNumberRun;
    this.txtRaceNumber = txtRaceNumber;
    this.txtRaceNumberRun = txtRaceNumberRun;
    this.txtRaceStatus = txtRaceStatus;
  }

  /**
   * Returns the same root that was given to bind, not a parent passed to inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceTimingFmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives LayoutInflater no container to build LayoutParams from, so the root's
    // layout_width, layout_height and other layout_ attributes are not applied until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaceTimingFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply LayoutParams while keeping the returned
    // View as this layout's own root; with true, LayoutInflater would return parent and bind would
    // receive it instead.
    View root = inflater.inflate(R.layout.race_timing_fm, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it directly;
    // a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is attached before bind runs, so a missing id throws after the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static RaceTimingFmBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Labeled block: every failed lookup breaks out past the return to the shared throw below, so
    // checking stops at the first missing id and later ones are never tried.
    missingId: {
      id = R.id.borderResults;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches; its generic return type is inferred from the local variable, so a view of another
      // type would fail the assignment with ClassCastException.
      View borderResults = ViewBindings.findChildViewById(rootView, id);
      if (borderResults == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLap;
      ODCompoundCenterButton btnLap = ViewBindings.findChildViewById(rootView, id);
      if (btnLap == null) {
        break missingId;
      }

      id = R.id.btnMode;
      ODButton btnMode = ViewBindings.findChildViewById(rootView, id);
      if (btnMode == null) {
        break missingId;
      }

      id = R.id.btnRaceMore;
      View btnRaceMore = ViewBindings.findChildViewById(rootView, id);
      if (btnRaceMore == null) {
        break missingId;
      }

      id = R.id.btnRaceReview;
      ODButton btnRaceReview = ViewBindings.findChildViewById(rootView, id);
      if (btnRaceReview == null) {
        break missingId;
      }

      id = R.id.btnReset;
      ODButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnStartRace;
      LinearLayout btnStartRace = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRace == null) {
        break missingId;
      }

      id = R.id.icnRaceStatus;
      View icnRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnRaceStatus == null) {
        break missingId;
      }

      id = R.id.icnTimeRace;
      View icnTimeRace = ViewBindings.findChildViewById(rootView, id);
      if (icnTimeRace == null) {
        break missingId;
      }

      id = R.id.leftSpace;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.ltComplete;
      LinearLayout ltComplete = ViewBindings.findChildViewById(rootView, id);
      if (ltComplete == null) {
        break missingId;
      }

      id = R.id.ltMembersOverlay;
      LinearLayout ltMembersOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ltMembersOverlay == null) {
        break missingId;
      }

      id = R.id.ltRunHeader;
      RelativeLayout ltRunHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltRunHeader == null) {
        break missingId;
      }

      id = R.id.ltStartHeader;
      LinearLayout ltStartHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltStartHeader == null) {
        break missingId;
      }

      id = R.id.ltTeamMembers;
      LinearLayout ltTeamMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltTeamMembers == null) {
        break missingId;
      }

      id = R.id.ltTime;
      LinearLayout ltTime = ViewBindings.findChildViewById(rootView, id);
      if (ltTime == null) {
        break missingId;
      }

      id = R.id.pageLanes;
      ViewPager pageLanes = ViewBindings.findChildViewById(rootView, id);
      if (pageLanes == null) {
        break missingId;
      }

      id = R.id.rightSpace;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.scrollMembers;
      ScrollView scrollMembers = ViewBindings.findChildViewById(rootView, id);
      if (scrollMembers == null) {
        break missingId;
      }

      id = R.id.ttvRaceTime;
      TimeTickerView ttvRaceTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvRaceTime == null) {
        break missingId;
      }

      id = R.id.ttvRaceTimeSingleRace;
      TimeTickerView ttvRaceTimeSingleRace = ViewBindings.findChildViewById(rootView, id);
      if (ttvRaceTimeSingleRace == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtHeatNumber;
      ODTextView txtHeatNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatNumber == null) {
        break missingId;
      }

      id = R.id.txtHeatNumberRun;
      ODTextView txtHeatNumberRun = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatNumberRun == null) {
        break missingId;
      }

      id = R.id.txtRaceNumber;
      ODTextView txtRaceNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceNumber == null) {
        break missingId;
      }

      id = R.id.txtRaceNumberRun;
      ODTextView txtRaceNumberRun = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceNumberRun == null) {
        break missingId;
      }

      id = R.id.txtRaceStatus;
      ODTextView txtRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceStatus == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeeded; the cast throws ClassCastException
      // if the layout root is not a RelativeLayout, and the argument order must match the
      // constructor's parameter order.
      return new RaceTimingFmBinding((RelativeLayout) rootView, borderResults, btnCancel, btnLap,
          btnMode, btnRaceMore, btnRaceReview, btnReset, btnSave, btnStartRace, icnRaceStatus,
          icnTimeRace, leftSpace, ltComplete, ltMembersOverlay, ltRunHeader, ltStartHeader,
          ltTeamMembers, ltTime, pageLanes, rightSpace, scrollMembers, ttvRaceTime,
          ttvRaceTimeSingleRace, txtEventName, txtHeatNumber, txtHeatNumberRun, txtRaceNumber,
          txtRaceNumberRun, txtRaceStatus);
    }
    // Example: if borderResults and btnCancel were found but btnLap was not, id still equals
    // R.id.btnLap, and getResourceName yields its full name in package:id/btnLap form, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so binding a layout that lacks a required view fails here
    // rather than later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
