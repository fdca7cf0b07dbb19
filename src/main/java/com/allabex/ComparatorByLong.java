/*
 * Orders PriorityKey objects by their reserved field multiplied by a fixed long factor, and keeps
 * the ExpiringLruCache owner given at construction. compare and the other Object-taking compare
 * methods cast both arguments to PriorityKey and delegate to compareByLong, so any other type
 * raises ClassCastException. The class also carries static script handlers that read operands from
 * a ScriptState's int stack, plus helpers that set up the client camera and build a packed
 * location key.
 */
package com.allabex;

import java.util.Comparator;

class ComparatorByLong implements Comparator {

	ExpiringLruCache owner;
	public static ChatManager chatManager;

	/**
	 * Returns 1, -1 or 0 from a signed long comparison of the two products; the guard argument is
	 * not read. The multiplication wraps on overflow, so the order follows the wrapped products,
	 * not the raw reserved values.
	 */
	int compareByLong(PriorityKey first, PriorityKey second, int guard) {
		return first.reserved * 2316987605550672687L > second.reserved * 2316987605550672687L?1:(first.reserved * 2316987605550672687L < second.reserved * 2316987605550672687L?-1:0);
	}

	ComparatorByLong(ExpiringLruCache owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareByLong((PriorityKey)first, (PriorityKey)second, -1841748064);
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other);
	}

	/**
	 * Same computation as compareByLong, without the guard argument.
	 */
	int compareByLongValue(PriorityKey first, PriorityKey second) {
		return first.reserved * 2316987605550672687L > second.reserved * 2316987605550672687L?1:(first.reserved * 2316987605550672687L < second.reserved * 2316987605550672687L?-1:0);
	}

	public int compareAscending(Object first, Object second) {
		return this.compareByLong((PriorityKey)first, (PriorityKey)second, -1254664044);
	}

	public int compareDescending(Object first, Object second) {
		return this.compareByLong((PriorityKey)first, (PriorityKey)second, -1480536236);
	}

	public boolean matchesSelf(Object other) {
		return super.equals(other);
	}

	public boolean matchesOther(Object other) {
		return super.equals(other);
	}

	public boolean matchesThird(Object other) {
		return super.equals(other);
	}

	int compareByLongOrder(PriorityKey first, PriorityKey second) {
		return first.reserved * 2316987605550672687L > second.reserved * 2316987605550672687L?1:(first.reserved * 2316987605550672687L < second.reserved * 2316987605550672687L?-1:0);
	}

	public boolean matchesFourth(Object other) {
		return super.equals(other);
	}

	/**
	 * Reads a component id from the int stack, resolves the component, and passes it to
	 * runStringOpAlt together with the params entry chosen by the id's upper 16 bits.
	 */
	static final void openInterfaceFromStack(ScriptState state, int guard) {
		int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		ComponentNode component = ComponentLookup.getComponent(componentId, 1098596046);
		MovementPath.runStringOpAlt(component, Lookup.params[componentId >> 16], state, -1848337327);
	}

	static final void removeSelectedItem(ScriptState state, int guard) {
		CacheManager.settingsStore.removeFrom(CacheManager.settingsStore.listHead, state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1739654982);
		SpriteBatchShader.preloadSpriteData((byte)-69);
	}

	static final void evaluateStackValue(ScriptState state, int guard) {
		// Rewrites the int-stack slot just below the derived stack index in place with
		// ActorNode.countBits of its value, leaving intStackSize as it was.
		state.intStack[state.intStackSize * -177921259 - 1] = ActorNode.countBits(state.intStack[-177921259 * state.intStackSize - 1], (byte)21);
	}

	/**
	 * Builds a new BasicCamera on the client camera context, places its tracker at source, gives
	 * its controller a zero-angle Matrix4, and sets the four vectors to 99999 or positive infinity
	 * on every axis. A ScriptHandler thrown during that setup is caught and ignored, and the
	 * mouse-derived pitch and yaw times and the initialized flag are set either way.
	 */
	static void initPhysicsWorld(WorldCoord source, int guard) {
		CameraController.camera = new BasicCamera(client.cameraContext);
		CameraController.camera.setState(SwitchState.second, -2028641815);

		try {
			PointScript tracker = (PointScript)CameraController.camera.setTrackerA(PoolState.IDLE, false, (byte)-46);
			FreeLookRenderContext controller = (FreeLookRenderContext)CameraController.camera.setControllerA(LoginMode.MODE_2, false, 2012230190);
			tracker.applyState(source, (short)20453);
			controller.setOrientation(new Matrix4(0.0F, 0.0F, 0.0F), -1923832053);
			CameraController.camera.setVectorA(Vector3.obtain(99999.0F, 99999.0F, 99999.0F), (byte)-1);
			CameraController.camera.setVectorB(Vector3.obtain(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte)114);
			CameraController.camera.setVectorC(Vector3.obtain(99999.0F, 99999.0F, 99999.0F), (byte)12);
			CameraController.camera.setVectorD(Vector3.obtain(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), -1344204607);
		} catch (ScriptHandler ignored) {
			;
		}

		CameraController.lastPitchTime = InputState.mouseInput.getMouseXAt(127760366) * 985364355;
		CameraController.lastYawTime = InputState.mouseInput.getMouseY((byte)0) * -1133212721;
		CameraController.initialized = true;
	}

	static final void allocateSceneBuffers(ScriptState state, int guard) {
		state.intStackSize -= -1148573574;
		int index = state.intStack[-177921259 * state.intStackSize];
		int size = state.intStack[-177921259 * state.intStackSize + 1];
		// Only indices 0 and 1 are accepted; any other index leaves sceneBuffers unchanged and
		// raises no error. Each buffer gets size * 2 rows of four ints, e.g. size 8 gives an
		// int[16][4].
		if(index >= 0 && index < 2) {
			client.sceneBuffers[index] = new int[size << 1][4];
		}

	}

	static long computeLocationKey(SizedLocation location, int x, int y, int guard) {
		// 4194304 is bit 22 and Long.MIN_VALUE is bit 63; each is ORed into the key only when its
		// ServerChecks condition below holds.
		long flagBit = 4194304L;
		long signBit = Long.MIN_VALUE;
		ServerChecks checks = (ServerChecks)client.world.getLocCache(-815321972).getEntry(location.getLocIndex((byte)-21), (byte)34);
		// position and size in the low word, the location index in the high word
		long key = x | y << 7 | location.getSizeX((short)-15568) << 14 | location.getSizeY(-1960007919) << 20 | 1073741824;
		if(0 == -1296574305 * checks.mapIconId) {
			key |= signBit;
		}

		if(-438824209 * checks.maxModelHeight == 1) {
			key |= flagBit;
		}

		// The cast to long must come before the shift, because an int shifted by 32 in Java comes
		// back unchanged instead of moving into the high word.
		key |= (long)location.getLocIndex((byte)11) << 32;
		return key;
	}
}
