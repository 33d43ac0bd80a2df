/*
 * Binds a layout with a RelativeLayout root whose eleven required children are two ImageViews, a
 * FrameLayout, a LinearLayout, two plain Views and five ODTextView views. Callers get a binding
 * from either inflate overload or from bind on a view they already have. In both cases bind finds
 * all eleven ids in declaration order before calling the private constructor. A missing id stops
 * construction with an exception, so no partly filled binding can exist.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class MeetEntriesRelayEventDetailTeamItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the cast in bind requires the root of the
   * layout to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAlterTeam;

  @NonNull
  public final FrameLayout btnClose;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup. The same holds for
   * selector, while the other fields need a matching subclass.
   */
  @NonNull
  public final View headerDividerView;

  @NonNull
  public final ImageView imgIndicator;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View selector;

  @NonNull
  public final ODTextView txtBestTime;

  @NonNull
  public final ODTextView txtBt;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtEt;

  @NonNull
  public final ODTextView txtTitle;

  private MeetEntriesRelayEventDetailTeamItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAlterTeam, @NonNull FrameLayout btnClose,
      @NonNull View headerDividerView, @NonNull ImageView imgIndicator,
      @NonNull LinearLayout ltTitle, @NonNull View selector, @NonNull ODTextView txtBestTime,
      @NonNull ODTextView txtBt, @NonNull ODTextView txtEntryTime, @NonNull ODTextView txtEt,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnAlterTeam = btnAlterTeam;
    this.btnClose = btnClose;
    this.headerDividerView = headerDividerView;
    this.imgIndicator = imgIndicator;
    this.ltTitle = ltTitle;
    this.selector = selector;
    this.txtBestTime = txtBestTime;
    this.txtBt = txtBt;
    this.txtEntryTime = txtEntryTime;
    this.txtEt = txtEt;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which leaves the root without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only as the source of layout params here; the view joins parent only through
    // the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_detail_team_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id assignment comes before its lookup, so when a null result breaks out of the labeled
    // block, id still holds the failed id. The exception can then name the exact view without
    // checking the remaining lookups.
    missingId: {
      id = R.id.btnAlterTeam;
      ImageView btnAlterTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnAlterTeam == null) {
        break missingId;
      }

      id = R.id.btn_close;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.imgIndicator;
      ImageView imgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.selector;
      View selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.txt_best_time;
      // txt_best_time and txt_entry_time, with txt_bt and txt_et, are four distinct ids, and all
      // four must be present.
      ODTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txt_bt;
      ODTextView txtBt = ViewBindings.findChildViewById(rootView, id);
      if (txtBt == null) {
        break missingId;
      }

      id = R.id.txt_entry_time;
      ODTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txt_et;
      ODTextView txtEt = ViewBindings.findChildViewById(rootView, id);
      if (txtEt == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new MeetEntriesRelayEventDetailTeamItemBinding((RelativeLayout) rootView, btnAlterTeam,
          btnClose, headerDividerView, imgIndicator, ltTitle, selector, txtBestTime, txtBt,
          txtEntryTime, txtEt, txtTitle);
    }
    // Resolves the failed numeric id to its resource name. For example, if only imgIndicator is
    // missing, the lookups for ltTitle onward never run and the message names imgIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
