/*
 * Manages the single static AudioDriver engine. Connection queries walk the parent chains of two
 * mixer entries, the release methods stop and drop the engine, the createRoute methods build a
 * loader for an archive entry, and addWaypoint adds a child entry to the mixer. Each of these
 * checks engine first and returns false or null, or does nothing, once it is null. The class also
 * holds script operations, widget group opening, unlinking of client nodes by key, an image tag
 * builder and a webcam device lookup.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchWebcamDevice;

public class WebcamManager {
	/**
	 * Starts null; the release methods set it back to null after stopping it.
	 */
	public static AudioDriver engine = null;

	/**
	 * Answers true when either entry is reached by walking up from the other; the check runs from
	 * a first, then from b.
	 */
	public static boolean areConnected(int a, int b) {
		if (null == engine || engine.getMixer((byte) -20) == null) {
			return false;
		}

		// Equal ids answer true without looking up any entry, but only after the mixer check
		// passes.
		if (b == a) {
			return true;
		}

		SmoothedFloat nodeA = engine.getMixer((byte) -90).getEntry(a, (byte) 67);
		SmoothedFloat nodeB = engine.getMixer((byte) 6).getEntry(b, (byte) 109);
		SmoothedFloat cursor = nodeA;

		// Walk the parent chain of each node until the other node or a cycle back to the start is found
		while (null != cursor) {
			cursor = cursor.getParentChained(1868455263);

			if (null != cursor && nodeB == cursor) {
				return true;
			}

			// Returning to the start means the chain is a loop; this ends the whole query with
			// false, so the walk from b never runs.
			if (cursor == nodeA) {
				return false;
			}
		}

		// Only reached when a's chain ends in null, so b being below a can still give true here.
		SmoothedFloat cursorB = nodeB;
		while (null != cursorB) {
			cursorB = cursorB.getParentChained(2020109835);

			if (null != cursorB && nodeA == cursorB) {
				return true;
			}

			if (nodeB == cursorB) {
				return false;
			}
		}

		return false;
	}

	WebcamManager() throws Throwable {
		throw new Error();
	}

	public static void releaseGraph() {
		if (null != engine) {
			// After stop the field is cleared, so a second call does nothing.
			engine.stop((byte) 24);
			engine = null;
		}
	}

	/**
	 * Same steps as releaseGraph.
	 */
	public static void releaseGraphCopy() {
		if (null != engine) {
			engine.stop((byte) 24);
			engine = null;
		}
	}

	public static void releaseGraphSecond() {
		if (null != engine) {
			engine.stop((byte) 24);
			engine = null;
		}
	}

	public static void releaseGraphThird() {
		if (null != engine) {
			engine.stop((byte) 24);
			engine = null;
		}
	}

	public static void releaseGraphFourth() {
		if (null != engine) {
			engine.stop((byte) 24);
			engine = null;
		}
	}

	public static CachedModel createRoute(GameClock archive, int id,
										  StateListener source, boolean flag, ObjectCache cache) {
		if (null != engine) {
			// flag chooses the loader type; cache is passed only to ChunkedFileResource.
			if (flag) {
				return new CacheLoadTask(archive, id, engine, source);
			} else {
				return new ChunkedFileResource(archive, id, engine, source, cache);
			}
		} else {
			return null;
		}
	}

	public static void addWaypoint(int a, int b, float f, GainSource listener) {
		if (engine != null) {
			engine.getMixer((byte) -35).addChildEntry(a, b, f, listener, -1128793148);
		}
	}

	/**
	 * Same steps as areConnected.
	 */
	public static boolean isConnected(int a, int b) {
		if (null == engine || engine.getMixer((byte) -3) == null) {
			return false;
		}

		if (b == a) {
			return true;
		}

		SmoothedFloat nodeA = engine.getMixer((byte) -106).getEntry(a, (byte) 80);
		SmoothedFloat nodeB = engine.getMixer((byte) -35).getEntry(b, (byte) 23);
		SmoothedFloat cursor = nodeA;

		while (null != cursor) {
			cursor = cursor.getParentChained(1605084784);

			if (null != cursor && nodeB == cursor) {
				return true;
			}

			if (cursor == nodeA) {
				return false;
			}
		}

		SmoothedFloat cursorB = nodeB;
		while (null != cursorB) {
			cursorB = cursorB.getParentChained(1794126529);

			if (null != cursorB && nodeA == cursorB) {
				return true;
			}

			if (nodeB == cursorB) {
				return false;
			}
		}

		return false;
	}

	public static CachedModel createRouteAlt(GameClock archive, int id,
											  StateListener source, boolean flag, ObjectCache cache) {
		if (null != engine) {
			if (flag) {
				return new CacheLoadTask(archive, id, engine, source);
			} else {
				return new ChunkedFileResource(archive, id, engine, source, cache);
			}
		} else {
			return null;
		}
	}

	static final void executeScriptTask(ScriptState state, int unused) {
		// The popped value goes straight to setDefaultSetting, and nothing is pushed back.
		int idx = (state.intStackSize -= 1573196861) * -177921259;
		int val = state.intStack[idx];
		PacketSenderTask.setDefaultSetting(val, 1828295234);
	}

	static final void openWidgetGroup(int a, int b, int c, boolean flag, int unused) {
		// Nothing happens unless the load succeeds, and only then is a used as an index into
		// widgetInfos.
		if (!OnDemandRequester.loadStaticEntry(a, null, 1431717261)) {
			return;
		}
		WidgetConfig config = Lookup.widgetInfos[a];
		CircularOutputBuffer.updateWidgetScroll(config.widgetDataArray, -1, b, c, flag, 1950693964);
	}

	static void notifyMatchingEntities(int id, short unused) {
		for (ManagedNode node = client.nodeList.first(-209888784); null != node; node = client.nodeList.next(1287356532)) {
			long key = 8419215620318815229L * node.key;
			// The top 16 bits of the key hold the id being matched
			int bucket = (int) ((key >> 48) & 0xFFFF);

			if (id == bucket) {
				// Every node whose bucket matches is unlinked, not just the first one.
				node.unlink(-2106899976);
			}
		}

	}

	public static String imageTag(int value, short unused) {
		// For example, 5 gives "<img=5>".
		return "<img=" + value + ">";
	}

	public static TwitchWebcamDevice findWebcamDevice(int id, int unused) {
		if (null == AreaReader.webcamDevices) {
			return null;
		}

		for (int index = 0; index < AreaReader.webcamDevices.length; index++) {
			// Each stored id is scaled by a constant before the comparison. The first match is
			// returned; a null array or no match returns null.
			if (id == -1145945535 * AreaReader.webcamDevices[index].id) {
				return AreaReader.webcamDevices[index];
			}
		}

		return null;
	}

	static final void opReadFlag(ScriptState state, byte unused) {
		int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache.getEntry(index, (byte) 95);
		// The definition's flag is pushed as 1 or 0, and the stack size ends where it started.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = def.flag ? 1 : 0;
	}
}
