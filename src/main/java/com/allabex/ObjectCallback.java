/*
 * Callbacks receiving a value on dispose, detach, or close with a flag byte.
 */
package com.allabex;

public interface ObjectCallback {
    void onDispose(Object value);

    void onClose(Object value, byte flag);

    void onDetach(Object value);
}
