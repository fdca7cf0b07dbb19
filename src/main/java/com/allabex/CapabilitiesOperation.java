/*
 * Binds the definition cache to the capabilities index, and provides a static probe that builds a
 * ClientSettings by benchmarking render modes. The probe decides eligibility from the OS name and
 * feature flags. For each eligible mode it switches the settings store to that mode, preloads
 * sprite data, measures a frame rate and records a success or failure flag. The store is then
 * switched to mode 0, and the measured rates choose between mode 3 and mode 1 for the level
 * settings.
 */
package com.allabex;

public class CapabilitiesOperation extends DefinitionCache3 {
	public CapabilitiesOperation(GameRelease clientContext, Language keyLayout, GameClock clock) {
		super(clientContext, keyLayout, clock, FileIndex.capabilitiesIndex, 64, new StringUtils(ResourceIndex.class));
	}

	static ClientSettings getSystemCapabilities(byte i) {
		ClientSettings settings = new ClientSettings();
		int eligible64 = 0;
		int eligible32;
		int eligible128;
		// eligible64 starts set only when the OS name begins with win; eligible32 and eligible128
		// start set everywhere.
		if (SystemInfo.osName.startsWith("win")) {
			eligible64 = 1;
			eligible32 = 1;
			eligible128 = 1;
		} else {
			eligible32 = 1;
			eligible128 = 1;
		}
		if (FeatureFlags.noGpu) {
			settings.orFlags(16, (short) -18277);
			eligible32 = 0;
		}
		if (FeatureFlags.noNative) {
			settings.orFlags(32, (short) 23138);
			eligible64 = 0;
		}
		if (FeatureFlags.noHeap) {
			settings.orFlags(16384, (short) -2331);
			eligible128 = 0;
		}
		// Returns before any benchmark when neither eligible32 nor eligible64 remains set, even if
		// eligible128 is still set.
		if (0 == eligible32 && 0 == eligible64) {
			AudioStreamBuffer.updateMusicState(settings, (byte) -62);
			return settings;
		}
		int result64 = -1;
		int result32 = -1;
		int result128 = -1;
		// The eligible64 branch benchmarks mode 3 into result32; the eligible32 branch below
		// benchmarks mode 1 into result64.
		if (eligible64 != 0) {
			try {
				CacheManager.settingsStore.requestCache(CacheManager.settingsStore.cacheRequest, 3, -1752518554);
				SpriteBatchShader.preloadSpriteData((byte) 24);
				result32 = CacheEntry2.benchmarkRenderFps(3, 1000, (byte) 113);
				if (CacheManager.settingsStore.statusProbe.getStatus((short) -21378) == 3) {
					settings.orFlags(4, (short) -236);
					ClockTime clockTime = TextureFormat.clockSource.getClockTime();
					long availableMemory = -1630633799453183323L * clockTime.timestamp & 0xffffffffffffL;
					// A failed memory check in either case clears eligible32, so the mode 1
					// benchmark is skipped, and flag 512 or 256 records which case failed.
					switch (706298079 * clockTime.key) {
						case 4098: {
							boolean supported = availableMemory >= 60129613779L;
							eligible32 &= supported ? 1 : 0;
							if (supported == false) {
								settings.orFlags(512, (short) -11475);
							}
							break;
						}
						case 4318: {
							boolean supported = availableMemory >= 64425238954L;
							eligible32 &= supported ? 1 : 0;
							if (supported == false) {
								settings.orFlags(256, (short) -22384);
							}
							break;
						}
					}
				}
			} catch (Exception e) {
				settings.orFlags(4096, (short) -22336);
			}
		}
		if (eligible128 != 0) {
			try {
				CacheManager.settingsStore.requestCache(CacheManager.settingsStore.cacheRequest, 5, -1227862779);
				SpriteBatchShader.preloadSpriteData((byte) -18);
				result128 = CacheEntry2.benchmarkRenderFps(5, 1000, (byte) 20);
				if (CacheManager.settingsStore.statusProbe.getStatus((short) -9512) == 5) {
					settings.orFlags(8192, (short) 1221);
				}
			} catch (Exception e) {
				settings.orFlags(32768, (short) 21995);
			}
		}
		if (eligible32 != 0) {
			try {
				CacheManager.settingsStore.requestCache(CacheManager.settingsStore.cacheRequest, 1, -1482651106);
				SpriteBatchShader.preloadSpriteData((byte) 98);
				result64 = CacheEntry2.benchmarkRenderFps(1, 1000, (byte) 28);
				if (CacheManager.settingsStore.statusProbe.getStatus((short) -27188) == 1) {
					settings.orFlags(2, (short) -16216);
				}
			} catch (Exception e) {
				settings.orFlags(2048, (short) -19022);
			}
		}
		// Runs whether or not any benchmark ran or threw.
		CacheManager.settingsStore.requestCache(CacheManager.settingsStore.cacheRequest, 0, -1962181732);
		if (-1 == result64 && -1 == result32) {
			AudioStreamBuffer.updateMusicState(settings, (byte) -118);
			return settings;
		}
		settings.setParameterC(3, result32, -1562916638);
		settings.setParameterC(1, result64, -1728247230);
		settings.setParameterC(5, result128, -1390605185);
		// picks mode 3 or mode 1 from the benchmark results
		int scaled32 = (int) ((float) result32 * 1.3F);
		// Mode 3's rate is weighted by 1.3, and mode 3 also wins when both rates exceed 100000.
		// With result32 50 and result64 60, scaled32 is 65, so mode 3 wins at level 60. With
		// result64 80, mode 1 wins at level 65. If result32 is -1, scaled32 truncates to -1, and
		// the ternary picks result64.
		if (scaled32 > 100000 && result64 > 100000 || scaled32 > result64) {
			StoredValueAccessorImpl.applyLevelSettings(settings, 3, (result64 == -1 ? scaled32 : result64), -1342981138);
		} else {
			StoredValueAccessorImpl.applyLevelSettings(settings, 1, (-1 == scaled32 ? result64 : scaled32), -1387749969);
		}
		return settings;
	}
}
