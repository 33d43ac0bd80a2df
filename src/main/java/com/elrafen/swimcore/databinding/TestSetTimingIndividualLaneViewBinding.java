/*
 * Binds the test_set_timing_individual_lane_view layout into typed references for its thirteen
 * required children, including a RunmeetV2LaneSplitView. Both inflate overloads inflate the layout
 * and pass the root to bind, which callers may also use on a root they inflated themselves. bind
 * resolves every child in a fixed order and constructs the binding only after all are found;
 * otherwise it throws, naming the first missing ID.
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
 * Instances come only from bind through the private constructor, and the fields are final, so a
 * binding always refers to the same views for its whole lifetime.
 */
public final class TestSetTimingIndividualLaneViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnTitle;

  /**
   * disableBg, emptyView, icnDeltaTime and sepEntryTime are held as plain View, so any view type
   * satisfies them in bind, while the other fields require their declared widget type.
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

  @NonNull
  public final RunmeetV2LaneSplitView splitView;

  @NonNull
  public final ODTextView txtDeltaTime;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtName;

  /**
   * Arguments follow bind's lookup order and are stored unchanged, with no checks here.
   */
  private TestSetTimingIndividualLaneViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnTitle, @NonNull View disableBg, @NonNull View emptyView,
      @NonNull View icnDeltaTime, @NonNull ODTextView lblDeltaTime, @NonNull ODTextView lblEntryTime,
      @NonNull LinearLayout ltEntryTimeDelta, @NonNull LinearLayout ltLaneInfo,
      @NonNull View sepEntryTime, @NonNull RunmeetV2LaneSplitView splitView,
      @NonNull ODTextView txtDeltaTime, @NonNull ODTextView txtEntryTime,
      @NonNull ODTextView txtName) {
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

  /**
   * Returns the RelativeLayout root that bind was given, which owns every child referenced by the
   * fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static TestSetTimingIndividualLaneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingIndividualLaneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off during inflation so that the parent only shapes the root's layout
    // parameters; when requested, adding to the parent is done by the explicit call below.
    View root = inflater.inflate(R.layout.test_set_timing_individual_lane_view, parent, false);
    // A true attachToParent requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingIndividualLaneViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    // For example, if btnTitle, disableBg and emptyView resolve but icnDeltaTime does not, id
    // holds R.id.icnDeltaTime at the break, so that ID is reported even when later views are also
    // missing.
    missingId: {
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

      // Reached only after all thirteen lookups succeed; the cast throws a ClassCastException if
      // the layout root is not a RelativeLayout.
      return new TestSetTimingIndividualLaneViewBinding((RelativeLayout) rootView, btnTitle,
          disableBg, emptyView, icnDeltaTime, lblDeltaTime, lblEntryTime, ltEntryTimeDelta,
          ltLaneInfo, sepEntryTime, splitView, txtDeltaTime, txtEntryTime, txtName);
    }
    // The numeric ID left in id is turned into its resource name, giving a readable message for
    // the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
