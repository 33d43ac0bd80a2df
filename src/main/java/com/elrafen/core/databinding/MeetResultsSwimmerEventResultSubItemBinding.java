/*
 * Collects the twelve required children of the meet_results_swimmer_event_result_sub_item layout
 * under its LinearLayout root. The inflate overloads create the view tree and hand the root to
 * bind, which resolves bottomLine, btnToggle, icToggle, ltEntryList and ltTitle, then the seven
 * ODTextView children in turn. The holder is constructed only after every lookup succeeds. The
 * first missing id stops the sequence and is reported through a NullPointerException built from
 * its resource name.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsSwimmerEventResultSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * btnToggle keeps its RelativeLayout type, while bottomLine and icToggle are plain View, so any
   * view class is accepted for those two ids.
   */
  @NonNull
  public final RelativeLayout btnToggle;

  @NonNull
  public final View icToggle;

  /**
   * Exposed as a LinearLayout, so callers can add or remove children on it without casting.
   */
  @NonNull
  public final LinearLayout ltEntryList;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtFinalPlace;

  @NonNull
  public final ODTextView txtFinalTime;

  @NonNull
  public final ODTextView txtHL;

  @NonNull
  public final ODTextView txtPTS;

  @NonNull
  public final ODTextView txtPrelimPlace;

  @NonNull
  public final ODTextView txtPrelimTime;

  @NonNull
  public final ODTextView txtSeedTime;

  /**
   * Private, so bind is the only way to get an instance; the parameters follow bind's lookup
   * order, and none is null when this runs.
   */
  private MeetResultsSwimmerEventResultSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnToggle, @NonNull View icToggle,
      @NonNull LinearLayout ltEntryList, @NonNull LinearLayout ltTitle,
      @NonNull ODTextView txtFinalPlace, @NonNull ODTextView txtFinalTime, @NonNull ODTextView txtHL,
      @NonNull ODTextView txtPTS, @NonNull ODTextView txtPrelimPlace,
      @NonNull ODTextView txtPrelimTime, @NonNull ODTextView txtSeedTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnToggle = btnToggle;
    this.icToggle = icToggle;
    this.ltEntryList = ltEntryList;
    this.ltTitle = ltTitle;
    this.txtFinalPlace = txtFinalPlace;
    this.txtFinalTime = txtFinalTime;
    this.txtHL = txtHL;
    this.txtPTS = txtPTS;
    this.txtPrelimPlace = txtPrelimPlace;
    this.txtPrelimTime = txtPrelimTime;
    this.txtSeedTime = txtSeedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsSwimmerEventResultSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSwimmerEventResultSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the same bind path runs either way; passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.meet_results_swimmer_event_result_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSwimmerEventResultSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, and that assignment lets the code after the block
      // name the missing view.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      // A view with this id that is not a RelativeLayout throws ClassCastException here rather
      // than taking the break.
      RelativeLayout btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.icToggle;
      View icToggle = ViewBindings.findChildViewById(rootView, id);
      if (icToggle == null) {
        break missingId;
      }

      id = R.id.ltEntryList;
      LinearLayout ltEntryList = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryList == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtFinalPlace;
      ODTextView txtFinalPlace = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalPlace == null) {
        break missingId;
      }

      id = R.id.txtFinalTime;
      ODTextView txtFinalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalTime == null) {
        break missingId;
      }

      id = R.id.txtHL;
      ODTextView txtHL = ViewBindings.findChildViewById(rootView, id);
      if (txtHL == null) {
        break missingId;
      }

      id = R.id.txtPTS;
      ODTextView txtPTS = ViewBindings.findChildViewById(rootView, id);
      if (txtPTS == null) {
        break missingId;
      }

      id = R.id.txtPrelimPlace;
      ODTextView txtPrelimPlace = ViewBindings.findChildViewById(rootView, id);
      if (txtPrelimPlace == null) {
        break missingId;
      }

      id = R.id.txtPrelimTime;
      ODTextView txtPrelimTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPrelimTime == null) {
        break missingId;
      }

      id = R.id.txtSeedTime;
      ODTextView txtSeedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTime == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching getRoot's return type.
      return new MeetResultsSwimmerEventResultSubItemBinding((LinearLayout) rootView, bottomLine,
          btnToggle, icToggle, ltEntryList, ltTitle, txtFinalPlace, txtFinalTime, txtHL, txtPTS,
          txtPrelimPlace, txtPrelimTime, txtSeedTime);
    }
    // If btnToggle exists but icToggle does not, id equals R.id.icToggle, the message names it,
    // and ltEntryList onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
