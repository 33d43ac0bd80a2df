/*
 * Holds typed references to the twenty child views of the payment_view_v2 layout, whose root is a
 * ScrollView, so callers read fields instead of repeating id lookups. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds every required id under that root
 * and only then calls the private constructor. A missing id ends binding with an exception naming
 * that id, so no instance is ever built with an unfound view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PaymentViewV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view passed to bind, narrowed to ScrollView, and it is not
   * among the looked-up children.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView lblBalance;

  @NonNull
  public final ODTextView lblCurrency;

  @NonNull
  public final ODTextView lblMinimumPayment;

  @NonNull
  public final ODTextView lblPaymentItemsView;

  @NonNull
  public final ODTextView lblTitle;

  @NonNull
  public final TextView lblUnappliedAmount;

  @NonNull
  public final FrameLayout llPaymentListView;

  @NonNull
  public final RelativeLayout llReason;

  @NonNull
  public final RelativeLayout ltUnApplied;

  @NonNull
  public final Spinner selectReason;

  @NonNull
  public final View sepUnApplied;

  @NonNull
  public final View space;

  @NonNull
  public final ODTextView tvAmount;

  @NonNull
  public final ODTextView txtAfter;

  @NonNull
  public final ODEditText txtAmount;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final ODEditText txtDescription;

  @NonNull
  public final ODEditText txtPaymentTitle;

  @NonNull
  public final ODTextView txtReason;

  @NonNull
  public final TextView txtUnappliedPayment;

  private PaymentViewV2Binding(@NonNull ScrollView rootView, @NonNull TextView lblBalance,
      @NonNull ODTextView lblCurrency, @NonNull ODTextView lblMinimumPayment,
      @NonNull ODTextView lblPaymentItemsView, @NonNull ODTextView lblTitle,
      @NonNull TextView lblUnappliedAmount, @NonNull FrameLayout llPaymentListView,
      @NonNull RelativeLayout llReason, @NonNull RelativeLayout ltUnApplied,
      @NonNull Spinner selectReason, @NonNull View sepUnApplied, @NonNull View space,
      @NonNull ODTextView tvAmount, @NonNull ODTextView txtAfter, @NonNull ODEditText txtAmount,
      @NonNull TextView txtBalance, @NonNull ODEditText txtDescription,
      @NonNull ODEditText txtPaymentTitle, @NonNull ODTextView txtReason,
      @NonNull TextView txtUnappliedPayment) {
    // Reached only from bind, after all twenty lookups returned non-null views, so the @NonNull
    // marks on the public fields hold without checks here; arguments arrive in the same order the
    // lookups run.
    this.rootView = rootView;
    this.lblBalance = lblBalance;
    this.lblCurrency = lblCurrency;
    this.lblMinimumPayment = lblMinimumPayment;
    this.lblPaymentItemsView = lblPaymentItemsView;
    this.lblTitle = lblTitle;
    this.lblUnappliedAmount = lblUnappliedAmount;
    this.llPaymentListView = llPaymentListView;
    this.llReason = llReason;
    this.ltUnApplied = ltUnApplied;
    this.selectReason = selectReason;
    this.sepUnApplied = sepUnApplied;
    this.space = space;
    this.tvAmount = tvAmount;
    this.txtAfter = txtAfter;
    this.txtAmount = txtAmount;
    this.txtBalance = txtBalance;
    this.txtDescription = txtDescription;
    this.txtPaymentTitle = txtPaymentTitle;
    this.txtReason = txtReason;
    this.txtUnappliedPayment = txtUnappliedPayment;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means the root is not added anywhere and gets no layout
    // params from a parent, so whoever adds it later sets its sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's XML layout params are built for it;
    // attaching is left false here and done below under the caller's flag.
    View root = inflater.inflate(R.layout.payment_view_v2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null one fails here with
      // NullPointerException before any lookup runs.
      parent.addView(root);
    }
    // bind runs after the add, so when it throws for a missing view the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static PaymentViewV2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    // Each check either falls through or breaks out of this labelled block, so reaching the return
    // inside means every id was found. The label and the String declared after the block share a
    // name without clashing, because Java keeps labels apart from variables.
    missingId: {
      id = R.id.lblBalance;
      // findChildViewById searches the children of rootView, not rootView itself; the result is
      // cast to the declared type on assignment, so a view of the wrong class throws
      // ClassCastException instead of yielding null.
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
      RelativeLayout ltUnApplied = ViewBindings.findChildViewById(rootView, id);
      if (ltUnApplied == null) {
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

      id = R.id.txtAfter;
      ODTextView txtAfter = ViewBindings.findChildViewById(rootView, id);
      if (txtAfter == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if txtAmount is absent, fourteen ids pass before it and
      // the error names txtAmount even when later ids are missing as well.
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

      // The cast expects a ScrollView root; a root of any other type passes all twenty lookups and
      // then throws ClassCastException here.
      return new PaymentViewV2Binding((ScrollView) rootView, lblBalance, lblCurrency,
          lblMinimumPayment, lblPaymentItemsView, lblTitle, lblUnappliedAmount, llPaymentListView,
          llReason, ltUnApplied, selectReason, sepUnApplied, space, tvAmount, txtAfter, txtAmount,
          txtBalance, txtDescription, txtPaymentTitle, txtReason, txtUnappliedPayment);
    }
    // getResourceName maps the int id back to its full name in package:type/entry form, so the
    // message ends in something like id/txtAmount rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
