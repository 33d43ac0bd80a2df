/*
 * Declares the remote operations of the service registered as financeAccountService, which read
 * the caller's own finance info, wallet and payment requisite data and save an EPM config. Each
 * method carries an @Error annotation tying BaseException to HTTP 400 (bad request), and none of
 * the read methods takes an argument.
 */
package com.elrafen.finance.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.finance.model.AccountFinanceInfo;
import com.elrafen.finance.model.EPMConfig;
import com.elrafen.finance.model.PaymentRequisiteData;
import com.elrafen.finance.model.Wallet;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.exception.BaseException;

import java.net.HttpURLConnection;

@ApiService(name = "financeAccountService")
public interface IFinanceAccountService {

	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	AccountFinanceInfo getMyFinanceInfo();

	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	Wallet getMyWalletInfo();

	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	PaymentRequisiteData getRequisitePaymentData();

	/**
	 * The config is bound under the parameter name config, and the method is void, so no value
	 * comes back to the caller.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	void saveMyEpmConfig(@Param(value="config") EPMConfig config);

}
