/*
 * Base for effects that act on a widget model. Its constructor reads objectId, offsetY and height
 * after CameraEffect's fields. Each of the four readiness checks resolves objectId in loader22 to
 * a GameCanvasHolder. It reports true only when that holder has a model and the sequence
 * definition for its contentId is ready.
 */
package com.allabex;

public abstract class ModelEffect extends CameraEffect {
	int objectId;
	int offsetY;
	int height;

	@Override
	boolean isEnabled(int dummy) {
		GameCanvasHolder widget = (GameCanvasHolder) SyncedClock.loader22.getEntry(this.objectId * 804983655, (byte) 98);
		// The non-short-circuit & runs the cache lookup and isReadyFor even when hasModel is
		// false. A null from either getEntry throws before the result is formed.
		return (widget.hasModel(975975245) & ((SequenceDefinition) Registry.cache.getEntry(widget.contentId * -926636923, (byte) 83)).isReadyFor(-599181955));
	}

	@Override
	boolean canStart() {
		GameCanvasHolder widget = (GameCanvasHolder) SyncedClock.loader22.getEntry(this.objectId * 804983655, (byte) 106);
		return (widget.hasModel(1591153465) & ((SequenceDefinition) Registry.cache.getEntry(widget.contentId * -926636923, (byte) 122)).isReadyFor(-599181955));
	}

	@Override
	boolean canStop() {
		GameCanvasHolder widget = (GameCanvasHolder) SyncedClock.loader22.getEntry(this.objectId * 804983655, (byte) 72);
		return (widget.hasModel(551889048) & ((SequenceDefinition) Registry.cache.getEntry(widget.contentId * -926636923, (byte) 68)).isReadyFor(-599181955));
	}

	@Override
	boolean isPersistent() {
		GameCanvasHolder widget = (GameCanvasHolder) SyncedClock.loader22.getEntry(this.objectId * 804983655, (byte) 60);
		return (widget.hasModel(1442785082) & ((SequenceDefinition) Registry.cache.getEntry(widget.contentId * -926636923, (byte) 72)).isReadyFor(-599181955));
	}

	ModelEffect(Buffer stream) {
		super(stream);
		// These reads fix the stream layout that subclasses continue from: two getShortLEF values,
		// then one unsigned byte.
		this.objectId = stream.getShortLEF((byte) 0) * -44607401;
		this.offsetY = stream.getShortLEF((byte) 0) * 484926723;
		this.height = stream.getUByte(1713430561) * 551062675;
	}
}
