/*
 * Binds the job_item layout, rooted at a LinearLayout, to eleven typed child views. The inflate
 * overloads inflate that layout without letting the inflater attach it, optionally add it to the
 * parent themselves, then call bind. Bind can also be used on a root inflated elsewhere. It
 * searches for each id in a fixed order and builds the binding only when all eleven exist;
 * otherwise it throws a NullPointerException naming the first missing id.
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

public final class JobItemBinding implements ViewBinding {
  /**
   * Outer view returned by getRoot; the cast in bind requires the passed root to be a
   * LinearLayout.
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
  public final ODTextView txtTotalDescription;

  @NonNull
  public final ODTextView txtTotalSlots;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  @NonNull
  public final ODTextView txtUnfilledSlotsHeader;

  /**
   * Private and unchecked; bind is its only caller and passes it only non-null views.
   */
  private JobItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout ltSlots,
      @NonNull LinearLayout ltSubItem, @NonNull RelativeLayout ltTitle,
      @NonNull ODTextView txtAccountsSignedUp, @NonNull ODTextView txtName,
      @NonNull ODTextView txtSlotFilledPercentage, @NonNull ODTextView txtSlotsFilled,
      @NonNull ODTextView txtTotalDescription, @NonNull ODTextView txtTotalSlots,
      @NonNull ODTextView txtUnfilledSlots, @NonNull ODTextView txtUnfilledSlotsHeader) {
    this.rootView = rootView;
    this.ltSlots = ltSlots;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.txtAccountsSignedUp = txtAccountsSignedUp;
    this.txtName = txtName;
    this.txtSlotFilledPercentage = txtSlotFilledPercentage;
    this.txtSlotsFilled = txtSlotsFilled;
    this.txtTotalDescription = txtTotalDescription;
    this.txtTotalSlots = txtTotalSlots;
    this.txtUnfilledSlots = txtUnfilledSlots;
    this.txtUnfilledSlotsHeader = txtUnfilledSlotsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attaching, so the layout root gets no layout params from a parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static JobItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the inflater from attaching, so it returns this layout's root for bind; a given
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.job_item, parent, false);
    // Attaching requires parent to be non-null, as addView is called on it unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call runs a fresh set of eleven id searches beneath the root, so keeping the returned
   * binding avoids repeating them.
   */
  @NonNull
  public static JobItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups stop at the first null. If ltSlots, ltSubItem and ltTitle are found but
    // txtAccountsSignedUp is not, id is R.id.txtAccountsSignedUp when the break leaves the block,
    // and the seven later ids are skipped.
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

      id = R.id.txtTotalDescription;
      ODTextView txtTotalDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalDescription == null) {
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

      // Reached only when all eleven lookups succeeded; the root cast happens here, after the
      // children were found.
      return new JobItemBinding((LinearLayout) rootView, ltSlots, ltSubItem, ltTitle,
          txtAccountsSignedUp, txtName, txtSlotFilledPercentage, txtSlotsFilled,
          txtTotalDescription, txtTotalSlots, txtUnfilledSlots, txtUnfilledSlotsHeader);
    }
    // The id's resource name, not its integer, goes into the message so the missing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
