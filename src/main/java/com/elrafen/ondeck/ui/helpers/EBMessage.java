package com.elrafen.ondeck.ui.helpers;

/**
 * Event bus message identified by its text; receivers check it with isMe.
 */
public class EBMessage {
	private String message;
	private boolean sent;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * True when this message's text equals message.
	 */
	public boolean isMe(String message) {
		// A message without text never matches, not even a null argument.
		return this.message != null && this.message.equals(message);
	}

	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}
}
