/*
 * Checked exception holding a message and an error code, which is stored multiplied by a fixed
 * constant, with an optional cause.
 */
package com.allabex;

public class ClientException extends Exception {
	public final String message;
	public final int errorCode;
	static int errorCount;

	public ClientException(int code, String message) {
		this(code, message, null);
	}

	public ClientException(int code, String message, Throwable throwable) {
		super(throwable);
		this.message = message;
		this.errorCode = code * -1169411079;
	}
}
