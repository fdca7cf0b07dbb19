/*
 * Holds one shared AudioDriver in a static field and offers static helpers that use it only while
 * it is set. These helpers test whether two gain curves are linked, create stream controls,
 * schedule on its curve set and shut it down. Each shutdown helper calls shutdown on the driver
 * and then clears the field, so a repeated call does nothing until engine is assigned again. The
 * remaining static methods serve scripts and interfaces: resizing widget trees, unlinking pending
 * nodes by id, building an img tag, finding a webcam device and pushing a definition flag onto a
 * ScriptState stack.
 */
package unnamed;

import com.allabex.twitchtv.TwitchWebcamDevice;

public class Engine {

	/**
	 * This stays null until assigned; each helper here checks it before use.
	 */
	public static AudioDriver engine = null;

	// Follows each curve's chain from its start to see whether it reaches the other curve.
	public static boolean areLinked(int firstId, int secondId) {
		// Returns false when there is no driver or curve set. Equal ids count as linked before any
		// curve is looked up.
		if (null != engine && engine.getCurveSet((byte)-20) != null) {
			if (secondId == firstId) {
				return true;
			}
			GainCurve first = engine.getCurveSet((byte)-90).getCurve(firstId, (byte)67);
			GainCurve second = engine.getCurveSet((byte)6).getCurve(secondId, (byte)109);
			GainCurve cursor = first;
			// The walk ends with true on reaching the other curve, with false on returning to its
			// own start, and when next yields null. With a chain A to B to null, starting from A
			// reaches B and returns true.
			while (null != cursor) {
				cursor = cursor.next(1868455263);
				if (null != cursor && second == cursor) {
					return true;
				}
				if (cursor == first) {
					return false;
				}
			}
			// The reverse walk catches links that run only from the second curve to the first.
			cursor = second;
			while (null != cursor) {
				cursor = cursor.next(2020109835);
				if (null != cursor && first == cursor) {
					return true;
				}
				if (second == cursor) {
					return false;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * The constructor always throws an Error, which the RuntimeException catch does not intercept,
	 * so no Engine instance can be created.
	 */
	Engine() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xc.<init>(" + ')');
		}
	}

	/**
	 * dispose, close, stop and reset do exactly the same. Clearing the field after shutdown keeps
	 * the driver from being shut down twice.
	 */
	public static void release() {
		if (null != engine) {
			engine.shutdown((byte)24);
			engine = null;
		}
	}

	public static void dispose() {
		if (null != engine) {
			engine.shutdown((byte)24);
			engine = null;
		}
	}

	public static void close() {
		if (null != engine) {
			engine.shutdown((byte)24);
			engine = null;
		}
	}

	public static void stop() {
		if (null != engine) {
			engine.shutdown((byte)24);
			engine = null;
		}
	}

	public static void reset() {
		if (null != engine) {
			engine.shutdown((byte)24);
			engine = null;
		}
	}

	/**
	 * Returns null without a driver. When simple is true the result is an EntityStateImpl built
	 * without the pool; otherwise it is an AssetLoader that receives the pool. createRendererAlt
	 * is identical.
	 */
	public static StreamControl createRenderer(SpawnParams params, int id, StateListener listener, boolean simple, ObjectPool pool) {
		if (null != engine) {
			if (simple) {
				return new EntityStateImpl(params, id, engine, listener);
			}
			return new AssetLoader(params, id, engine, listener, pool);
		}
		return null;
	}

	public static void scheduleDraw(int x, int y, float amount, OpacityProvider provider) {
		// When no driver is set, the request is dropped rather than queued.
		if (engine != null) {
			engine.getCurveSet((byte)-35).schedule(x, y, amount, provider, -1128793148);
		}
	}

	/**
	 * This has the same logic as areLinked.
	 */
	public static boolean areLinkedBoth(int firstId, int secondId) {
		if (null != engine && engine.getCurveSet((byte)-3) != null) {
			if (secondId == firstId) {
				return true;
			}
			GainCurve first = engine.getCurveSet((byte)-106).getCurve(firstId, (byte)80);
			GainCurve second = engine.getCurveSet((byte)-35).getCurve(secondId, (byte)23);
			GainCurve cursor = first;
			while (null != cursor) {
				cursor = cursor.next(1605084784);
				if (null != cursor && second == cursor) {
					return true;
				}
				if (cursor == first) {
					return false;
				}
			}
			cursor = second;
			while (null != cursor) {
				cursor = cursor.next(1794126529);
				if (null != cursor && first == cursor) {
					return true;
				}
				if (second == cursor) {
					return false;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public static StreamControl createRendererAlt(SpawnParams params, int id, StateListener listener, boolean simple, ObjectPool pool) {
		if (null != engine) {
			if (simple) {
				return new EntityStateImpl(params, id, engine, listener);
			}
			return new AssetLoader(params, id, engine, listener, pool);
		}
		return null;
	}

	static final void applyCameraZoom(ScriptState state, int dummy) {
		try {
			// Pops one int and passes it directly as the zoom value.
			SignalSenderTask.setCameraZoom(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 1828295234);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xc.bbq(" + ')');
		}
	}

	static final void dispatchWidgetUpdate(int interfaceId, int width, int height, boolean flag, int dummy) {
		try {
			if (!ResourceLoader2.ensureLoaded(interfaceId, null, 1431717261)) {
				return;
			}
			BufferedStreamWriter.resizeWidgets(PlaneTable.widgetTypes[interfaceId].components, -1, width, height, flag, 1950693964);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xc.kk(" + ')');
		}
	}

	// Unlinks every node whose key carries the given id in its top 16 bits.
	static void expireTimers(int id, short dummy) {
		try {
			for (LinkNode2 node = client.pendingNodes.first(-209888784); null != node; node = client.pendingNodes.next(1287356532)) {
				// The key is multiplied, then shifted and masked to its top 16 bits, giving 0 to
				// 65535. Ids outside that range never match.
				if (id == (8419215620318815229L * node.key >> 48 & 0xFFFFL)) {
					node.unlinkChecked(-2106899976);
				}
			}
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xc.my(" + ')');
		}
	}

	/**
	 * For example, id 5 produces the string <img=5>.
	 */
	public static String imgTag(int id, short dummy) {
		try {
			return "<img=" + id + ">";
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xc.x(" + ')');
		}
	}

	public static TwitchWebcamDevice findWebcamById(int id, int dummy) {
		try {
			// Returns null when no device list exists. The first device whose scaled u field
			// matches wins, and no match also gives null.
			if (null == WebcamList.devices) {
				return null;
			}
			for (int index = 0; index < WebcamList.devices.length; ++index) {
				if (id == -1145945535 * WebcamList.devices[index].u) {
					return WebcamList.devices[index];
				}
			}
			return null;
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xc.al(" + ')');
		}
	}

	static final void pushBooleanFlag(ScriptState state, byte dummy) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			ObjectDefinition2 definition = (ObjectDefinition2) DefinitionLoader.spriteCache.lookup(id, (byte)95);
			// Pushes 1 for true and 0 for false into the slot the id came from, leaving the stack
			// size unchanged.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = definition.booleanFlag ? 1 : 0;
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xc.aga(" + ')');
		}
	}

}
