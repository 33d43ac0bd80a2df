/*
 * Declares one call asking the classRegService whether class payment plans are in use.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name="classRegService")
public interface IClassRegService {
	boolean isUsingClassPaymentPlan();
}
