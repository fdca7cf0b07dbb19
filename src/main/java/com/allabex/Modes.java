/*
 * Two integer mode constants; the constructor throws, so instances cannot be made.
 */
package com.allabex;

public class Modes {
    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;

    Modes() throws Throwable {
        throw new Error();
    }
}
