/*
 * Holds direct references to the views of the finance_payment_fm layout, so callers can reach its
 * buttons, radio buttons, labels and containers without repeated id lookups. Either inflate
 * variant builds the view tree and passes its root to bind. bind resolves 31 child views by id in
 * a fixed order and calls the private constructor only when every one is found. The first view
 * that is absent stops the lookup and raises an exception naming that view's resource, so no
 * instance ever holds a null view reference.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.finance.wallet.ui.common.CardListView;
import com.elrafen.core.widgets.CardInputWidget;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.widget.Spinner;

/**
 * Instances can only be obtained through inflate or bind, because the constructor is private.
 */
public final class FinancePaymentFmBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind casts the view it receives to
   * LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here down is a child view found by bind under the resource id of the
   * same name. Each field is declared with the class that bind expects for that id.
   */
  @NonNull
  public final ODCompoundButton btnACH;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ODCompoundButton btnCard;

  @NonNull
  public final GMButton btnProcessPayment;

  @NonNull
  public final ODButton btnScan;

  @NonNull
  public final LinearLayout btnStartTerminalProcess;

  @NonNull
  public final CardInputWidget cardInputView;

  @NonNull
  public final CheckBox chkSaveReaderCard;

  /**
   * dividerProcessingFree and empty are typed as plain View, so only View methods are reachable on
   * them without a further cast.
   */
  @NonNull
  public final View dividerProcessingFree;

  @NonNull
  public final View empty;

  @NonNull
  public final CardListView lSavedCards;

  @NonNull
  public final ODTextView lblNoCardReaderFound;

  @NonNull
  public final ODTextView lblNoSavedCards;

  @NonNull
  public final ODTextView lblPaymentMethod;

  @NonNull
  public final LinearLayout llCompletePayment;

  @NonNull
  public final LinearLayout ltACH;

  @NonNull
  public final LinearLayout ltCreditCard;

  @NonNull
  public final LinearLayout ltManuallyCard;

  @NonNull
  public final LinearLayout ltProcessingFree;

  @NonNull
  public final LinearLayout ltTabButtons;

  @NonNull
  public final RelativeLayout ltTerminalProcess;

  @NonNull
  public final GMRadioButton rdoManuallyCard;

  @NonNull
  public final GMRadioButton rdoSavedCard;

  @NonNull
  public final GMRadioButton rdoTerminalProcess;

  @NonNull
  public final NestedScrollView scrollCard;

  @NonNull
  public final Spinner spinnerCardReaders;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyBottom;

  @NonNull
  public final ODTextView txtChargeAmount;

  @NonNull
  public final ODTextView txtCustomerName;

  @NonNull
  public final ODTextView txtProcessingFee;

  /**
   * Private so that bind is the only caller; bind passes a value here only after it has checked
   * that value is non-null.
   */
  private FinancePaymentFmBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundButton btnACH, @NonNull GMButton btnCancel,
      @NonNull ODCompoundButton btnCard, @NonNull GMButton btnProcessPayment,
      @NonNull ODButton btnScan, @NonNull LinearLayout btnStartTerminalProcess,
      @NonNull CardInputWidget cardInputView, @NonNull CheckBox chkSaveReaderCard,
      @NonNull View dividerProcessingFree, @NonNull View empty, @NonNull CardListView lSavedCards,
      @NonNull ODTextView lblNoCardReaderFound, @NonNull ODTextView lblNoSavedCards,
      @NonNull ODTextView lblPaymentMethod, @NonNull LinearLayout llCompletePayment,
      @NonNull LinearLayout ltACH, @NonNull LinearLayout ltCreditCard,
      @NonNull LinearLayout ltManuallyCard, @NonNull LinearLayout ltProcessingFree,
      @NonNull LinearLayout ltTabButtons, @NonNull RelativeLayout ltTerminalProcess,
      @NonNull GMRadioButton rdoManuallyCard, @NonNull GMRadioButton rdoSavedCard,
      @NonNull GMRadioButton rdoTerminalProcess, @NonNull NestedScrollView scrollCard,
      @NonNull Spinner spinnerCardReaders, @NonNull TextView tvEmpty, @NonNull TextView tvEmptyBottom,
      @NonNull ODTextView txtChargeAmount, @NonNull ODTextView txtCustomerName,
      @NonNull ODTextView txtProcessingFee) {
    // The constructor only stores references; it does not touch visibility, text or listeners of
    // any view.
    this.rootView = rootView;
    this.btnACH = btnACH;
    this.btnCancel = btnCancel;
    this.btnCard = btnCard;
    this.btnProcessPayment = btnProcessPayment;
    this.btnScan = btnScan;
    this.btnStartTerminalProcess = btnStartTerminalProcess;
    this.cardInputView = cardInputView;
    this.chkSaveReaderCard = chkSaveReaderCard;
    this.dividerProcessingFree = dividerProcessingFree;
    this.empty = empty;
    this.lSavedCards = lSavedCards;
    this.lblNoCardReaderFound = lblNoCardReaderFound;
    this.lblNoSavedCards = lblNoSavedCards;
    this.lblPaymentMethod = lblPaymentMethod;
    this.llCompletePayment = llCompletePayment;
    this.ltACH = ltACH;
    this.ltCreditCard = ltCreditCard;
    this.ltManuallyCard = ltManuallyCard;
    this.ltProcessingFree = ltProcessingFree;
    this.ltTabButtons = ltTabButtons;
    this.ltTerminalProcess = ltTerminalProcess;
    this.rdoManuallyCard = rdoManuallyCard;
    this.rdoSavedCard = rdoSavedCard;
    this.rdoTerminalProcess = rdoTerminalProcess;
    this.scrollCard = scrollCard;
    this.spinnerCardReaders = spinnerCardReaders;
    this.tvEmpty = tvEmpty;
    this.tvEmptyBottom = tvEmptyBottom;
    this.txtChargeAmount = txtChargeAmount;
    this.txtCustomerName = txtCustomerName;
    this.txtProcessingFee = txtProcessingFee;
  }

  /**
   * Implements the ViewBinding contract; the return type narrows View to LinearLayout, matching
   * the cast done in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view a caller places on screen, for example as an activity's content view or a
    // fragment's returned view.
    return rootView;
  }

  /**
   * Convenience form with no parent, so the inflated root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FinancePaymentFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used only to build layout parameters for the root; the root is
   * added to it only if attachToParent is true. attachToParent true requires a non-null parent,
   * because addView is then called on it.
   */
  @NonNull
  public static FinancePaymentFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than parent. bind needs that root, since it searches beneath it and casts it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.finance_payment_fm, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation gives the same placement as attaching during
      // inflation, while keeping root pointing at the layout itself.
      parent.addView(root);
    }
    // Any missing child view surfaces here as the exception thrown by bind, after the view may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, as long as it has this layout's structure and a
   * LinearLayout at its root.
   */
  @NonNull
  public static FinancePaymentFmBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup sets id before searching and breaks out on null. Control therefore reaches the
    // code after the block only when a view is missing, and every fully successful pass returns
    // from inside.
    missingId: {
      id = R.id.btnACH;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself.
      // Its generic return is cast to the declared type, so a view of a different class throws
      // ClassCastException at this assignment.
      ODCompoundButton btnACH = ViewBindings.findChildViewById(rootView, id);
      if (btnACH == null) {
        // Lookups stop at the first absent view; views found earlier are discarded and later ids
        // are never checked. For example, if btnACH and btnCancel exist but btnCard does not, id
        // holds R.id.btnCard when the block exits.
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCard;
      ODCompoundButton btnCard = ViewBindings.findChildViewById(rootView, id);
      if (btnCard == null) {
        break missingId;
      }

      id = R.id.btnProcessPayment;
      GMButton btnProcessPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPayment == null) {
        break missingId;
      }

      id = R.id.btnScan;
      ODButton btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnStartTerminalProcess;
      LinearLayout btnStartTerminalProcess = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTerminalProcess == null) {
        break missingId;
      }

      id = R.id.cardInputView;
      CardInputWidget cardInputView = ViewBindings.findChildViewById(rootView, id);
      if (cardInputView == null) {
        break missingId;
      }

      id = R.id.chkSaveReaderCard;
      CheckBox chkSaveReaderCard = ViewBindings.findChildViewById(rootView, id);
      if (chkSaveReaderCard == null) {
        break missingId;
      }

      id = R.id.dividerProcessingFree;
      View dividerProcessingFree = ViewBindings.findChildViewById(rootView, id);
      if (dividerProcessingFree == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lSavedCards;
      CardListView lSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (lSavedCards == null) {
        break missingId;
      }

      id = R.id.lblNoCardReaderFound;
      ODTextView lblNoCardReaderFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoCardReaderFound == null) {
        break missingId;
      }

      id = R.id.lblNoSavedCards;
      ODTextView lblNoSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (lblNoSavedCards == null) {
        break missingId;
      }

      id = R.id.lblPaymentMethod;
      ODTextView lblPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentMethod == null) {
        break missingId;
      }

      id = R.id.llCompletePayment;
      LinearLayout llCompletePayment = ViewBindings.findChildViewById(rootView, id);
      if (llCompletePayment == null) {
        break missingId;
      }

      id = R.id.ltACH;
      LinearLayout ltACH = ViewBindings.findChildViewById(rootView, id);
      if (ltACH == null) {
        break missingId;
      }

      id = R.id.ltCreditCard;
      LinearLayout ltCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (ltCreditCard == null) {
        break missingId;
      }

      id = R.id.ltManuallyCard;
      LinearLayout ltManuallyCard = ViewBindings.findChildViewById(rootView, id);
      if (ltManuallyCard == null) {
        break missingId;
      }

      id = R.id.ltProcessingFree;
      LinearLayout ltProcessingFree = ViewBindings.findChildViewById(rootView, id);
      if (ltProcessingFree == null) {
        break missingId;
      }

      id = R.id.ltTabButtons;
      LinearLayout ltTabButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltTabButtons == null) {
        break missingId;
      }

      id = R.id.ltTerminalProcess;
      RelativeLayout ltTerminalProcess = ViewBindings.findChildViewById(rootView, id);
      if (ltTerminalProcess == null) {
        break missingId;
      }

      id = R.id.rdoManuallyCard;
      GMRadioButton rdoManuallyCard = ViewBindings.findChildViewById(rootView, id);
      if (rdoManuallyCard == null) {
        break missingId;
      }

      id = R.id.rdoSavedCard;
      GMRadioButton rdoSavedCard = ViewBindings.findChildViewById(rootView, id);
      if (rdoSavedCard == null) {
        break missingId;
      }

      id = R.id.rdoTerminalProcess;
      GMRadioButton rdoTerminalProcess = ViewBindings.findChildViewById(rootView, id);
      if (rdoTerminalProcess == null) {
        break missingId;
      }

      id = R.id.scrollCard;
      NestedScrollView scrollCard = ViewBindings.findChildViewById(rootView, id);
      if (scrollCard == null) {
        break missingId;
      }

      id = R.id.spinnerCardReaders;
      Spinner spinnerCardReaders = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCardReaders == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyBottom;
      TextView tvEmptyBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBottom == null) {
        break missingId;
      }

      id = R.id.txtChargeAmount;
      ODTextView txtChargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeAmount == null) {
        break missingId;
      }

      id = R.id.txtCustomerName;
      ODTextView txtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerName == null) {
        break missingId;
      }

      id = R.id.txtProcessingFee;
      ODTextView txtProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (txtProcessingFee == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded. The cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new FinancePaymentFmBinding((LinearLayout) rootView, btnACH, btnCancel, btnCard,
          btnProcessPayment, btnScan, btnStartTerminalProcess, cardInputView, chkSaveReaderCard,
          dividerProcessingFree, empty, lSavedCards, lblNoCardReaderFound, lblNoSavedCards,
          lblPaymentMethod, llCompletePayment, ltACH, ltCreditCard, ltManuallyCard,
          ltProcessingFree, ltTabButtons, ltTerminalProcess, rdoManuallyCard, rdoSavedCard,
          rdoTerminalProcess, scrollCard, spinnerCardReaders, tvEmpty, tvEmptyBottom,
          txtChargeAmount, txtCustomerName, txtProcessingFee);
    }
    // Turns the numeric id left in id into its full resource name, of the form package:id/btnCard,
    // so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException whatever view is missing; the message is the only thing that
    // tells the cases apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
