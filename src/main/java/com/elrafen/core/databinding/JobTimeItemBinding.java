/*
 * Maps the job_time_item layout, a LinearLayout root holding three container layouts and seven
 * text views for a name, slot counts and a fill percentage, onto final typed fields. inflate
 * creates the tree and optionally attaches it, and bind then resolves the ten views in declaration
 * order. bind returns a binding only if every one is found and otherwise throws for the first
 * absent id. The class has no setters, so the references fixed by bind never change.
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

public final class JobTimeItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed LinearLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltSlots;

  @NonNull
  public final LinearLayout ltSubItem;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final ODTextView txtAccountsSignedUp;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSlotFilledPercentage;

  @NonNull
  public final ODTextView txtSlotsFilled;

  @NonNull
  public final ODTextView txtTotalSlots;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  @NonNull
  public final ODTextView txtUnfilledSlotsHeader;

  /**
   * Only bind calls this, and only after all ten views are found, so every field it sets is
   * non-null.
   */
  private JobTimeItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout ltSlots,
      @NonNull LinearLayout ltSubItem, @NonNull RelativeLayout ltTitle,
      @NonNull ODTextView txtAccountsSignedUp, @NonNull ODTextView txtName,
      @NonNull ODTextView txtSlotFilledPercentage, @NonNull ODTextView txtSlotsFilled,
      @NonNull ODTextView txtTotalSlots, @NonNull ODTextView txtUnfilledSlots,
      @NonNull ODTextView txtUnfilledSlotsHeader) {
    this.rootView = rootView;
    this.ltSlots = ltSlots;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.txtAccountsSignedUp = txtAccountsSignedUp;
    this.txtName = txtName;
    this.txtSlotFilledPercentage = txtSlotFilledPercentage;
    this.txtSlotsFilled = txtSlotsFilled;
    this.txtTotalSlots = txtTotalSlots;
    this.txtUnfilledSlots = txtUnfilledSlots;
    this.txtUnfilledSlotsHeader = txtUnfilledSlotsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a detached root without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attachToRoot false makes the inflater apply the
    // parent's layout params while still returning this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.job_time_item, parent, false);
    // Attachment happens by hand here. A true flag with a null parent throws NullPointerException
    // from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobTimeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before the lookup, so breaking out on a null leaves id naming the
    // first absent view. For example, if txtName is missing, the five lookups after it never run.
    missingId: {
      id = R.id.ltSlots;
      RelativeLayout ltSlots = ViewBindings.findChildViewById(rootView, id);
      if (ltSlots == null) {
        break missingId;
      }

      id = R.id.ltSubItem;
      LinearLayout ltSubItem = ViewBindings.findChildViewById(rootView, id);
      if (ltSubItem == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtAccountsSignedUp;
      ODTextView txtAccountsSignedUp = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountsSignedUp == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSlotFilledPercentage;
      ODTextView txtSlotFilledPercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtSlotFilledPercentage == null) {
        break missingId;
      }

      id = R.id.txtSlotsFilled;
      ODTextView txtSlotsFilled = ViewBindings.findChildViewById(rootView, id);
      if (txtSlotsFilled == null) {
        break missingId;
      }

      id = R.id.txtTotalSlots;
      ODTextView txtTotalSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      ODTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlotsHeader;
      ODTextView txtUnfilledSlotsHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlotsHeader == null) {
        break missingId;
      }

      // Runs only after all ten checks pass; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new JobTimeItemBinding((LinearLayout) rootView, ltSlots, ltSubItem, ltTitle,
          txtAccountsSignedUp, txtName, txtSlotFilledPercentage, txtSlotsFilled, txtTotalSlots,
          txtUnfilledSlots, txtUnfilledSlotsHeader);
    }
    // The failing numeric id is turned into its resource name so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
