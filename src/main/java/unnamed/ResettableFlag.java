/*
 * Tracks an active flag that is paired with a lock and a surface. deactivate, release, close and
 * dispose act the same way: they reset the surface when present and clear active. isActive and
 * isReady are true only when active is set and locked is not.
 */
package unnamed;

public class ResettableFlag {

    boolean locked;
    DrawSurface secondarySurface;
    boolean active;
    DrawSurface surface;

    void deactivate() {
        if (surface != null) {
            surface.reset();
        }

        active = false;
    }

    boolean isActive() {
        return active && !locked;
    }

    void release() {
        if (surface != null) {
            surface.reset();
        }

        active = false;
    }

    void close() {
        if (surface != null) {
            surface.reset();
        }

        active = false;
    }

    ResettableFlag(boolean locked) {
        this.locked = locked;
    }

    void dispose() {
        if (surface != null) {
            surface.reset();
        }

        active = false;
    }

    boolean isReady() {
        return active && !locked;
    }
}
