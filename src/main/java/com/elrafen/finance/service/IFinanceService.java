/*
 * Declares the operations of the service named financeService over an account's financial items.
 * They read the ledger and fetch, update or delete charges, payments, payment reversals, credits
 * and refunds. They also issue refunds and credits against charges, calculate processing fees,
 * start bulk creation of charges, payments and credits, and email statements or payment setup
 * guidelines. Every method carries the same @Error mapping of BaseException to HTTP 400.
 */
package com.elrafen.finance.service;

import com.google.gson.JsonElement;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.finance.model.AccountLedgerInfo;
import com.elrafen.finance.model.ChargeBulkCreationParam;
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.Credit;
import com.elrafen.finance.model.CreditBulkCreationParam;
import com.elrafen.finance.model.CreditInfo;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.PaymentBulkCreationParam;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.PaymentReversalInfo;
import com.elrafen.finance.model.ProcessingFeeResult;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.exception.BaseException;

import java.net.HttpURLConnection;
import java.util.List;

@ApiService(name = "financeService")
public interface IFinanceService {
	
	/**
	 * Ids are long throughout this interface, matching the long accountId taken here.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	AccountLedgerInfo getAccountLedgerInfo(@Param(value = "accountId") long accountId);
	
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	ChargeInfo getCharge(@Param(value="id") long id);
	
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	PaymentInfo getPayment(@Param(value="id") long id);
	
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	PaymentReversalInfo getPaymentReversal(@Param(value="id") long id);
	
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	CreditInfo getCredit(@Param(value="id") long id);
	
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	RefundInfo getRefund(@Param(value="id") long id);
	
	/**
	 * Delete methods return the same info type as the matching getter rather than a boolean.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	ChargeInfo deleteCharge(@Param(value = "id") long id);
	
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	PaymentInfo deletePayment(@Param(value = "id") long id);
	
	/**
	 * The wire name comes from the annotation (appliedChargeAmounts), not from the Java name
	 * appliedChargeToAmounts. It is typed as Object, so the signature does not constrain its
	 * shape, and the returned list lets one request yield several RefundInfo entries.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	List<RefundInfo> issueRefund(@Param(value = "appliedChargeAmounts") Object appliedChargeToAmounts,
			@Param(value = "refund") RefundInfo refund);
	
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	CreditInfo deleteCredit(@Param(value = "id") long id);
	
	/**
	 * Both update methods take the generic FinancialItem, whereas saveCharge takes the specific
	 * ChargeInfo.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	CreditInfo updateCredit(@Param(value = "credit") FinancialItem credit);
	
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	PaymentInfo updatePayment(@Param(value = "payment") FinancialItem payment);

	/**
	 * Uses the same wire name appliedChargeAmounts as issueRefund and issueCredit, but it is typed
	 * here as List<FinancialItem>. The payment and processParams arguments are untyped Objects.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	ProcessingFeeResult calculateProcessingFee(@Param(value = "appliedChargeAmounts") List<FinancialItem> applyingItems,
											   @Param(value = "payment") Object payment,
											   @Param(value = "processParams") Object param);

	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	ChargeInfo saveCharge(@Param(value = "charge") ChargeInfo charge);

	/**
	 * The three bulk calls each take their own creation param type and return a String instead of
	 * the created items.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	String bulkNewCharges(@Param(value = "creationParam") ChargeBulkCreationParam params);
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	String bulkMakePayments(@Param(value = "creationParam") PaymentBulkCreationParam params);
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	String bulkIssueCredits(@Param(value = "creationParam") CreditBulkCreationParam params);

	/**
	 * Returns a Gson JsonElement, so the signature leaves open whether the result is an object,
	 * array or primitive.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	JsonElement getRequisiteData(@Param(value = "action") String action, @Param(value = "input") Object input);

	/**
	 * Mirrors issueRefund, taking a Credit where issueRefund takes a RefundInfo and returning a
	 * list of CreditInfo.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	List<CreditInfo> issueCredit(@Param(value = "appliedChargeAmounts") Object appliedChargeToAmounts,
								 @Param(value = "credit") Credit credit);

	/**
	 * Account ids are passed here as strings, unlike the numeric ids used elsewhere in this
	 * interface.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	String sendAccountStatementsViaEmail(@Param(value = "accountIds") List<String> accountIds);

	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	String sendPaymentSetupGuidelineViaEmail(@Param(value = "accountIds") List<String> accountIds);
}
