/*
 * Tracks one DisposableResource in handle together with valid and locked flags. Every release
 * variant disposes handle when it is non-null and clears valid. All three readiness checks return
 * true only when valid is set and locked is not.
 */
package com.allabex;

public class ResourceHolder2 {
    DisposableResource spare;
    boolean locked;
    boolean valid;
    DisposableResource handle;

    void releasePending() {
        if (handle != null) {
            handle.dispose();
        }
        valid = false;
    }

    boolean isReady() {
        return valid && !locked;
    }

    void releaseActive() {
        if (handle != null) {
            handle.dispose();
        }
        valid = false;
    }

    boolean isUsable() {
        return valid && !locked;
    }

    boolean isAvailable() {
        return valid && !locked;
    }

    void releaseSlot() {
        if (handle != null) {
            handle.dispose();
        }
        valid = false;
    }

    void releaseBuffer() {
        if (handle != null) {
            handle.dispose();
        }
        valid = false;
    }

    /**
     * valid starts false, so the holder reports not ready until other code sets it.
     */
    ResourceHolder2(boolean locked) {
        this.locked = locked;
    }

    void releaseHandle() {
        if (handle != null) {
            handle.dispose();
        }
        valid = false;
    }
}
