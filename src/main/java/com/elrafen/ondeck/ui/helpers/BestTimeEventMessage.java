package com.elrafen.ondeck.ui.helpers;

/**
 * Message posted to the best time event screens.
 */
public class BestTimeEventMessage extends EBMessage {
}
