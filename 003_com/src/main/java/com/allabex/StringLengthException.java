package com.allabex;

/**
 * Thrown by ByteReader when a length-prefixed string is longer than 256 bytes. Unchecked, as the
 * readers that throw it declare nothing. Written here because no part holds it.
 */
public class StringLengthException extends RuntimeException {
}
