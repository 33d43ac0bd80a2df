/*
 * Binds the create_refund_info layout to typed fields so callers can reach its views without their
 * own findViewById calls. Control runs through inflate, which builds the view tree and optionally
 * adds it to a parent, and then through bind. bind looks each required ID up under the root and
 * hands the results to the private constructor. bind either returns a binding whose fields are all
 * non-null or throws, naming the first ID it could not find, so callers never need to null-check a
 * field. The instance only holds references to views that live in the hierarchy they were inflated
 * into.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.finance.view.RefundTargetChargeListView;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Each public field mirrors one ID'd view of the layout, and the root stays private behind
 * getRoot. Because the constructor is private, bind is the only way to get an instance.
 */
public final class CreateRefundInfoBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; a layout whose root is any
   * other view fails that cast with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are final and assigned once in the constructor. The NonNull marks hold because bind
   * refuses to construct while any lookup has returned null.
   */
  @NonNull
  public final ODButton cancel;

  @NonNull
  public final TextView countRefundHistory;

  @NonNull
  public final RadioButton fullRefund;

  @NonNull
  public final MsNumberEditText inputUnappliedAmount;

  @NonNull
  public final CheckBox issueFullRefundCreditOption;

  @NonNull
  public final RefundTargetChargeListView listRefundCharge;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final RelativeLayout llCBSkipElectronic;

  @NonNull
  public final LinearLayout llCCProcessing;

  @NonNull
  public final LinearLayout llChargeCategory;

  @NonNull
  public final FrameLayout llFullRefund;

  @NonNull
  public final LinearLayout llInfoPartialRefund;

  @NonNull
  public final LinearLayout llPartialRefund;

  /**
   * Despite sharing the ll prefix with the container fields, this field is typed and looked up as
   * a TextView.
   */
  @NonNull
  public final TextView llProcessingFeeRefund;

  @NonNull
  public final TextView newBalance;

  @NonNull
  public final TextView newUnappliedAmount;

  @NonNull
  public final TextView noRefundCharge;

  @NonNull
  public final TextView originalAmount;

  @NonNull
  public final RadioButton partialRefund;

  @NonNull
  public final TextView percentage;

  @NonNull
  public final ODButton processRefund;

  @NonNull
  public final TextView refundAmount;

  @NonNull
  public final CheckBox refundElectronicProcessingFeeOption;

  @NonNull
  public final ImageView showToolTip;

  @NonNull
  public final ImageView showToolTipSkipElectronic;

  @NonNull
  public final TextView signCurrency;

  @NonNull
  public final CheckBox skipElectronicOption;

  @NonNull
  public final Spinner spnChargeCategory;

  @NonNull
  public final TextView titleNewBalance;

  @NonNull
  public final TextView titleNewUnappliedAmount;

  @NonNull
  public final TextView titleOriginalAmount;

  @NonNull
  public final TextView titleRefundAmount;

  @NonNull
  public final TextView titleRefundHistory;

  @NonNull
  public final TextView titleUnappliedAmount;

  @NonNull
  public final ODTextView tvChargeCategory;

  @NonNull
  public final TextView tvElectronicpProcessing;

  @NonNull
  public final TextView unappliedAmount;

  @NonNull
  public final TextView unappliedAmount2;

  /**
   * Takes the root followed by every view in field order. Many parameters share the TextView type,
   * so swapping two arguments here or in bind still compiles and silently binds the wrong views;
   * keep both lists aligned when adding an ID.
   */
  private CreateRefundInfoBinding(@NonNull LinearLayout rootView, @NonNull ODButton cancel,
      @NonNull TextView countRefundHistory, @NonNull RadioButton fullRefund,
      @NonNull MsNumberEditText inputUnappliedAmount,
      @NonNull CheckBox issueFullRefundCreditOption,
      @NonNull RefundTargetChargeListView listRefundCharge, @NonNull LinearLayout llAction,
      @NonNull RelativeLayout llCBSkipElectronic, @NonNull LinearLayout llCCProcessing,
      @NonNull LinearLayout llChargeCategory, @NonNull FrameLayout llFullRefund,
      @NonNull LinearLayout llInfoPartialRefund, @NonNull LinearLayout llPartialRefund,
      @NonNull TextView llProcessingFeeRefund, @NonNull TextView newBalance,
      @NonNull TextView newUnappliedAmount, @NonNull TextView noRefundCharge,
      @NonNull TextView originalAmount, @NonNull RadioButton partialRefund,
      @NonNull TextView percentage, @NonNull ODButton processRefund, @NonNull TextView refundAmount,
      @NonNull CheckBox refundElectronicProcessingFeeOption, @NonNull ImageView showToolTip,
      @NonNull ImageView showToolTipSkipElectronic, @NonNull TextView signCurrency,
      @NonNull CheckBox skipElectronicOption, @NonNull Spinner spnChargeCategory,
      @NonNull TextView titleNewBalance, @NonNull TextView titleNewUnappliedAmount,
      @NonNull TextView titleOriginalAmount, @NonNull TextView titleRefundAmount,
      @NonNull TextView titleRefundHistory, @NonNull TextView titleUnappliedAmount,
      @NonNull ODTextView tvChargeCategory, @NonNull TextView tvElectronicpProcessing,
      @NonNull TextView unappliedAmount, @NonNull TextView unappliedAmount2) {
    // Plain assignments with no checks, since bind has already rejected every null.
    this.rootView = rootView;
    this.cancel = cancel;
    this.countRefundHistory = countRefundHistory;
    this.fullRefund = fullRefund;
    this.inputUnappliedAmount = inputUnappliedAmount;
    this.issueFullRefundCreditOption = issueFullRefundCreditOption;
    this.listRefundCharge = listRefundCharge;
    this.llAction = llAction;
    this.llCBSkipElectronic = llCBSkipElectronic;
    this.llCCProcessing = llCCProcessing;
    this.llChargeCategory = llChargeCategory;
    this.llFullRefund = llFullRefund;
    this.llInfoPartialRefund = llInfoPartialRefund;
    this.llPartialRefund = llPartialRefund;
    this.llProcessingFeeRefund = llProcessingFeeRefund;
    this.newBalance = newBalance;
    this.newUnappliedAmount = newUnappliedAmount;
    this.noRefundCharge = noRefundCharge;
    this.originalAmount = originalAmount;
    this.partialRefund = partialRefund;
    this.percentage = percentage;
    this.processRefund = processRefund;
    this.refundAmount = refundAmount;
    this.refundElectronicProcessingFeeOption = refundElectronicProcessingFeeOption;
    this.showToolTip = showToolTip;
    this.showToolTipSkipElectronic = showToolTipSkipElectronic;
    this.signCurrency = signCurrency;
    this.skipElectronicOption = skipElectronicOption;
    this.spnChargeCategory = spnChargeCategory;
    this.titleNewBalance = titleNewBalance;
    this.titleNewUnappliedAmount = titleNewUnappliedAmount;
    this.titleOriginalAmount = titleOriginalAmount;
    this.titleRefundAmount = titleRefundAmount;
    this.titleRefundHistory = titleRefundHistory;
    this.titleUnappliedAmount = titleUnappliedAmount;
    this.tvChargeCategory = tvChargeCategory;
    this.tvElectronicpProcessing = tvElectronicpProcessing;
    this.unappliedAmount = unappliedAmount;
    this.unappliedAmount2 = unappliedAmount2;
  }

  /**
   * Returns the same view object that was handed to bind, which is the one to attach to a window
   * or parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from and are not applied; the result is left unattached.
   */
  @NonNull
  public static CreateRefundInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates create_refund_info and binds it. When attachToParent is true, parent must not be
   * null, because the view is added to it directly.
   */
  @NonNull
  public static CreateRefundInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the parent's
    // type while leaving attachment to the next step, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.create_refund_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // On a missing ID the throw happens after any addView above, so the inflated view stays inside
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required ID in a fixed order and stops at the first one that is absent. The root
   * must itself be a LinearLayout, and each found view must match its field's type; otherwise a
   * ClassCastException is thrown instead of the missing-ID error.
   */
  @NonNull
  public static CreateRefundInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when the block is left by break it names exactly
    // the view that was not found.
    int id;
    // Labeled block: every break jumps past the return inside it straight to the error path below,
    // so one throw serves all the lookups.
    missingId: {
      id = R.id.cancel;
      // findChildViewById searches under rootView and returns null when no view carries the ID.
      // Its generic result is cast to ODButton on assignment.
      ODButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Trace: if cancel is found but countRefundHistory is absent, id is R.id.countRefundHistory
      // at the break, the message names that entry, and none of the later IDs are looked up.
      id = R.id.countRefundHistory;
      TextView countRefundHistory = ViewBindings.findChildViewById(rootView, id);
      if (countRefundHistory == null) {
        break missingId;
      }

      id = R.id.fullRefund;
      RadioButton fullRefund = ViewBindings.findChildViewById(rootView, id);
      if (fullRefund == null) {
        break missingId;
      }

      id = R.id.inputUnappliedAmount;
      MsNumberEditText inputUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.issueFullRefundCreditOption;
      CheckBox issueFullRefundCreditOption = ViewBindings.findChildViewById(rootView, id);
      if (issueFullRefundCreditOption == null) {
        break missingId;
      }

      id = R.id.listRefundCharge;
      // RefundTargetChargeListView is a custom view type, so the layout must declare this ID with
      // that class or a subclass, or the assignment cast fails.
      RefundTargetChargeListView listRefundCharge = ViewBindings.findChildViewById(rootView, id);
      if (listRefundCharge == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llCBSkipElectronic;
      RelativeLayout llCBSkipElectronic = ViewBindings.findChildViewById(rootView, id);
      if (llCBSkipElectronic == null) {
        break missingId;
      }

      id = R.id.llCCProcessing;
      LinearLayout llCCProcessing = ViewBindings.findChildViewById(rootView, id);
      if (llCCProcessing == null) {
        break missingId;
      }

      id = R.id.llChargeCategory;
      LinearLayout llChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (llChargeCategory == null) {
        break missingId;
      }

      id = R.id.llFullRefund;
      FrameLayout llFullRefund = ViewBindings.findChildViewById(rootView, id);
      if (llFullRefund == null) {
        break missingId;
      }

      id = R.id.llInfoPartialRefund;
      LinearLayout llInfoPartialRefund = ViewBindings.findChildViewById(rootView, id);
      if (llInfoPartialRefund == null) {
        break missingId;
      }

      id = R.id.llPartialRefund;
      LinearLayout llPartialRefund = ViewBindings.findChildViewById(rootView, id);
      if (llPartialRefund == null) {
        break missingId;
      }

      id = R.id.llProcessingFeeRefund;
      TextView llProcessingFeeRefund = ViewBindings.findChildViewById(rootView, id);
      if (llProcessingFeeRefund == null) {
        break missingId;
      }

      id = R.id.newBalance;
      TextView newBalance = ViewBindings.findChildViewById(rootView, id);
      if (newBalance == null) {
        break missingId;
      }

      id = R.id.newUnappliedAmount;
      TextView newUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (newUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.noRefundCharge;
      TextView noRefundCharge = ViewBindings.findChildViewById(rootView, id);
      if (noRefundCharge == null) {
        break missingId;
      }

      id = R.id.originalAmount;
      TextView originalAmount = ViewBindings.findChildViewById(rootView, id);
      if (originalAmount == null) {
        break missingId;
      }

      id = R.id.partialRefund;
      RadioButton partialRefund = ViewBindings.findChildViewById(rootView, id);
      if (partialRefund == null) {
        break missingId;
      }

      id = R.id.percentage;
      TextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.processRefund;
      ODButton processRefund = ViewBindings.findChildViewById(rootView, id);
      if (processRefund == null) {
        break missingId;
      }

      id = R.id.refundAmount;
      TextView refundAmount = ViewBindings.findChildViewById(rootView, id);
      if (refundAmount == null) {
        break missingId;
      }

      id = R.id.refundElectronicProcessingFeeOption;
      CheckBox refundElectronicProcessingFeeOption = ViewBindings.findChildViewById(rootView, id);
      if (refundElectronicProcessingFeeOption == null) {
        break missingId;
      }

      id = R.id.showToolTip;
      ImageView showToolTip = ViewBindings.findChildViewById(rootView, id);
      if (showToolTip == null) {
        break missingId;
      }

      id = R.id.showToolTipSkipElectronic;
      ImageView showToolTipSkipElectronic = ViewBindings.findChildViewById(rootView, id);
      if (showToolTipSkipElectronic == null) {
        break missingId;
      }

      id = R.id.signCurrency;
      TextView signCurrency = ViewBindings.findChildViewById(rootView, id);
      if (signCurrency == null) {
        break missingId;
      }

      id = R.id.skipElectronicOption;
      CheckBox skipElectronicOption = ViewBindings.findChildViewById(rootView, id);
      if (skipElectronicOption == null) {
        break missingId;
      }

      id = R.id.spnChargeCategory;
      Spinner spnChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (spnChargeCategory == null) {
        break missingId;
      }

      id = R.id.titleNewBalance;
      TextView titleNewBalance = ViewBindings.findChildViewById(rootView, id);
      if (titleNewBalance == null) {
        break missingId;
      }

      id = R.id.titleNewUnappliedAmount;
      TextView titleNewUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleNewUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.titleOriginalAmount;
      TextView titleOriginalAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleOriginalAmount == null) {
        break missingId;
      }

      id = R.id.titleRefundAmount;
      TextView titleRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleRefundAmount == null) {
        break missingId;
      }

      id = R.id.titleRefundHistory;
      TextView titleRefundHistory = ViewBindings.findChildViewById(rootView, id);
      if (titleRefundHistory == null) {
        break missingId;
      }

      id = R.id.titleUnappliedAmount;
      TextView titleUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.tvChargeCategory;
      ODTextView tvChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeCategory == null) {
        break missingId;
      }

      id = R.id.tvElectronicpProcessing;
      TextView tvElectronicpProcessing = ViewBindings.findChildViewById(rootView, id);
      if (tvElectronicpProcessing == null) {
        break missingId;
      }

      id = R.id.unappliedAmount;
      TextView unappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (unappliedAmount == null) {
        break missingId;
      }

      id = R.id.unappliedAmount2;
      // Last lookup; getting past this check means every required view exists.
      TextView unappliedAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (unappliedAmount2 == null) {
        break missingId;
      }

      // Reached only once all lookups have succeeded. The LinearLayout cast on the root happens
      // here, after the children were found.
      return new CreateRefundInfoBinding((LinearLayout) rootView, cancel, countRefundHistory,
          fullRefund, inputUnappliedAmount, issueFullRefundCreditOption, listRefundCharge,
          llAction, llCBSkipElectronic, llCCProcessing, llChargeCategory, llFullRefund,
          llInfoPartialRefund, llPartialRefund, llProcessingFeeRefund, newBalance,
          newUnappliedAmount, noRefundCharge, originalAmount, partialRefund, percentage,
          processRefund, refundAmount, refundElectronicProcessingFeeOption, showToolTip,
          showToolTipSkipElectronic, signCurrency, skipElectronicOption, spnChargeCategory,
          titleNewBalance, titleNewUnappliedAmount, titleOriginalAmount, titleRefundAmount,
          titleRefundHistory, titleUnappliedAmount, tvChargeCategory, tvElectronicpProcessing,
          unappliedAmount, unappliedAmount2);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // the resource name rather than an int.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception instead of a partly filled binding, so no field of a returned
    // instance is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
