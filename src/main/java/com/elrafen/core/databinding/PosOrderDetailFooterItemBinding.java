/*
 * Gives typed access to the children of the pos_order_detail_footer_item layout, whose root is a
 * LinearLayout. Eleven of its nineteen fields are nested PosTitleTowSideViewBinding objects rather
 * than views. For each of these, bind finds a child View by id and passes it to that class's own
 * bind, so the nested object exposes the sub-layout's children. The other eight fields are plain
 * lookups: one LinearLayout, one RelativeLayout, two ImageViews and four ODTextViews. bind works
 * through all nineteen ids in a fixed order, and the first missing one ends the search with a
 * NullPointerException that names it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosOrderDetailFooterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerRefundAmount;

  /**
   * Holds a nested binding, not a view. Its root and children come from
   * PosTitleTowSideViewBinding.bind, called on the view found under R.id.fifthTitle.
   */
  @NonNull
  public final PosTitleTowSideViewBinding fifthTitle;

  @NonNull
  public final PosTitleTowSideViewBinding firstTitle;

  @NonNull
  public final PosTitleTowSideViewBinding fourthTitle;

  /**
   * Plain ImageView lookup. Unlike the nested fields, it is stored exactly as findChildViewById
   * returned it.
   */
  @NonNull
  public final ImageView icDuedateTip;

  @NonNull
  public final ImageView icEditDuedate;

  @NonNull
  public final ODTextView lbDuedate;

  @NonNull
  public final RelativeLayout llEditDuedate;

  @NonNull
  public final PosTitleTowSideViewBinding secondTitle;

  @NonNull
  public final PosTitleTowSideViewBinding thirdTitle;

  @NonNull
  public final PosTitleTowSideViewBinding tvDiscountAddBack;

  @NonNull
  public final ODTextView tvDuedateValue;

  @NonNull
  public final PosTitleTowSideViewBinding tvGrandTotal;

  @NonNull
  public final ODTextView tvPaymentMethod;

  @NonNull
  public final PosTitleTowSideViewBinding tvProcessingFeeRefunded;

  @NonNull
  public final ODTextView tvRefundPaymentMethod;

  @NonNull
  public final PosTitleTowSideViewBinding tvRefundSubtotal;

  @NonNull
  public final PosTitleTowSideViewBinding tvTaxRefund;

  @NonNull
  public final PosTitleTowSideViewBinding tvTotalRefund;

  /**
   * Eleven parameters share the PosTitleTowSideViewBinding type and four share ODTextView, so
   * swapping two of them in the bind call still compiles but fills the wrong fields. Keep the
   * argument list in bind in the same order as these parameters.
   */
  private PosOrderDetailFooterItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerRefundAmount, @NonNull PosTitleTowSideViewBinding fifthTitle,
      @NonNull PosTitleTowSideViewBinding firstTitle,
      @NonNull PosTitleTowSideViewBinding fourthTitle, @NonNull ImageView icDuedateTip,
      @NonNull ImageView icEditDuedate, @NonNull ODTextView lbDuedate,
      @NonNull RelativeLayout llEditDuedate, @NonNull PosTitleTowSideViewBinding secondTitle,
      @NonNull PosTitleTowSideViewBinding thirdTitle,
      @NonNull PosTitleTowSideViewBinding tvDiscountAddBack, @NonNull ODTextView tvDuedateValue,
      @NonNull PosTitleTowSideViewBinding tvGrandTotal, @NonNull ODTextView tvPaymentMethod,
      @NonNull PosTitleTowSideViewBinding tvProcessingFeeRefunded,
      @NonNull ODTextView tvRefundPaymentMethod,
      @NonNull PosTitleTowSideViewBinding tvRefundSubtotal,
      @NonNull PosTitleTowSideViewBinding tvTaxRefund,
      @NonNull PosTitleTowSideViewBinding tvTotalRefund) {
    this.rootView = rootView;
    this.containerRefundAmount = containerRefundAmount;
    this.fifthTitle = fifthTitle;
    this.firstTitle = firstTitle;
    this.fourthTitle = fourthTitle;
    this.icDuedateTip = icDuedateTip;
    this.icEditDuedate = icEditDuedate;
    this.lbDuedate = lbDuedate;
    this.llEditDuedate = llEditDuedate;
    this.secondTitle = secondTitle;
    this.thirdTitle = thirdTitle;
    this.tvDiscountAddBack = tvDiscountAddBack;
    this.tvDuedateValue = tvDuedateValue;
    this.tvGrandTotal = tvGrandTotal;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvProcessingFeeRefunded = tvProcessingFeeRefunded;
    this.tvRefundPaymentMethod = tvRefundPaymentMethod;
    this.tvRefundSubtotal = tvRefundSubtotal;
    this.tvTaxRefund = tvTaxRefund;
    this.tvTotalRefund = tvTotalRefund;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosOrderDetailFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container, so
    // the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosOrderDetailFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from it, while attachToRoot stays false so that
    // attaching happens only through addView below. A null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.pos_order_detail_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding, including every nested bind, runs after the root has been added to parent. A lookup
    // failure therefore leaves an attached but unbound view.
    return bind(root);
  }

  @NonNull
  public static PosOrderDetailFooterItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.containerRefundAmount;
      LinearLayout containerRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (containerRefundAmount == null) {
        break missingId;
      }

      id = R.id.fifthTitle;
      // Looked up as plain View because PosTitleTowSideViewBinding.bind takes a View and does its
      // own lookups inside it; a more specific type is not needed here.
      View fifthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fifthTitle == null) {
        break missingId;
      }
      // Runs before any later lookup, so whatever the nested bind does on failure happens before
      // the remaining ids are checked. The outer id still names fifthTitle at that point.
      PosTitleTowSideViewBinding binding_fifthTitle = PosTitleTowSideViewBinding.bind(fifthTitle);

      id = R.id.firstTitle;
      View firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_firstTitle = PosTitleTowSideViewBinding.bind(firstTitle);

      id = R.id.fourthTitle;
      View fourthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthTitle == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_fourthTitle = PosTitleTowSideViewBinding.bind(fourthTitle);

      id = R.id.icDuedateTip;
      ImageView icDuedateTip = ViewBindings.findChildViewById(rootView, id);
      if (icDuedateTip == null) {
        break missingId;
      }

      id = R.id.icEditDuedate;
      ImageView icEditDuedate = ViewBindings.findChildViewById(rootView, id);
      if (icEditDuedate == null) {
        break missingId;
      }

      id = R.id.lbDuedate;
      ODTextView lbDuedate = ViewBindings.findChildViewById(rootView, id);
      if (lbDuedate == null) {
        break missingId;
      }

      // The RelativeLayout at this id sits beside the two ImageViews and the due-date text views,
      // but bind looks it up on its own, with no nesting.
      id = R.id.llEditDuedate;
      RelativeLayout llEditDuedate = ViewBindings.findChildViewById(rootView, id);
      if (llEditDuedate == null) {
        break missingId;
      }

      id = R.id.secondTitle;
      View secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_secondTitle = PosTitleTowSideViewBinding.bind(secondTitle);

      id = R.id.thirdTitle;
      View thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_thirdTitle = PosTitleTowSideViewBinding.bind(thirdTitle);

      id = R.id.tvDiscountAddBack;
      View tvDiscountAddBack = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAddBack == null) {
        break missingId;
      }
      // The same lookup-then-wrap pattern used for fifthTitle, applied to tvDiscountAddBack.
      PosTitleTowSideViewBinding binding_tvDiscountAddBack = PosTitleTowSideViewBinding.bind(tvDiscountAddBack);

      id = R.id.tvDuedateValue;
      ODTextView tvDuedateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDuedateValue == null) {
        break missingId;
      }

      id = R.id.tvGrandTotal;
      View tvGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotal == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_tvGrandTotal = PosTitleTowSideViewBinding.bind(tvGrandTotal);

      id = R.id.tvPaymentMethod;
      ODTextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvProcessingFeeRefunded;
      View tvProcessingFeeRefunded = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessingFeeRefunded == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_tvProcessingFeeRefunded = PosTitleTowSideViewBinding.bind(tvProcessingFeeRefunded);

      id = R.id.tvRefundPaymentMethod;
      ODTextView tvRefundPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvRefundSubtotal;
      View tvRefundSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundSubtotal == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_tvRefundSubtotal = PosTitleTowSideViewBinding.bind(tvRefundSubtotal);

      id = R.id.tvTaxRefund;
      View tvTaxRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxRefund == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_tvTaxRefund = PosTitleTowSideViewBinding.bind(tvTaxRefund);

      id = R.id.tvTotalRefund;
      View tvTotalRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRefund == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_tvTotalRefund = PosTitleTowSideViewBinding.bind(tvTotalRefund);

      // Reached only after all nineteen lookups succeed and all eleven nested bindings are built.
      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new PosOrderDetailFooterItemBinding((LinearLayout) rootView, containerRefundAmount,
          binding_fifthTitle, binding_firstTitle, binding_fourthTitle, icDuedateTip, icEditDuedate,
          lbDuedate, llEditDuedate, binding_secondTitle, binding_thirdTitle,
          binding_tvDiscountAddBack, tvDuedateValue, binding_tvGrandTotal, tvPaymentMethod,
          binding_tvProcessingFeeRefunded, tvRefundPaymentMethod, binding_tvRefundSubtotal,
          binding_tvTaxRefund, binding_tvTotalRefund);
    }
    // Example: if containerRefundAmount is found but R.id.fifthTitle is missing, the break happens
    // with id equal to R.id.fifthTitle. No nested bind runs, and the message gives that id's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
