package com.allabex;

/**
 * A runtime failure and the calls it passed through: TypeCode.wrapRuntimeException appends each
 * call to message, and ThrowableFormatter reports message ahead of the cause's trace.
 */
public class WrappedException extends RuntimeException {
    String message;
    Throwable cause;

    WrappedException(Throwable cause, String message) {
        this.cause = cause;
        this.message = message;
    }
}
