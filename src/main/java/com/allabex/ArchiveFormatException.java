package com.allabex;

public class ArchiveFormatException extends Exception {
	final NullComponent reader;

	/**
	 * The message is always empty; code and extra are not stored.
	 */
	ArchiveFormatException(NullComponent reader, int code, int extra) {
		super("");
		this.reader = reader;
	}
}
