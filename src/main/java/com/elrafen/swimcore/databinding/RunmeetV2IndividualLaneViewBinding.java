/*
 * Binds the views of one lane row, covering title button, swimmer name, entry time, delta time and
 * split view, to typed public fields. The inflate overloads build the row and send its root to
 * bind, which resolves thirteen required children in a fixed order before calling the private
 * constructor. Any absent child ends binding with an exception naming its id, and the final fields
 * never change after construction.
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

public final class RunmeetV2IndividualLaneViewBinding implements ViewBinding {
  /**
   * Returned by getRoot as the RelativeLayout that bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnTitle;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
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
  public final View sepEntryTime;

  /**
   * Kept as the custom split view type; the field type fixes which class the layout must use for
   * this id.
   */
  @NonNull
  public final RunmeetV2LaneSplitView splitView;

  @NonNull
  public final ODTextView txtDeltaTime;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtName;

  private RunmeetV2IndividualLaneViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnTitle, @NonNull View disableBg, @NonNull View emptyView,
      @NonNull View icnDeltaTime, @NonNull ODTextView lblDeltaTime,
      @NonNull ODTextView lblEntryTime, @NonNull LinearLayout ltEntryTimeDelta,
      @NonNull LinearLayout ltLaneInfo, @NonNull View sepEntryTime,
      @NonNull RunmeetV2LaneSplitView splitView, @NonNull ODTextView txtDeltaTime,
      @NonNull ODTextView txtEntryTime, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.btnTitle = btnTitle;
    this.disableBg = disableBg;
    this.emptyView = emptyView;
    this.icnDeltaTime = icnDeltaTime;
    this.lblDeltaTime = lblDeltaTime;
    this.lblEntryTime = lblEntryTime;
    this.ltEntryTimeDelta = ltEntryTimeDelta;
    this.ltLaneInfo = ltLaneInfo;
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
  public static RunmeetV2IndividualLaneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: null parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetV2IndividualLaneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the root is added only when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.runmeet_v2_individual_lane_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetV2IndividualLaneViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so the error can name it.
    int id;
    // Each lookup sets id before searching, so the first miss is the one reported; with emptyView
    // and txtName both absent, the message names emptyView.
    missingId: {
      id = R.id.btnTitle;
      ODCompoundCenterButton btnTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnTitle == null) {
        break missingId;
      }

      id = R.id.disableBg;
      // disableBg, emptyView, icnDeltaTime and sepEntryTime are plain Views, so these four checks
      // only test presence, not view class.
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

      id = R.id.sepEntryTime;
      View sepEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (sepEntryTime == null) {
        break missingId;
      }

      id = R.id.splitView;
      // A different view class under this id fails the implied cast with ClassCastException before
      // the null check runs.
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

      // Reached only after all thirteen lookups succeed; the root cast still throws if it is not a
      // RelativeLayout.
      return new RunmeetV2IndividualLaneViewBinding((RelativeLayout) rootView, btnTitle, disableBg,
          emptyView, icnDeltaTime, lblDeltaTime, lblEntryTime, ltEntryTimeDelta, ltLaneInfo,
          sepEntryTime, splitView, txtDeltaTime, txtEntryTime, txtName);
    }
    // getResourceName gives the package:type/entry form, so the message shows the full resource
    // name rather than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
