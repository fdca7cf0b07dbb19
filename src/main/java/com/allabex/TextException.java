/*
 * Defines a MessageException subtype; both constructors pass only the message to the superclass.
 */
package com.allabex;

public class TextException extends MessageException {
    TextException(final String message) {
        this(message, false);
    }

    TextException(final String message, final boolean flag) {
        super(message);
    }
}
