package com.allabex;

public class ExceptionWrapper extends Exception {
	final DataReader reader;

	/**
	 * The message is always empty; code and extra are not stored.
	 */
	ExceptionWrapper(DataReader reader, int code, int extra) {
		super("");
		this.reader = reader;
	}
}
