/*
 * Declares no-op onStart and onStop callbacks; its only constructor throws Error.
 */
package com.allabex;

public class AbstractHook {
    void onStart() {}

    void onStop() {}

    AbstractHook() throws Throwable {
        throw new Error();
    }
}
