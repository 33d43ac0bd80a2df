/*
 * Declares one call asking the financeStatusService whether it is active, with a 400 Bad Request
 * mapped to BaseException.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.exception.BaseException;
import java.net.HttpURLConnection;

@ApiService(name="financeStatusService")
public interface IFinanceStatusService {
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	public boolean isActive();
}
