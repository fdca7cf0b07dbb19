/*
 * Mutable wrapper around one ResourceHandle, whose handle field starts null.
 */
package com.allabex;

public class ResourceHolder {
    ResourceHandle handle;

    ResourceHolder() {
    }
}
