package com.allabex;

/**
 * Thrown when a value is uploaded to a shader uniform whose declared type does not match it.
 */
public class UniformTypeException extends RuntimeException {
    UniformTypeException(UniformNode node, String message) {
        super(message);
    }
}
