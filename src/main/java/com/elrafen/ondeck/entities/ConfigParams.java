/*
 * Resolves base URLs for the service, images, voice notes and the USAS form and package file
 * hosts, delegating to OnDeckConfiguration or choosing a string resource by whether
 * Constants.getServer() reports a product server.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.core.CoreAppService;

/**
 * A class which provides configuration params
 * 
 */
public final class ConfigParams {

	public static String getServerDomain() {
		return OnDeckConfiguration.getOnDeckServiceRootUrl();
	}

	public static String getImageDomain() {
		return OnDeckConfiguration.getImageDomain();
	}

	public static String getVoiceNoteDomain() {
		// Removes every occurrence of "/ondeck" and "/rest" anywhere in the root, so a root ending
		// in "/ondeck/rest" loses both segments.
		return getServerDomain().replace("/ondeck", "").replace("/rest", "");
	}

	public static String getUSASFormFilesServerDomain() {
		// The product server gets the main resource; every other server gets the "topicb"
		// resource.
		if (Constants.getServer().isProductServer()) {
			return CoreAppService.getInstance().getApplicationContext().getString(
					R.string.url_usas_form_files_server_domain);
		} else {
			return CoreAppService.getInstance().getApplicationContext().getString(
					R.string.url_usas_form_files_topicb_server_domain);
		}
	}

	public static String getUSASRegistrationPackageFilesServerDomain() {
		if (Constants.getServer().isProductServer()) {
			return CoreAppService.getInstance().getApplicationContext().getString(
					R.string.url_usas_package_files_server_domain);
		} else {
			return CoreAppService.getInstance().getApplicationContext().getString(
					R.string.url_usas_package_files_topicb_server_domain);
		}
	}

}
