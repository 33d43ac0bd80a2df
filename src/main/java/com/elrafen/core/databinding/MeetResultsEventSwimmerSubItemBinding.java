/*
 * Inflates or binds the meet_results_event_swimmer_sub_item layout and holds thirteen required
 * child views, nine of them ODTextView fields, under a LinearLayout root. Both inflate overloads
 * route through bind, which checks the views in declaration order, stops at the first one that
 * cannot be found and throws with its resource name. Only bind calls the private constructor, so
 * every instance carries all thirteen views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsEventSwimmerSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View icToggle;

  @NonNull
  public final LinearLayout ltEntryList;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtFinalPlace;

  @NonNull
  public final ODTextView txtFinalTime;

  @NonNull
  public final ODTextView txtHL;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtPTS;

  @NonNull
  public final ODTextView txtPrelimPlace;

  @NonNull
  public final ODTextView txtPrelimTime;

  @NonNull
  public final ODTextView txtSeedTime;

  /**
   * Private, so only bind creates instances, and only once all thirteen views have been found.
   */
  private MeetResultsEventSwimmerSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull View icToggle, @NonNull LinearLayout ltEntryList,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView txtAge, @NonNull ODTextView txtFinalPlace,
      @NonNull ODTextView txtFinalTime, @NonNull ODTextView txtHL, @NonNull ODTextView txtName,
      @NonNull ODTextView txtPTS, @NonNull ODTextView txtPrelimPlace,
      @NonNull ODTextView txtPrelimTime, @NonNull ODTextView txtSeedTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icToggle = icToggle;
    this.ltEntryList = ltEntryList;
    this.ltTitle = ltTitle;
    this.txtAge = txtAge;
    this.txtFinalPlace = txtFinalPlace;
    this.txtFinalTime = txtFinalTime;
    this.txtHL = txtHL;
    this.txtName = txtName;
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
  public static MeetResultsEventSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root gets no parent-derived layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEventSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using parent for layout params;
    // attachToParent true adds the view afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.meet_results_event_swimmer_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEventSwimmerSubItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Any null result breaks out of this block past the constructor call, with id left on the ID
    // that failed.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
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

      id = R.id.txtAge;
      // The generic lookup is cast to ODTextView on assignment, so a view of another type with
      // this ID throws ClassCastException here rather than reaching the null check.
      ODTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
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

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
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

      // Last lookup; with txtAge and txtSeedTime both absent, txtAge is reported because it is
      // checked first.
      id = R.id.txtSeedTime;
      ODTextView txtSeedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTime == null) {
        break missingId;
      }

      // All thirteen references are known non-null here, as each failed check would have broken
      // out above.
      return new MeetResultsEventSwimmerSubItemBinding((LinearLayout) rootView, bottomLine, icToggle,
          ltEntryList, ltTitle, txtAge, txtFinalPlace, txtFinalTime, txtHL, txtName, txtPTS,
          txtPrelimPlace, txtPrelimTime, txtSeedTime);
    }
    // The resource name, such as one ending in id/txtSeedTime, replaces the raw integer in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
