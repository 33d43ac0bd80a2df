/*
 * Binds a ten-view panel layout, rooted in a LinearLayout, into one object with a final field per
 * view; the views include a RecyclerView, clickable layouts and text fields. Construction runs
 * only through bind: the inflate overloads create the tree and delegate, and bind resolves each
 * child by id in declaration order. A missing child stops the sequence and raises
 * NullPointerException with that id's resource name. A root of the wrong type fails the final cast
 * instead. Nothing here sets text, adapters or listeners; callers do that on the returned fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetLaneSplitViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnLap;

  /**
   * btnStop and btnUndoLap are both RelativeLayout, so they are handled through View and layout
   * methods, not a button class.
   */
  @NonNull
  public final RelativeLayout btnStop;

  @NonNull
  public final RelativeLayout btnUndoLap;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View icnRaceStatus;

  /**
   * No adapter is attached here; callers set one on this RecyclerView before it can show split
   * rows.
   */
  @NonNull
  public final RecyclerView lstSplitTimes;

  @NonNull
  public final LinearLayout ltComplete;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltStop;

  @NonNull
  public final ODTextView txtRaceStatus;

  @NonNull
  public final ODTextView txtTimeElapsed;

  /**
   * Private so instances exist only after bind has found all ten children.
   */
  private RunMeetLaneSplitViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundCenterButton btnLap, @NonNull RelativeLayout btnStop,
      @NonNull RelativeLayout btnUndoLap, @NonNull View icnRaceStatus,
      @NonNull RecyclerView lstSplitTimes, @NonNull LinearLayout ltComplete,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltStop,
      @NonNull ODTextView txtRaceStatus, @NonNull ODTextView txtTimeElapsed) {
    this.rootView = rootView;
    this.btnLap = btnLap;
    this.btnStop = btnStop;
    this.btnUndoLap = btnUndoLap;
    this.icnRaceStatus = icnRaceStatus;
    this.lstSplitTimes = lstSplitTimes;
    this.ltComplete = ltComplete;
    this.ltHeader = ltHeader;
    this.ltStop = ltStop;
    this.txtRaceStatus = txtRaceStatus;
    this.txtTimeElapsed = txtTimeElapsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetLaneSplitViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetLaneSplitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the panel root; parent, if given, only shapes
    // its layout params, and attachment is done separately below.
    View root = inflater.inflate(R.layout.run_meet_lane_split_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetLaneSplitViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks to the throw after this block. Checks follow field order, so with
    // both btnStop and txtRaceStatus missing, btnStop is the one reported.
    missingId: {
      id = R.id.btnLap;
      ODCompoundCenterButton btnLap = ViewBindings.findChildViewById(rootView, id);
      if (btnLap == null) {
        break missingId;
      }

      id = R.id.btnStop;
      RelativeLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnUndoLap;
      RelativeLayout btnUndoLap = ViewBindings.findChildViewById(rootView, id);
      if (btnUndoLap == null) {
        break missingId;
      }

      id = R.id.icnRaceStatus;
      View icnRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnRaceStatus == null) {
        break missingId;
      }

      id = R.id.lstSplitTimes;
      RecyclerView lstSplitTimes = ViewBindings.findChildViewById(rootView, id);
      if (lstSplitTimes == null) {
        break missingId;
      }

      id = R.id.ltComplete;
      LinearLayout ltComplete = ViewBindings.findChildViewById(rootView, id);
      if (ltComplete == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltStop;
      LinearLayout ltStop = ViewBindings.findChildViewById(rootView, id);
      if (ltStop == null) {
        break missingId;
      }

      id = R.id.txtRaceStatus;
      ODTextView txtRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceStatus == null) {
        break missingId;
      }

      id = R.id.txtTimeElapsed;
      ODTextView txtTimeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeElapsed == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new RunMeetLaneSplitViewBinding((LinearLayout) rootView, btnLap, btnStop, btnUndoLap,
          icnRaceStatus, lstSplitTimes, ltComplete, ltHeader, ltStop, txtRaceStatus,
          txtTimeElapsed);
    }
    // The message carries the full resource name, for example <package>:id/lstSplitTimes, not the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
