package com.elrafen.ondeck.ui.helpers;

import android.os.Bundle;

/**
 * Message between the relay screens; its data bundle carries the relay objects.
 */
public class RelayEventMessage extends EBMessage {
	/**
	 * Each message has its own bundle, which callers fill in place through getData.
	 */
	private Bundle bundle = new Bundle();

	public Bundle getData() {
		return bundle;
	}
}
