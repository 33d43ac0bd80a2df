/*
 * Gives typed, non-null access to the children of the payment_info_admin_view layout, whose root
 * is a RelativeLayout. inflate creates the view tree and passes its root to bind. bind resolves 25
 * child IDs one after another and constructs the binding only if none is missing; otherwise it
 * throws a NullPointerException naming the first absent ID. The object owns nothing but final
 * references into that one tree, so a new tree needs a new binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceEditNoteView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PaymentInfoAdminViewBinding implements ViewBinding {
  /**
   * The RelativeLayout root; bind receives it as a plain View and narrows it only after all
   * lookups pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView btnWarning;

  @NonNull
  public final Button buttonRefund;

  @NonNull
  public final TextView chargesApplied;

  @NonNull
  public final TextView creditCard;

  @NonNull
  public final TextView effectiveAmount;

  @NonNull
  public final TextView extraFees;

  @NonNull
  public final TextView includedFee;

  @NonNull
  public final LinearLayout llBtnRefund;

  /**
   * Declared as RelativeLayout despite sharing the ll prefix of its LinearLayout neighbours; the
   * field type must match the XML element, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llExtraFees;

  @NonNull
  public final LinearLayout llInfo;

  /**
   * A custom view type; bind casts the found view to it the same way as for platform widgets, so
   * the XML must use this exact class or a subclass.
   */
  @NonNull
  public final FinanceEditNoteView noteView;

  @NonNull
  public final TextView payAmount;

  @NonNull
  public final TextView payMethod;

  @NonNull
  public final TextView percent;

  @NonNull
  public final RelativeLayout rltExtraFee;

  @NonNull
  public final ImageView showToolTip;

  @NonNull
  public final ODTextView titleChargesApplied;

  @NonNull
  public final TextView titleEffectiveAmount;

  @NonNull
  public final TextView titleExtraFees;

  @NonNull
  public final TextView titlePayAmount;

  @NonNull
  public final TextView titlePayMethod;

  @NonNull
  public final TextView titleUpappliedAmount;

  @NonNull
  public final TextView upappliedAmount;

  @NonNull
  public final View vExtraFeeDivider;

  /**
   * Reachable only from bind, which supplies arguments in this exact order. Several neighbouring
   * parameters are TextViews, so a reordering would compile and silently wire labels to the wrong
   * fields.
   */
  private PaymentInfoAdminViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout background, @NonNull ImageView btnWarning, @NonNull Button buttonRefund,
      @NonNull TextView chargesApplied, @NonNull TextView creditCard,
      @NonNull TextView effectiveAmount, @NonNull TextView extraFees, @NonNull TextView includedFee,
      @NonNull LinearLayout llBtnRefund, @NonNull RelativeLayout llExtraFees,
      @NonNull LinearLayout llInfo, @NonNull FinanceEditNoteView noteView,
      @NonNull TextView payAmount, @NonNull TextView payMethod, @NonNull TextView percent,
      @NonNull RelativeLayout rltExtraFee, @NonNull ImageView showToolTip,
      @NonNull ODTextView titleChargesApplied, @NonNull TextView titleEffectiveAmount,
      @NonNull TextView titleExtraFees, @NonNull TextView titlePayAmount,
      @NonNull TextView titlePayMethod, @NonNull TextView titleUpappliedAmount,
      @NonNull TextView upappliedAmount, @NonNull View vExtraFeeDivider) {
    this.rootView = rootView;
    this.background = background;
    this.btnWarning = btnWarning;
    this.buttonRefund = buttonRefund;
    this.chargesApplied = chargesApplied;
    this.creditCard = creditCard;
    this.effectiveAmount = effectiveAmount;
    this.extraFees = extraFees;
    this.includedFee = includedFee;
    this.llBtnRefund = llBtnRefund;
    this.llExtraFees = llExtraFees;
    this.llInfo = llInfo;
    this.noteView = noteView;
    this.payAmount = payAmount;
    this.payMethod = payMethod;
    this.percent = percent;
    this.rltExtraFee = rltExtraFee;
    this.showToolTip = showToolTip;
    this.titleChargesApplied = titleChargesApplied;
    this.titleEffectiveAmount = titleEffectiveAmount;
    this.titleExtraFees = titleExtraFees;
    this.titlePayAmount = titlePayAmount;
    this.titlePayMethod = titlePayMethod;
    this.titleUpappliedAmount = titleUpappliedAmount;
    this.upappliedAmount = upappliedAmount;
    this.vExtraFeeDivider = vExtraFeeDivider;
  }

  /**
   * Covariant override: returns RelativeLayout rather than View, so RelativeLayout-specific calls
   * need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static PaymentInfoAdminViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent may not be null, since it is dereferenced for addView.
   */
  @NonNull
  public static PaymentInfoAdminViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, which bind requires, while a
    // non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.payment_info_admin_view, parent, false);
    // The root joins parent before bind runs, so a missing child throws after the view is already
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can wrap a RelativeLayout inflated from this layout by any means. Each call repeats all 25
   * lookups, so callers holding a view should keep the returned binding rather than bind again.
   */
  @NonNull
  public static PaymentInfoAdminViewBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its ID for the error message below.
    int id;
    // A break from any check leaves this block past its return statement, so the code after the
    // block runs only when a child is missing.
    missingId: {
      // The first absent ID wins: with both payMethod and vExtraFeeDivider missing, the message
      // names payMethod, since it is checked earlier.
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnWarning;
      ImageView btnWarning = ViewBindings.findChildViewById(rootView, id);
      if (btnWarning == null) {
        break missingId;
      }

      id = R.id.buttonRefund;
      Button buttonRefund = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefund == null) {
        break missingId;
      }

      id = R.id.chargesApplied;
      TextView chargesApplied = ViewBindings.findChildViewById(rootView, id);
      if (chargesApplied == null) {
        break missingId;
      }

      id = R.id.creditCard;
      TextView creditCard = ViewBindings.findChildViewById(rootView, id);
      if (creditCard == null) {
        break missingId;
      }

      id = R.id.effectiveAmount;
      TextView effectiveAmount = ViewBindings.findChildViewById(rootView, id);
      if (effectiveAmount == null) {
        break missingId;
      }

      id = R.id.extraFees;
      TextView extraFees = ViewBindings.findChildViewById(rootView, id);
      if (extraFees == null) {
        break missingId;
      }

      id = R.id.includedFee;
      TextView includedFee = ViewBindings.findChildViewById(rootView, id);
      if (includedFee == null) {
        break missingId;
      }

      id = R.id.llBtnRefund;
      LinearLayout llBtnRefund = ViewBindings.findChildViewById(rootView, id);
      if (llBtnRefund == null) {
        break missingId;
      }

      id = R.id.llExtraFees;
      RelativeLayout llExtraFees = ViewBindings.findChildViewById(rootView, id);
      if (llExtraFees == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.noteView;
      FinanceEditNoteView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.payAmount;
      TextView payAmount = ViewBindings.findChildViewById(rootView, id);
      if (payAmount == null) {
        break missingId;
      }

      id = R.id.payMethod;
      TextView payMethod = ViewBindings.findChildViewById(rootView, id);
      if (payMethod == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.rltExtraFee;
      RelativeLayout rltExtraFee = ViewBindings.findChildViewById(rootView, id);
      if (rltExtraFee == null) {
        break missingId;
      }

      id = R.id.showToolTip;
      ImageView showToolTip = ViewBindings.findChildViewById(rootView, id);
      if (showToolTip == null) {
        break missingId;
      }

      id = R.id.titleChargesApplied;
      // titleChargesApplied is the only label typed ODTextView while the other title fields are
      // plain TextView, so this lookup fails with ClassCastException if the XML element is not an
      // ODTextView.
      ODTextView titleChargesApplied = ViewBindings.findChildViewById(rootView, id);
      if (titleChargesApplied == null) {
        break missingId;
      }

      id = R.id.titleEffectiveAmount;
      TextView titleEffectiveAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleEffectiveAmount == null) {
        break missingId;
      }

      id = R.id.titleExtraFees;
      TextView titleExtraFees = ViewBindings.findChildViewById(rootView, id);
      if (titleExtraFees == null) {
        break missingId;
      }

      id = R.id.titlePayAmount;
      TextView titlePayAmount = ViewBindings.findChildViewById(rootView, id);
      if (titlePayAmount == null) {
        break missingId;
      }

      id = R.id.titlePayMethod;
      TextView titlePayMethod = ViewBindings.findChildViewById(rootView, id);
      if (titlePayMethod == null) {
        break missingId;
      }

      id = R.id.titleUpappliedAmount;
      TextView titleUpappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleUpappliedAmount == null) {
        break missingId;
      }

      id = R.id.upappliedAmount;
      TextView upappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (upappliedAmount == null) {
        break missingId;
      }

      id = R.id.vExtraFeeDivider;
      View vExtraFeeDivider = ViewBindings.findChildViewById(rootView, id);
      if (vExtraFeeDivider == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all 25 children have resolved, so a root of
      // another type passes every lookup and fails here with ClassCastException.
      return new PaymentInfoAdminViewBinding((RelativeLayout) rootView, background, btnWarning,
          buttonRefund, chargesApplied, creditCard, effectiveAmount, extraFees, includedFee,
          llBtnRefund, llExtraFees, llInfo, noteView, payAmount, payMethod, percent, rltExtraFee,
          showToolTip, titleChargesApplied, titleEffectiveAmount, titleExtraFees, titlePayAmount,
          titlePayMethod, titleUpappliedAmount, upappliedAmount, vExtraFeeDivider);
    }
    // id is the last value assigned before the break, so getResourceName reports the exact child
    // that failed, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; code
    // catching failures from bind must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
