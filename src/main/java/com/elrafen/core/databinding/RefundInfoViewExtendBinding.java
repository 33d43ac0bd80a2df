/*
 * Gives typed access to the views of the refund info extend layout: a RelativeLayout root with
 * twenty-one public view fields. bind looks up twenty of them by ID under the root in a fixed
 * order. The remaining field, llTotalRefund, is not looked up but is the root itself, cast to
 * RelativeLayout. rootView and llTotalRefund therefore always refer to the same object. As with
 * the other bindings, inflate only builds the tree and calls bind, and bind throws rather than
 * return a binding with any field unset.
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

public final class RefundInfoViewExtendBinding implements ViewBinding {
  /**
   * Holds the same RelativeLayout as llTotalRefund; bind passes one object for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView creditAmount;

  @NonNull
  public final ImageView creditCard;

  @NonNull
  public final TextView electronicProcessing;

  @NonNull
  public final ImageView greenCheck;

  /**
   * line, lineCredit and lineElectronicProcessing are typed as plain View, so any view class with
   * these IDs is accepted, whereas the typed fields fail with ClassCastException on a class
   * mismatch.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineCredit;

  @NonNull
  public final View lineElectronicProcessing;

  @NonNull
  public final RelativeLayout llElectronicProcessing;

  @NonNull
  public final RelativeLayout llRefundCredit;

  @NonNull
  public final LinearLayout llRefundProcessingFee;

  /**
   * Not a child: this is the binding root, so visibility or layout changes made through it apply
   * to the whole view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout llTotalRefund;

  @NonNull
  public final TextView processingFeeRefund;

  @NonNull
  public final TextView refundProcessingFee;

  @NonNull
  public final TextView refundUnappliedAmount;

  @NonNull
  public final TextView titleOthers;

  @NonNull
  public final TextView titleTotalRefund;

  @NonNull
  public final TextView totalAmountRefund;

  @NonNull
  public final TextView txtCredit;

  @NonNull
  public final TextView txtElectronicProcessing;

  @NonNull
  public final TextView unappliedAmountRefund;

  /**
   * Private and unchecked; bind is the only caller. Passing the root in both the rootView and
   * llTotalRefund positions keeps the two fields identical.
   */
  private RefundInfoViewExtendBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull TextView creditAmount,
      @NonNull ImageView creditCard, @NonNull TextView electronicProcessing,
      @NonNull ImageView greenCheck, @NonNull View line, @NonNull View lineCredit,
      @NonNull View lineElectronicProcessing, @NonNull RelativeLayout llElectronicProcessing,
      @NonNull RelativeLayout llRefundCredit, @NonNull LinearLayout llRefundProcessingFee,
      @NonNull RelativeLayout llTotalRefund, @NonNull TextView processingFeeRefund,
      @NonNull TextView refundProcessingFee, @NonNull TextView refundUnappliedAmount,
      @NonNull TextView titleOthers, @NonNull TextView titleTotalRefund,
      @NonNull TextView totalAmountRefund, @NonNull TextView txtCredit,
      @NonNull TextView txtElectronicProcessing, @NonNull TextView unappliedAmountRefund) {
    this.rootView = rootView;
    this.content = content;
    this.creditAmount = creditAmount;
    this.creditCard = creditCard;
    this.electronicProcessing = electronicProcessing;
    this.greenCheck = greenCheck;
    this.line = line;
    this.lineCredit = lineCredit;
    this.lineElectronicProcessing = lineElectronicProcessing;
    this.llElectronicProcessing = llElectronicProcessing;
    this.llRefundCredit = llRefundCredit;
    this.llRefundProcessingFee = llRefundProcessingFee;
    this.llTotalRefund = llTotalRefund;
    this.processingFeeRefund = processingFeeRefund;
    this.refundProcessingFee = refundProcessingFee;
    this.refundUnappliedAmount = refundUnappliedAmount;
    this.titleOthers = titleOthers;
    this.titleTotalRefund = titleTotalRefund;
    this.totalAmountRefund = totalAmountRefund;
    this.txtCredit = txtCredit;
    this.txtElectronicProcessing = txtElectronicProcessing;
    this.unappliedAmountRefund = unappliedAmountRefund;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.refund_info_view_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundInfoViewExtendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it naming the first ID not found, checked
    // in this order: content first, unappliedAmountRefund last.
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.creditAmount;
      TextView creditAmount = ViewBindings.findChildViewById(rootView, id);
      if (creditAmount == null) {
        break missingId;
      }

      id = R.id.creditCard;
      ImageView creditCard = ViewBindings.findChildViewById(rootView, id);
      if (creditCard == null) {
        break missingId;
      }

      id = R.id.electronicProcessing;
      TextView electronicProcessing = ViewBindings.findChildViewById(rootView, id);
      if (electronicProcessing == null) {
        break missingId;
      }

      id = R.id.greenCheck;
      ImageView greenCheck = ViewBindings.findChildViewById(rootView, id);
      if (greenCheck == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineCredit;
      View lineCredit = ViewBindings.findChildViewById(rootView, id);
      if (lineCredit == null) {
        break missingId;
      }

      id = R.id.lineElectronicProcessing;
      View lineElectronicProcessing = ViewBindings.findChildViewById(rootView, id);
      if (lineElectronicProcessing == null) {
        break missingId;
      }

      id = R.id.llElectronicProcessing;
      RelativeLayout llElectronicProcessing = ViewBindings.findChildViewById(rootView, id);
      if (llElectronicProcessing == null) {
        break missingId;
      }

      id = R.id.llRefundCredit;
      RelativeLayout llRefundCredit = ViewBindings.findChildViewById(rootView, id);
      if (llRefundCredit == null) {
        break missingId;
      }

      id = R.id.llRefundProcessingFee;
      LinearLayout llRefundProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (llRefundProcessingFee == null) {
        break missingId;
      }

      // No lookup is made for llTotalRefund; the root is cast and used directly. Because this cast
      // sits between lookups, a root that is not a RelativeLayout throws ClassCastException here.
      // That happens only after the eleven lookups from content to llRefundProcessingFee succeed,
      // and before processingFeeRefund is checked.
      RelativeLayout llTotalRefund = (RelativeLayout) rootView;

      id = R.id.processingFeeRefund;
      TextView processingFeeRefund = ViewBindings.findChildViewById(rootView, id);
      if (processingFeeRefund == null) {
        break missingId;
      }

      id = R.id.refundProcessingFee;
      TextView refundProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (refundProcessingFee == null) {
        break missingId;
      }

      id = R.id.refundUnappliedAmount;
      TextView refundUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (refundUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.titleOthers;
      TextView titleOthers = ViewBindings.findChildViewById(rootView, id);
      if (titleOthers == null) {
        break missingId;
      }

      id = R.id.titleTotalRefund;
      TextView titleTotalRefund = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalRefund == null) {
        break missingId;
      }

      id = R.id.totalAmountRefund;
      TextView totalAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountRefund == null) {
        break missingId;
      }

      id = R.id.txtCredit;
      TextView txtCredit = ViewBindings.findChildViewById(rootView, id);
      if (txtCredit == null) {
        break missingId;
      }

      id = R.id.txtElectronicProcessing;
      TextView txtElectronicProcessing = ViewBindings.findChildViewById(rootView, id);
      if (txtElectronicProcessing == null) {
        break missingId;
      }

      id = R.id.unappliedAmountRefund;
      TextView unappliedAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (unappliedAmountRefund == null) {
        break missingId;
      }

      // llTotalRefund is passed both as the root argument and in its own position.
      return new RefundInfoViewExtendBinding(llTotalRefund, content, creditAmount, creditCard,
          electronicProcessing, greenCheck, line, lineCredit, lineElectronicProcessing,
          llElectronicProcessing, llRefundCredit, llRefundProcessingFee, llTotalRefund,
          processingFeeRefund, refundProcessingFee, refundUnappliedAmount, titleOthers,
          titleTotalRefund, totalAmountRefund, txtCredit, txtElectronicProcessing,
          unappliedAmountRefund);
    }
    // Example: if content through lineElectronicProcessing are found but llElectronicProcessing is
    // not, id equals R.id.llElectronicProcessing at the break. The message ends with that ID's
    // package-qualified resource name, and the root cast at the llTotalRefund step is never
    // reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
