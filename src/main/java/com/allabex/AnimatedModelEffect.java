/*
 * Positions a model for a camera effect. The constructor reads ModelEffect's fields from the
 * Buffer first and then this class's own three. On apply, tick, start and stop it fetches the
 * model of clientTests[modelIndex] and calls setPosition with the same arguments, so every phase
 * has the same effect.
 */
package com.allabex;

public class AnimatedModelEffect extends ModelEffect {
	int frameDelay;
	static int nextId;
	int sceneLevel;
	int modelIndex;

	@Override
	public void apply(int caller) {
		// height is shifted left 16 bits after its multiplier is applied, so a read height of 3
		// reaches setPosition as 196608. objectId, offsetY and sceneLevel are passed unshifted.
		ClientSession.clientTests[this.modelIndex * -1408620763].getModel((byte) 98).setPosition(this.objectId * 804983655, this.height * 429027739 << 16, this.offsetY * -1237701205, this.sceneLevel * -1778437381, false, this.frameDelay * 1250352795, (byte) -31);
	}

	@Override
	public void onTick() {
		ClientSession.clientTests[this.modelIndex * -1408620763].getModel((byte) 65).setPosition(this.objectId * 804983655, this.height * 429027739 << 16, this.offsetY * -1237701205, this.sceneLevel * -1778437381, false, this.frameDelay * 1250352795, (byte) -70);
	}

	@Override
	public void onStart() {
		ClientSession.clientTests[this.modelIndex * -1408620763].getModel((byte) 88).setPosition(this.objectId * 804983655, this.height * 429027739 << 16, this.offsetY * -1237701205, this.sceneLevel * -1778437381, false, this.frameDelay * 1250352795, (byte) -68);
	}

	AnimatedModelEffect(Buffer stream) {
		super(stream);
		// Reads continue in stream order after ModelEffect: a getShortLEF value for modelIndex,
		// one unsigned byte for frameDelay, then another getShortLEF value for sceneLevel.
		// Reordering these lines shifts every later field.
		this.modelIndex = stream.getShortLEF((byte) 0) * -162161491;
		this.frameDelay = stream.getUByte(1700978080) * -345057389;
		this.sceneLevel = stream.getShortLEF((byte) 0) * -790427597;
	}

	@Override
	public void onStop() {
		ClientSession.clientTests[this.modelIndex * -1408620763].getModel((byte) 39).setPosition(this.objectId * 804983655, this.height * 429027739 << 16, this.offsetY * -1237701205, this.sceneLevel * -1778437381, false, this.frameDelay * 1250352795, (byte) -100);
	}
}
