/*
 * Script opcode helpers and registries. Most methods read or pop ScriptState ints and push a
 * result. getAllTypes lists the twelve StateApplier constants, and findByType scans the default
 * PacketQueue layers for a matching id. When the client's debug flag is on, drawDebugOverlay draws
 * status lines for frame rate, memory, game and lobby traffic, off-heap memory and cache progress.
 */
package com.allabex;

public class ScriptStateOps {
	static ScriptStateOps OPS_0 = new ScriptStateOps(0);
	static ScriptStateOps OPS_1 = new ScriptStateOps(1);

	ScriptStateOps(int i) {
	}

	static void pushClientFlag(ScriptState state, byte i) {
		state.intStack[-177921259
				* (state.intStackSize += 1573196861)
				- 1] = SceneObjectRanged.logoutTwitchTv(-75547677);
	}

	static final void openScriptInterface(ScriptState state, int i) {
		int componentHash = (state.intStack
				[(state.intStackSize -= 1573196861) * -177921259]);
		InputHandler.popComponentArgs(ComponentLookup.getComponent(componentHash, 982513983),
				Lookup.params[componentHash >> 16], state, -913894569);
	}

	static final void pushLookupValue(ScriptState state, int i) {
		// The pop here and the push below change intStackSize by equal and opposite amounts, so
		// the stack depth ends where it started.
		state.intStackSize -= 1573196861;
		int value = (state.intStack
				[-177921259 * state.intStackSize]);
		state.intStack[-177921259
				* (state.intStackSize += 1573196861)
				- 1] = EnumRegistry.getLinkedValueId(value, (byte) 0);
	}

	static StateApplier[] getAllTypes(short i) {
		// A new array is built on each call, so a caller may change it without affecting other
		// callers.
		return (new StateApplier[] { StateApplier.TYPE_0,
				StateApplier.TYPE_1, StateApplier.TYPE_2,
				StateApplier.TYPE_3, StateApplier.TYPE_4,
				StateApplier.TYPE_5, StateApplier.TYPE_6,
				StateApplier.TYPE_7, StateApplier.TYPE_8,
				StateApplier.TYPE_9, StateApplier.TYPE_10,
				StateApplier.TYPE_11 });
	}

	public static PacketQueue findByType(int type, int i) {
		PacketQueue[] defaults = LayerDefaults
				.defaultLayers((byte) -54);
		// Linear scan that returns the first layer whose scaled id matches, or null when none
		// does.
		for (int index = 0; index < defaults.length; index++) {
			PacketQueue queue = defaults[index];
			if (type == (1431664725 * queue.id))
				return queue;
		}
		return null;
	}

	static void drawDebugOverlay(int x, int y, ComponentNode component, int z) {
		// x is shifted by the component's scaled spareCounterD, and each line after this moves y
		// down by 15.
		int offset = 973396559 * component.spareCounterD + x;
		y += 15;
		if (client.showDebugOverlay) {
			int strokeColour = -256;
			// The frame-rate line switches from its default colour to -65536 when the rate is
			// below 20.
			if (client.cycleRate * 40294755 < 20) {
				strokeColour = -65536;
			}
			ProjectileData.font.drawString(
					"Fps:" + 40294755 * client.cycleRate + " ("
							+ client.frameTime * 388262669 + " ms)",
					offset, y, strokeColour, -1, 2136198237);
			y += 15;
			Runtime runtime = Runtime.getRuntime();
			long totalMem = runtime.totalMemory() / 1024L;
			// Both figures are in kilobytes; for example, 524288 total and 131072 free give 393216
			// used, which exceeds 262144 and switches the colour.
			long memUsed = totalMem - runtime.freeMemory() / 1024L;
			int memStroke = -256;
			if (memUsed > 262144L) {
				memStroke = -65536;
			}
			ProjectileData.font.drawString(
					"Mem:" + memUsed + "/" + totalMem + "k", offset, y,
					memStroke, -1, 1890840703);
			y += 15;
			long pwdWorldPing = client.connection.pinger
					.getPingTime(1078658153);
			String pwdWorldPingStr = "N/A";
			// A ping of -1 means no measurement and is shown as N/A; pings over 500 ms are wrapped
			// between a 16711680 colour tag and a 16776960 colour tag.
			if (-1L != pwdWorldPing) {
				pwdWorldPingStr = pwdWorldPing + "ms";
				if (pwdWorldPing > 500L) {
					pwdWorldPingStr = MiscHelper.wrapColourTag(16711680,
							-28061551) + pwdWorldPingStr
							+ MiscHelper.wrapColourTag(16776960, 1517298702);
				}
			}
			ProjectileData.font.drawString(
					"Game: In:"
							+ (client.connection.bytesLastMinute * -407819059)
							+ "B/s " + "Out:"
							+ -2103300685 * client.connection.bytesLastSecond
							+ "B/s " + "Ping:" + pwdWorldPingStr,
					offset, y, -256, -1, 1546749544);
			y += 15;
			long pwdPing = client.streamB.pinger
					.getPingTime(1078658153);
			String pwdPingStr = "N/A";
			if (pwdPing != -1L) {
				pwdPingStr = pwdPing + "ms";
				if (pwdPing > 500L) {
					pwdPingStr = MiscHelper.wrapColourTag(16711680,
							-1959645682) + pwdPingStr
							+ MiscHelper.wrapColourTag(16776960, -107304156);
				}
			}
			ProjectileData.font.drawString(
					"Lobby: In:"
							+ (client.streamB.bytesLastMinute * -407819059)
							+ "B/s " + "Out:"
							+ -2103300685
							* client.streamB.bytesLastSecond + "B/s "
							+ "Ping:" + pwdPingStr,
					offset, y, -256, -1, 2061429470);
			y += 15;
			// Off-heap bytes are shown in kilobytes and change colour above 65536.
			int offheap = Renderer.renderContext.getOffheapMemory() / 1024;
			ProjectileData.font.drawString("Offheap:" + offheap + "k",
					offset, y, offheap > 65536 ? -65536 : -256, -1, 1748110751);
			y += 15;
			int fileCount = 0;
			int loadedTotal = 0;
			int loadedInverse = 0;
			// Only archives that are non-null and ready add to the three counters.
			for (int index = 0; index < ExpiringLruCache.archives.length; index++) {
				if ((null != ExpiringLruCache.archives[index])
						&& ExpiringLruCache.archives[index]
								.isReady(466896117)) {
					fileCount += ExpiringLruCache.archives[index]
							.getFileCount(-1008851601);
					loadedTotal += ExpiringLruCache.archives[index]
							.getLoadedCount(2064250172);
					loadedInverse += ExpiringLruCache.archives[index]
							.getCompletedCount(714341351);
				}
			}
			// Example: 200 files with 150 loaded and 100 completed give perFilePercent 50 and
			// totalPercent 7500, a percentage scaled by 100. Zero files give 0 for both instead of
			// dividing by zero.
			long perFilePercent = fileCount == 0 ? 0L
					: (100L * loadedInverse) / fileCount;
			long totalPercent = 0 == fileCount ? 0L
					: (10000L * loadedTotal) / fileCount;
			String cacheLabel = ("Cache:"
					+ MiscUtil
							.formatLongWithSeparators(totalPercent, 2, true,
									Language.DEFAULT, 1238231149)
					+ "% (" + perFilePercent + "%)");
			BitmapFont.smallFont.drawString(cacheLabel, offset, y, -256, -1,
					1494205191);
			// The cache line advances y by 12 rather than 15.
			y += 12;
		}
	}
}
