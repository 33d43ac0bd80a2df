/*
 * Exposes typed references to the views of the simulate_payment_info_view layout. These are text
 * views for amounts, fees, pay method, card and percent, each with its title label, plus two
 * RelativeLayout groups, a LinearLayout info block, a divider view, an ImageView and a
 * FinanceEditNoteView. Both inflate overloads inflate the layout and pass its root to bind, which
 * also serves a view that is already inflated. bind resolves all twenty-one children in a fixed
 * order and calls the private constructor only when every one is present, so every public field is
 * non-null on any instance. The root must be a LinearLayout, because bind casts it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class SimulatePaymentInfoViewBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. bind fills it by casting the view it was given, not
   * by a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final RelativeLayout llExtraFees;

  @NonNull
  public final LinearLayout llInfo;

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

  /**
   * Typed as a plain View, so any element with this id satisfies the lookup without a narrower
   * cast.
   */
  @NonNull
  public final View vExtraFeeDivider;

  /**
   * Private. Its only caller is bind, which passes it all twenty-one views after checking each one
   * for null.
   */
  private SimulatePaymentInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chargesApplied, @NonNull TextView creditCard,
      @NonNull TextView effectiveAmount, @NonNull TextView extraFees, @NonNull TextView includedFee,
      @NonNull RelativeLayout llExtraFees, @NonNull LinearLayout llInfo,
      @NonNull FinanceEditNoteView noteView, @NonNull TextView payAmount,
      @NonNull TextView payMethod, @NonNull TextView percent, @NonNull RelativeLayout rltExtraFee,
      @NonNull ImageView showToolTip, @NonNull ODTextView titleChargesApplied,
      @NonNull TextView titleEffectiveAmount, @NonNull TextView titleExtraFees,
      @NonNull TextView titlePayAmount, @NonNull TextView titlePayMethod,
      @NonNull TextView titleUpappliedAmount, @NonNull TextView upappliedAmount,
      @NonNull View vExtraFeeDivider) {
    this.rootView = rootView;
    this.chargesApplied = chargesApplied;
    this.creditCard = creditCard;
    this.effectiveAmount = effectiveAmount;
    this.extraFees = extraFees;
    this.includedFee = includedFee;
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
   * Narrows the ViewBinding return type, so callers get the LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimulatePaymentInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimulatePaymentInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root itself rather than
    // the parent. A true attachToParent then adds the root manually, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.simulate_payment_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimulatePaymentInfoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order. The first null breaks out with id naming that view, and any
    // views found before it are dropped. For example, if only noteView is absent, eight lookups
    // run, id ends as R.id.noteView, and the remaining thirteen are never tried.
    missingId: {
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

      id = R.id.llExtraFees;
      // The generic result is cast to the declared type on assignment. A layout element of another
      // class therefore fails here with ClassCastException instead of the missing-view error.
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

      // The root cast runs last, after every child was found. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new SimulatePaymentInfoViewBinding((LinearLayout) rootView, chargesApplied, creditCard,
          effectiveAmount, extraFees, includedFee, llExtraFees, llInfo, noteView, payAmount,
          payMethod, percent, rltExtraFee, showToolTip, titleChargesApplied, titleEffectiveAmount,
          titleExtraFees, titlePayAmount, titlePayMethod, titleUpappliedAmount, upappliedAmount,
          vExtraFeeDivider);
    }
    // Runs only after a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
