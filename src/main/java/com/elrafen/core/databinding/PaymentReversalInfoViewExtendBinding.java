/*
 * Builds and holds references to the views of the payment_reversal_info_view_extend layout, whose
 * root is a RelativeLayout. The inflate overloads create the tree and pass its root to bind. bind
 * looks up 16 descendants by id in field order and hands them to the constructor together with the
 * root. One field, llTotalRefund, is not looked up at all but reuses the root, so it is the same
 * object that getRoot returns. If any of the 16 ids is missing, bind throws.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PaymentReversalInfoViewExtendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved through this module's R.id.content, imported from com.elrafen.core.R, not
   * android.R.id.content.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final TextView lblWarning;

  /**
   * line and line2 are declared as plain View, so any view class under those ids is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout llPaymentReversed;

  @NonNull
  public final RelativeLayout llReversalProcessingFee;

  @NonNull
  public final RelativeLayout llTotal;

  /**
   * Holds the root view itself rather than a looked-up descendant, so llTotalRefund and getRoot()
   * are always the same object.
   */
  @NonNull
  public final RelativeLayout llTotalRefund;

  @NonNull
  public final TextView processingFeeReversal;

  @NonNull
  public final TextView reversalProcessingFee;

  @NonNull
  public final TextView reversalUnappliedAmount;

  @NonNull
  public final TextView showPaymentReversed;

  @NonNull
  public final TextView titleOthers;

  @NonNull
  public final TextView titleTotalReversal;

  @NonNull
  public final TextView totalAmountRefund;

  @NonNull
  public final TextView unappliedAmountRefund;

  /**
   * Only assigns. bind passes arguments in exactly this order, and many neighbouring parameters
   * are TextViews, so reordering either side would silently swap labels such as totalAmountRefund
   * and unappliedAmountRefund.
   */
  private PaymentReversalInfoViewExtendBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull ImageView imgWarning, @NonNull TextView lblWarning,
      @NonNull View line, @NonNull View line2, @NonNull RelativeLayout llPaymentReversed,
      @NonNull RelativeLayout llReversalProcessingFee, @NonNull RelativeLayout llTotal,
      @NonNull RelativeLayout llTotalRefund, @NonNull TextView processingFeeReversal,
      @NonNull TextView reversalProcessingFee, @NonNull TextView reversalUnappliedAmount,
      @NonNull TextView showPaymentReversed, @NonNull TextView titleOthers,
      @NonNull TextView titleTotalReversal, @NonNull TextView totalAmountRefund,
      @NonNull TextView unappliedAmountRefund) {
    this.rootView = rootView;
    this.content = content;
    this.imgWarning = imgWarning;
    this.lblWarning = lblWarning;
    this.line = line;
    this.line2 = line2;
    this.llPaymentReversed = llPaymentReversed;
    this.llReversalProcessingFee = llReversalProcessingFee;
    this.llTotal = llTotal;
    this.llTotalRefund = llTotalRefund;
    this.processingFeeReversal = processingFeeReversal;
    this.reversalProcessingFee = reversalProcessingFee;
    this.reversalUnappliedAmount = reversalUnappliedAmount;
    this.showPaymentReversed = showPaymentReversed;
    this.titleOthers = titleOthers;
    this.titleTotalReversal = titleTotalReversal;
    this.totalAmountRefund = totalAmountRefund;
    this.unappliedAmountRefund = unappliedAmountRefund;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentReversalInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are generated for the root, and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentReversalInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params; the view is
    // attached on the next line, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.payment_reversal_info_view_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentReversalInfoViewExtendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if content and titleOthers are both missing,
      // only content appears in the exception.
      id = R.id.content;
      // findChildViewById searches below the root, not the root itself, so ids on the root
      // RelativeLayout are not found by these lookups.
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.lblWarning;
      TextView lblWarning = ViewBindings.findChildViewById(rootView, id);
      if (lblWarning == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llPaymentReversed;
      RelativeLayout llPaymentReversed = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentReversed == null) {
        break missingId;
      }

      id = R.id.llReversalProcessingFee;
      RelativeLayout llReversalProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (llReversalProcessingFee == null) {
        break missingId;
      }

      id = R.id.llTotal;
      RelativeLayout llTotal = ViewBindings.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      // There is no id check here, and the cast runs before the remaining lookups. A root that is
      // not a RelativeLayout therefore throws a ClassCastException at this point, even if later
      // ids such as processingFeeReversal are also missing.
      RelativeLayout llTotalRefund = (RelativeLayout) rootView;

      id = R.id.processingFeeReversal;
      TextView processingFeeReversal = ViewBindings.findChildViewById(rootView, id);
      if (processingFeeReversal == null) {
        break missingId;
      }

      id = R.id.reversalProcessingFee;
      TextView reversalProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (reversalProcessingFee == null) {
        break missingId;
      }

      id = R.id.reversalUnappliedAmount;
      TextView reversalUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (reversalUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.showPaymentReversed;
      TextView showPaymentReversed = ViewBindings.findChildViewById(rootView, id);
      if (showPaymentReversed == null) {
        break missingId;
      }

      id = R.id.titleOthers;
      TextView titleOthers = ViewBindings.findChildViewById(rootView, id);
      if (titleOthers == null) {
        break missingId;
      }

      id = R.id.titleTotalReversal;
      TextView titleTotalReversal = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalReversal == null) {
        break missingId;
      }

      id = R.id.totalAmountRefund;
      TextView totalAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountRefund == null) {
        break missingId;
      }

      id = R.id.unappliedAmountRefund;
      TextView unappliedAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (unappliedAmountRefund == null) {
        break missingId;
      }

      // The second cast of the same root cannot fail, because the identical cast for llTotalRefund
      // already succeeded.
      return new PaymentReversalInfoViewExtendBinding((RelativeLayout) rootView, content,
          imgWarning, lblWarning, line, line2, llPaymentReversed, llReversalProcessingFee,
          llTotal, llTotalRefund, processingFeeReversal, reversalProcessingFee,
          reversalUnappliedAmount, showPaymentReversed, titleOthers, titleTotalReversal,
          totalAmountRefund, unappliedAmountRefund);
    }
    // getResourceName yields the qualified name, for example '<package>:id/unappliedAmountRefund',
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
