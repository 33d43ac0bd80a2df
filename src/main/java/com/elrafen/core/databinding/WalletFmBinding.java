/*
 * Holds typed references to the ten required views of the wallet_fm layout under its LinearLayout
 * root. Both inflate overloads create the layout and pass its root to bind. bind finds every child
 * by ID, stops at the first absent one with an exception, and hands the rest with the root to the
 * private constructor. The instance keeps only these final references, and getRoot returns the top
 * view for placing on screen.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.finance.fragment.NAAWalletView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class WalletFmBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts the given view to LinearLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout llAddCard2Payment;

  @NonNull
  public final LinearLayout llAddCreditCard;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final NAAWalletView ltCards;

  @NonNull
  public final ODTextView tvComingSoon;

  @NonNull
  public final LinearLayout vEmptyAddPayment;

  @NonNull
  public final SwipeRefreshLayout vPullToRefresh;

  @NonNull
  public final RelativeLayout vTopAddPayment;

  private WalletFmBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull LinearLayout llAddCard2Payment,
      @NonNull LinearLayout llAddCreditCard, @NonNull LinearLayout ltBottom,
      @NonNull NAAWalletView ltCards, @NonNull ODTextView tvComingSoon,
      @NonNull LinearLayout vEmptyAddPayment, @NonNull SwipeRefreshLayout vPullToRefresh,
      @NonNull RelativeLayout vTopAddPayment) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.llAddCard2Payment = llAddCard2Payment;
    this.llAddCreditCard = llAddCreditCard;
    this.ltBottom = ltBottom;
    this.ltCards = ltCards;
    this.tvComingSoon = tvComingSoon;
    this.vEmptyAddPayment = vEmptyAddPayment;
    this.vPullToRefresh = vPullToRefresh;
    this.vTopAddPayment = vTopAddPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-derived layout parameters and is
   * attached nowhere; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static WalletFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletFmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false even when the caller asks to attach. The parent only shapes the
    // layout parameters, and the returned view stays the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.wallet_fm, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming exactly the first
    // missing view and skips the remaining lookups. For example, if btnCancel and btnDone are
    // found but llAddCard2Payment is not, the message below names llAddCard2Payment.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.llAddCard2Payment;
      LinearLayout llAddCard2Payment = ViewBindings.findChildViewById(rootView, id);
      if (llAddCard2Payment == null) {
        break missingId;
      }

      id = R.id.llAddCreditCard;
      LinearLayout llAddCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (llAddCreditCard == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.ltCards;
      NAAWalletView ltCards = ViewBindings.findChildViewById(rootView, id);
      if (ltCards == null) {
        break missingId;
      }

      id = R.id.tvComingSoon;
      ODTextView tvComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoon == null) {
        break missingId;
      }

      id = R.id.vEmptyAddPayment;
      LinearLayout vEmptyAddPayment = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyAddPayment == null) {
        break missingId;
      }

      id = R.id.vPullToRefresh;
      SwipeRefreshLayout vPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vPullToRefresh == null) {
        break missingId;
      }

      id = R.id.vTopAddPayment;
      RelativeLayout vTopAddPayment = ViewBindings.findChildViewById(rootView, id);
      if (vTopAddPayment == null) {
        break missingId;
      }

      return new WalletFmBinding((LinearLayout) rootView, btnCancel, btnDone, llAddCard2Payment,
          llAddCreditCard, ltBottom, ltCards, tvComingSoon, vEmptyAddPayment, vPullToRefresh,
          vTopAddPayment);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form, so the exception names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
