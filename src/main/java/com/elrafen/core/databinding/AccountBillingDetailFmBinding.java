/*
 * Binds the account billing detail layout, which has a RelativeLayout root, to typed fields: menu
 * and action buttons, send-invoice row, header, navigator container, billing list and total text.
 * inflate creates the views and calls bind. bind resolves all twelve children in a fixed order and
 * returns a binding only when every one is found. Otherwise it throws, naming the first missing
 * id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class AccountBillingDetailFmBinding implements ViewBinding {
  /**
   * Root of the inflated layout. getRoot returns it as a RelativeLayout, the type bind casts it
   * to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODActionButtonView btnRefund;

  @NonNull
  public final ODActionButtonView btnRemove;

  /**
   * Declared as a LinearLayout, so the send-invoice control is a container view found by id, not a
   * Button.
   */
  @NonNull
  public final LinearLayout btnSendInvoice;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View icnCreditCard;

  @NonNull
  public final ExpandableStickyListHeadersListView lstBillings;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout navigatorContainer;

  @NonNull
  public final ODTextView txtTotal;

  /**
   * Private, so instances come only from bind, which ensures that no field is null.
   */
  private AccountBillingDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull ODActionButtonView btnMessage,
      @NonNull ODActionButtonView btnRefund, @NonNull ODActionButtonView btnRemove,
      @NonNull LinearLayout btnSendInvoice, @NonNull LinearLayout container,
      @NonNull View icnCreditCard, @NonNull ExpandableStickyListHeadersListView lstBillings,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout navigatorContainer, @NonNull ODTextView txtTotal) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnMessage = btnMessage;
    this.btnRefund = btnRefund;
    this.btnRemove = btnRemove;
    this.btnSendInvoice = btnSendInvoice;
    this.container = container;
    this.icnCreditCard = icnCreditCard;
    this.lstBillings = lstBillings;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.navigatorContainer = navigatorContainer;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBillingDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBillingDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, when given, only supplies layout params, and addView
    // below attaches the view. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.account_billing_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBillingDetailFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if btnMenu is found but
      // btnMessage is not, id is R.id.btnMessage when the block is left, and the other ten views
      // are never searched.
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnRefund;
      ODActionButtonView btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnSendInvoice;
      LinearLayout btnSendInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnSendInvoice == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icnCreditCard;
      // Any view class is accepted under this id because the field is a plain View.
      View icnCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (icnCreditCard == null) {
        break missingId;
      }

      id = R.id.lstBillings;
      ExpandableStickyListHeadersListView lstBillings = ViewBindings.findChildViewById(rootView, id);
      if (lstBillings == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.navigatorContainer;
      LinearLayout navigatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigatorContainer == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      ODTextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reaching here means all twelve lookups succeeded. The cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new AccountBillingDetailFmBinding((RelativeLayout) rootView, btnMenu, btnMessage,
          btnRefund, btnRemove, btnSendInvoice, container, icnCreditCard, lstBillings, ltAction,
          ltHeader, navigatorContainer, txtTotal);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message. The
    // failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
