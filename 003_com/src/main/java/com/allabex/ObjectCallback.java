package com.allabex;

/**
 * Receives lifecycle events for an object: creation, update and destruction.
 */
public interface ObjectCallback {
    void onCreate(Object value);

    void onUpdate(Object value, byte flag);

    void onDestroy(Object value);
}
