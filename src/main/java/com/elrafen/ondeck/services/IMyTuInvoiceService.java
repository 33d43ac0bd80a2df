/*
 * Declares one call that fetches the current invoice status from the myTuInvoiceService remote
 * service.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.entities.InvoiceStatusInfo;

@ApiService(name="myTuInvoiceService")
public interface IMyTuInvoiceService {
	InvoiceStatusInfo getCurrentInvoiceStatusInfo();
}
