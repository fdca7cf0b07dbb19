/*
 * Holds integer position, scale and rotation values. duplicate, cloneState and cloneSnapshot each
 * return a new instance built from all six fields, while copyFrom overwrites this one in place.
 */
package com.allabex;

public class Transform {
    int rotationY;

    /**
     * Scales default to 128, so the one-argument constructor gives posX, both scales at 128, and
     * zero for posZ and both rotations.
     */
    int scaleX = 128;

    int posX;

    int scaleY = 128;

    int posZ;

    int rotationZ;

    Transform duplicate() {
        return new Transform(this.posX, this.scaleX, this.scaleY,
                this.rotationY, this.posZ, this.rotationZ);
    }

    Transform(int i) {
        this.posX = i;
    }

    /**
     * All six fields are overwritten, leaving the source untouched.
     */
    void copyFrom(Transform transform1) {
        this.scaleX = transform1.scaleX;
        this.scaleY = transform1.scaleY;
        this.rotationY = transform1.rotationY;
        this.posZ = transform1.posZ;
        this.posX = transform1.posX;
        this.rotationZ = transform1.rotationZ;
    }

    Transform(int posX, int scaleX, int scaleY, int rotationY, int posZ, int rotationZ) {
        this.posX = posX;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotationY = rotationY;
        this.posZ = posZ;
        this.rotationZ = rotationZ;
    }

    Transform cloneState() {
        return new Transform(this.posX, this.scaleX, this.scaleY,
                this.rotationY, this.posZ, this.rotationZ);
    }

    Transform cloneSnapshot() {
        return new Transform(this.posX, this.scaleX, this.scaleY,
                this.rotationY, this.posZ, this.rotationZ);
    }
}
