/*
 * Holds a set of public record fields next to static helpers that share no state with those fields
 * or with each other. The helpers are a timed render benchmark on a throwaway 100x100 canvas, a
 * linear id lookup over any Identifiable array, and two calls that reset shared caches or effect
 * state.
 */
package com.allabex;

import java.awt.Canvas;

public class ClanUtils {
	public int level;

	public int id;

	public boolean recruiting;
	public String name;

	public String motto;
	public int priority;

	public String ownerName;

	public boolean open;
	public int count;

	public String tag;
	ClanUtils() {
	}

	/**
	 * Draws the same flat-coloured triangle 10000 times and returns the synced clock difference
	 * across the loop, so a larger result means a slower renderer. The final rectangle draw and
	 * the release happen after the timing has been taken.
	 */
	public static int benchmarkRender(int i) {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		AbstractRenderer2 renderer = CallbackRegistry.createSceneRenderer(0, canvas, null, null, null, null, null, null, 0, -177921259);
		long timeEstimate = SyncedClock.currentTimeMillisSyncedAlt(-2112041652);
		for (int iteration = 0; iteration < 10000; iteration++)
			renderer.drawTexturedTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		int quality = (int) (SyncedClock.currentTimeMillisSyncedAlt(-2141107748) - timeEstimate);
		renderer.drawRectangleDefault(0, 0, 100, 100, -16777216, 1466697618);
		renderer.release((byte) 2);
		return quality;
	}

	static void clearCache(int i) {
		NameNormalizer.cache.clearAll(-1817894047);
	}

	/**
	 * Scans in array order and returns the first element whose getId equals id. It returns null
	 * when nothing matches or the array is empty, and a null element throws as soon as it is
	 * reached.
	 */
	public static Identifiable findById(Identifiable[] elements, int id, byte b) {
		Identifiable[] creations = elements;
		for (int index = 0; index < creations.length; index++) {
			Identifiable instance = creations[index];
			if (id == instance.getId()) return instance;
		}
		return null;
	}

	static final void clearPending(ScriptState script, int i) {
		RenderEngine.effectManager.reset(1312145255);
	}
}
