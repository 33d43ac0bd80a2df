/*
 * Dialog that posts a new payment, edits an existing one, or issues a refund against a payment on
 * an account. Constructors fetch the account's cached balance and update its payment permissions
 * from the billing. onCreateView wires views and listeners, and onStart applies the initial state
 * once: the credit-card section, the card-on-file checkbox, the edited values and refund mode. A
 * Receive/Refund toggle swaps between two amount fields and copies the typed amount across. On
 * Done the input is validated, a new Payment is built or the supplied one is updated, the dialog
 * dismisses, and the listener gets the payment.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Billing;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Payment;
import com.elrafen.ondeck.entities.PaymentCategory;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;
import com.elrafen.ondeck.utilities.Utils;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AddEditPaymentDialog extends BaseDialog {

	public interface AddEditPaymentDialogListener {
		void onCancelButtonClicked();

		void onDoneButtonClicked(Payment payment);
	}

	/**
	 * Number of one-second timer ticks before the credit-card tooltip hides itself, which is about
	 * ten seconds.
	 */
	private static final int TOOLTIPS_TIMER = 10;

	private int accountId;
	private Billing billing;
	private Payment payment;
	/**
	 * True only when the three-argument constructor got a non-null payment, and it makes Done call
	 * updatePayment instead of createPayment.
	 */
	private boolean isEditMode;
	/**
	 * Cached balance for the account, and its flags decide whether card payment is offered and
	 * which card icon shows.
	 */
	private AccountBalance accountBalance;

	private AddEditPaymentDialogListener listener;

	private View ltPaymentType;
	/**
	 * Current payment method; it starts at the default from setDefaultPaymentMethod and is
	 * replaced by the picker or by displayEditedPayment.
	 */
	private PaymentCategory selectedPaymentCategory;
	private EditText txtAmount;
	private EditText txtAmountRefund;
	private EditText txtReference;
	private EditText txtMemo;
	private ODCompoundButton btnMethod;
	private View ltCreditCard;
	private TextView lblCreditCardDigits;
	private Button btnDone;
	private View tooltips;
	private View ltCreditCardDigits;
	private Timer tooltipTimer;
	/**
	 * Ticks counted by the tooltip TimerTask, reset to zero whenever the timer is killed.
	 */
	private int toolTipsTimeCounter;
	private CheckBox chkUSCreditCard;
	private View icnCreditCard;
	private View icnCreditCardInfo;

	private View ltReceive;
	private View ltRefund;
	private ODToggleButton rdoReceive;
	private ODToggleButton rdoRefund;

	/**
	 * In refund mode the amount comes from txtAmountRefund and the payment type is forced to the
	 * cached refund method.
	 */
	private boolean isRefund;
	/**
	 * Set at the end of onCreateView and cleared in onStart, so the initial-state setup runs once
	 * per created view and not on every restart.
	 */
	private boolean isInitialStatePending;

	public AddEditPaymentDialog() {
		super();
	}

	/**
	 * A null payment means add mode, and a non-null one means edit mode.
	 */
	public AddEditPaymentDialog(int accountId, Billing billing, Payment payment) {
		super();
		this.accountId = accountId;
		this.billing = billing;
		if (payment != null) {
			this.payment = payment;
			this.isEditMode = true;
		}
		// The cached balance is used right away, so the cache must hold an entry for accountId.
		accountBalance = CacheDataManager.getAccountBalanceByAccountId(accountId);
		accountBalance.updatePaymentPermissions(billing);
	}

	/**
	 * Here payment is the original payment being refunded, used for the refund limit and the
	 * prefilled amount. isEditMode stays false, so Done builds a new Payment.
	 */
	public AddEditPaymentDialog(int accountId, Billing billing, Payment payment, boolean isRefund) {
		super();
		this.accountId = accountId;
		this.billing = billing;
		this.payment = payment;
		this.isEditMode = false;
		this.isRefund = isRefund;
		accountBalance = CacheDataManager.getAccountBalanceByAccountId(accountId);
		accountBalance.updatePaymentPermissions(billing);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_edit_payment_dlg, container, false);

        icnCreditCard = view.findViewById(R.id.icnCreditCard);
		ltPaymentType = view.findViewById(R.id.ltPaymentType);
		ltCreditCardDigits = view.findViewById(R.id.ltCreditCardDigits);
		tooltips = view.findViewById(R.id.tooltips);
		ltReceive = view.findViewById(R.id.ltReceive);
		ltRefund = view.findViewById(R.id.ltRefund);
		ltCreditCard = view.findViewById(R.id.ltCreditCard);
		icnCreditCardInfo = view.findViewById(R.id.icnCreditCardInfo);
		chkUSCreditCard = view.findViewById(R.id.chkUSCreditCard);
		if (chkUSCreditCard != null) {
			chkUSCreditCard.setText(UIHelper.getResourceString(R.string.use_credit_card_on_file));
		}
		lblCreditCardDigits = view.findViewById(R.id.lblCreditCardDigits);
		rdoReceive = view.findViewById(R.id.rdoReceive);
		rdoRefund = view.findViewById(R.id.rdoRefund);

		// The info icon toggles the tooltip, which opens on the first tap and closes on the next.
		icnCreditCardInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooltips.getVisibility() == View.GONE){
                    displayCreditCardToolTips();
                } else {
                    dismissCreditCardToolTips();
                }
            }
        });

		tooltips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCreditCardToolTips();
			}
		});

        chkUSCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The digits row is shown only while the checkbox is checked, and checking it also
                // closes an open tooltip.
                ltCreditCardDigits.setVisibility(chkUSCreditCard.isChecked() ? View.VISIBLE : View.GONE);
                if(chkUSCreditCard.isChecked() || tooltips.getVisibility() == View.VISIBLE) {
					dismissCreditCardToolTips();
				}
            }
        });

		rdoReceive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isRefund = false;
				ltReceive.setVisibility(View.VISIBLE);
				// When switching back to receive, the card section shows only if card payment is
				// allowed and the selected method is a card method.
				ltCreditCard.setVisibility(allowCreditCardPayment() && selectedPaymentCategory.isCreditCardMethod() ? View.VISIBLE : View.GONE);
				ltRefund.setVisibility(View.GONE);

				rdoReceive.setChecked(true);
				rdoRefund.setChecked(false);

				// Copies the amount typed in refund mode, so e.g. 25.00 entered there appears in
				// the receive field.
				txtAmount.setText(txtAmountRefund.getText().toString());
				txtAmount.requestFocus();
			}
		});

		rdoRefund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isRefund = true;
				ltReceive.setVisibility(View.GONE);
				ltRefund.setVisibility(View.VISIBLE);
				ltCreditCard.setVisibility(View.GONE);

				rdoRefund.setChecked(true);
				rdoReceive.setChecked(false);

				txtAmountRefund.setText(txtAmount.getText().toString());
				txtAmountRefund.requestFocus();
			}
		});

		txtReference = view.findViewById(R.id.txtReference);
		txtMemo = view.findViewById(R.id.txtMemo);

		View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View view, boolean hasFocus) {

				if (hasFocus) {
					// scroll the focused field into view
					final ScrollView scrollView = getView().findViewById(R.id.scrollview);
					if (scrollView == null) return;
					UIHelper.scrollToView(scrollView, view);
				}
			}
		};
		txtReference.setOnFocusChangeListener(focusChangeListener);
		txtMemo.setOnFocusChangeListener(focusChangeListener);

		txtAmount = view.findViewById(R.id.txtAmount);
		txtAmount.setOnFocusChangeListener(focusChangeListener);

		txtAmountRefund = view.findViewById(R.id.txtAmountRefund);
		txtAmountRefund.setOnFocusChangeListener(focusChangeListener);

		btnMethod = view.findViewById(R.id.btnMethod);
		btnMethod.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
		// Must run before setButtonMethodName, which reads selectedPaymentCategory.
		setDefaultPaymentMethod();
		setButtonMethodName(selectedPaymentCategory.getName());
		btnMethod.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				// The picker gets the current selection and whether card processing is set up for
				// the account.
				DialogHelper.displayPickPaymentCategoryDialog(getActivity(), selectedPaymentCategory, isAccountCCProcessingSetup(), new PickPaymentCategoryDialog.PickPaymentCategoryDialogListener() {
					@Override
					public void onCancelButtonClicked() {

					}

					@Override
					public void onDoneButtonClicked(PaymentCategory paymentCategory) {
						selectedPaymentCategory = paymentCategory;
						setButtonMethodName(paymentCategory.getName());
						ltCreditCard.setVisibility(allowCreditCardPayment() && paymentCategory.isCreditCardMethod() ? View.VISIBLE : View.GONE);

						// Choosing a card method re-applies the card-on-file state, which checks
						// and enables the checkbox when processing is set up.
						if (paymentCategory.isCreditCardMethod()) {
							setAccountBalanceInfo();
						}
						if (tooltips.getVisibility() == View.VISIBLE) {
							dismissCreditCardToolTips();
						}
					}
				});
			}
		});

		btnDone = view.findViewById(R.id.btnDone);
		// onCreateView runs before any toggle click, so the button label and title are taken from
		// the constructor's isRefund.
		btnDone.setText(isRefund ? "Refund" : "Post Payment");
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (isEditMode)
					updatePayment();
				else
					createPayment();

			}
		});

		View button = view.findViewById(R.id.btnCancel);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {

					listener.onCancelButtonClicked();
				}
			}
		});

		String notesStr = getResources().getString(R.string.label_notes_short);
		// Finds the asterisk so only that one character of the notes label is coloured red.
		int index = notesStr.indexOf("*");
		SpannableString wordtoSpan = new SpannableString(notesStr);
		wordtoSpan.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), index, index + 1, 0);
		((TextView) view.findViewById(R.id.lblNotes)).setText(wordtoSpan, TextView.BufferType.SPANNABLE);

		String methodStr = getResources().getString(R.string.label_method_required);
		((TextView) view.findViewById(R.id.lblMethod)).setText(getRequiredLabel(methodStr), TextView.BufferType.SPANNABLE);

		String amountStr = getResources().getString(R.string.label_amount_required);
		((TextView) view.findViewById(R.id.lblAmount)).setText(getRequiredLabel(amountStr), TextView.BufferType.SPANNABLE);
		((TextView) view.findViewById(R.id.lblAmountRefund)).setText(getRequiredLabel(amountStr), TextView.BufferType.SPANNABLE);

		TextView txtTitle = view.findViewById(R.id.txtTitle);
		txtTitle.setText(isRefund ? "Refund" : "Payment");

		expandViewByWidth(view);
		isInitialStatePending = true;
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!isInitialStatePending)
			return;
		isInitialStatePending = false;

		// The initial card-section visibility depends only on allowCreditCardPayment; in that case
		// the default method is the first cached one.
		ltCreditCard.setVisibility(allowCreditCardPayment() ? View.VISIBLE : View.GONE);
		setAccountBalanceInfo();

		// displayEditedPayment may click a toggle, and that click sets the card-section visibility
		// again.
		if (isEditMode)
			displayEditedPayment();

		UIHelper.showKeyboard(txtAmount);

		// performClick runs the refund listener, which switches the layouts and copies txtAmount.
		// The original amount then overwrites the field with two decimals, e.g. 12.5 becomes
		// "12.50", and the type row is hidden so the mode cannot change.
		if (isRefund) {
			rdoRefund.performClick();
			txtAmountRefund.setText(String.format("%.2f", payment.getAmount()));
			ltPaymentType.setVisibility(View.GONE);
			UIHelper.showKeyboard(txtAmountRefund);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		dialogName = "AddEditPaymentDialog";
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		// Cancels the tooltip timer so it cannot post a dismiss after the view is gone.
		killToolTipsTimer();
		super.onDestroyView();
	}

	/**
	 * If card processing is set up, the checkbox is enabled and checked and the card icon and
	 * digits are filled in; otherwise it is unchecked and disabled.
	 */
	private void setAccountBalanceInfo() {
		if (isAccountCCProcessingSetup()) {
			setCheckCreditCardStatus(true);
			setCreditCardIconAndNumber();
		} else {
			chkUSCreditCard.setChecked(false);
			setCheckCreditCardStatus(false);
		}
	}

	public AddEditPaymentDialogListener getListener() {
		return listener;
	}

	public void setListener(AddEditPaymentDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * The post date is the current time, formatted with milliseconds and a zone offset.
	 */
	private void createPayment() {
		if (!validateInput())
			return;

		Payment payment = new Payment();
		payment.setAccountID(accountId);
		if (isRefund) {
			payment.setAmount(Utils.parseFloat(txtAmountRefund.getText().toString()));
			payment.setPaymentType(CacheDataManager.getRefundPaymentMethod().getId());
			payment.setRefund(true);
		} else {
			payment.setAmount(Utils.parseFloat(txtAmount.getText().toString()));
			payment.setPaymentType(selectedPaymentCategory.getId());
			// If a card method is chosen with the checkbox unchecked, the type is swapped for the
			// cached offline-card method, so the chosen card method's id is sent only when the box
			// is checked.
			if (selectedPaymentCategory.isCreditCardMethod() && !chkUSCreditCard.isChecked()) {
				payment.setPaymentType(CacheDataManager.getOfflineCreditCardPaymentMethod().getId());
			}
		}
		payment.setDescription(txtReference.getText().toString());
		payment.setTransMessage(txtMemo.getText().toString());
		payment.setPostDate(DateFormatUtils.Companion.dateToStringWithoutRegion(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));

		// The dialog dismisses before the listener runs.
		dismiss();
		if (listener != null) {
			listener.onDoneButtonClicked(payment);
		}
	}

	/**
	 * Changes the supplied payment in place and leaves its post date and refund flag as they were.
	 * The offline-card swap that createPayment does is not done here.
	 */
	private void updatePayment() {
		if (!validateInput())
			return;

        if (isRefund) {
            payment.setAmount(Utils.parseFloat(txtAmountRefund.getText().toString()));
            payment.setPaymentType(CacheDataManager.getRefundPaymentMethod().getId());
        } else {
            payment.setAmount(Utils.parseFloat(txtAmount.getText().toString()));
            payment.setPaymentType(selectedPaymentCategory.getId());
        }
		payment.setDescription(txtReference.getText().toString());
		payment.setTransMessage(txtMemo.getText().toString());

		dismiss();
		if (listener != null) {
			listener.onDoneButtonClicked(payment);
		}
	}

	/**
	 * Remaining refundable amount equals the original amount minus the absolute sum of earlier
	 * refunds. E.g. original 100 with refunds totalling 50 (or -50) leaves 50, so 50 passes and
	 * 50.01 fails.
	 */
	private boolean validateRefundAmount(float amount) {
		List<Payment> refundPayments = billing.getRefundList(payment.getId());
		float refundedTotal = 0f;
		for (Payment refundPayment: refundPayments) {
			refundedTotal += refundPayment.getAmount();
		}
		if (amount > payment.getAmount() - Math.abs(refundedTotal)) {
			return false;
		}
		return true;
	}

	/**
	 * Checks in order: the amount for the current mode is present, parses in the default locale
	 * and is not exactly zero, and a refund stays within what is left when an original payment
	 * exists. A method must also be selected.
	 */
	private boolean validateInput() {
		String amountValue = isRefund ? txtAmountRefund.getText().toString() : txtAmount.getText().toString();
		if (TextUtils.isEmpty(amountValue)) {
			DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_amount_required));
			return false;
		} else {
			try {
				NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
				float amount = format.parse(amountValue).floatValue();
				if (amount == 0) {
					DialogHelper.displayWarningDialog(getActivity(), "Amount must be larger than zero");
					return false;
				}
				if (isRefund && payment != null && !validateRefundAmount(amount)) {
					DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_invalid_refund_amount));
					return false;
				}
			} catch (Exception ex) {
				DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_invalid_amount));
				return false;
			}

		}

		if (selectedPaymentCategory == null) {
			DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_payment_category_required));
			return false;
		}

		return true;
	}

	/**
	 * Both amount fields get String.valueOf(float), e.g. 12.5f gives "12.5". The method is looked
	 * up from the payment type, and the refund method id clicks the refund toggle while any other
	 * id clicks receive.
	 */
	private void displayEditedPayment() {
		txtReference.setText(payment.getDescription());
		txtMemo.setText(payment.getTransMessage());
		txtAmount.setText(String.valueOf(payment.getAmount()));
		txtAmountRefund.setText(String.valueOf(payment.getAmount()));

		selectedPaymentCategory = CacheDataManager.getPaymentCategoryById(payment.getPaymentType());

		if (selectedPaymentCategory != null) {
			setButtonMethodName(selectedPaymentCategory.getName());

			if (selectedPaymentCategory.getId() == CacheDataManager.getRefundPaymentMethod().getId())
				rdoRefund.performClick();
			else
				rdoReceive.performClick();
		}
	}

	/**
	 * A null name becomes an empty caption. In the UK org region "Check" is shown as "Cheque" in
	 * the caption only.
	 */
	private void setButtonMethodName(String name) {
		if (name == null)
			name = "";
		if (OrgContextManager.Companion.isUKOrgRegion()) {
			btnMethod.setButtonCaption(name.replace("Check", "Cheque"));
		} else
			btnMethod.setButtonCaption(name);
	}

	private void setCreditCardIconAndNumber() {
		// E.g. last four "1234" gives " *1234)", and an empty value gives " *****)".
		lblCreditCardDigits.setText(String.format(" *%s)", TextUtils.isEmpty(billing.getLast4DigitsCCNumber()) ? "****" : billing.getLast4DigitsCCNumber()));

		// Shows the card-type icon for a card payment or the ACH icon for an ACH credit, and
		// leaves the icon alone in other cases.
		if (accountBalance != null && accountBalance.isCreditCardPayment()) {
            icnCreditCard.setVisibility(View.VISIBLE);
		    UIHelper.setImageBackground(icnCreditCard, UIHelper.getDrawable(getContext(), accountBalance.getResourceWithCCType(billing.getCcType())));
        }
        else if (accountBalance.isACHCredit()){
            icnCreditCard.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(icnCreditCard, UIHelper.getDrawable(getContext(), R.drawable.icn_ach));
        }
	}

	/**
	 * Does nothing to the timer when none exists, and always resets the counter.
	 */
	private void killToolTipsTimer() {
		if (tooltipTimer != null) {
			tooltipTimer.cancel();
			tooltipTimer.purge();
			tooltipTimer = null;
		}
		toolTipsTimeCounter = 0;
	}

	/**
	 * The Timer ticks every second after a one-second delay on its own thread. On tick ten the
	 * dismiss is posted to the UI thread, where view changes must happen, and the task cancels
	 * itself if the activity is gone.
	 */
	private void displayCreditCardToolTips() {
		tooltips.setVisibility(View.VISIBLE);
		killToolTipsTimer();
		toolTipsTimeCounter = 0;
		tooltipTimer = new Timer("ToolTips");
		tooltipTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				toolTipsTimeCounter++;
				// An equality test, so the dismiss is posted once, and dismissing kills the timer.
				if (toolTipsTimeCounter == TOOLTIPS_TIMER) {
					Activity activity = getActivity();
					if (activity == null) {
						cancel();
						return;
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissCreditCardToolTips();
						}
					});
				}
			}
		}, 1000, 1000);
	}

	private void dismissCreditCardToolTips() {
		killToolTipsTimer();
		tooltips.setVisibility(View.GONE);
	}

	/**
	 * One flag sets enabled, checked, the text colour, alpha 0.5 and the digits row. The info
	 * icon, which opens the tooltip, shows only when the checkbox is disabled.
	 */
	private void setCheckCreditCardStatus(boolean isEnable) {
		chkUSCreditCard.setEnabled(isEnable);
		chkUSCreditCard.setTextColor(UIHelper.getResourceColor(getContext(), isEnable ? R.color.dark_gray : R.color.light_gray));
		chkUSCreditCard.setChecked(isEnable);
		ltCreditCardDigits.setVisibility(isEnable ? View.VISIBLE : View.GONE);
		chkUSCreditCard.setAlpha(isEnable ? 1.0f : 0.5f);
		icnCreditCardInfo.setVisibility(isEnable ? View.GONE : View.VISIBLE);
	}

	/**
	 * Picks index 0 when card payment is allowed and index 1 otherwise, so the cached list must
	 * hold at least two methods.
	 */
	private void setDefaultPaymentMethod() {
		List<PaymentCategory> paymentCategories = CacheDataManager.getPaymentMethods();
		if (!allowCreditCardPayment()){
			selectedPaymentCategory = paymentCategories.get(1);
		} else {
			selectedPaymentCategory = paymentCategories.get(0);
		}
	}

	private boolean isAccountHavingCreditCardNumber() {
		return (accountBalance != null && accountBalance.isCreditCardPayment());
	}

	/**
	 * Card payment needs both the org-level CC/ACH setup and account-level card processing.
	 */
	private boolean allowCreditCardPayment() {

		if (!CacheDataManager.isCCACHSetup())
			return false;

		return isAccountCCProcessingSetup();
	}

	/**
	 * In the SeStudio module a card on file is enough; otherwise the account must also be on
	 * demand.
	 */
	private boolean isAccountCCProcessingSetup(){
		if (Constants.isSeStudioModule()){
			return isAccountHavingCreditCardNumber();
		}
		return isAccountHavingCreditCardNumber() && accountBalance.isCCOnDemand();
	}

}
