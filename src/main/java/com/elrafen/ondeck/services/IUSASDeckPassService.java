/*
 * Declares the remote check for whether USAS DeckPass integration is enabled.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name = "usasDeckPassService")
public interface IUSASDeckPassService {

	public boolean isUSASDeckPassIntegrationEnabled();
}
