package com.allabex;

/**
 * Factory and shared state of the model-slot definitions (GameCanvasHolder): the archive their
 * models load from, the cache of RenderBuffers they build per render context, and the brightness
 * handed to createModel. DefinitionCache3_Sub22's store is cast to it. Like SpriteCacheBase, a hard
 * reset empties the cache, a soft one releases what it holds, and a new brightness empties it, so
 * no buffer built under the old value is reused.
 */
public abstract class ModelContext implements EntryFactory {
	GameClock archive;
	ObjectCache cache;
	int brightness;
	/**
	 * Vertical offset shared by the tooltip and tile drawers, stored scaled by 1698244769.
	 */
	static int offsetY;

	ModelContext(GameClock archive) {
		this.cache = new ObjectCache(50);
		this.archive = archive;
	}

	void clearValues(byte unused) {
		synchronized (this.cache) {
			this.cache.clear(0);
		}
	}

	void clearAll(int unused) {
		synchronized (this.cache) {
			this.cache.releaseReferenced(0);
		}
	}

	/**
	 * Stored in the scaled form that GameCanvasHolder reads back with 1585879461.
	 */
	void setValue(int brightness, byte unused) {
		this.brightness = brightness * -1241602515;
		synchronized (this.cache) {
			this.cache.clear(0);
		}
	}

	void setIndexed(int threshold, byte unused) {
		synchronized (this.cache) {
			this.cache.expireOlderThan(threshold, 0);
		}
	}
}
