/*
 * Wraps one inflated results row and exposes its twenty child views as final fields, so callers
 * can reach them without their own id lookups. inflate builds the view tree and optionally
 * attaches it. It then hands the root to bind, which resolves every child by id and either
 * constructs the wrapper or throws. bind can also be called on its own with a row view that was
 * inflated elsewhere. No state is shared between instances, and each instance's references are
 * fixed once the private constructor runs.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Every public field is non-null by construction, because bind reaches the constructor only after
 * all twenty lookups succeed.
 */
public final class TestSetTimingResultsSubItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final RelativeLayout btnSplit;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnDelta;

  @NonNull
  public final View icnSplit;

  @NonNull
  public final View icnTopArrow;

  @NonNull
  public final LinearLayout ltRaceDelta;

  @NonNull
  public final LinearLayout ltRaceEntry;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final LinearLayout ltSplits;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtDelta;

  @NonNull
  public final ODTextView txtDeltaTitle;

  @NonNull
  public final ODTextView txtHanded;

  @NonNull
  public final ODTextView txtLane;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtRecorded;

  @NonNull
  public final ODTextView txtSeedTime;

  @NonNull
  public final ODTextView txtSeedTitle;

  /**
   * Private, so bind is the only path to an instance; the constructor only stores references and
   * does no checking of its own.
   */
  private TestSetTimingResultsSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnRemove, @NonNull RelativeLayout btnSplit,
      @NonNull CheckBox chkSelect, @NonNull View icnDelta, @NonNull View icnSplit,
      @NonNull View icnTopArrow, @NonNull LinearLayout ltRaceDelta,
      @NonNull LinearLayout ltRaceEntry, @NonNull LinearLayout ltRaceSplits,
      @NonNull LinearLayout ltSplits, @NonNull LinearLayout ltTitle, @NonNull ODTextView txtDelta,
      @NonNull ODTextView txtDeltaTitle, @NonNull ODTextView txtHanded, @NonNull ODTextView txtLane,
      @NonNull ODTextView txtName, @NonNull ODTextView txtRecorded,
      @NonNull ODTextView txtSeedTime, @NonNull ODTextView txtSeedTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnRemove = btnRemove;
    this.btnSplit = btnSplit;
    this.chkSelect = chkSelect;
    this.icnDelta = icnDelta;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.ltRaceDelta = ltRaceDelta;
    this.ltRaceEntry = ltRaceEntry;
    this.ltRaceSplits = ltRaceSplits;
    this.ltSplits = ltSplits;
    this.ltTitle = ltTitle;
    this.txtDelta = txtDelta;
    this.txtDeltaTitle = txtDeltaTitle;
    this.txtHanded = txtHanded;
    this.txtLane = txtLane;
    this.txtName = txtName;
    this.txtRecorded = txtRecorded;
    this.txtSeedTime = txtSeedTime;
    this.txtSeedTitle = txtSeedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, so the root belongs to whoever inflated or
    // supplied it.
    return rootView;
  }

  @NonNull
  public static TestSetTimingResultsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to be resolved against; use the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingResultsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is false so inflate returns the row itself rather than the parent, and any attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.test_set_timing_results_sub_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // line throws NullPointerException.
      parent.addView(root);
    }
    // Binding happens after attaching, so if bind throws, the row has already been added to the
    // parent and stays there.
    return bind(root);
  }

  @NonNull
  public static TestSetTimingResultsSubItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing; id then names it.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first gap. For example, if both txtLane
      // and txtName were absent, the exception would name txtLane only.
      id = R.id.bottomLine;
      // findChildViewById searches beneath the root, and its generic result is cast to each
      // local's declared type. A view with this id but of a different class therefore fails with
      // ClassCastException rather than taking the break.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      LinearLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnSplit;
      RelativeLayout btnSplit = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnDelta;
      View icnDelta = ViewBindings.findChildViewById(rootView, id);
      if (icnDelta == null) {
        break missingId;
      }

      id = R.id.icnSplit;
      View icnSplit = ViewBindings.findChildViewById(rootView, id);
      if (icnSplit == null) {
        break missingId;
      }

      id = R.id.icnTopArrow;
      View icnTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnTopArrow == null) {
        break missingId;
      }

      id = R.id.ltRaceDelta;
      LinearLayout ltRaceDelta = ViewBindings.findChildViewById(rootView, id);
      if (ltRaceDelta == null) {
        break missingId;
      }

      id = R.id.ltRaceEntry;
      LinearLayout ltRaceEntry = ViewBindings.findChildViewById(rootView, id);
      if (ltRaceEntry == null) {
        break missingId;
      }

      id = R.id.ltRaceSplits;
      LinearLayout ltRaceSplits = ViewBindings.findChildViewById(rootView, id);
      if (ltRaceSplits == null) {
        break missingId;
      }

      id = R.id.ltSplits;
      LinearLayout ltSplits = ViewBindings.findChildViewById(rootView, id);
      if (ltSplits == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      ODTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtDeltaTitle;
      ODTextView txtDeltaTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDeltaTitle == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      ODTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtLane;
      ODTextView txtLane = ViewBindings.findChildViewById(rootView, id);
      if (txtLane == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRecorded;
      ODTextView txtRecorded = ViewBindings.findChildViewById(rootView, id);
      if (txtRecorded == null) {
        break missingId;
      }

      id = R.id.txtSeedTime;
      ODTextView txtSeedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTime == null) {
        break missingId;
      }

      id = R.id.txtSeedTitle;
      ODTextView txtSeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new TestSetTimingResultsSubItemBinding((LinearLayout) rootView, bottomLine, btnRemove,
          btnSplit, chkSelect, icnDelta, icnSplit, icnTopArrow, ltRaceDelta, ltRaceEntry,
          ltRaceSplits, ltSplits, ltTitle, txtDelta, txtDeltaTitle, txtHanded, txtLane, txtName,
          txtRecorded, txtSeedTime, txtSeedTitle);
    }
    // Reached only through a break, so id holds the resource id whose lookup returned null.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return contract, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
