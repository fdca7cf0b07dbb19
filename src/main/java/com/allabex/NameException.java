/*
 * Defines a MessageException subtype created from a message string.
 */
package com.allabex;

public class NameException extends MessageException {
    NameException(final String msg) {
        super(msg);
    }
}
