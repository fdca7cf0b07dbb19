/*
 * Base for int-keyed cache entries, with subclasses that hold the value strongly or through a
 * SoftReference; the abstract getters return that value and the boolean queries report which kind
 * of hold it is. The static resetCacheState writes a fixed set of preferences into
 * CacheManager.settingsStore, then resets the scene renderer and marks preferences dirty.
 */
package com.allabex;

public abstract class KeyedCacheEntry extends DualNode {
	int key;

	KeyedCacheEntry(int key) {
		this.key = key * 1834344601;
	}

	abstract boolean isRetained();

	abstract boolean isDiscardable(byte b);

	abstract Object getValue();

	abstract Object getValueFor(int i);

	abstract Object peekValue();

	abstract boolean isSoft();

	abstract Object getCachedValue();

	/**
	 * Turns shadows, ground decoration and blending to 1, sets most effects to 0, sets CPU usage
	 * and animation quality to 2, and takes the screen size from ScreenSize.screen0.
	 */
	public static void resetCacheState(byte b) {
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.sceneryShadows, 1, -1075201390);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.characterShadows, 1, -937718992);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.groundDecoration, 1, -2005689111);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.groundBlending, 1, -1924203772);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.textures, 0, -1413041326);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.antiAliasing, 0, -1229839756);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.fog, 0, -1965801261);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.bloom, 0, -615361221);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.lightDetail, 0, -1829955637);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.waterDetail, 0, -1940286556);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.skyboxes, 0, -927770665);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.particles, 0, -2102483525);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.flickeringEffects, 0, -1993789352);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.customCursors, 0, -585039773);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.buildArea, 0, -1465219718);
		CacheManager.settingsStore.applyStoreValue(
				CacheManager.settingsStore.stateHolder,
				ScreenSize.screen0.id * -1198122555, -1475195564);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.ambientOcclusion, 0, -1315354650);
		// A missing or invalid render context is skipped, and one that is valid is disabled only
		// when it is currently enabled.
		if (Renderer.renderContext != null
				&& Renderer.renderContext.isValid()) {
			if (Renderer.renderContext.isEnabled())
				Renderer.renderContext.disable();
		}
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.depthOfField, 0, -812983798);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.shadowQuality, 0, -794649701);
		ParamStore.applyCpuMode(-177921259);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.cpuUsage, 2, -1234626647);
		CacheManager.settingsStore.setPreference(
				CacheManager.settingsStore.animationQuality, 2, -1456694243);
		SequenceResourceCache.applyRenderFlags(349658760);
		// These run only after every preference above has been written.
		client.world.getSceneRenderer((byte) 15).markReset(-498165804);
		client.preferencesDirty = true;
	}
}
