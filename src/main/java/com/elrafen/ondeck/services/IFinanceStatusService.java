package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.exception.BaseException;

/**
 * Service reached by name; a 400 reply throws BaseException.
 */
@ApiService(name="financeStatusService")
public interface IFinanceStatusService {
	@Error(code = 400, clazz = BaseException.class)
	public boolean isActive();
}
