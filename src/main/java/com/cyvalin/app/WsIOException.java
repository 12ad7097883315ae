/*
 * An IOException that carries an optional cause and an integer fault code parsed from a string.
 */
package com.cyvalin.app;

import java.io.IOException;

public class WsIOException extends IOException {

	private int mFaultCode;
	
	public WsIOException(String message) {
		super(message);
	}
	
	public WsIOException(String message, Throwable cause) {
		super(message);
		initCause(cause);
	}
	
	public WsIOException(String message, String faultCode, Throwable cause) {
		super(message);
		try {
			// Parses "42" to 42; null or non-numeric text throws NumberFormatException and leaves
			// the code at 0, the same as the constructors that take no code.
			mFaultCode = Integer.valueOf(faultCode);
		} catch (NumberFormatException e) {
			// a non-numeric fault code leaves it at 0
		}
		initCause(cause);
	}
	
	public int getFaultCode() {
		return mFaultCode;
	}

	@Override
	public String toString() {
		// Produces "message: cause", or the message alone, without the class name the default
		// toString would add.
		return getCause() != null ? getLocalizedMessage() + ": " + getCause() : getLocalizedMessage();
	}
}
