/*
 * Shows a refund's details by filling the hooks of the generic finance detail screen with refund
 * data read from getFinanceData(). The hooks supply the refunded charges as the item list and an
 * extended layout showing the unapplied amount, processing fee and total. getLayoutExtendFinance
 * inflates that layout and setDataToLayoutExtend fills it, finding views by id, so the layout must
 * contain every id used. A REFUND_FINISHED event closes the screen, while other events go to the
 * base handler.
 */
package com.elrafen.finance.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.IFinancialItem;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RefundDetailFragment extends FinanceDetailFragment<RefundInfo> {

	@Override
	protected List<? extends IFinancialItem> getListItem() {
		// Falls back to an empty list when the refunded-charges wrapper is null; otherwise the
		// wrapper's result is returned as it is.
		return (getFinanceData()).getRefundedCharges() == null ? new ArrayList<IFinancialItem>() : getFinanceData().getRefundedCharges().getResult();
	}
	
	@Override
	protected String getTitleListItem() {
		return "REFUNDED ITEM";
	}
	
	@Override
	protected View getViewInfoFinance() {
		return null;
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected View getLayoutExtendFinance() {
		// Inflates with a null parent, hence the lint suppression, so the root's layout params
		// apply only once the view is added to a parent.
		return LayoutInflater.from(getContext()).inflate(R.layout.refund_info_view_extend, null);
	}
	
	@Override
	protected void setDataToLayoutExtend(View viewExtendLayout) {
		TextView tvRefundCreditUnAppliedAmount = (TextView) viewExtendLayout.findViewById(R.id.unappliedAmountRefund);
		TextView tvRefundProcessingFee = (TextView) viewExtendLayout.findViewById(R.id.processingFeeRefund);
		TextView tvRefundTotalAmount = (TextView) viewExtendLayout.findViewById(R.id.totalAmountRefund);
		tvRefundCreditUnAppliedAmount.setText(Utils.formatPOSPrice(getFinanceData().getUnappliedPaymentAmount().doubleValue()));
		tvRefundProcessingFee.setText(Utils.formatPOSPrice(getFinanceData().getProcessingFeeAmount()));
		tvRefundTotalAmount.setText(Utils.formatPOSPrice(getFinanceData().getAmount()));
		// The credit row is always hidden here, though a subclass can override
		// getVisibilityLayoutRefundCredit to show it.
		viewExtendLayout.findViewById(R.id.llRefundCredit).setVisibility(getVisibilityLayoutRefundCredit());
		viewExtendLayout.findViewById(R.id.llRefundProcessingFee).setVisibility(getVisibilityLayoutRefundProcessingFee());
		((TextView) viewExtendLayout.findViewById(R.id.refundProcessingFee))
				.setText(String.format("Refunding On Electronic Processing %s",
						FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel()));
		((TextView) viewExtendLayout.findViewById(R.id.electronicProcessing))
				.setText(!TextUtils.isEmpty(getFinanceData().getTransactionCode()) ?
						"Electronic processing was done." :
							"Electronic processing was skipped.\nNo refund was applied to the payment method.");
	}
	
	protected int getVisibilityLayoutRefundCredit() {
		return View.GONE;
	}
	
	protected int getVisibilityLayoutRefundProcessingFee() {
		// A fee of zero or less hides the fee row: 0.0 gives GONE, while 2.5 gives VISIBLE.
		return getFinanceData().getProcessingFeeAmount() <= 0 ? View.GONE : View.VISIBLE;
	}
	
	@Subscribe
	@Override
	public void onEvent(MessageEvent event) {
		if (event.isMe("REFUND_FINISHED"))
        	dismissSelf();
		else
			super.onEvent(event);
	}

	@Override
	protected String getAnalyticsCategory() {
		return "billing_summary_refund_details";
	}

	@Override
	protected String getAnalyticsName() {
		return "Billing Summary - Refund Details";
	}

	@Override
	protected String getAnalyticsAction() {
		return "refund_details";
	}
}
