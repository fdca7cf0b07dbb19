/*
 * Holds six int fields: type, two scales, rotation and two shifts. copyFrom and assignFrom
 * overwrite all six from another instance in place, while copy, duplicate and snapshot each return
 * a new instance carrying the same six values.
 */
package com.allabex;

public class Transform2 {
	int scaleX = 128;
	int scaleY = 128;
	int shiftX;
	int shiftY;
	int rotation;
	int type;

	void copyFrom(Transform2 other) {
		this.type = other.type;
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		rotation = other.rotation;
		shiftX = other.shiftX;
		shiftY = other.shiftY;
	}

	/**
	 * Sets only type; the scales keep their initial 128 and rotation and shifts stay 0.
	 */
	Transform2(int type) {
		this.type = type;
	}

	Transform2 copy() {
		return new Transform2(type, scaleX, scaleY, rotation, shiftX, shiftY);
	}

	Transform2(int type, int scaleX, int scaleY, int rotation, int shiftX, int shiftY) {
		this.type = type;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;
		this.shiftX = shiftX;
		this.shiftY = shiftY;
	}

	void assignFrom(Transform2 source) {
		this.type = source.type;
		scaleX = source.scaleX;
		scaleY = source.scaleY;
		rotation = source.rotation;
		shiftX = source.shiftX;
		shiftY = source.shiftY;
	}

	Transform2 duplicate() {
		return new Transform2(type, scaleX, scaleY, rotation, shiftX, shiftY);
	}

	Transform2 snapshot() {
		return new Transform2(type, scaleX, scaleY, rotation, shiftX, shiftY);
	}
}
