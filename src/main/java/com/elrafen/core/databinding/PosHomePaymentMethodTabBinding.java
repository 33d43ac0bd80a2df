/*
 * Binds the pos_home_payment_method_tab layout, a LinearLayout root, to eighteen typed child
 * references: six label GMTextViews, three ProgressBars, six further GMTextViews and three plain
 * Views. The three-argument inflate inflates, optionally attaches, and calls bind; the
 * one-argument form calls it with no parent. bind looks up all eighteen IDs in a fixed order and
 * constructs the binding only if none is missing, so a returned instance has every field set. The
 * class never reads or writes view state itself.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosHomePaymentMethodTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView lblCard;

  @NonNull
  public final GMTextView lblCardPercent;

  @NonNull
  public final GMTextView lblCashCheck;

  @NonNull
  public final GMTextView lblCashCheckPercent;

  @NonNull
  public final GMTextView lblInvoice;

  @NonNull
  public final GMTextView lblInvoicePercent;

  /**
   * The three ProgressBars are stored as found. This class sets neither progress nor max, so their
   * values come from the layout until a caller changes them.
   */
  @NonNull
  public final ProgressBar pbCard;

  @NonNull
  public final ProgressBar pbCashCheck;

  @NonNull
  public final ProgressBar pbInvoice;

  @NonNull
  public final GMTextView tvCardAmount;

  @NonNull
  public final GMTextView tvCardRatePercent;

  @NonNull
  public final GMTextView tvCashCheckAmount;

  @NonNull
  public final GMTextView tvCashCheckRatePercent;

  @NonNull
  public final GMTextView tvInvoiceAmount;

  @NonNull
  public final GMTextView tvInvoiceRatePercent;

  /**
   * The last three fields are plain Views, so their lookups accept any view class. The GMTextView
   * and ProgressBar fields need a matching class or bind fails with ClassCastException.
   */
  @NonNull
  public final View vCardArrow;

  @NonNull
  public final View vCashCheckArrow;

  @NonNull
  public final View vInvoiceArrow;

  /**
   * Private and reached only from bind, after all eighteen lookups have returned non-null.
   */
  private PosHomePaymentMethodTabBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView lblCard, @NonNull GMTextView lblCardPercent,
      @NonNull GMTextView lblCashCheck, @NonNull GMTextView lblCashCheckPercent,
      @NonNull GMTextView lblInvoice, @NonNull GMTextView lblInvoicePercent,
      @NonNull ProgressBar pbCard, @NonNull ProgressBar pbCashCheck, @NonNull ProgressBar pbInvoice,
      @NonNull GMTextView tvCardAmount, @NonNull GMTextView tvCardRatePercent,
      @NonNull GMTextView tvCashCheckAmount, @NonNull GMTextView tvCashCheckRatePercent,
      @NonNull GMTextView tvInvoiceAmount, @NonNull GMTextView tvInvoiceRatePercent,
      @NonNull View vCardArrow, @NonNull View vCashCheckArrow, @NonNull View vInvoiceArrow) {
    this.rootView = rootView;
    this.lblCard = lblCard;
    this.lblCardPercent = lblCardPercent;
    this.lblCashCheck = lblCashCheck;
    this.lblCashCheckPercent = lblCashCheckPercent;
    this.lblInvoice = lblInvoice;
    this.lblInvoicePercent = lblInvoicePercent;
    this.pbCard = pbCard;
    this.pbCashCheck = pbCashCheck;
    this.pbInvoice = pbInvoice;
    this.tvCardAmount = tvCardAmount;
    this.tvCardRatePercent = tvCardRatePercent;
    this.tvCashCheckAmount = tvCashCheckAmount;
    this.tvCashCheckRatePercent = tvCashCheckRatePercent;
    this.tvInvoiceAmount = tvInvoiceAmount;
    this.tvInvoiceRatePercent = tvInvoiceRatePercent;
    this.vCardArrow = vCardArrow;
    this.vCashCheckArrow = vCashCheckArrow;
    this.vInvoiceArrow = vInvoiceArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosHomePaymentMethodTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root gets no parent-derived LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomePaymentMethodTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies LayoutParams here. The view is added only when
    // attachToParent is true, which also requires parent to be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.pos_home_payment_method_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomePaymentMethodTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // Lookups run in field order, labels first. Each sets id before searching so the failure
      // path knows which one was missing.
      id = R.id.lblCard;
      GMTextView lblCard = ViewBindings.findChildViewById(rootView, id);
      if (lblCard == null) {
        break missingId;
      }

      id = R.id.lblCardPercent;
      GMTextView lblCardPercent = ViewBindings.findChildViewById(rootView, id);
      if (lblCardPercent == null) {
        break missingId;
      }

      id = R.id.lblCashCheck;
      GMTextView lblCashCheck = ViewBindings.findChildViewById(rootView, id);
      if (lblCashCheck == null) {
        break missingId;
      }

      id = R.id.lblCashCheckPercent;
      GMTextView lblCashCheckPercent = ViewBindings.findChildViewById(rootView, id);
      if (lblCashCheckPercent == null) {
        break missingId;
      }

      id = R.id.lblInvoice;
      GMTextView lblInvoice = ViewBindings.findChildViewById(rootView, id);
      if (lblInvoice == null) {
        break missingId;
      }

      id = R.id.lblInvoicePercent;
      GMTextView lblInvoicePercent = ViewBindings.findChildViewById(rootView, id);
      if (lblInvoicePercent == null) {
        break missingId;
      }

      // ProgressBar lookups. The found view's class is checked at the assignment, separately from
      // the null check.
      id = R.id.pbCard;
      ProgressBar pbCard = ViewBindings.findChildViewById(rootView, id);
      if (pbCard == null) {
        break missingId;
      }

      id = R.id.pbCashCheck;
      ProgressBar pbCashCheck = ViewBindings.findChildViewById(rootView, id);
      if (pbCashCheck == null) {
        break missingId;
      }

      id = R.id.pbInvoice;
      ProgressBar pbInvoice = ViewBindings.findChildViewById(rootView, id);
      if (pbInvoice == null) {
        break missingId;
      }

      // Six further text lookups. Like the labels, these must be GMTextView instances.
      id = R.id.tvCardAmount;
      GMTextView tvCardAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardAmount == null) {
        break missingId;
      }

      id = R.id.tvCardRatePercent;
      GMTextView tvCardRatePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCardRatePercent == null) {
        break missingId;
      }

      id = R.id.tvCashCheckAmount;
      GMTextView tvCashCheckAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCashCheckAmount == null) {
        break missingId;
      }

      id = R.id.tvCashCheckRatePercent;
      GMTextView tvCashCheckRatePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCashCheckRatePercent == null) {
        break missingId;
      }

      id = R.id.tvInvoiceAmount;
      GMTextView tvInvoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceAmount == null) {
        break missingId;
      }

      id = R.id.tvInvoiceRatePercent;
      GMTextView tvInvoiceRatePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceRatePercent == null) {
        break missingId;
      }

      // Plain View lookups, where only absence, not class, can make them fail.
      id = R.id.vCardArrow;
      View vCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (vCardArrow == null) {
        break missingId;
      }

      id = R.id.vCashCheckArrow;
      View vCashCheckArrow = ViewBindings.findChildViewById(rootView, id);
      if (vCashCheckArrow == null) {
        break missingId;
      }

      id = R.id.vInvoiceArrow;
      View vInvoiceArrow = ViewBindings.findChildViewById(rootView, id);
      if (vInvoiceArrow == null) {
        break missingId;
      }

      // All eighteen children were found; the cast of rootView to LinearLayout is the last step
      // that can fail.
      return new PosHomePaymentMethodTabBinding((LinearLayout) rootView, lblCard, lblCardPercent,
          lblCashCheck, lblCashCheckPercent, lblInvoice, lblInvoicePercent, pbCard, pbCashCheck,
          pbInvoice, tvCardAmount, tvCardRatePercent, tvCashCheckAmount, tvCashCheckRatePercent,
          tvInvoiceAmount, tvInvoiceRatePercent, vCardArrow, vCashCheckArrow, vInvoiceArrow);
    }
    // id holds whichever ID broke out. Example: if only pbCashCheck is absent, eight lookups run
    // (lblCard through pbCashCheck), the message carries pbCashCheck's resource name, and the ten
    // after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
