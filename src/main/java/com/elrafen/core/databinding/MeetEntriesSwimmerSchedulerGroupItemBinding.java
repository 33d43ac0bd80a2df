/*
 * Caches typed references to a RelativeLayout root and its six required children, which use
 * GMCheckBox and GMTextView from the gomocomponents package. Callers get an instance from either
 * inflate overload, both of which end in bind, or by binding an existing root directly. bind finds
 * every child by id before the private constructor runs, so all fields are non-null and final.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesSwimmerSchedulerGroupItemBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Only bind calls this, once all six children have been found.
   */
  private MeetEntriesSwimmerSchedulerGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox chkSelect, @NonNull RelativeLayout ltCount,
      @NonNull LinearLayout ltTitle, @NonNull View seperator, @NonNull GMTextView txtCount,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout params from the layout file are not applied and the view
   * stays detached.
   */
  @NonNull
  public static MeetEntriesSwimmerSchedulerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than the inflater, so root is always the layout's own
    // root. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Because id is assigned before each lookup, a break leaves it holding the first missing
    // child's id.
    missingId: {
      id = R.id.chkSelect;
      // The generic result is cast to GMCheckBox on assignment; a different view class under this
      // id throws ClassCastException rather than breaking out.
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup has passed.
      return new MeetEntriesSwimmerSchedulerGroupItemBinding((RelativeLayout) rootView, chkSelect,
          ltCount, ltTitle, seperator, txtCount, txtTitle);
    }
    // getResourceName converts the int id to a readable name, for example package:id/txtCount, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
