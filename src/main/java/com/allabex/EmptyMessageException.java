/*
 * Unchecked exception carrying an empty message; a runtime failure during its construction is
 * rethrown through TypeCode.wrapRuntimeException with a location label.
 */
package com.allabex;

public class EmptyMessageException extends RuntimeException {

	public EmptyMessageException() {
		super("");
		try {
			/* empty */
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, new StringBuilder().append("asc.<init>(").append(')').toString());
		}
	}
}
