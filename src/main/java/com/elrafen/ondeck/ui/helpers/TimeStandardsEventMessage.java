/*
 * A message whose payload is a Bundle that each instance creates for itself; getData returns that
 * same Bundle so senders fill it in place.
 */
package com.elrafen.ondeck.ui.helpers;

import android.os.Bundle;

public class TimeStandardsEventMessage extends EBMessage {
	/**
	 * Keys shared by senders and receivers of this message.
	 */
	public static final String SELECTED_STANDARDS = "SELECTED_STANDARDS";
	public static final String STANDARD_REGIONS_CHANGED = "STANDARD_REGIONS_CHANGED";

	private Bundle bundle = new Bundle();

	public Bundle getData() {
		return bundle;
	}
	
}
