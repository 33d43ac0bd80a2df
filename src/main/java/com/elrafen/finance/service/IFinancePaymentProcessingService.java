/*
 * Declares the operations of the service named financePaymentProcessingService. They list, add,
 * edit and delete an account's stored cards and ACH details, read account payment info and payment
 * settings, and create, connect to and capture terminal payments. None of these methods declares
 * an @Error mapping, unlike the other finance service interfaces.
 */
package com.elrafen.finance.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.finance.model.ACHInfo;
import com.elrafen.finance.model.AccountDetailWithPayment;
import com.elrafen.finance.model.PaymentSetting;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.model.PaymentResult;
import com.elrafen.payment.model.TerminalPaymentIntentInfo;

import java.util.List;
import java.util.Map;

@ApiService(name = "financePaymentProcessingService")
public interface IFinancePaymentProcessingService {

	/**
	 * Account ids are long here but int in getAccountWithPaymentInfo and getPaymentSettings, so an
	 * id above 2147483647 cannot be passed to those two.
	 */
	boolean deleteAccountCard(
			@Param(value = "accountId") long accountId,
			@Param(value = "accountCardTokenId") long accountCardTokenId);

	AccountDetailWithPayment getAccountWithPaymentInfo(
			@Param(value = "accountId") int accountId);

	/**
	 * includeCC and includeACH are independent flags, and the signature does not stop a caller
	 * from passing both as false.
	 */
	List<CardInfo> listAccountCards(
			@Param(value = "accountId") long accountId,
			@Param(value = "includeCC") boolean includeCC,
			@Param(value = "includeACH") boolean includeACH);

	CardInfo addCardToAccount(
			@Param(value = "accountId") long accountId,
			@Param(value = "cardToken") String cardToken,
			@Param(value = "metadata") Map<String, Object> metadata);

	ACHInfo editAccountAchInfo(
			@Param(value = "accountCardTokenId") long accountCardTokenId,
			@Param(value = "info") ACHInfo achInfo);

	/**
	 * Expiry values travel under the short wire names expM and expY, which differ from the Java
	 * parameter names.
	 */
	CardInfo editAccountCardInfo(
			@Param(value = "accountCardTokenId") long accountCardTokenId,
			@Param(value = "name") String name,
			@Param(value = "expM") int expMonth,
			@Param(value = "expY") int expYear);


	/**
	 * Takes a full CardInfo plus an isCardReplaced flag, whereas editAccountCardInfo changes only
	 * the name and expiry.
	 */
	CardInfo editAccountCreditCardInfo(
			@Param(value = "accountCardTokenId") long accountCardTokenId,
			@Param(value = "info") CardInfo cardInfo,
			@Param(value = "isCardReplaced") boolean isCardReplaced);

	/**
	 *
	 * @param amount of payment intent
	 * @param accountId of the account the payment is for
	 * @param refId reference id
	 * @param currency payment currency
	 * @return TerminalPaymentIntent info
	 */
	TerminalPaymentIntentInfo createTerminalPaymentIntent(
			@Param(value = "amount") double amount,
			@Param(value = "accountId") long accountId,
			@Param(value = "refId") String refId,
			@Param(value = "currency") String currency);

	PaymentSetting getPaymentSettings(
			@Param(value = "accountId") int accountId);

	PaymentResult captureTerminalPayment(
			@Param(value = "paymentId") String paymentId);


	/**
	 * Both methods take no arguments and return a plain String.
	 */
	String addSetupIntent();
	String getTerminalReaderConnectionToken();
}
