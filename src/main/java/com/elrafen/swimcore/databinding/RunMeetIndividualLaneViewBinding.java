/*
 * Gives typed access to the views of the run_meet_individual_lane_view layout: a RelativeLayout
 * root plus eleven child views. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each child by id and calls the private constructor only once every lookup
 * has succeeded. Callers that already hold an inflated root can call bind directly. Each instance
 * keeps references into one view tree and never re-queries it, so the fields stay tied to the root
 * they were bound from.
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

import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunMeetLaneSplitView;

public final class RunMeetIndividualLaneViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every child field is non-null because bind throws before construction if any lookup returns
   * null.
   */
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

  @NonNull
  public final View sepEntryTime;

  @NonNull
  public final RunMeetLaneSplitView splitView;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtDeltaTime;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private, so bind is the only path that creates an instance, and all fields come from the same
   * root.
   */
  private RunMeetIndividualLaneViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnTitle, @NonNull View disableBg,
      @NonNull View icnDeltaTime, @NonNull LinearLayout ltEntryTimeDelta,
      @NonNull LinearLayout ltLaneInfo, @NonNull View sepEntryTime,
      @NonNull RunMeetLaneSplitView splitView, @NonNull ImageGroupView swimmerAvatar,
      @NonNull ODTextView txtDeltaTime, @NonNull ODTextView txtEntryTime,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.btnTitle = btnTitle;
    this.disableBg = disableBg;
    this.icnDeltaTime = icnDeltaTime;
    this.ltEntryTimeDelta = ltEntryTimeDelta;
    this.ltLaneInfo = ltLaneInfo;
    this.sepEntryTime = sepEntryTime;
    this.splitView = splitView;
    this.swimmerAvatar = swimmerAvatar;
    this.txtDeltaTime = txtDeltaTime;
    this.txtEntryTime = txtEntryTime;
    this.txtName = txtName;
  }

  /**
   * Narrows the View returned by ViewBinding.getRoot to RelativeLayout, so callers can use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetIndividualLaneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container from which to build layout params for the
    // root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetIndividualLaneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false. The inflater can then derive layout params
    // from the parent while still returning the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.run_meet_individual_lane_view, parent, false);
    if (attachToParent) {
      // Attaching happens here instead of inside inflate. With attachToParent true and a null
      // parent, this line throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetIndividualLaneViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved. After a break it still names the view that was not
    // found, which the error message relies on.
    int id;
    // Labeled block: any null lookup breaks out, skips construction and falls through to the throw
    // below.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both disableBg
      // and txtName are absent, the exception names disableBg.
      id = R.id.btnTitle;
      // findChildViewById searches below rootView and returns null when nothing has the id. Its
      // generic result is cast to the declared local type, so a view with the right id but the
      // wrong class throws a ClassCastException here.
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

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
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

      // Reached only after all eleven lookups returned non-null views.
      return new RunMeetIndividualLaneViewBinding((RelativeLayout) rootView, btnTitle, disableBg,
          icnDeltaTime, ltEntryTimeDelta, ltLaneInfo, sepEntryTime, splitView, swimmerAvatar,
          txtDeltaTime, txtEntryTime, txtName);
    }
    // Converts the numeric id into its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
