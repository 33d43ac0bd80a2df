package com.elrafen.ondeck.ui.helpers;

import com.elrafen.ondeck.entities.MEMeet;

/**
 * Event bus signal for a MEMeet object
 */
public class EBMeetEntry extends EBSignal {
	private MEMeet meet;

	public EBMeetEntry(MEMeet meet) {
		// The meet is kept as given and may be replaced later with setMEMeet.
		this.meet = meet;
	}

	public MEMeet getMEMeet() {
		return meet;
	}

	public void setMEMeet(MEMeet meet) {
		this.meet = meet;
	}
}
