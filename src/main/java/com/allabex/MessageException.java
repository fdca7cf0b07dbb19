/*
 * Checked exception that carries only a message string, handed straight to Exception.
 */
package com.allabex;

public class MessageException extends Exception {
	public MessageException(String message) {
		super(message);
	}
}
