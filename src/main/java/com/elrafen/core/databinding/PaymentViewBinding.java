/*
 * Binds the payment_view layout, whose root is a LinearLayout, to 27 typed fields covering a check
 * box, text labels, edit fields, spinners, layout containers and plain views. inflate builds the
 * tree from R.layout.payment_view and hands it to bind, which looks up each child id in
 * alphabetical field order and calls the private constructor only once all 27 are found. The
 * fields are final and public, so callers read them directly; changing a widget class in the
 * layout means changing the matching field, constructor parameter and local variable type
 * together.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PaymentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkRestrict;

  /**
   * Some labels are plain TextView while most use ODTextView; each field type must match the class
   * the layout uses for that id, or bind fails with ClassCastException.
   */
  @NonNull
  public final TextView lblBalance;

  @NonNull
  public final ODTextView lblCurrency;

  @NonNull
  public final ODTextView lblMinimumPayment;

  @NonNull
  public final ODTextView lblPaymentItemsView;

  @NonNull
  public final ODTextView lblRequired;

  @NonNull
  public final ODTextView lblTitle;

  @NonNull
  public final TextView lblUnappliedAmount;

  @NonNull
  public final TextView lblUnappliedAmountNote;

  /**
   * Container views are bound like any other child and are equally required; a layout lacking one
   * of them fails bind just as one lacking a label does.
   */
  @NonNull
  public final RelativeLayout llOptionItem;

  @NonNull
  public final FrameLayout llPaymentListView;

  @NonNull
  public final RelativeLayout llReason;

  @NonNull
  public final LinearLayout ltUnApplied;

  @NonNull
  public final Spinner selectOption;

  @NonNull
  public final Spinner selectReason;

  /**
   * Declared as plain View, so the lookup for this id accepts whatever view class carries it; the
   * same holds for space below.
   */
  @NonNull
  public final View sepUnApplied;

  @NonNull
  public final View space;

  @NonNull
  public final ODTextView tvAmount;

  @NonNull
  public final ODTextView tvRestrict;

  @NonNull
  public final ODTextView txtAfter;

  @NonNull
  public final ODEditText txtAmount;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final ODEditText txtDescription;

  @NonNull
  public final ODTextView txtOptionItem;

  @NonNull
  public final ODEditText txtPaymentTitle;

  @NonNull
  public final ODTextView txtReason;

  @NonNull
  public final TextView txtUnappliedPayment;

  /**
   * Parameters follow the same alphabetical order as the fields and lookups; several adjacent
   * arguments share a type, such as the five ODTextView labels from lblCurrency to lblTitle, so a
   * swapped pair would still compile, and the call in bind must keep this exact order.
   */
  private PaymentViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkRestrict,
      @NonNull TextView lblBalance, @NonNull ODTextView lblCurrency,
      @NonNull ODTextView lblMinimumPayment, @NonNull ODTextView lblPaymentItemsView,
      @NonNull ODTextView lblRequired, @NonNull ODTextView lblTitle,
      @NonNull TextView lblUnappliedAmount, @NonNull TextView lblUnappliedAmountNote,
      @NonNull RelativeLayout llOptionItem, @NonNull FrameLayout llPaymentListView,
      @NonNull RelativeLayout llReason, @NonNull LinearLayout ltUnApplied,
      @NonNull Spinner selectOption, @NonNull Spinner selectReason, @NonNull View sepUnApplied,
      @NonNull View space, @NonNull ODTextView tvAmount, @NonNull ODTextView tvRestrict,
      @NonNull ODTextView txtAfter, @NonNull ODEditText txtAmount, @NonNull TextView txtBalance,
      @NonNull ODEditText txtDescription, @NonNull ODTextView txtOptionItem,
      @NonNull ODEditText txtPaymentTitle, @NonNull ODTextView txtReason,
      @NonNull TextView txtUnappliedPayment) {
    // Assignments only store references; no view state is read or changed, so construction has no
    // effect on the layout itself.
    this.rootView = rootView;
    this.chkRestrict = chkRestrict;
    this.lblBalance = lblBalance;
    this.lblCurrency = lblCurrency;
    this.lblMinimumPayment = lblMinimumPayment;
    this.lblPaymentItemsView = lblPaymentItemsView;
    this.lblRequired = lblRequired;
    this.lblTitle = lblTitle;
    this.lblUnappliedAmount = lblUnappliedAmount;
    this.lblUnappliedAmountNote = lblUnappliedAmountNote;
    this.llOptionItem = llOptionItem;
    this.llPaymentListView = llPaymentListView;
    this.llReason = llReason;
    this.ltUnApplied = ltUnApplied;
    this.selectOption = selectOption;
    this.selectReason = selectReason;
    this.sepUnApplied = sepUnApplied;
    this.space = space;
    this.tvAmount = tvAmount;
    this.tvRestrict = tvRestrict;
    this.txtAfter = txtAfter;
    this.txtAmount = txtAmount;
    this.txtBalance = txtBalance;
    this.txtDescription = txtDescription;
    this.txtOptionItem = txtOptionItem;
    this.txtPaymentTitle = txtPaymentTitle;
    this.txtReason = txtReason;
    this.txtUnappliedPayment = txtUnappliedPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout rather than View, matching the cast in bind, so callers get
    // LinearLayout methods without casting.
    return rootView;
  }

  @NonNull
  public static PaymentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent, when non-null, only shapes the root's layout
    // params, and attachment is handled by the next step.
    View root = inflater.inflate(R.layout.payment_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null since addView
      // is called on it directly.
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached, so the lookups see
    // the same tree either way.
    return bind(root);
  }

  @NonNull
  public static PaymentViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in alphabetical field order; with 27 checks, a layout lacking both chkRestrict
      // and txtReason reports only chkRestrict, and later ids are not examined until that first
      // one is present.
      id = R.id.chkRestrict;
      CheckBox chkRestrict = ViewBindings.findChildViewById(rootView, id);
      if (chkRestrict == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      TextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblCurrency;
      ODTextView lblCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lblCurrency == null) {
        break missingId;
      }

      id = R.id.lblMinimumPayment;
      ODTextView lblMinimumPayment = ViewBindings.findChildViewById(rootView, id);
      if (lblMinimumPayment == null) {
        break missingId;
      }

      id = R.id.lblPaymentItemsView;
      ODTextView lblPaymentItemsView = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentItemsView == null) {
        break missingId;
      }

      id = R.id.lblRequired;
      ODTextView lblRequired = ViewBindings.findChildViewById(rootView, id);
      if (lblRequired == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      ODTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lblUnappliedAmount;
      TextView lblUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.lblUnappliedAmountNote;
      TextView lblUnappliedAmountNote = ViewBindings.findChildViewById(rootView, id);
      if (lblUnappliedAmountNote == null) {
        break missingId;
      }

      id = R.id.llOptionItem;
      RelativeLayout llOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (llOptionItem == null) {
        break missingId;
      }

      id = R.id.llPaymentListView;
      FrameLayout llPaymentListView = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentListView == null) {
        break missingId;
      }

      id = R.id.llReason;
      RelativeLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.ltUnApplied;
      LinearLayout ltUnApplied = ViewBindings.findChildViewById(rootView, id);
      if (ltUnApplied == null) {
        break missingId;
      }

      id = R.id.selectOption;
      Spinner selectOption = ViewBindings.findChildViewById(rootView, id);
      if (selectOption == null) {
        break missingId;
      }

      id = R.id.selectReason;
      Spinner selectReason = ViewBindings.findChildViewById(rootView, id);
      if (selectReason == null) {
        break missingId;
      }

      id = R.id.sepUnApplied;
      View sepUnApplied = ViewBindings.findChildViewById(rootView, id);
      if (sepUnApplied == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      ODTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvRestrict;
      ODTextView tvRestrict = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrict == null) {
        break missingId;
      }

      id = R.id.txtAfter;
      ODTextView txtAfter = ViewBindings.findChildViewById(rootView, id);
      if (txtAfter == null) {
        break missingId;
      }

      // txtAmount is the first of three ODEditText lookups; a TextView or ODTextView with this id
      // would pass the null check only to fail the assignment with ClassCastException.
      id = R.id.txtAmount;
      ODEditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      ODEditText txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtOptionItem;
      ODTextView txtOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (txtOptionItem == null) {
        break missingId;
      }

      id = R.id.txtPaymentTitle;
      ODEditText txtPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentTitle == null) {
        break missingId;
      }

      id = R.id.txtReason;
      ODTextView txtReason = ViewBindings.findChildViewById(rootView, id);
      if (txtReason == null) {
        break missingId;
      }

      id = R.id.txtUnappliedPayment;
      TextView txtUnappliedPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtUnappliedPayment == null) {
        break missingId;
      }

      // Reached only after all 27 checks pass; the cast to LinearLayout fails with
      // ClassCastException if bind is given a root of another class, for example a view inflated
      // from a different layout.
      return new PaymentViewBinding((LinearLayout) rootView, chkRestrict, lblBalance, lblCurrency,
          lblMinimumPayment, lblPaymentItemsView, lblRequired, lblTitle, lblUnappliedAmount,
          lblUnappliedAmountNote, llOptionItem, llPaymentListView, llReason, ltUnApplied,
          selectOption, selectReason, sepUnApplied, space, tvAmount, tvRestrict, txtAfter,
          txtAmount, txtBalance, txtDescription, txtOptionItem, txtPaymentTitle, txtReason,
          txtUnappliedPayment);
    }
    // id holds the last value assigned before the break, so the resource named here is exactly the
    // child that was not found, for example <package>:id/txtUnappliedPayment if only the final
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
