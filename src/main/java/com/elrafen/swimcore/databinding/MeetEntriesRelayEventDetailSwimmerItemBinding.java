/*
 * Binds a layout with a LinearLayout root that holds nine required views: a FrameLayout, two
 * RelativeLayouts, a LinearLayout and five ODTextView views. inflate creates the views from the
 * layout resource and hands the root to bind. bind looks up every child id in a fixed order and
 * builds the immutable binding only if all nine are present. After that, callers reach the
 * children through the public final fields instead of repeating the id lookups.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class MeetEntriesRelayEventDetailSwimmerItemBinding implements ViewBinding {
  /**
   * Its LinearLayout type must match the root of the layout, because bind casts the given view to
   * LinearLayout when it constructs the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final RelativeLayout dragIcon;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout ltSwimmerName;

  @NonNull
  public final ODTextView txtBestTime;

  @NonNull
  public final ODTextView txtBt;

  @NonNull
  public final ODTextView txtLeg;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtStroke;

  private MeetEntriesRelayEventDetailSwimmerItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnClose, @NonNull RelativeLayout dragIcon,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout ltSwimmerName,
      @NonNull ODTextView txtBestTime, @NonNull ODTextView txtBt, @NonNull ODTextView txtLeg,
      @NonNull ODTextView txtName, @NonNull ODTextView txtStroke) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dragIcon = dragIcon;
    this.llTitle = llTitle;
    this.ltSwimmerName = ltSwimmerName;
    this.txtBestTime = txtBestTime;
    this.txtBt = txtBt;
    this.txtLeg = txtLeg;
    this.txtName = txtName;
    this.txtStroke = txtStroke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventDetailSwimmerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived from a container, and attachToParent is
    // false, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailSwimmerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView only when asked, keeps the layout params
    // from parent but puts the choice of attaching with the caller. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_detail_swimmer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailSwimmerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the same order as the constructor parameters, and the first null leaves
    // the block early. Each result is assigned to a typed local, so a view with the right id but
    // the wrong class fails with a ClassCastException rather than a null.
    missingId: {
      id = R.id.btn_close;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dragIcon;
      RelativeLayout dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ltSwimmerName;
      RelativeLayout ltSwimmerName = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmerName == null) {
        break missingId;
      }

      id = R.id.txt_best_time;
      // txtBestTime and txtBt are separate ids, txt_best_time and txt_bt, and each must exist on
      // its own for the binding to build.
      ODTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txt_bt;
      ODTextView txtBt = ViewBindings.findChildViewById(rootView, id);
      if (txtBt == null) {
        break missingId;
      }

      id = R.id.txtLeg;
      ODTextView txtLeg = ViewBindings.findChildViewById(rootView, id);
      if (txtLeg == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStroke;
      ODTextView txtStroke = ViewBindings.findChildViewById(rootView, id);
      if (txtStroke == null) {
        break missingId;
      }

      return new MeetEntriesRelayEventDetailSwimmerItemBinding((LinearLayout) rootView, btnClose,
          dragIcon, llTitle, ltSwimmerName, txtBestTime, txtBt, txtLeg, txtName, txtStroke);
    }
    // At this point id holds the first id whose lookup returned null. For example, if the first
    // seven views are found but txtName is missing, the message names txtName and txtStroke is
    // never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
